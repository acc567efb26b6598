package com.example.admin.eclassdemo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.example.admin.eclassdemo.R;
import com.obnelor.graffitiview.graffitiViewDraw.GraffitiView;
import com.ralnotor.huashun.ServerTestBase;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * The classroom's whiteboard, courseware, clock, music and media commands between the app and
 * another member of the room (a second client of the talklive chat code).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ClassroomBoardTest extends ServerTestBase {

    private final List<ClassroomActivityTest> sessions = new ArrayList<>();
    private final List<ClassroomActivityTest.Member> members = new ArrayList<>();

    @After
    public void leave() throws Exception {
        for (ClassroomActivityTest session : sessions) {
            session.leave();
        }
        for (ClassroomActivityTest.Member member : members) {
            member.channel.leaveGroup(member.group);
            member.channel.unRegister();
        }
        sessions.clear();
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
        ClassroomActivity room = enter("13800000001", ClassroomActivityTest.ONE_TO_ONE_TITLE, 2);
        final GraffitiView board = board(room);
        host.send(stroke);
        awaitRedPixels(board, true);
        host.send(clear);
        awaitRedPixels(board, false);
        host.send("{\"message\":{\"type\":\"whiteboard\",\"whiteboard\":{\"subcommand\":\"addobject\",\"objtype\":\"shape\","
                + "\"shapetype\":\"emptyrect\",\"rect\":{\"left\":100,\"top\":100,\"right\":600,\"bottom\":500},\"objid\":7,"
                + "\"colour\":\"0xFF0000\",\"linewidth\":4,\"fileid\":\"\",\"filedir\":\"\",\"currentpage\":1,\"pagenum\":10}}}");
        awaitRedPixels(board, true);
        host.send(clear);
        awaitRedPixels(board, false);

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

    ClassroomActivity enter(String phone, String title, int members) throws Exception {
        ClassroomActivityTest session = new ClassroomActivityTest();
        sessions.add(session);
        return session.enterAndAwaitMembers(phone, title, members);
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

    /** Red pixels the board shows (the pen colour; the pages are white or grey). */
    static int redPixels(View board) {
        Bitmap bitmap = Bitmap.createBitmap(board.getWidth(), board.getHeight(), Bitmap.Config.ARGB_8888);
        board.draw(new Canvas(bitmap));
        int count = 0;
        for (int y = 0; y < bitmap.getHeight(); y++) {
            for (int x = 0; x < bitmap.getWidth(); x++) {
                int c = bitmap.getPixel(x, y);
                if (((c >> 16) & 0xFF) > 180 && ((c >> 8) & 0xFF) < 90 && (c & 0xFF) < 90) {
                    count++;
                }
            }
        }
        return count;
    }

    static void awaitRedPixels(final View board, final boolean shown) throws Exception {
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return (redPixels(board) > 0) == shown;
            }
        });
    }
}
