/*
 * Covers the settings screen reached from the Me list: the version label, clearing the cache, and
 * the change-phone form, which must reject an empty old number and, once accepted, send the user
 * to login so that the new number works.
 */
package com.ralnotor.huashun.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.ralnotor.huashun.R;
import com.ralnotor.huashun.ui.utils.PreferenceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class SystemSettingsActivityTest extends MeTestBase {

    @Test
    public void showsTheVersionAndClearsTheCache() throws Exception {
        loginAs("13800000001");
        File cached = new File(RuntimeEnvironment.getApplication().getCacheDir(), "page.html");
        FileOutputStream out = new FileOutputStream(cached);
        // 2 MiB of zeros makes sure the cache size shown is above 0.00MB before clearing.
        out.write(new byte[2 * 1024 * 1024]);
        out.close();

        SystemSettingsActivity settings = openFromMe(8, SystemSettingsActivity.class);
        assertEquals("1.0", text(settings, R.id.tv_version));
        TextView size = (TextView) settings.findViewById(R.id.tv_cache_size);
        assertNotEquals("0.00MB", size.getText().toString());
        click(settings.findViewById(R.id.ll_clear_cache));
        assertEquals("缓存已清除", ShadowToast.getTextOfLatestToast());
        assertEquals("0.00MB", size.getText().toString());
        assertFalse(cached.exists());
    }

    @Test
    public void changesThePhoneAndTheNewOneLogsIn() throws Exception {
        loginAs("13800000001");
        final SystemSettingsActivity settings = openFromMe(8, SystemSettingsActivity.class);
        // Earlier starts are cleared so the poll below sees only the intent the change-phone row
        // starts.
        shadowOf(settings).clearNextStartedActivities();
        click(settings.findViewById(R.id.ll_change_phone));
        final Intent[] started = new Intent[1];
        // The form starts only later, so the queue is polled until an intent shows up.
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                started[0] = shadowOf(settings).getNextStartedActivity();
                return started[0] != null;
            }
        });
        assertEquals(OrderChangePhoneActivity.class.getName(), started[0].getComponent().getClassName());
        final OrderChangePhoneActivity form = Robolectric.buildActivity(OrderChangePhoneActivity.class, started[0]).setup().get();
        // The form arrives filled with the logged-in user's company, number and name.
        assertEquals("示例科技有限公司", text(form, R.id.tv_company_name));
        assertEquals("SL0001", text(form, R.id.et_iob_number));
        assertEquals("张伟", text(form, R.id.et_name));

        // the old phone is left out
        ((EditText) form.findViewById(R.id.et_new_phone)).setText("13800000009");
        click(form.findViewById(R.id.bt_submit));
        // A new number alone is refused with this toast.
        assertEquals("旧号码不能为空哦！", ShadowToast.getTextOfLatestToast());

        ((EditText) form.findViewById(R.id.et_old_phone)).setText("13800000001");
        click(form.findViewById(R.id.bt_submit));
        // Submitting again waits until the form finishes, then expects a toast and a started
        // LoginActivity.
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return form.isFinishing();
            }
        });
        assertEquals("手机号已修改，请使用新手机号登录", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), shadowOf(form).getNextStartedActivity().getComponent().getClassName());

        // The stored user id is cleared so that loginAs signs in again with the new number.
        PreferenceUtils.setUserId("");
        loginAs("13800000009");
        assertEquals("13800000009", PreferenceUtils.getUser_Phone());
    }

    /**
     * Reads a view's text; the view must be a TextView or the cast fails.
     */
    private static String text(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
