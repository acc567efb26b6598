/*
 * Covers logging in, logging out and losing the session to a login elsewhere, checking what
 * PreferenceUtils keeps and the RongIM connection state. Tests either log in through the inherited
 * login helper or begin with loginAs. The main screen's Me tab then fetches the user, and that
 * fetch is where a stale token shows up. The last test covers a guest who has not logged in.
 */
package com.ralnotor.huashun.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ralnotor.huashun.R;
import com.ralnotor.huashun.ServerTestBase;
import com.ralnotor.huashun.ui.fragment.MainActivity2;
import com.ralnotor.huashun.ui.utils.PreferenceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient.ConnectionStatusListener.ConnectionStatus;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest extends ServerTestBase {

    @Test
    public void wrongPasswordIsRefusedWithTheServersMessage() throws Exception {
        // With a wrong password the server's message appears as a toast and no user id is stored.
        login("13800000001", "654321");
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowToast.getTextOfLatestToast() != null;
            }
        });
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
        assertEquals("", PreferenceUtils.getUserId());
    }

    @Test
    public void loginShowsTheUserOnTheMeTabAndLogoutReturnsToLogin() throws Exception {
        LoginActivity login = login("13800000001", "123456");
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The stored user id becoming non-empty marks a finished login; the started
                // activity and the stored phone are checked after it.
                return !"".equals(PreferenceUtils.getUserId());
            }
        });
        assertEquals(MainActivity2.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertEquals("13800000001", PreferenceUtils.getUser_Phone());
        // A successful login also connects the RongIM client.
        assertEquals(ConnectionStatus.CONNECTED, RongIM.getInstance().getCurrentConnectionStatus());

        MainActivity2 main = Robolectric.buildActivity(MainActivity2.class).setup().get();
        click(main.findViewById(R.id.tab_me));
        final TextView name = (TextView) main.findViewById(R.id.tv_name);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The name comes from the user that the Me tab fetches, so the test waits for it.
                return "小张".equals(name.getText().toString());
            }
        });

        // Logging out asks for confirmation through a sheet; confirming clears the user id and
        // token, disconnects RongIM and starts LoginActivity.
        click(main.findViewById(R.id.tv_login_out));
        Dialog sheet = ShadowDialog.getLatestDialog();
        click(findText(sheet.getWindow().getDecorView(), "退出当前账号"));
        assertEquals("", PreferenceUtils.getUserId());
        assertEquals("", PreferenceUtils.getQM_Token());
        assertEquals(ConnectionStatus.DISCONNECTED, RongIM.getInstance().getCurrentConnectionStatus());
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aLoginElsewhereEndsThisSession() throws Exception {
        // The app holds a session for this account; the direct request below logs the same account
        // in again, so the app's token is no longer the server's current one.
        loginAs("13800000002");
        // the same account logs in on another device: the server issues a new token
        new OkHttpClient().newCall(new Request.Builder().url(server.baseUrl() + "/user/login")
                .post(new FormBody.Builder().add("phone", "13800000002").add("password", "123456").build())
                .build()).execute().close();

        // Opening the Me tab makes the app fetch the user with the old token; the refusal clears
        // the session, and the wait detects that through the empty user id.
        final MainActivity2 main = Robolectric.buildActivity(MainActivity2.class).setup().get();
        click(main.findViewById(R.id.tab_me));
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "".equals(PreferenceUtils.getUserId());
            }
        });
        assertEquals("", PreferenceUtils.getQM_Token());
        assertEquals(ConnectionStatus.DISCONNECTED, RongIM.getInstance().getCurrentConnectionStatus());
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void meTabSendsAGuestToLogin() throws Exception {
        // No login happens here, so the Me tab's first entry sends the guest to login for a
        // result.
        MainActivity2 main = Robolectric.buildActivity(MainActivity2.class).setup().get();
        click(main.findViewById(R.id.tab_me));
        ListView menus = (ListView) main.findViewById(R.id.lv_menus);
        menus.performItemClick(menus.getAdapter().getView(0, null, menus), 0, 0);
        ShadowActivity.IntentForResult next = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), next.intent.getComponent().getClassName());
        // A request started from a support-library fragment carries the fragment's index in the
        // upper 16 bits of the code, so the mask keeps only the 1024 the screen asked for.
        assertEquals(1024, next.requestCode & 0xffff);
    }
}
