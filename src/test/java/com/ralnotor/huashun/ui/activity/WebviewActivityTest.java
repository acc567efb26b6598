/*
 * Opens WebviewActivity pages from several entry points, reads the URL each one loaded, and
 * fetches that URL with OkHttp to check what the server returns. The pages checked are help,
 * company news in order, the user's exam results, a paper without its answers, the wrong answers
 * for a paper, and the page refused when a stale token is used.
 */
package com.ralnotor.huashun.ui.activity;

import static com.ralnotor.huashun.ui.activity.AllCourseActivityTest.findText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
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

import java.util.concurrent.Callable;

import okhttp3.OkHttpClient;
import okhttp3.Request;

@RunWith(RobolectricTestRunner.class)
public class WebviewActivityTest extends ServerTestBase {

    @Test
    public void pagesByKeyShowTheUsersData() throws Exception {
        loginAs("13800000001");
        MainActivity2.index = 0;
        MainActivity2 main = Robolectric.buildActivity(MainActivity2.class).setup().get();

        // Me → 帮助反馈 (key 18)
        click(main.findViewById(R.id.tab_me));
        ((ListView) main.findViewById(R.id.lv_menus)).performItemClick(null, 7, 7);
        // The Me list item at position 7 opens the web page; open() expects a WebviewActivity as
        // the next started screen.
        WebviewActivity help = open(main);
        assertEquals("帮助反馈", ((TextView) help.findViewById(R.id.tv_navigation_title)).getText().toString());
        String helpUrl = url(help);
        assertTrue(fetch(helpUrl).contains("<h3>如何加入企业？</h3>"));

        // 企业 → 企业资讯 (key 20): the company's news, newest first
        click(main.findViewById(R.id.tab_enterprise));
        final RecyclerView menu = (RecyclerView) main.findViewById(R.id.rcy_bottom_menu);
        // The enterprise menu fills in asynchronously, so the test polls until the item's text
        // appears.
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return findText(menu, "企业资讯") != null;
            }
        });
        click((View) findText(menu, "企业资讯").getParent());
        String news = fetch(url(open(main)));
        assertTrue(news.contains("示例科技有限公司"));
        // Newest first: the later item's title appears before the earlier one in the page.
        assertTrue(news.indexOf("二季度优秀学员名单公布") < news.indexOf("信息安全月活动开始"));
        assertTrue(!news.contains("门店春季盘点安排"));

        // the score wave → 我的考试 (key 23): the user's exam records
        click(main.findViewById(R.id.wave_score_average));
        String exams = fetch(url(open(main)));
        assertTrue(exams.contains("<td>入职培训结业考试</td><td>86/100</td><td>通过</td>"));
        assertTrue(exams.contains("<td>入职培训结业考试</td><td>55/100</td><td>未通过</td>"));

        // a stale token gets no page
        String stale = helpUrl.replace(PreferenceUtils.getQM_Token(), "stale");
        assertTrue(fetch(stale).contains("登录已过期"));
    }

    @Test
    public void aPaperFromMyCoursesAndTheWrongAnswersFromMyExams() throws Exception {
        loginAs("13800000001");
        MainActivity2.index = 0;
        MainActivity2 main = Robolectric.buildActivity(MainActivity2.class).setup().get();
        click(main.findViewById(R.id.tab_enterprise));

        // 我的课程 → 待考试 → 去考试 (key 11): the paper's questions, without their answers
        click(main.findViewById(R.id.cap_study_rank));
        final EntMyCourseActivity courses = Robolectric.buildActivity(EntMyCourseActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        click(courses.findViewById(R.id.tv_stay_exam));
        final View pages = courses.findViewById(R.id.vp);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return findText(pages, "去考试") != null;
            }
        });
        View row = findText(pages, "客户服务规范");
        // The walk goes up from the course title to its row, so the exam button tapped belongs to
        // that course.
        while (row.getId() != R.id.ll_item) {
            row = (View) row.getParent();
        }
        click(row.findViewById(R.id.ll_exam));
        String paper = fetch(url(open(courses)));
        assertTrue(paper.contains("<h2>客户服务考核</h2>"));
        assertTrue(paper.contains("<li>回访记录应保存在哪里？<br>A. 个人笔记<br>B. 客户管理系统<br>C. 邮件草稿</li>"));
        assertTrue(!paper.contains("请假应先向谁申请？"));

        // 更多 → 考试记录 → 错题练习 (key 19): the user's wrong answers on that course's paper
        click((View) findText(main.findViewById(R.id.rcy_bottom_menu), "更多").getParent());
        EntMoreModelActivity more = opened(main, EntMoreModelActivity.class);
        click((View) findText(more.findViewById(R.id.rcv_model), "考试记录").getParent());
        final MyExamActivity exams = opened(more, MyExamActivity.class);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The wrong-topic view is only there once the exam records load.
                return exams.findViewById(R.id.tv_wrong_topic) != null;
            }
        });
        click(exams.findViewById(R.id.tv_wrong_topic));
        String wrong = fetch(url(open(exams)));
        assertTrue(wrong.contains("<h2>新员工入职培训</h2>"));
        assertTrue(wrong.contains("<li>新员工入职后第几天内要完成入职培训？<br>你的答案：C，正确答案：B</li>"));
        assertTrue(wrong.contains("公司的考勤打卡方式是？"));
        assertTrue(!wrong.contains("请假应先向谁申请？"));
    }

    private static WebviewActivity open(android.app.Activity from) {
        return opened(from, WebviewActivity.class);
    }

    /**
     * The shadow records the last URL given to the WebView; the page is not rendered, which is why
     * fetch() requests it again.
     */
    private static String url(WebviewActivity page) {
        return shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl();
    }

    private static String fetch(String url) throws Exception {
        // A synchronous request whose body is returned as a string whatever the HTTP status, so
        // error pages can be checked too.
        return new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute().body().string();
    }
}
