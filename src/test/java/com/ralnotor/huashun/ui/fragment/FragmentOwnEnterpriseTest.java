/*
 * Drives MainActivity2's Enterprise tab against the ServerTestBase server. The first test logs in
 * as a company member, waits for the company data to be shown, and checks the title, notice,
 * banner, grid, menu and both rank totals. The second test destroys the activity before the
 * company lookup answers. It then checks that the late reply starts no Activity.
 */
package com.ralnotor.huashun.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.ralnotor.huashun.R;
import com.ralnotor.huashun.ServerTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class FragmentOwnEnterpriseTest extends ServerTestBase {

    @Test
    public void enterpriseTabShowsTheUsersCompany() throws Exception {
        loginAs("13800000001");
        // index is static and outlives a test, so it is reset before building to open on the Home
        // tab.
        MainActivity2.index = 0;
        MainActivity2 main = Robolectric.buildActivity(MainActivity2.class).setup().get();
        click(main.findViewById(R.id.tab_enterprise));
        final TextView rank = (TextView) main.findViewById(R.id.tv_studytime_rank);
        // The rank text ending in 人 is taken as the sign that the company reply has been bound,
        // and only then are the other views read.
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return rank.getText().toString().endsWith("人");
            }
        });
        assertEquals("示例科技有限公司", ((TextView) main.findViewById(R.id.nb_enterprise_title)).getText().toString());
        assertEquals("欢迎加入企业学习平台！本月请完成必修课《信息安全意识》。",
                ((TextView) main.findViewById(R.id.tv_enterprise_notice)).getText().toString());
        assertEquals(View.VISIBLE, main.findViewById(R.id.binner).getVisibility());
        // 我的课程, 直播课程 and 显示全部 around the company's three categories
        assertEquals(6, ((GridView) main.findViewById(R.id.gv_enterprise_info)).getAdapter().getCount());
        // The bottom menu is expected to hold four items.
        assertEquals(4, ((RecyclerView) main.findViewById(R.id.rcy_bottom_menu)).getAdapter().getItemCount());
        // Both rank texts have the form value/total, and the part after the slash is the member
        // total, which must match in both.
        String total = rank.getText().toString().split("/")[1];
        assertEquals(total, ((TextView) main.findViewById(R.id.tv_score_rank)).getText().toString().split("/")[1]);
    }

    @Test
    public void leavingBeforeTheCompanyLookupAnswers() throws Exception {
        // a user with no company opens the Enterprise tab and leaves the app before the lookup answers
        loginAs("13800000003");
        MainActivity2.index = 0;
        ActivityController<MainActivity2> controller = Robolectric.buildActivity(MainActivity2.class).setup();
        MainActivity2 main = controller.get();
        // Empties the record of Activities started so far, so the final assertNull sees only
        // starts that come after the Enterprise click.
        while (shadowOf(main).getNextStartedActivity() != null) {
            // only what the Enterprise tab starts is looked at
        }
        main.findViewById(R.id.tab_enterprise).performClick();
        // Runs the pending tab transaction now, so the Enterprise fragment is attached and its
        // lookup goes out before teardown.
        main.getSupportFragmentManager().executePendingTransactions();
        controller.pause().stop().destroy();
        // Once the outstanding requests have finished, no Activity may have been started on behalf
        // of the destroyed screen.
        waitForRequestsToEnd();
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
