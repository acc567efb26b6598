/*
 * Opens the member's courses from the Enterprise grid and checks the study page and the exam page
 * against the filter popup. page fetches each fragment's view once, and because the lists refill
 * in place, the same views are read after every filter. filter drives the popup by child position.
 * openFirstRow together with receiveResult replays a round trip through the course detail screen.
 */
package com.ralnotor.huashun.enterprise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.PopupWindow;

import com.ralnotor.huashun.R;
import com.ralnotor.huashun.ui.activity.CourseDetailActivity;
import com.ralnotor.huashun.ui.activity.EntMyCourseActivity;
import com.ralnotor.huashun.ui.fragment.MainActivity2;
import com.ralnotor.huashun.ui.fragment.StayExamFragment;
import com.ralnotor.huashun.ui.fragment.StayStudyFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MyCoursesTest extends EnterpriseTestBase {

    @Test
    public void filterEmptiesTheTabsAndAllCategoriesBringsThemBack() throws Exception {
        MainActivity2 main = enterpriseTab();
        GridView grid = (GridView) main.findViewById(R.id.gv_enterprise_info);
        // Grid item 0 is clicked by position alone, so no row view is passed.
        grid.performItemClick(null, 0, 0);
        EntMyCourseActivity courses = opened(main, EntMyCourseActivity.class);
        View study = page(courses, StayStudyFragment.class);
        View exam = page(courses, StayExamFragment.class);
        waitForText(study, "信息安全意识");
        assertTrue(texts(study).contains("产品知识手册"));
        waitForText(exam, "客户服务规范");

        // 入职培训 + 必修: nothing to study or sit for it, so both tabs show the empty state
        filter(courses, 1, 2);
        waitForText(study, "暂无课程");
        waitForText(exam, "暂无课程");
        assertFalse(texts(study).contains("信息安全意识"));

        // the first category is the server's "all" entry; with 选修 only the elective is left
        filter(courses, 0, 1);
        waitForText(study, "产品知识手册");
        assertFalse(texts(study).contains("信息安全意识"));

        // back from a task course ("1000"): the tab reloads and keeps the filter
        click(courses.findViewById(R.id.tv_stay_study));
        CourseDetailActivity detail = openFirstRow(courses, study);
        detail.finish();
        // The detail screen set this result itself before finishing; the test checks it carries
        // study_task "1000".
        Intent result = shadowOf(detail).getResultIntent();
        assertEquals("1000", result.getStringExtra("study_task"));
        // The request intent is taken only now, after openFirstRow peeked at it, and is handed
        // back with RESULT_OK so that courses runs its result handling.
        shadowOf(courses).receiveResult(shadowOf(courses).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, result);
        waitForText(study, "产品知识手册");
        assertFalse(texts(study).contains("信息安全意识"));
    }

    /**
     * Returns the view of the first added fragment of that type; the fragments must already be
     * added, as setup does, or the AssertionError is thrown.
     */
    private static View page(EntMyCourseActivity activity, Class<? extends Fragment> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f.getView();
            }
        }
        throw new AssertionError("no page " + type.getSimpleName());
    }

    /** Opens the filter, picks a category and a task type by position, confirms. */
    private static void filter(EntMyCourseActivity activity, int category, int taskType) {
        click(activity.findViewById(R.id.tv_filtrate));
        // The popup is outside the activity's window, so it is reached through the application's
        // latest PopupWindow.
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View content = pop.getContentView();
        ViewGroup categories = (ViewGroup) content.findViewById(R.id.course_class);
        // category and taskType are child indexes, and 0 is the first entry in each row.
        click(categories.getChildAt(category));
        click(((ViewGroup) content.findViewById(R.id.task_type)).getChildAt(taskType));
        click(content.findViewById(R.id.btn_confirm));
    }

    private static CourseDetailActivity openFirstRow(EntMyCourseActivity activity, View page) {
        // findViewById returns the first ll_item in the page, which is the first row.
        View row = page.findViewById(R.id.ll_item);
        click(row);
        // peek leaves the intent queued so that the test can fetch it again for receiveResult.
        Intent intent = shadowOf(activity).peekNextStartedActivityForResult().intent;
        assertEquals(CourseDetailActivity.class.getName(), intent.getComponent().getClassName());
        return org.robolectric.Robolectric.buildActivity(CourseDetailActivity.class, intent).setup().get();
    }
}
