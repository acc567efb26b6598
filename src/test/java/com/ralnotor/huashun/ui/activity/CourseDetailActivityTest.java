/*
 * Opens course detail screens the way a user reaches them, from the home tab's recommended list or
 * from the Me tab's recent-study list, against the test server that ServerTestBase provides.
 * openFromHome is the common path. tapOnHome waits for the course row and clicks it, the intent
 * the home screen started becomes a real CourseDetailActivity, and waitForName holds until the
 * server's detail has filled in the name. Every test sets MainActivity2.index to 0 before it
 * builds the home screen.
 */
package com.ralnotor.huashun.ui.activity;

import static com.ralnotor.huashun.ui.activity.AllCourseActivityTest.findText;
import static com.ralnotor.huashun.ui.activity.AllCourseActivityTest.names;
import static com.ralnotor.huashun.ui.activity.AllCourseActivityTest.rowTexts;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ralnotor.huashun.R;
import com.ralnotor.huashun.ServerTestBase;
import com.ralnotor.huashun.ui.fragment.MainActivity2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class CourseDetailActivityTest extends ServerTestBase {

    @Test
    public void showsTheLatestCommentOrSaysThereIsNone() throws Exception {
        // The static index lives on between tests in the same process, so it is set before the
        // screen is built rather than left at what an earlier test chose.
        MainActivity2.index = 0;
        MainActivity2 main = Robolectric.buildActivity(MainActivity2.class).setup().get();

        // The first course has a comment in the seed data, so the comment block is visible, the
        // empty-state text is hidden, and the fields hold the latest comment's author, content and
        // time.
        CourseDetailActivity detail = openFromHome(main, "高效沟通技巧");
        assertEquals("掌握倾听、表达与反馈，让沟通更顺畅。", text(detail, R.id.tv_course_introduce));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ll_comment).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.tv_no_comment).getVisibility());
        assertEquals("王芳", text(detail, R.id.tv_userName));
        assertEquals("案例很实用，马上就能用上。", text(detail, R.id.tv_content));
        assertEquals("2024-03-10 20:15:00", text(detail, R.id.tv_time));

        // The second course has no comment, so both visibilities are reversed.
        detail = openFromHome(main, "时间管理实战");
        assertEquals(View.VISIBLE, detail.findViewById(R.id.tv_no_comment).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.ll_comment).getVisibility());
    }

    @Test
    public void recentStudyListsTheOpenedCoursesNewestFirst() throws Exception {
        loginAs("13800000001");
        MainActivity2.index = 0;
        MainActivity2 main = Robolectric.buildActivity(MainActivity2.class).setup().get();
        openFromHome(main, "高效沟通技巧");
        openFromHome(main, "时间管理实战");
        // The first course is opened twice, yet the list below has it once and at the top, so
        // reopening a course moves its entry to the front instead of adding a duplicate.
        openFromHome(main, "高效沟通技巧");

        click(main.findViewById(R.id.tab_me));
        ListView menus = (ListView) main.findViewById(R.id.lv_menus);
        // Position 0 of the Me menu is the recent-study entry; a null view is enough for the click
        // to start that screen.
        menus.performItemClick(null, 0, 0);
        RecentStudyActivity recent = Robolectric.buildActivity(RecentStudyActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        RecyclerView list = (RecyclerView) recent.findViewById(R.id.rcv);
        assertEquals(names("高效沟通技巧", "时间管理实战"), rowTexts(list, R.id.tv_course_title));
        // Both rows carry the same label in the task field.
        assertEquals(names("公共课程", "公共课程"), rowTexts(list, R.id.tv_is_task));

        // a row opens that course again
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        View row = findText(list, "时间管理实战");
        // Climbs from the matched text view to the list's direct child, which is the row view that
        // takes the click.
        while (row.getParent() != list) {
            row = (View) row.getParent();
        }
        click(row);
        Intent again = shadowOf(recent).getNextStartedActivity();
        assertEquals(CourseDetailActivity.class.getName(), again.getComponent().getClassName());
        CourseDetailActivity detail = Robolectric.buildActivity(CourseDetailActivity.class, again).setup().get();
        // Waiting on the name proves that the reopened screen loaded the course the row stood for,
        // not just that some activity started.
        waitForName(detail, "时间管理实战");
    }

    @Test
    public void leavingBeforeTheDetailArrives() throws Exception {
        MainActivity2.index = 0;
        MainActivity2 main = Robolectric.buildActivity(MainActivity2.class).setup().get();
        tapOnHome(main, "高效沟通技巧");
        ActivityController<CourseDetailActivity> detail = Robolectric.buildActivity(CourseDetailActivity.class,
                shadowOf(main).getNextStartedActivity()).create().start().resume();
        detail.get().findViewById(R.id.ib_navigation_left).performClick();
        // The screen's lifecycle runs all the way to destroy before the reply is processed.
        detail.pause().stop().destroy();
        // the reply comes to the closed screen
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the course among the home tab's recommended courses and waits for its detail. */
    private static CourseDetailActivity openFromHome(MainActivity2 main, final String name) throws Exception {
        tapOnHome(main, name);
        Intent intent = shadowOf(main).getNextStartedActivity();
        CourseDetailActivity detail = Robolectric.buildActivity(CourseDetailActivity.class, intent).setup().get();
        waitForName(detail, name);
        return detail;
    }

    /**
     * Waits until the recommended list shows the name, then climbs from the text to its ll_item
     * ancestor and clicks it. It only starts the intent and builds no detail screen, which is why
     * the leaving test calls it directly.
     */
    private static void tapOnHome(MainActivity2 main, final String name) throws Exception {
        final RecyclerView recommended = (RecyclerView) main.findViewById(R.id.rv_recommend_course);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return findText(recommended, name) != null;
            }
        });
        View row = findText(recommended, name);
        while (row.getId() != R.id.ll_item) {
            row = (View) row.getParent();
        }
        click(row);
    }

    /**
     * Compares the name field on each check, so it holds until the server's detail has been bound,
     * not merely until the screen exists.
     */
    private static void waitForName(final CourseDetailActivity detail, final String name) throws Exception {
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return name.equals(text(detail, R.id.tv_course_name));
            }
        });
    }

    private static String text(CourseDetailActivity detail, int id) {
        return ((TextView) detail.findViewById(id)).getText().toString();
    }
}
