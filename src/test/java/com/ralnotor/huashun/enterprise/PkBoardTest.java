/*
 * Drives the PK board. The board is built from the intent the menu started, through an
 * ActivityController, so the job picker's reply can reach the same activity through newIntent.
 * Each check reads the whole board as text and compares positions with indexOf. The first test
 * picks jobs and likes a row; the second clears the member's own job and checks that the picker
 * keeps the last choice.
 */
package com.ralnotor.huashun.enterprise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.ralnotor.huashun.R;
import com.ralnotor.huashun.ui.activity.EnterpriseMorePkActivity;
import com.ralnotor.huashun.ui.activity.EnterprisePkActivity;
import com.ralnotor.huashun.ui.fragment.MainActivity2;
import com.ralnotor.huashun.ui.utils.PreferenceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PkBoardTest extends EnterpriseTestBase {

    @Test
    public void rankingOfTheChosenJobsWithALike() throws Exception {
        MainActivity2 main = enterpriseTab();
        clickText(main.findViewById(R.id.rcy_bottom_menu), "PK榜");
        Intent toPk = shadowOf(main).getNextStartedActivity();
        // Keeping the controller is what lets newIntent reach this same instance later.
        ActivityController<EnterprisePkActivity> controller = Robolectric.buildActivity(EnterprisePkActivity.class, toPk).setup();
        EnterprisePkActivity pk = controller.get();
        View board = root(pk);

        // my own job (开发工程师): 张伟 36 points, 赵强 30; the podium runs second, first, third
        waitForText(board, "张伟");
        List<String> shown = texts(board);
        // The podium runs second, first, third, so 赵强 in second place is laid out before 张伟.
        assertTrue(shown.indexOf("赵强") < shown.indexOf("张伟"));
        assertTrue(shown.contains("36") && shown.contains("30"));
        // tv_empty being GONE shows that the list has rows.
        assertEquals(View.GONE, pk.findViewById(R.id.tv_empty).getVisibility());

        clickText(board, "更多岗位");
        EnterpriseMorePkActivity jobs = opened(pk, EnterpriseMorePkActivity.class);
        View picker = root(jobs);
        waitForText(picker, "销售代表");
        // nothing chosen: the picker refuses
        clickText(picker, "开发工程师");
        clickText(picker, "确定");
        waitForToast("请先选择岗位！");
        clickText(picker, "开发工程师");
        clickText(picker, "销售代表");
        clickText(picker, "确定");
        // The picker replies by starting the board again rather than setting a result.
        Intent back = shadowOf(jobs).getNextStartedActivity();
        assertEquals("2,4", back.getStringExtra(pk.getString(R.string.岗位的id)));
        // newIntent hands the reply to the existing board, which reloads for the chosen ids.
        controller.newIntent(back);

        // 开发工程师 and 销售代表: 陈静 46 first, 张伟 36, 赵强 30 on the podium, 刘洋 fourth below
        waitForText(board, "陈静");
        shown = texts(board);
        assertTrue(shown.indexOf("张伟") < shown.indexOf("陈静") && shown.indexOf("陈静") < shown.indexOf("赵强"));
        // Child 0 of rcv_pk_list is the first row below the podium; its texts are the rank and
        // then the name.
        View fourth = ((android.view.ViewGroup) pk.findViewById(R.id.rcv_pk_list)).getChildAt(0);
        assertEquals("刘洋", texts(fourth).get(1));
        assertEquals("4", texts(fourth).get(0));

        // a like for 刘洋 is kept and shown after the reload; a second one is refused
        click(fourth.findViewById(R.id.tv_prise));
        waitForToast("点赞成功");
        // The like count "1" appearing in the list shows the reload has happened.
        waitForText(pk.findViewById(R.id.rcv_pk_list), "1");
        // The row is fetched again because the reload may have replaced the earlier row view.
        click(((android.view.ViewGroup) pk.findViewById(R.id.rcv_pk_list)).getChildAt(0).findViewById(R.id.tv_prise));
        waitForToast("您已经赞过了");
    }

    @Test
    public void jobsPickedByAMemberWithNoJobOfTheirOwn() throws Exception {
        MainActivity2 main = enterpriseTab();
        // the member's own job is not among the company's jobs
        PreferenceUtils.setPersonalJobId("");
        clickText(main.findViewById(R.id.rcy_bottom_menu), "PK榜");
        ActivityController<EnterprisePkActivity> controller = Robolectric.buildActivity(EnterprisePkActivity.class,
                shadowOf(main).getNextStartedActivity()).setup();
        EnterprisePkActivity pk = controller.get();
        String jobIds = pk.getString(R.string.岗位的id);
        for (int round = 0; round < 2; round++) {
            // the last job is picked, then kept chosen when the picker opens again
            clickText(root(pk), "更多岗位");
            EnterpriseMorePkActivity jobs = opened(pk, EnterpriseMorePkActivity.class);
            View picker = root(jobs);
            waitForText(picker, "销售代表");
            if (round == 0) {
                clickText(picker, "销售代表");
            }
            // In round 1 nothing is clicked, so 销售代表 is selected only if the picker kept it.
            assertTrue(find(picker, "销售代表").isSelected() && !find(picker, "讲师").isSelected());
            clickText(picker, "确定");
            Intent back = shadowOf(jobs).getNextStartedActivity();
            // A single chosen job gives the bare id with no comma.
            assertEquals("4", back.getStringExtra(jobIds));
            controller.newIntent(back);
            waitForText(root(pk), "陈静");
        }
    }
}
