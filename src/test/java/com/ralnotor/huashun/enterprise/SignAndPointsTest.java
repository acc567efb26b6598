/*
 * Covers signing in and out of an activity, the points page and its history, and a user who has no
 * company. The sign test sets a system property carrying a location and grants the location and
 * phone-state permissions before the main activity is built. noFix clears that property after each
 * test. The sign screen and the verify screen start after a delay, so the tests wait for a started
 * activity before calling opened.
 */
package com.ralnotor.huashun.enterprise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;
import android.view.View;

import com.ralnotor.huashun.R;
import com.ralnotor.huashun.ui.activity.EntActivitySignActivity;
import com.ralnotor.huashun.ui.activity.EntMoreModelActivity;
import com.ralnotor.huashun.ui.activity.EnterpriseVerificateActivity;
import com.ralnotor.huashun.ui.activity.IntegraDetailActivity;
import com.ralnotor.huashun.ui.activity.MyIntegralActivity;
import com.ralnotor.huashun.ui.fragment.MainActivity2;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class SignAndPointsTest extends EnterpriseTestBase {

    @After
    public void noFix() {
        // System properties last for the whole JVM, so without this the fixed location would carry
        // into every later test.
        System.clearProperty("huashun.location");
    }

    @Test
    public void signInAndOutOfTheCurrentActivity() throws Exception {
        // the device is 50 m from the activity's place and the user allows the location
        System.setProperty("huashun.location", "39.9090,116.3978,中国北京市东城区东长安街");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_STATE);
        MainActivity2 main = enterpriseTab();
        final EntMoreModelActivity more = MoreModulesTest.openMore(main);
        clickText(more.findViewById(R.id.rcv_model), "活动签到");
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // peek leaves the intent in place for opened to take.
                return shadowOf(more).peekNextStartedActivity() != null;
            }
        });
        EntActivitySignActivity sign = opened(more, EntActivitySignActivity.class);
        View rows = sign.findViewById(R.id.lv_singup);
        waitForText(rows, "签退");
        assertTrue(texts(root(sign)).contains("年度技能大赛"));
        // Each row shows its title, time, state and button in that order: signing in first, then
        // signing out.
        assertEquals(Arrays.asList("上班签到", "签到时间：2030-09-01 08:30:00", "未签到", "签到",
                "下班签到", "签退时间：2030-09-01 17:00:00", "未签退", "签退"), texts(rows));

        // signing out first is refused
        clickText(rows, "签退");
        waitForToast("请先签到");
        // find takes the first text equal to 签到, which is the button, because the title reads
        // 上班签到.
        clickText(rows, "签到");
        waitForToast("签到成功");
        waitForText(rows, "已签到");
        clickText(rows, "签退");
        waitForToast("签退成功");
        waitForText(rows, "已签退");
        List<String> shown = texts(rows);
        assertFalse(shown.contains("未签到") || shown.contains("未签退"));
    }

    @Test
    public void pointsAndTheirHistoryEndAtTheLastPage() throws Exception {
        MainActivity2 main = enterpriseTab();
        click(main.findViewById(R.id.tab_me));
        clickText(root(main), "我的积分");
        MyIntegralActivity points = opened(main, MyIntegralActivity.class);
        assertEquals("LV.3", ((android.widget.TextView) points.findViewById(R.id.tv_level)).getText().toString());
        click(points.findViewById(R.id.ll_integral_detail));
        IntegraDetailActivity history = opened(points, IntegraDetailActivity.class);
        XRecyclerView list = (XRecyclerView) history.findViewById(R.id.xrv);
        waitForText(list, "客户服务规范");
        assertEquals(Arrays.asList("客户服务规范", "2024-03-28 11:00:00", "积分：6", "入职培训结业考试",
                "2024-03-05 10:00:00", "积分：20", "新员工入职培训", "2024-03-01 17:20:00", "积分：10"), texts(list));

        // scrolled to the end: one page only, so no more is asked for
        list.onScrolled(0, 10);
        list.onScrollStateChanged(XRecyclerView.SCROLL_STATE_IDLE);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        waitForToast("再无更多数据...");
        // Three rows of three texts each give 9, the same count as before the scroll.
        assertEquals(9, texts(list).size());
    }

    @Test
    public void aUserWithNoCompanyIsAskedToJoinOne() throws Exception {
        loginAs("13800000003");
        MainActivity2.index = 0;
        final MainActivity2 main = Robolectric.buildActivity(MainActivity2.class).setup().get();
        // The drain runs before the tab click, unlike in enterpriseTab, so the only started
        // activity left is the one the tab starts.
        while (shadowOf(main).getNextStartedActivity() != null) {
            // only what the Enterprise tab starts is looked at
        }
        click(main.findViewById(R.id.tab_enterprise));
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(main).peekNextStartedActivity() != null;
            }
        });
        EnterpriseVerificateActivity verify = opened(main, EnterpriseVerificateActivity.class);
        assertTrue(texts(root(verify)).contains("企业认证"));
        click(verify.findViewById(R.id.btn_verificate));
        waitForToast("您还没有加入企业");
        // The refusal leaves the verify screen open.
        assertFalse(verify.isFinishing());
    }
}
