/*
 * Checks the courseware picked for a live room on the create-room screen. A file is first picked
 * through the document list's result. The list is then opened again and left with its back button,
 * and the upload that follows still succeeds, which shows the first choice survived the empty
 * return. Results are handed back by hand with receiveResult, as the system would deliver them.
 */
package com.ralnotor.huashun.ui.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;

import com.ralnotor.huashun.R;
import com.ralnotor.huashun.ServerTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;

/** The create-room screen: the courseware chosen for the room. */
@RunWith(RobolectricTestRunner.class)
public class LaunchLiveActivityTest extends ServerTestBase {

    @Test
    public void coursewareChosenStaysWhenTheListIsLeftWithoutChoosing() throws Exception {
        loginAs("13800000001");
        // The screen starts with the room type extra set, as its caller would set it.
        LaunchLiveActivity launch = Robolectric.buildActivity(LaunchLiveActivity.class,
                new Intent().putExtra("live_room_type", "1")).setup().get();
        File courseware = new File(RuntimeEnvironment.getApplication().getFilesDir(), "lesson.mp3");
        FileOutputStream out = new FileOutputStream(courseware);
        // A few bytes are enough, since the test needs an existing file to upload rather than a
        // playable one.
        out.write("RIFF".getBytes("UTF-8"));
        out.close();
        click(launch.findViewById(R.id.btn_upload_courseware));
        ShadowActivity.IntentForResult list = shadowOf(launch).getNextStartedActivityForResult();
        // The first pick returns the file's path and name in the extras the screen reads.
        shadowOf(launch).receiveResult(list.intent, Activity.RESULT_OK, new Intent()
                .putExtra("document_url", courseware.getPath()).putExtra("file_name", courseware.getName()));

        // the list opened again and left with its back button
        click(launch.findViewById(R.id.btn_upload_courseware));
        RecordDocumentListActivity documents = opened(launch, RecordDocumentListActivity.class);
        click(documents.findViewById(R.id.ib_navigation_left));
        list = shadowOf(launch).getNextStartedActivityForResult();
        // Whatever the list set when it was left by back is passed on unchanged, so the screen
        // gets the same code and intent it would get from the system.
        shadowOf(launch).receiveResult(list.intent, shadowOf(documents).getResultCode(), shadowOf(documents).getResultIntent());

        final Button upload = (Button) launch.findViewById(R.id.btn_start_upload);
        click(upload);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The button's text changing is the sign that the upload finished.
                return "上传成功".equals(upload.getText().toString());
            }
        });
    }
}
