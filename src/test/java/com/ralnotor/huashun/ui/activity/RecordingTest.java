/*
 * Drives the course-recording screens under Robolectric, starting from the manager screen. The
 * tests pick PDF or image courseware, answer the file pickers and the screen-capture consent with
 * made-up results, and then check labels, toasts, dialogs and database rows. Before each test,
 * setup grants storage and microphone, hands RecordService's own binder to every bind of that
 * service, and logs in. The helpers at the end open a recording screen over a named PDF, fake the
 * capture consent, fetch the single stored recording, and write small files into the app's
 * external files directory.
 */
package com.ralnotor.huashun.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.projection.IMediaProjection;
import android.net.Uri;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.ralnotor.huashun.R;
import com.ralnotor.huashun.db.dao.RecordDocumentDao;
import com.ralnotor.huashun.db.dao.RecordVedioFileDao;
import com.ralnotor.huashun.modle.dbbean.RecordVedioEntity;
import com.ralnotor.huashun.service.RecordService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** 全民录课: the courseware list, recording over a PDF and over images, then the recordings in the manager. */
@RunWith(RobolectricTestRunner.class)
public class RecordingTest extends MeTestBase {
    private Application app;

    @Before
    public void deviceGrantsWhatRecordingNeeds() throws Exception {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
        // the system binds the screens to the service
        RecordService service = Robolectric.setupService(RecordService.class);
        // From here on, every bindService call for this component receives the binder of this one
        // service instance, so all recording screens in a test share it.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, RecordService.class),
                service.onBind(null));
        loginAs("13800000001");
    }

    @Test
    public void pdfCoursewareIsListedAndRecordedOver() throws Exception {
        RecordManagementActivity manager = openFromMe(6, RecordManagementActivity.class);
        click(manager.findViewById(R.id.tv_start_record));
        tapInDialog("使用PDF课件录制");
        RecordDocumentListActivity list = opened(manager, RecordDocumentListActivity.class);

        // a picked file that is not a PDF is refused
        click(list.findViewById(R.id.ib_navigation_right));
        // The right navigation button asks for a file through ACTION_GET_CONTENT and waits for a
        // result.
        ShadowActivity.IntentForResult picker = shadowOf(list).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.getAction());
        // A .txt URI comes back as the picker's result, which the list is expected to refuse.
        shadowOf(list).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file("notes.txt"))));
        assertEquals("仅支持pdf的课件录制,请重新选择~", ShadowToast.getTextOfLatestToast());
        // After the refusal the list starts the picker again, so a second GET_CONTENT intent waits
        // in the queue.
        assertEquals(Intent.ACTION_GET_CONTENT, shadowOf(list).getNextStartedActivity().getAction());

        click(list.findViewById(R.id.ib_navigation_right));
        picker = shadowOf(list).getNextStartedActivityForResult();
        File pdf = file("lesson.pdf");
        shadowOf(list).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(pdf)));
        // A .pdf result is accepted and opens the recording screen.
        ClassRecordingActivity recording = opened(list, ClassRecordingActivity.class);
        // the document is kept, and the list shows it
        assertEquals(1, new RecordDocumentDao(app).queryAllDocument().size());
        assertEquals(pdf.getPath(), new RecordDocumentDao(app).queryAllDocument().get(0).getDocument_url());
        assertTrue(shows(list, "lesson.pdf"));

        TextView button = (TextView) recording.findViewById(R.id.tv_navigation_right);
        assertEquals("开始录制", button.getText().toString());
        click(button);
        // The press first asks for an orientation; capture consent is only requested after that
        // choice.
        tapInDialog("竖屏");
        consent(recording);
        assertEquals("停止录制", button.getText().toString());

        click(button);
        // Stopping writes one row; the dialog message names that file's folder, with a trailing
        // slash.
        RecordVedioEntity saved = onlyRecording();
        String folder = new File(saved.getFile_path()).getParent() + "/";
        assertEquals("文件保存在：" + folder, shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        tapInDialog("播放");
        Intent play = shadowOf(recording).getNextStartedActivity();
        assertEquals(CourseVedioPlayActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(saved.getFile_path(), play.getStringExtra("url"));
    }

    @Test
    public void imagesAreRecordedOverAndAShakeEndsTheRecording() throws Exception {
        RecordManagementActivity manager = openFromMe(6, RecordManagementActivity.class);
        click(manager.findViewById(R.id.tv_start_record));
        tapInDialog("使用图片课件录制");
        ShadowActivity.IntentForResult opened = shadowOf(manager).getNextStartedActivityForResult();
        ImageecordingActivity images = Robolectric.buildActivity(ImageecordingActivity.class, opened.intent).setup().get();

        // nothing to record over yet
        TextView button = (TextView) images.findViewById(R.id.tv_navigation_right);
        click(button);
        // With no images added, the start button only shows a toast and starts no recording.
        assertEquals("请先添加图片课件", ShadowToast.getTextOfLatestToast());

        click(images.findViewById(R.id.tv_add_image));
        ShadowActivity.IntentForResult picker = shadowOf(images).getNextStartedActivityForResult();
        ArrayList<String> paths = new ArrayList<>();
        paths.add(file("one.png").getPath());
        paths.add(file("two.png").getPath());
        // The picked paths come back as the "select_result" string list: two paths give two
        // adapter rows.
        shadowOf(images).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", paths));
        assertEquals(2, ((RecyclerView) images.findViewById(R.id.rcv_images)).getAdapter().getItemCount());

        click(button);
        consent(images);
        assertEquals("停止录制", button.getText().toString());
        // the lesson goes on over the first image; a shake there ends it
        ShadowSensorManager sensors = shadowOf((SensorManager) app.getSystemService(Activity.SENSOR_SERVICE));
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        sensors.addSensor(accelerometer);
        PhotoViewerActivity viewer = opened(images, PhotoViewerActivity.class);
        // A reading of 25 on x, with 9.8 on z, is delivered to every registered listener, and the
        // viewer answers by offering 结束.
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[]{25f, 0f, 9.8f}).build());
        tapInDialog("结束");
        assertTrue(viewer.isFinishing());

        RecordVedioEntity saved = onlyRecording();
        assertEquals("开始录制", button.getText().toString());
        // Unlike the PDF screen, the image screen's message carries the full file path, not just
        // its folder.
        assertEquals("文件保存在：" + saved.getFile_path(), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        tapInDialog("播放");
        assertEquals(saved.getFile_path(), shadowOf(images).getNextStartedActivity().getStringExtra("url"));

        // back in the manager the recording is listed
        shadowOf(manager).receiveResult(opened.intent, Activity.RESULT_CANCELED, null);
        assertTrue(shows(manager, saved.getFile_name()));
    }

    @Test
    public void recordingIsSavedAfterFifteenMinutesOrOnLeavingAndWaitsForTheService() throws Exception {
        // A controller is returned rather than an activity so the test can later drive pause, stop
        // and destroy.
        ActivityController<ClassRecordingActivity> screen = recordingOver("lesson.pdf");
        ClassRecordingActivity recording = screen.get();
        TextView button = (TextView) recording.findViewById(R.id.tv_navigation_right);
        TextView title = (TextView) recording.findViewById(R.id.tv_navigation_title);
        click(button);
        tapInDialog("竖屏");
        consent(recording);
        assertEquals("停止录制", button.getText().toString());
        // Idling the main looper for 15 minutes runs every delayed task due by then; the recording
        // stops by itself and the title changes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(15));
        RecordVedioEntity saved = onlyRecording();
        assertEquals("录屏结束", title.getText().toString());
        assertEquals("文件保存在：" + new File(saved.getFile_path()).getParent() + "/",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());

        // recording again, then leaving the screen
        click(button);
        tapInDialog("竖屏");
        consent(recording);
        // Leaving the screen in the middle of the second recording still saves it, so two rows
        // exist afterwards.
        screen.pause().stop().destroy();
        assertEquals(2, new RecordVedioFileDao(app).queryAllVedioFiles().size());

        // a press before the screen is bound to the service offers no recording
        shadowOf(app).declareComponentUnbindable(new ComponentName(app, RecordService.class));
        recording = recordingOver("other.pdf").get();
        click(recording.findViewById(R.id.tv_navigation_right));
        // Without the service, the dialog that opens has no 竖屏 option.
        assertEquals(null, findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "竖屏"));
    }

    @Test
    public void onFirstUseTheRecordButtonAsksForStorageAndMicrophone() throws Exception {
        // Denying here overrides the grant made in setup, for this test only.
        shadowOf(app).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
        ClassRecordingActivity recording = recordingOver("lesson.pdf").get();
        click(recording.findViewById(R.id.tv_navigation_right));
        tapInDialog("竖屏");
        // Both permissions are asked for in a single request, storage first, and only after the
        // orientation is chosen.
        ShadowActivity.PermissionsRequest asked = shadowOf(recording).getLastRequestedPermission();
        assertEquals(Arrays.asList(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO),
                Arrays.asList(asked.requestedPermissions));

        // refused: nothing records, and the next press asks for the orientation again
        Dialog orientation = ShadowDialog.getLatestDialog();
        // The answer is delivered by calling the callback directly, with both permissions denied.
        recording.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        click(recording.findViewById(R.id.tv_navigation_right));
        assertNotSame(orientation, ShadowDialog.getLatestDialog());
        assertEquals("开始录制", ((TextView) recording.findViewById(R.id.tv_navigation_right)).getText().toString());
    }

    @Test
    public void imagesAreReorderedByDraggingAndOpenWhereTheyNowStand() throws Exception {
        RecordManagementActivity manager = openFromMe(6, RecordManagementActivity.class);
        click(manager.findViewById(R.id.tv_start_record));
        tapInDialog("使用图片课件录制");
        ImageecordingActivity images = Robolectric.buildActivity(ImageecordingActivity.class,
                shadowOf(manager).getNextStartedActivityForResult().intent).setup().get();
        click(images.findViewById(R.id.tv_add_image));
        ShadowActivity.IntentForResult picker = shadowOf(images).getNextStartedActivityForResult();
        ArrayList<String> paths = new ArrayList<>(Arrays.asList(file("one.png").getPath(), file("two.png").getPath(),
                file("three.png").getPath()));
        shadowOf(images).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", paths));

        // the first image, held and dragged past the third
        RecyclerView rows = (RecyclerView) images.findViewById(R.id.rcv_images);
        // A short idle lets the RecyclerView lay out its rows; findViewHolderForAdapterPosition
        // returns null for rows that are not laid out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        View from = rows.findViewHolderForAdapterPosition(0).itemView;
        View to = rows.findViewHolderForAdapterPosition(2).itemView;
        // The drag starts at the centre of the first row and ends at the right edge of the third.
        // For example, rows 100 wide at x 0 and x 200 give x = 50 and toX = 300.
        float x = from.getX() + from.getWidth() / 2f, y = from.getY() + from.getHeight() / 2f;
        float toX = to.getX() + to.getWidth();
        long down = SystemClock.uptimeMillis();
        rows.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // Holding the finger down for a second lets a long press begin the drag.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Ten moves, each a tenth of the way further (step 5 lands halfway, at 175 in the
        // example), with 300 ms between them so each swap can settle.
        for (int step = 1; step <= 10; step++) {
            rows.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE,
                    x + (toX - x) * step / 10, y, 0));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        }
        rows.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, toX, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        click(row(rows, 2).findViewById(R.id.iv_image));
        Intent viewer = shadowOf(images).getNextStartedActivity();
        // After the drag, the order is two, three, one; the viewer receives the whole list and the
        // tapped row's position.
        assertEquals(Arrays.asList(paths.get(1), paths.get(2), paths.get(0)), viewer.getStringArrayListExtra("images"));
        assertEquals(2, viewer.getIntExtra("position", -1));
    }

    /** A PDF picked in the courseware list, opened in the recording screen. */
    private ActivityController<ClassRecordingActivity> recordingOver(String name) throws Exception {
        RecordManagementActivity manager = openFromMe(6, RecordManagementActivity.class);
        click(manager.findViewById(R.id.tv_start_record));
        tapInDialog("使用PDF课件录制");
        RecordDocumentListActivity list = opened(manager, RecordDocumentListActivity.class);
        click(list.findViewById(R.id.ib_navigation_right));
        ShadowActivity.IntentForResult picker = shadowOf(list).getNextStartedActivityForResult();
        shadowOf(list).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file(name))));
        return Robolectric.buildActivity(ClassRecordingActivity.class, shadowOf(list).getNextStartedActivity()).setup();
    }

    /** The user allows the capture: the system answers with a projection token. */
    private static void consent(Activity screen) {
        // The next request for a result must be the capture request made after the orientation
        // choice.
        ShadowActivity.IntentForResult asked = shadowOf(screen).getNextStartedActivityForResult();
        final Binder token = new Binder();
        // attachInterface makes queryLocalInterface with that descriptor return this stub, so
        // asInterface gets it in-process, with no IPC.
        token.attachInterface(new IMediaProjection.Default() {
            @Override
            public IBinder asBinder() {
                return token;
            }
        }, "android.media.projection.IMediaProjection");
        Bundle extras = new Bundle();
        // The platform reads this key back when it turns the result into a MediaProjection.
        extras.putBinder("android.media.projection.extra.EXTRA_MEDIA_PROJECTION", token);
        shadowOf(screen).receiveResult(asked.intent, Activity.RESULT_OK, new Intent().putExtras(extras));
    }

    /**
     * Fails unless exactly one recording is stored and it is an .mp4; in the timer test it is
     * called before the second recording.
     */
    private RecordVedioEntity onlyRecording() {
        List<RecordVedioEntity> saved = new RecordVedioFileDao(app).queryAllVedioFiles();
        assertEquals(1, saved.size());
        assertTrue(saved.get(0).getFile_path().endsWith(".mp4"));
        return saved.get(0);
    }

    /**
     * Writes three bytes under the external files root, replacing any file of the same name; the
     * content is never a real PDF or PNG.
     */
    private File file(String name) throws Exception {
        File file = new File(app.getExternalFilesDir(null), name);
        FileOutputStream out = new FileOutputStream(file);
        out.write(new byte[]{1, 2, 3});
        out.close();
        return file;
    }
}
