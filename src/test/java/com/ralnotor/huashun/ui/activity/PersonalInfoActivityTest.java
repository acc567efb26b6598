/*
 * Edits the signed-in user's profile from the personal-info screen and checks that each change is
 * saved and shown again on the screen itself, on a fresh screen and on the Me tab. MeTestBase
 * restarts the test server before and after each test, so the seed values asserted first hold
 * every time. openPersonalInfo logs in, waits for the Me tab to show the user and opens the
 * screen. edit, type and returnTo drive the text editors and pass their result back, and saved
 * waits for the success toast and clears it so each change is confirmed on its own.
 */
package com.ralnotor.huashun.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.EditText;
import android.widget.TextView;

import com.ralnotor.huashun.R;
import com.ralnotor.huashun.ui.fragment.MainActivity2;
import com.yalantis.ucrop.UCrop;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class PersonalInfoActivityTest extends MeTestBase {

    @Test
    public void birthdaySexAndMaritalStatusAreSavedAndShownAgain() throws Exception {
        PersonalInfoActivity info = openPersonalInfo();
        assertEquals("1990-05-12", text(info, R.id.tv_birthday));
        assertEquals("男", text(info, R.id.tv_sex));
        assertEquals("未婚", text(info, R.id.tv_marry));

        click(info.findViewById(R.id.ll_sex));
        // clickOnItem(1) picks the second entry of each choice dialog; the fresh screen below
        // shows the new sex and marital status.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        // Each choice is confirmed saved before the next dialog opens; otherwise a later toast
        // could be taken for this one's.
        saved();
        click(info.findViewById(R.id.ll_wedlock));
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        saved();
        click(info.findViewById(R.id.ll_birthday));
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months start at 0, so month 0 appears as 01 in the saved date.
        picker.updateDate(1991, 0, 2);
        click(picker.getButton(DialogInterface.BUTTON_POSITIVE));
        saved();

        // the screen opened again, before the Me tab fetches the user anew, shows what was saved
        PersonalInfoActivity again = Robolectric.buildActivity(PersonalInfoActivity.class).setup().get();
        assertEquals("1991-01-02", text(again, R.id.tv_birthday));
        assertEquals("女", text(again, R.id.tv_sex));
        assertEquals("已婚", text(again, R.id.tv_marry));
    }

    @Test
    public void nameNicknameSignatureAndAvatarAreEdited() throws Exception {
        PersonalInfoActivity info = openPersonalInfo();

        // an empty name is refused, a new one saved
        UpdateNameActivity name = edit(info, R.id.ll_personalname, UpdateNameActivity.class, "张伟");
        // A name made only of spaces counts as empty and is refused with a toast; the same editor
        // then takes a valid name.
        type(name, "  ");
        assertEquals("姓名不能为空", ShadowToast.getTextOfLatestToast());
        type(name, "张大伟");
        returnTo(info, name);
        assertEquals("张大伟", text(info, R.id.tv_truename));

        // The nickname and signature editors extend UpdateNameActivity and share its et_content
        // field and save control, so the same helpers drive all three.
        UpdateNameActivity nickname = edit(info, R.id.ll_user_name, UpdateUserNameActivity.class, "小张");
        type(nickname, "阿伟");
        returnTo(info, nickname);
        assertEquals("阿伟", text(info, R.id.tv_user_name));

        UpdateNameActivity signature = edit(info, R.id.ll_autograph, UpdateAutographActivity.class, "每天进步一点点");
        type(signature, "学无止境");
        returnTo(info, signature);
        assertEquals("学无止境", text(info, R.id.tv_signature));

        // the avatar: pick an image, crop it, upload it
        click(info.findViewById(R.id.ll_personalhead));
        // Choosing the avatar option starts an image selector for a result; its reply lists the
        // picked paths under select_result.
        tapInDialog("选择头像");
        File image = image("me.png");
        ArrayList<String> picked = new ArrayList<>();
        picked.add(image.getPath());
        ShadowActivity.IntentForResult selector = shadowOf(info).getNextStartedActivityForResult();
        shadowOf(info).receiveResult(selector.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", picked));
        ShadowActivity.IntentForResult crop = shadowOf(info).getNextStartedActivityForResult();
        // The picked image goes on to UCrop, whose crop request code is 69.
        assertEquals(69, crop.requestCode);
        File cropped = image("cropped.png");
        // The cropped file's Uri comes back under UCrop's output key, and its upload ends with the
        // success toast.
        shadowOf(info).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, Uri.fromFile(cropped)));
        saved();
        click(info.findViewById(R.id.iv_personalhead));
        Intent browse = shadowOf(info).getNextStartedActivity();
        assertEquals(BrowseImageActivity.class.getName(), browse.getComponent().getClassName());
        // The browse intent carries the server URL of the uploaded image, whose path contains the
        // upload prefix.
        assertTrue(browse.getStringExtra("head_image").contains("/img/upload_"));

        // the Me tab shows the new nickname and signature
        MainActivity2 main = Robolectric.buildActivity(MainActivity2.class).setup().get();
        click(main.findViewById(R.id.tab_me));
        final TextView header = (TextView) main.findViewById(R.id.tv_name);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "阿伟".equals(header.getText().toString());
            }
        });
        assertEquals("学无止境", text(main, R.id.tv_signname));
    }

    /**
     * Waits for the seed nickname on the Me tab, so the user is loaded before the personal-info
     * row is clicked.
     */
    private static PersonalInfoActivity openPersonalInfo() throws Exception {
        loginAs("13800000001");
        MainActivity2 main = Robolectric.buildActivity(MainActivity2.class).setup().get();
        click(main.findViewById(R.id.tab_me));
        final TextView header = (TextView) main.findViewById(R.id.tv_name);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "小张".equals(header.getText().toString());
            }
        });
        click(main.findViewById(R.id.ll_personalinfo));
        return opened(main, PersonalInfoActivity.class);
    }

    /** Taps the row; the editor opens with the value the row shows. */
    private static UpdateNameActivity edit(PersonalInfoActivity info, int row, Class<? extends UpdateNameActivity> editor,
                                           String shown) {
        click(info.findViewById(row));
        UpdateNameActivity opened = opened(info, editor);
        // The editor must open already filled with the value its row shows.
        assertEquals(shown, ((EditText) opened.findViewById(R.id.et_content)).getText().toString());
        return opened;
    }

    private static void type(UpdateNameActivity editor, String value) {
        ((EditText) editor.findViewById(R.id.et_content)).setText(value);
        // The text at the top right of the navigation bar acts as the save control.
        click(editor.findViewById(R.id.tv_navigation_right));
    }

    /** Waits for the save, then hands the editor's result back as the system does. */
    private static void returnTo(PersonalInfoActivity info, final UpdateNameActivity editor) throws Exception {
        // The editor finishing marks that its save came back, and its result is read only after
        // that.
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return editor.isFinishing();
            }
        });
        ShadowToast.reset(); // the editor's own "修改成功！", so that a later saved() waits for the screen's
        ShadowActivity.IntentForResult opened = shadowOf(info).getNextStartedActivityForResult();
        // The editor's result code and intent go to the info screen unchanged, as the system would
        // deliver them.
        shadowOf(info).receiveResult(opened.intent, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
    }

    /**
     * The reset after the wait makes the next call wait for a new toast instead of matching this
     * one.
     */
    private static void saved() throws Exception {
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "修改成功！".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        ShadowToast.reset();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static File image(String name) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        FileOutputStream out = new FileOutputStream(file);
        // An 8 by 8 PNG is a real image that can be decoded, and it is small enough to keep the
        // test quick.
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        return file;
    }
}
