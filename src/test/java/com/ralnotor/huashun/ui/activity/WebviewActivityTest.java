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
        WebviewActivity help = open(main);
        assertEquals("帮助反馈", ((TextView) help.findViewById(R.id.tv_navigation_title)).getText().toString());
        String helpUrl = url(help);
        assertTrue(fetch(helpUrl).contains("<h3>如何加入企业？</h3>"));

        // 企业 → 企业资讯 (key 20): the company's news, newest first
        click(main.findViewById(R.id.tab_enterprise));
        final RecyclerView menu = (RecyclerView) main.findViewById(R.id.rcy_bottom_menu);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return findText(menu, "企业资讯") != null;
            }
        });
        click((View) findText(menu, "企业资讯").getParent());
        String news = fetch(url(open(main)));
        assertTrue(news.contains("示例科技有限公司"));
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

    private static WebviewActivity open(MainActivity2 main) {
        return Robolectric.buildActivity(WebviewActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    private static String url(WebviewActivity page) {
        return shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl();
    }

    private static String fetch(String url) throws Exception {
        return new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute().body().string();
    }
}
