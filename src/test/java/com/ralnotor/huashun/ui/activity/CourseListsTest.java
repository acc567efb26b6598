/*
 * Checks the course lists reached from the home screen: the more-recommended and more-hot pages, a
 * teacher's courses and search. home resets the static tab index and builds the main screen. Each
 * test then clicks a control, turns the started intent into the next screen with opened, and waits
 * on the list it loads from the test server before asserting. titles and the rowNames waits read
 * row texts only once the expected number of rows is present, because rows arrive asynchronously.
 */
package com.ralnotor.huashun.ui.activity;

import static com.ralnotor.huashun.ui.activity.AllCourseActivityTest.findText;
import static com.ralnotor.huashun.ui.activity.AllCourseActivityTest.names;
import static com.ralnotor.huashun.ui.activity.AllCourseActivityTest.rowNames;
import static com.ralnotor.huashun.ui.activity.AllCourseActivityTest.rowTexts;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ralnotor.huashun.R;
import com.ralnotor.huashun.ServerTestBase;
import com.ralnotor.huashun.ui.fragment.MainActivity2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class CourseListsTest extends ServerTestBase {

    @Test
    public void moreRecommendedAndMoreHotCourses() throws Exception {
        MainActivity2 main = home();
        click(main.findViewById(R.id.iv_more_recommend_course));
        RecommendCourseActivity recommended = opened(main, RecommendCourseActivity.class);
        assertEquals(names("高效沟通技巧", "时间管理实战", "Excel 数据分析入门", "PPT 设计与演示"),
                titles(recommended, 4));

        click(main.findViewById(R.id.iv_more_hot_course));
        // The same activity class opens for hot courses but shows a different order, so its
        // content depends on the intent the icon starts, not on the class.
        RecommendCourseActivity hot = opened(main, RecommendCourseActivity.class);
        assertEquals(names("Excel 数据分析入门", "团队领导力", "项目管理基础", "高效沟通技巧"), titles(hot, 4));
    }

    @Test
    public void aTeachersCourses() throws Exception {
        MainActivity2 main = home();
        final RecyclerView teachers = (RecyclerView) main.findViewById(R.id.rv_recommend_teacher);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return findText(teachers, "李敏") != null;
            }
        });
        // tap climbs from the teacher's name to the first ancestor with a click listener, because
        // the text view may not carry the listener itself.
        tap(findText(teachers, "李敏"));
        final LecturerDetailActivity teacher = opened(main, LecturerDetailActivity.class);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // frames come as the clock runs: the carousel lays out and centres its teacher
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
                View info = teacher.findViewById(R.id.ll_container);
                return "李敏".equals(((TextView) info.findViewById(R.id.tv_teacher_name)).getText().toString());
            }
        });
        click(teacher.findViewById(R.id.btn_enter_study));
        HomeCourseActivity courses = opened(teacher, HomeCourseActivity.class);
        final RecyclerView list = (RecyclerView) courses.findViewById(R.id.xrcv);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Waiting for exactly seven rows avoids reading a list that is only partly filled;
                // the seven names are then checked in order.
                return rowNames(list).size() == 7;
            }
        });
        assertEquals(names("Excel 数据分析入门", "PPT 设计与演示", "职场写作", "Word 排版技巧", "Outlook 邮件管理",
                "Excel 函数进阶", "财务基础知识"), rowNames(list));
    }

    @Test
    public void searchByTextOrSpellingAndAnEmptyQuery() throws Exception {
        MainActivity2 main = home();
        click(main.findViewById(R.id.ib_navigation_right));
        final SearchActivity search = opened(main, SearchActivity.class);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The recommended entries appearing shows that the search screen has loaded its
                // own data before the query is typed.
                return findText(search.findViewById(R.id.single_choose), "PPT 设计与演示") != null;
            }
        });
        final EditText query = (EditText) search.findViewById(R.id.et_search_course);
        final RecyclerView results = (RecyclerView) search.findViewById(R.id.xrcv);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // typed again until the course pool has come
                query.setText("Excel");
                // An empty result means the filter ran before the pool arrived; the next check
                // types the same text again and filters anew.
                return !rowNames(results).isEmpty();
            }
        });
        assertEquals(names("Excel 数据分析入门", "Excel 函数进阶"), rowNames(results));
        assertEquals(View.GONE, search.findViewById(R.id.ll_recommend).getVisibility());

        // Input spelled in Latin letters matches Chinese titles. This assertion runs without
        // waiting because the pool is already loaded.
        query.setText("gaoxiao");
        assertEquals(names("高效沟通技巧", "高效会议"), rowNames(results));

        // Clearing the query brings the recommendation panel back and hides the result list.
        query.setText("");
        assertEquals(View.VISIBLE, search.findViewById(R.id.ll_recommend).getVisibility());
        assertEquals(View.GONE, results.getVisibility());
    }

    private static MainActivity2 home() {
        MainActivity2.index = 0;
        return Robolectric.buildActivity(MainActivity2.class).setup().get();
    }

    /** Taps the row that shows this view. */
    private static void tap(View view) {
        // The loop walks up through the parents to the nearest view with a click listener.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        click(view);
    }

    /**
     * Waits until the list shows exactly count titles, then reads them again for the assertion.
     */
    private static List<String> titles(Activity screen, final int count) throws Exception {
        final RecyclerView list = (RecyclerView) screen.findViewById(R.id.xrcv);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return rowTexts(list, R.id.tv_course_title).size() == count;
            }
        });
        return rowTexts(list, R.id.tv_course_title);
    }
}
