/*
 * Walks the Enterprise tab's notice and its More page, then the rank screen across three periods.
 * opened gives the activity that a click started, and openMore is static so that other test
 * classes reach the More page the same way. drawn reads text that a view paints on a Canvas rather
 * than holding it in a TextView, and the rank figures are checked that way.
 */
package com.ralnotor.huashun.enterprise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.ralnotor.huashun.R;
import com.ralnotor.huashun.ui.activity.EntMoreModelActivity;
import com.ralnotor.huashun.ui.activity.EntOrganizationActivity;
import com.ralnotor.huashun.ui.activity.EnterpriseNoticeActivity;
import com.ralnotor.huashun.ui.activity.MyExamActivity;
import com.ralnotor.huashun.ui.activity.MyRankActivity;
import com.ralnotor.huashun.ui.activity.TeacherListActivity;
import com.ralnotor.huashun.ui.fragment.MainActivity2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCanvas;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MoreModulesTest extends EnterpriseTestBase {

    @Test
    public void moreListsEveryModuleAndTheNoticeOpens() throws Exception {
        MainActivity2 main = enterpriseTab();
        click(main.findViewById(R.id.tv_enterprise_notice));
        EnterpriseNoticeActivity notice = opened(main, EnterpriseNoticeActivity.class);
        waitForText(root(notice), "欢迎加入企业学习平台！本月请完成必修课《信息安全意识》。");
        assertTrue(texts(root(notice)).contains("示例科技有限公司公告"));

        EntMoreModelActivity more = openMore(main);
        View list = more.findViewById(R.id.rcv_model);
        // The exact list means each row of rcv_model shows only its name, and the five rows come
        // in this order.
        assertEquals(Arrays.asList("组织架构", "讲师列表", "考试记录", "我的排名", "活动签到"), texts(list));
        String[] names = {"组织架构", "讲师列表", "考试记录", "我的排名"};
        Class<?>[] screens = {EntOrganizationActivity.class, TeacherListActivity.class, MyExamActivity.class,
                MyRankActivity.class};
        // Every click starts from the same More page; getNextStartedActivity removes the intent,
        // so each pass checks only the screen its own click started.
        for (int i = 0; i < names.length; i++) {
            clickText(list, names[i]);
            Intent intent = shadowOf(more).getNextStartedActivity();
            assertEquals(screens[i].getName(), intent.getComponent().getClassName());
        }
    }

    @Test
    public void myRankShowsEachPeriod() throws Exception {
        MainActivity2 main = enterpriseTab();
        EntMoreModelActivity more = openMore(main);
        clickText(more.findViewById(R.id.rcv_model), "我的排名");
        MyRankActivity rank = opened(more, MyRankActivity.class);
        View list = rank.findViewById(R.id.xrcv);

        // today: 张伟 studied 20 minutes, second after 陈静
        waitForText(list, "陈静");
        // texts gives the rank number and then the name for each row, so the first six entries are
        // the top three rows.
        assertEquals(Arrays.asList("1", "陈静", "2", "张伟", "3", "李敏"), texts(list).subList(0, 6));
        // contains matches whole drawn strings, so "2" must be painted on its own and not inside a
        // longer number.
        assertTrue(drawn(rank.findViewById(R.id.rr_study_rank)).contains("2"));
        assertTrue(drawn(rank.findViewById(R.id.rr_study_time)).contains("20"));

        // The list keeps its views when the period changes, so the wait is on its content changing
        // and not on a new screen.
        click(rank.findViewById(R.id.guid2));
        waitUntilFirst(list, "李敏");
        assertTrue(drawn(rank.findViewById(R.id.rr_study_rank)).contains("2"));
        assertTrue(drawn(rank.findViewById(R.id.rr_study_time)).contains("50"));

        click(rank.findViewById(R.id.guid3));
        waitUntilFirst(list, "孙丽");
        assertTrue(drawn(rank.findViewById(R.id.rr_study_rank)).contains("4"));
        assertTrue(drawn(rank.findViewById(R.id.rr_study_time)).contains("60"));
    }

    static EntMoreModelActivity openMore(MainActivity2 main) {
        clickText(main.findViewById(R.id.rcy_bottom_menu), "更多");
        return opened(main, EntMoreModelActivity.class);
    }

    private static void waitUntilFirst(final View list, final String name) throws Exception {
        waitUntil(new java.util.concurrent.Callable<Boolean>() {
            @Override
            public Boolean call() {
                List<String> shown = texts(list);
                // Index 0 is the rank "1", so index 1 is the name in first place; fewer than two
                // texts means the list has not filled yet.
                return shown.size() > 1 && name.equals(shown.get(1));
            }
        });
    }

    /** The texts a view draws. */
    private static List<String> drawn(View view) {
        // ShadowCanvas records each drawText call, so the bitmap only gives the Canvas something
        // to draw into.
        Canvas canvas = new Canvas(Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888));
        view.draw(canvas);
        ShadowCanvas shadow = shadowOf(canvas);
        List<String> out = new ArrayList<>();
        // Texts come back in the order they were drawn.
        for (int i = 0; i < shadow.getTextHistoryCount(); i++) {
            out.add(shadow.getDrawnTextEvent(i).text);
        }
        return out;
    }
}
