package com.example.admin.eclassdemo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.example.admin.eclassdemo.R;
import com.obnelor.graffitiview.graffitiViewDraw.GraffitiView;
import com.ralnotor.huashun.ServerTestBase;
import com.ralnotor.huashun.ui.activity.LaunchLiveActivity;
import com.ralnotor.huashun.ui.activity.LiveCoursesActivity;
import com.ralnotor.huashun.ui.activity.RecordDocumentListActivity;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.common.PDRectangle;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * The classroom's whiteboard, courseware, clock, music and media commands between the app and
 * another member of the room (a second client of the talklive chat code).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ClassroomBoardTest extends ServerTestBase {

    static final int SMALL_CLASS_ROOM = 501;
    static final String SMALL_CLASS_TITLE = "新员工答疑直播";

    private final List<ClassroomActivityTest.Member> members = new ArrayList<>();
    private final List<ActivityController<ClassroomActivity>> rooms = new ArrayList<>();

    @After
    public void leave() throws Exception {
        for (ActivityController<ClassroomActivity> room : rooms) {
            room.pause().stop().destroy();
        }
        rooms.clear();
        for (ClassroomActivityTest.Member member : members) {
            member.channel.leaveGroup(member.group);
            member.channel.unRegister();
        }
        members.clear();
        Thread.sleep(200);
    }

    @Test
    public void theTeachersDrawingReachesTheStudentsBoardAndALockedBoardRefusesDrawing() throws Exception {
        // the teacher draws a stroke, clears the board and locks it; the student's client gets each
        ClassroomActivityTest.Member student = member(10001, "张伟", 2, ClassroomActivityTest.ONE_TO_ONE_ROOM);
        ClassroomActivity teacher = enter("13800000002", ClassroomActivityTest.ONE_TO_ONE_TITLE, 2);
        GraffitiView teacherBoard = board(teacher);
        click(teacher.findViewById(R.id.container).findViewWithTag("menu_edit"));
        drag(teacherBoard);
        String stroke = awaitMessage(student, "addobject");
        assertEquals("pen", new JSONObject(stroke).getJSONObject("message").getJSONObject("whiteboard").getString("objtype"));
        assertTrue(redPixels(teacherBoard) > 0);
        click(teacher.findViewById(R.id.container).findViewWithTag("menu_clear"));
        String clear = awaitMessage(student, "removeall");
        assertEquals(0, redPixels(teacherBoard));
        click(teacher.findViewById(R.id.container).findViewWithTag("menu_lock"));
        String lock = awaitMessage(student, "\"lock\"");
        assertEquals("true", new JSONObject(lock).getJSONObject("message").getJSONObject("whiteboard").getString("status"));
        leave();

        // on the student's board: the stroke, a rectangle, the clear; then the lock stops the pen
        ClassroomActivityTest.Member host = member(10002, "李敏", 1, ClassroomActivityTest.ONE_TO_ONE_ROOM);
        // a stroke that comes before the board's first page shows is drawn once it shows
        ClassroomActivity room = enter("13800000001", ClassroomActivityTest.ONE_TO_ONE_TITLE, 2, host, stroke);
        final GraffitiView board = board(room);
        awaitRedPixels(room, true);
        host.send(clear);
        awaitRedPixels(room, false);
        host.send(stroke);
        awaitRedPixels(room, true);
        host.send(clear);
        awaitRedPixels(room, false);
        host.send(whiteboard(new JSONObject(RECT).put("fileid", "").put("filedir", "").put("currentpage", 1).put("pagenum", 10)));
        awaitRedPixels(room, true);
        host.send(clear);
        awaitRedPixels(room, false);

        final ImageButton edit = (ImageButton) room.findViewById(R.id.container).findViewWithTag("menu_edit");
        click(edit);
        assertTrue(edit.isSelected());
        host.send(lock);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !edit.isEnabled();
            }
        });
        assertFalse(edit.isSelected());
        drag(board);
        Thread.sleep(500);
        assertEquals(0, redPixels(board));
        assertEquals(0, host.messages.size());
    }

    @Test
    public void aCoursewareUploadIsConvertedAndItsPagesTurnForBoth() throws Exception {
        // the teacher creates a 1V1 room with a three-page PDF, uploaded and converted before the room starts
        ClassroomActivity teacher = launchRoom("课件翻页练习", courseware("pages.pdf"));
        final int roomId = Integer.parseInt(teacher.getIntent().getStringExtra("roomId"));
        GraffitiView teacherBoard = board(teacher);
        awaitText(teacher, R.id.pageText, "1/3");
        assertTrue(pixels(teacherBoard, BLUE) > 0);
        ClassroomActivityTest.Member student = member(10001, "张伟", 2, roomId);
        awaitMessage(student, "pageturn");
        click(teacher.findViewById(R.id.arrow_right));
        awaitText(teacher, R.id.pageText, "2/3");
        awaitPixels(teacher, GREEN, true);
        String page2 = awaitMessage(student, "\"currentpage\":2");
        // the teacher passes over a shape the student draws on another page, and turns back to page 1
        final JSONObject file = new JSONObject(page2).getJSONObject("message").getJSONObject("whiteboard");
        student.send(onPage(file, 1, RECT));
        Thread.sleep(500);
        click(teacher.findViewById(R.id.arrow_left));
        awaitText(teacher, R.id.pageText, "1/3");
        awaitPixels(teacher, BLUE, true);
        leave();

        // the student enters the room: its courseware opens on page 1, and the teacher's page turn reaches it
        ClassroomActivityTest.Member host = member(10002, "李敏", 1, roomId);
        ClassroomActivity room = enter("13800000001", "课件翻页练习", 2);
        GraffitiView board = board(room);
        awaitText(room, R.id.pageText, "1/3");
        assertTrue(pixels(board, BLUE) > 0);
        host.send(page2);
        awaitText(room, R.id.pageText, "2/3");
        awaitPixels(room, GREEN, true);
        // a shape for page 3, then a text for page 1, before either page shows: the board goes to page 1
        host.send(onPage(file, 3, RECT));
        host.send(onPage(file, 1, "{\"subcommand\":\"addobject\",\"objtype\":\"text\",\"objid\":8,"
                + "\"rect\":{\"left\":100,\"top\":100,\"right\":600,\"bottom\":200},"
                + "\"objdata\":{\"string\":\"hello\",\"fontsize\":40,\"colour\":\"0xFF0000\"}}"));
        Thread.sleep(500);
        awaitText(room, R.id.pageText, "1/3");
        awaitPixels(room, BLUE, true);
        leave();

        // in another room the host opens the file, then turns its page with a page turn naming only the file and page;
        // the student's device has not had the file before
        RuntimeEnvironment.getApplication().getSharedPreferences("graffiti_data", 0).edit().clear().commit();
        host = member(10002, "李敏", 1, ClassroomActivityTest.ONE_TO_ONE_ROOM);
        room = enter("13800000001", ClassroomActivityTest.ONE_TO_ONE_TITLE, 2);
        board(room);
        host.send(onPage(file, 1, "{\"subcommand\":\"openfile\",\"filename\":\"pages.pdf\",\"docserver\":\"\"}"));
        awaitText(room, R.id.pageText, "1/3");
        awaitPixels(room, BLUE, true);
        host.send(whiteboard(new JSONObject().put("subcommand", "pageturn").put("fileid", file.get("fileid")).put("currentpage", 2)));
        awaitPixels(room, GREEN, true);
    }

    static final String RECT = "{\"subcommand\":\"addobject\",\"objtype\":\"shape\",\"shapetype\":\"emptyrect\","
            + "\"rect\":{\"left\":100,\"top\":100,\"right\":600,\"bottom\":500},\"objid\":7,\"colour\":\"0xFF0000\",\"linewidth\":4}";

    /** A whiteboard command of the other member: the fields, on that page of the file a page turn named. */
    static String onPage(JSONObject file, int page, String fields) throws Exception {
        return whiteboard(new JSONObject(fields).put("fileid", file.get("fileid")).put("filedir", file.getString("filedir"))
                .put("currentpage", page).put("pagenum", 3));
    }

    static String whiteboard(JSONObject whiteboard) {
        return "{\"message\":{\"type\":\"whiteboard\",\"whiteboard\":" + whiteboard + "}}";
    }

    @Test
    public void theClockAndTheMusicCommandsReachTheOtherMember() throws Exception {
        final File download = new File(Environment.getExternalStorageDirectory(), "download/lesson.wav");
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(download.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(65000, 0));
        // the teacher's room has an audio courseware, fetched from the file server when the room opens
        final File audio = courseware("lesson.wav");
        ClassroomActivity teacher = launchRoom("听力练习", audio);
        int roomId = Integer.parseInt(teacher.getIntent().getStringExtra("roomId"));
        ClassroomActivityTest.Member student = member(10001, "张伟", 2, roomId);
        String clockStart = awaitMessage(student, "\"timer\"");
        assertEquals("start", new JSONObject(clockStart).getJSONObject("message").getString("subcommand"));
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return download.length() == audio.length();
            }
        });
        assertTrue(Arrays.equals(Files.readAllBytes(audio.toPath()), Files.readAllBytes(download.toPath())));

        student.messages.clear();
        click(teacher.findViewById(R.id.container).findViewWithTag("menu_file"));
        ListView catalog = (ListView) ClassroomActivityTest.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                "lesson.wav").getParent().getParent();
        catalog.performItemClick(catalog.getAdapter().getView(0, null, catalog), 0, 0);
        // the catalog's folder of an audio file; the page turn sent when the student joined has none
        String openAudio = awaitMessage(student, "IdHYwoLGnCVXctW");
        click(teacher.findViewById(R.id.iv_music_play_pause));
        String play = awaitMessage(student, "\"play\"");
        awaitText(teacher, R.id.tv_music_duration, "01:05");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        click(teacher.findViewById(R.id.iv_music_play_pause));
        String pause = awaitMessage(student, "\"pause\"");
        // resumed after more than a minute of playing, the music goes on from where it was paused
        String[] paused = ((TextView) teacher.findViewById(R.id.tv_music_current_time)).getText().toString().split(":");
        student.messages.clear();
        click(teacher.findViewById(R.id.iv_music_play_pause));
        JSONObject resume = new JSONObject(awaitMessage(student, "\"play\"")).getJSONObject("message");
        assertEquals(Integer.parseInt(paused[0]) * 60 + Integer.parseInt(paused[1]), resume.getJSONObject("whiteboard").getInt("time"));
        click(teacher.findViewById(R.id.iv_music_stop));
        String stop = awaitMessage(student, "\"stop\"");
        leave();
        // the closed classroom's clock stands still
        String closed = ((TextView) teacher.findViewById(R.id.second)).getText().toString();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(closed, ((TextView) teacher.findViewById(R.id.second)).getText().toString());

        // the student's clock starts and stops, and the audio plays, pauses and stops as the teacher says
        ClassroomActivityTest.Member host = member(10002, "李敏", 1, roomId);
        ClassroomActivity room = enter("13800000001", "听力练习", 2);
        host.send(clockStart);
        awaitText(room, R.id.second, "01");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        String running = ((TextView) room.findViewById(R.id.second)).getText().toString();
        assertTrue(Integer.parseInt(running) >= 3);
        host.send(clockStart.replace("start", "stop"));
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(running, ((TextView) room.findViewById(R.id.second)).getText().toString());

        host.send(openAudio);
        awaitText(room, R.id.tv_music_name, "lesson.wav");
        assertEquals(View.VISIBLE, room.findViewById(R.id.rl_music).getVisibility());
        // a play that comes before the audio file can be read plays nothing; the next one, once it can, plays it
        ShadowMediaPlayer.addException(DataSource.toDataSource(download.getAbsolutePath()), new FileNotFoundException());
        host.send(play);
        Thread.sleep(500);
        ShadowMediaPlayer.resetStaticState();
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(download.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(65000, 0));
        host.send(play);
        awaitText(room, R.id.tv_music_duration, "01:05");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        assertEquals("00:02", ((TextView) room.findViewById(R.id.tv_music_current_time)).getText().toString());
        host.send(pause);
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        assertEquals("00:02", ((TextView) room.findViewById(R.id.tv_music_current_time)).getText().toString());
        host.send(stop);
        awaitText(room, R.id.tv_music_duration, "00:00");
    }

    @Test
    public void theHostsMicAndCameraCommandsReachTheOtherMember() throws Exception {
        // in a small class the teacher turns the student's microphone on and camera off from the member list
        ClassroomActivityTest.Member student = member(10001, "张伟", 2, SMALL_CLASS_ROOM);
        ClassroomActivity teacher = enter("13800000002", SMALL_CLASS_TITLE, 2);
        click(teacher.findViewById(R.id.rl_member));
        chooseFromMemberMenu(teacher, "张伟", "打开麦克风");
        String mic = awaitMessage(student, "\"mic\"");
        JSONObject micMessage = new JSONObject(mic).getJSONObject("message");
        assertEquals("media", micMessage.getString("type"));
        assertEquals("on", micMessage.getString("switch"));
        assertEquals(10001, micMessage.getInt("userid"));
        chooseFromMemberMenu(teacher, "张伟", "关闭摄像头");
        String camera = awaitMessage(student, "\"camera\"");
        leave();

        // the student's app obeys them
        ClassroomActivityTest.Member host = member(10002, "李敏", 1, SMALL_CLASS_ROOM);
        enter("13800000001", SMALL_CLASS_TITLE, 2);
        host.send(mic);
        awaitToast("你的麦克风已打开");
        host.send(camera);
        awaitToast(RuntimeEnvironment.getApplication().getString(R.string.course_detail_live_mute_local_video));
    }

    /** Opens the member's menu in the member list and picks the item. */
    static void chooseFromMemberMenu(ClassroomActivity room, String name, String item) throws Exception {
        ListView list = (ListView) room.findViewById(R.id.lv_chat_member);
        View row = null;
        for (int i = 0; i < list.getAdapter().getCount() && row == null; i++) {
            View view = list.getAdapter().getView(i, null, list);
            if (ClassroomActivityTest.findText(view, name) != null) {
                row = view;
            }
        }
        click(row.findViewById(R.id.iv_menu));
        ListView menu = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.listView);
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            View view = menu.getAdapter().getView(i, null, menu);
            if (ClassroomActivityTest.findText(view, item) != null) {
                menu.performItemClick(view, i, i);
                return;
            }
        }
        throw new AssertionError("no menu item " + item);
    }

    static void awaitToast(final String text) throws Exception {
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowToast.showedToast(text);
            }
        });
    }

    @Test
    public void aCoursewareUploadedInClassOpensForTheOtherMemberAndIsSavedInTheList() throws Exception {
        ClassroomActivity teacher = launchRoom("课堂上传课件", courseware("pages.pdf"));
        // the room's courseware shows before the student joins, whose join sends the page shown
        awaitText(teacher, R.id.pageText, "1/3");
        int roomId = Integer.parseInt(teacher.getIntent().getStringExtra("roomId"));
        final ClassroomActivityTest.Member student = member(10001, "张伟", 2, roomId);

        click(teacher.findViewById(R.id.container).findViewWithTag("upload_file"));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.choose_local_courseware));
        Intent picker = nextStarted(Intent.ACTION_GET_CONTENT);
        shadowOf(teacher).receiveResult(picker, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(courseware("handout.pdf"))));
        awaitOpened(student, "handout.pdf");
        awaitPixels(teacher, BLUE, true);

        // a picture chosen as courseware is opened as that courseware only, not uploaded again as a photo
        // (the photo upload saves a copy on the device's storage, mounted as on a phone)
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        new File(Environment.getExternalStorageDirectory(), "Android/data").mkdirs();
        File slide = new File(RuntimeEnvironment.getApplication().getFilesDir(), "slide.png");
        FileOutputStream out = new FileOutputStream(slide);
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        student.messages.clear();
        click(teacher.findViewById(R.id.container).findViewWithTag("upload_file"));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.choose_local_courseware));
        shadowOf(teacher).receiveResult(nextStarted(Intent.ACTION_GET_CONTENT), Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(slide)));
        awaitOpened(student, "slide.png");
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idle();
        int opened = 0;
        for (String message : student.messages) {
            opened += message.contains("openfile") ? 1 : 0;
        }
        assertEquals(1, opened);

        click(teacher.findViewById(R.id.container).findViewWithTag("upload_file"));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.choose_uploaded_courseware));
        final Dialog saved = ShadowDialog.getLatestDialog();
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // the list lays out its rows on the next frame
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                return ClassroomActivityTest.findText(saved.getWindow().getDecorView(), "handout.pdf") != null;
            }
        });
        saved.dismiss();

        // a photo taken in class (saved first on the device's storage) opens for the other member, and what the
        // teacher draws on it is on the photo's file
        student.messages.clear();
        click(teacher.findViewById(R.id.container).findViewWithTag("menu_camera"));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.takePhoto));
        Bitmap photo = Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888);
        photo.eraseColor(0xFF1AB31A);
        shadowOf(teacher).receiveResult(nextStarted(MediaStore.ACTION_IMAGE_CAPTURE), Activity.RESULT_OK,
                new Intent().putExtra("data", photo));
        String open = awaitMessage(student, "openfile");
        awaitPixels(teacher, GREEN, true);
        click(teacher.findViewById(R.id.container).findViewWithTag("menu_edit"));
        drag(board(teacher));
        String stroke = awaitMessage(student, "addobject");
        assertEquals(new JSONObject(open).getJSONObject("message").getJSONObject("whiteboard").get("fileid").toString(),
                new JSONObject(stroke).getJSONObject("message").getJSONObject("whiteboard").get("fileid").toString());
    }

    /** Waits until the member is told to open the file; the classroom asks for its state every second until it is converted. */
    static void awaitOpened(final ClassroomActivityTest.Member member, final String name) throws Exception {
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
                for (String message : member.messages) {
                    if (message.contains("openfile") && message.contains(name)) {
                        return true;
                    }
                }
                return false;
            }
        });
    }

    /**
     * Creates a 1V1 room with the student 10001 and the courseware file as the teacher 13800000002,
     * through the create-room screen, and opens the classroom it starts.
     */
    ClassroomActivity launchRoom(String title, File courseware) throws Exception {
        loginAs("13800000002");
        Intent start = new Intent(RuntimeEnvironment.getApplication(), LaunchLiveActivity.class);
        start.putExtra("live_room_type", "1");
        ActivityController<LaunchLiveActivity> controller = Robolectric.buildActivity(LaunchLiveActivity.class, start).setup();
        final LaunchLiveActivity launch = controller.get();
        ((EditText) launch.findViewById(com.ralnotor.huashun.R.id.et_room_name)).setText(title);

        click(launch.findViewById(com.ralnotor.huashun.R.id.simpleDraweeView));
        Intent picker = nextStarted(MultiImageSelectorActivity.class);
        File cover = new File(RuntimeEnvironment.getApplication().getFilesDir(), "cover.png");
        Bitmap image = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        FileOutputStream out = new FileOutputStream(cover);
        image.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        ArrayList<String> picked = new ArrayList<>();
        picked.add(cover.getAbsolutePath());
        shadowOf(launch).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", picked));
        click(launch.findViewById(com.ralnotor.huashun.R.id.btn_upload_ima));
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "上传成功".equals(ShadowToast.getTextOfLatestToast());
            }
        });

        ArrayList<String> students = new ArrayList<>();
        students.add("10001");
        controller.newIntent(new Intent().putStringArrayListExtra("member_ids", students));

        click(launch.findViewById(com.ralnotor.huashun.R.id.btn_upload_courseware));
        Intent documents = nextStarted(RecordDocumentListActivity.class);
        shadowOf(launch).receiveResult(documents, Activity.RESULT_OK, new Intent()
                .putExtra("document_url", courseware.getAbsolutePath()).putExtra("file_name", courseware.getName()));
        final Button upload = (Button) launch.findViewById(com.ralnotor.huashun.R.id.btn_start_upload);
        click(upload);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "上传成功".equals(upload.getText().toString());
            }
        });

        click(launch.findViewById(com.ralnotor.huashun.R.id.btn_start_live));
        ActivityController<ClassroomActivity> room = Robolectric.buildActivity(ClassroomActivity.class,
                nextStarted(ClassroomActivity.class)).setup();
        rooms.add(room);
        return room.get();
    }

    /**
     * A courseware file on the device: a PDF whose pages are blue, green, blue (drawn by PDFBox), or
     * a few bytes under another name (audio that only the shadowed MediaPlayer plays).
     */
    static File courseware(String name) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        if (!name.endsWith(".pdf")) {
            Files.write(file.toPath(), ("RIFF" + name).getBytes("UTF-8"));
            return file;
        }
        PDDocument pdf = new PDDocument();
        for (int i = 0; i < 3; i++) {
            PDPage page = new PDPage(PDRectangle.A4);
            pdf.addPage(page);
            PDPageContentStream content = new PDPageContentStream(pdf, page);
            content.setNonStrokingColor(i == 1 ? 0f : 0.1f, i == 1 ? 0.7f : 0.2f, i == 1 ? 0.1f : 0.9f);
            content.addRect(100, 300, 300, 200);
            content.fill();
            content.close();
        }
        pdf.save(file);
        pdf.close();
        return file;
    }

    static void awaitText(final ClassroomActivity room, final int id, final String text) throws Exception {
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(((TextView) room.findViewById(id)).getText().toString());
            }
        });
    }

    ClassroomActivityTest.Member member(int userId, String name, int type, int roomId) throws Exception {
        ClassroomActivityTest.Member member = new ClassroomActivityTest.Member(userId, name, type, roomId);
        members.add(member);
        member.awaitJoined();
        return member;
    }

    /** The first message the member got that holds the text. */
    static String awaitMessage(final ClassroomActivityTest.Member member, final String text) throws Exception {
        final String[] found = new String[1];
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                for (String message : member.messages) {
                    if (message.contains(text)) {
                        found[0] = message;
                        return true;
                    }
                }
                return false;
            }
        });
        return found[0];
    }

    /** Logs in, taps the room in the live list and opens the classroom, once the members are in. */
    ClassroomActivity enter(String phone, final String title, int members) throws Exception {
        return enter(phone, title, members, null, null);
    }

    /** As above; once the room has joined, and before its first page shows, the host sends the message. */
    ClassroomActivity enter(String phone, final String title, int members, ClassroomActivityTest.Member host, String message)
            throws Exception {
        loginAs(phone);
        final LiveCoursesActivity list = Robolectric.buildActivity(LiveCoursesActivity.class).setup().get();
        final View[] row = new View[1];
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                row[0] = ClassroomActivityTest.findText(list.getWindow().getDecorView(), title);
                return row[0] != null;
            }
        });
        View item = row[0];
        while (item.getId() != com.ralnotor.huashun.R.id.ll_item) {
            item = (View) item.getParent();
        }
        click(item);
        ActivityController<ClassroomActivity> controller = Robolectric.buildActivity(ClassroomActivity.class,
                nextStarted(ClassroomActivity.class));
        rooms.add(controller);
        if (host == null) {
            controller.setup();
        } else {
            // only created: its first page shows once the main thread runs on, after the message
            controller.create();
            for (int i = 0; i < 500 && host.events.isEmpty(); i++) {
                Thread.sleep(20);
            }
            host.send(message);
            Thread.sleep(500);
            controller.start().postCreate(null).resume().visible();
        }
        final TextView count = (TextView) controller.get().findViewById(R.id.tv_member_count);
        final String expected = "成员(" + members + ")";
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return expected.equals(count.getText().toString());
            }
        });
        return controller.get();
    }

    /** The next screen the app started of that class; the others started before it are passed over. */
    static Intent nextStarted(Class<?> screen) throws Exception {
        return nextStarted(screen.getName());
    }

    /** The next intent the app started for that screen (class name) or action. */
    static Intent nextStarted(final String screen) throws Exception {
        final Intent[] found = new Intent[1];
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
                Intent next;
                while ((next = app.getNextStartedActivity()) != null) {
                    if (screen.equals(next.getAction())
                            || next.getComponent() != null && next.getComponent().getClassName().equals(screen)) {
                        found[0] = next;
                        return true;
                    }
                }
                return false;
            }
        });
        return found[0];
    }

    /** The whiteboard, once its page is shown. */
    static GraffitiView board(ClassroomActivity room) throws Exception {
        final ViewGroup container = (ViewGroup) room.findViewById(R.id.graffiti_container);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return container.getChildCount() > 0 && container.getChildAt(0).getWidth() > 0;
            }
        });
        return (GraffitiView) container.getChildAt(0);
    }

    /** A finger drawn across the middle of the board. */
    static void drag(View board) {
        long t = SystemClock.uptimeMillis();
        float y = board.getHeight() / 2f;
        float x = board.getWidth() / 4f;
        board.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 4; i++) {
            board.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, x + i * x / 2, y + i * 5, 0));
        }
        board.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 3 * x, y + 20, 0));
    }

    static final int RED = 0, GREEN = 1, BLUE = 2;

    /** Red pixels the board shows (the pen colour; the pages are white, blue or green). */
    static int redPixels(View board) {
        return pixels(board, RED);
    }

    /** Pixels of the board in the colour: its channel high, the other two low. */
    static int pixels(View board, int channel) {
        Bitmap bitmap = Bitmap.createBitmap(board.getWidth(), board.getHeight(), Bitmap.Config.ARGB_8888);
        board.draw(new Canvas(bitmap));
        int count = 0;
        for (int y = 0; y < bitmap.getHeight(); y++) {
            for (int x = 0; x < bitmap.getWidth(); x++) {
                int c = bitmap.getPixel(x, y);
                int[] rgb = {(c >> 16) & 0xFF, (c >> 8) & 0xFF, c & 0xFF};
                if (rgb[channel] > 150 && rgb[(channel + 1) % 3] < 90 && rgb[(channel + 2) % 3] < 90) {
                    count++;
                }
            }
        }
        return count;
    }

    static void awaitRedPixels(ClassroomActivity room, boolean shown) throws Exception {
        awaitPixels(room, RED, shown);
    }

    /** Waits until the room's board (a new view for each page) shows pixels of the colour, or none. */
    static void awaitPixels(final ClassroomActivity room, final int channel, final boolean shown) throws Exception {
        final ViewGroup container = (ViewGroup) room.findViewById(R.id.graffiti_container);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                View board = container.getChildAt(0);
                return board != null && board.getWidth() > 0 && (pixels(board, channel) > 0) == shown;
            }
        });
    }
}
