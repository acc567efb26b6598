/*
 * Robolectric tests that click through the enterprise screens against the local API server and
 * check the course, exam and member data it serves. Each test starts from the enterprise tab of
 * MainActivity2. It clicks a grid or module item and uses opened() to build the activity that the
 * previous screen started from its intent. It then polls the views until network replies have
 * filled them. The organization tests start OrganizationDownloadService by hand and check its
 * results in the MemberDao database or through EventBus events.
 */
package com.ralnotor.huashun.enterprise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.GridView;

import com.ralnotor.huashun.R;
import com.ralnotor.huashun.db.dao.MemberDao;
import com.ralnotor.huashun.modle.dbbean.MemberEntity;
import com.ralnotor.huashun.modle.event.RefreshOrganizationEvent;
import com.ralnotor.huashun.service.OrganizationDownloadService;
import com.ralnotor.huashun.ui.activity.CourseSearchActivity;
import com.ralnotor.huashun.ui.activity.EntCourseCategoryActivity;
import com.ralnotor.huashun.ui.activity.EntMoreModelActivity;
import com.ralnotor.huashun.ui.activity.EntMyCourseActivity;
import com.ralnotor.huashun.ui.activity.EnterpriseCourseActivity;
import com.ralnotor.huashun.ui.activity.MyExamActivity;
import com.ralnotor.huashun.ui.activity.TeacherListActivity;
import com.ralnotor.huashun.ui.fragment.MainActivity2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import de.greenrobot.event.EventBus;

@RunWith(RobolectricTestRunner.class)
public class EnterpriseCoursesTest extends EnterpriseTestBase {

    @Test
    public void searchMyCoursesByTextAndSpelling() throws Exception {
        MainActivity2 main = enterpriseTab();
        ((GridView) main.findViewById(R.id.gv_enterprise_info)).performItemClick(null, 0, 0);
        EntMyCourseActivity courses = opened(main, EntMyCourseActivity.class);
        click(courses.findViewById(R.id.nb_mycourse).findViewById(R.id.ib_navigation_right));
        CourseSearchActivity search = opened(courses, CourseSearchActivity.class);
        Toolbar bar = (Toolbar) search.findViewById(R.id.tool_bar);
        final SearchView query = (SearchView) bar.getMenu().findItem(R.id.ab_search).getActionView();
        final View list = search.findViewById(R.id.rcv);
        // The query is set again on every poll because the course list may not have loaded when it
        // is first set, and only a filter applied after loading shows the match.
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                query.setQuery("安全", false);
                return texts(list).contains("信息安全意识");
            }
        });
        assertFalse(texts(list).contains("产品知识手册"));
        // The pinyin spelling also matches, and the list is already loaded, so the filter result
        // is checked at once without waiting.
        query.setQuery("chanpin", false);
        assertTrue(texts(list).contains("产品知识手册"));
        assertFalse(texts(list).contains("信息安全意识"));
        query.setQuery("无此课程", false);
        assertTrue(texts(list).toString(), texts(list).isEmpty());
        // An empty query brings back every course; the server supplies four, so the adapter holds
        // 4 items.
        query.setQuery("", false);
        List<String> all = texts(list);
        assertTrue(all.toString(), all.contains("新员工入职培训") && all.contains("信息安全意识"));
        assertEquals(4, ((android.support.v7.widget.RecyclerView) list).getAdapter().getItemCount());
    }

    @Test
    public void categoriesOpenTheirCourses() throws Exception {
        MainActivity2 main = enterpriseTab();
        GridView grid = (GridView) main.findViewById(R.id.gv_enterprise_info);
        // The grid's last item opens the category screen, while item 0 opens my courses.
        grid.performItemClick(null, grid.getAdapter().getCount() - 1, 0);
        EntCourseCategoryActivity categories = opened(main, EntCourseCategoryActivity.class);
        View gridView = categories.findViewById(R.id.gv_course_category);
        waitForText(gridView, "产品知识");
        assertEquals(4, texts(gridView).size());
        clickText(gridView, "产品知识");
        EnterpriseCourseActivity product = opened(categories, EnterpriseCourseActivity.class);
        waitForText(root(product), "客户服务规范");
        assertTrue(texts(root(product)).contains("产品知识手册"));
        assertFalse(texts(root(product)).contains("信息安全意识"));

        // The same category screen is clicked again, so opened() now reads the intent of this
        // second click.
        clickText(gridView, "全部");
        EnterpriseCourseActivity all = opened(categories, EnterpriseCourseActivity.class);
        waitForText(root(all), "信息安全意识");
        assertTrue(texts(root(all)).contains("新员工入职培训"));
    }

    @Test
    public void myExamsListEachCoursesAttempts() throws Exception {
        MainActivity2 main = enterpriseTab();
        EntMoreModelActivity more = MoreModulesTest.openMore(main);
        // with no network and nothing kept from an earlier visit, the loading dialog closes
        offline();
        clickText(more.findViewById(R.id.rcv_model), "考试记录");
        opened(more, MyExamActivity.class);
        waitForLoadingToClose();
        online();

        clickText(more.findViewById(R.id.rcv_model), "考试记录");
        MyExamActivity exams = opened(more, MyExamActivity.class);
        View list = exams.findViewById(R.id.elv_myexam);
        waitForText(list, "新员工入职培训");
        List<String> shown = texts(list);
        assertTrue(shown.toString(), shown.contains("客户服务规范"));
    }

    @Test
    public void organizationSyncFillsTheTeacherList() throws Exception {
        MainActivity2 main = enterpriseTab();
        // the system creates the service that the main screen started
        Intent started = shadowOf(main.getApplication()).getNextStartedService();
        assertEquals(OrganizationDownloadService.class.getName(), started.getComponent().getClassName());
        // Robolectric does not run started services itself, so the test creates the service and
        // delivers one start command with flags 0 and start id 1.
        Robolectric.buildService(OrganizationDownloadService.class, started).create().startCommand(0, 1);
        final MemberDao members = new MemberDao(main);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !members.queryAllTeachers().isEmpty();
            }
        });
        List<MemberEntity> teachers = members.queryAllTeachers();
        // Of all synced members only one is a teacher, and post id "4" has two members.
        assertEquals(1, teachers.size());
        assertEquals("李敏", teachers.get(0).getMember_name());
        assertEquals(2, members.queryByPostId("4").size());

        EntMoreModelActivity more = MoreModulesTest.openMore(main);
        clickText(more.findViewById(R.id.rcv_model), "讲师列表");
        TeacherListActivity list = opened(more, TeacherListActivity.class);
        waitForText(root(list), "李敏");
        assertFalse(texts(root(list)).contains("张伟"));
    }

    /** What the organization sync reports. */
    public static class SyncStates {
        /**
         * EventBus fills this list on the main thread by calling onEventMainThread, which it finds
         * by that method name.
         */
        final List<String> states = new ArrayList<>();

        public void onEventMainThread(RefreshOrganizationEvent event) {
            states.add(event.getState());
        }
    }

    @Test
    public void organizationSyncOfAUserWithNoCompanyReportsItsFailure() throws Exception {
        loginAs("13800000003");
        final SyncStates sync = new SyncStates();
        EventBus.getDefault().register(sync);
        try {
            MainActivity2 main = Robolectric.buildActivity(MainActivity2.class).setup().get();
            // Only create() is called here, with no start command.
            Robolectric.buildService(OrganizationDownloadService.class, shadowOf(main.getApplication()).getNextStartedService()).create();
            waitUntil(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return !sync.states.isEmpty();
                }
            });
            // The user logged in above belongs to no company, so the first state reported is
            // expected to be "0".
            assertEquals("0", sync.states.get(0));
        } finally {
            // Unregistering in finally keeps the default bus from holding this subscriber after
            // the test, even when an assertion fails.
            EventBus.getDefault().unregister(sync);
        }
    }
}
