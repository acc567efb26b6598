package com.ralnotor.huashun.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.ralnotor.huashun.R;
import com.ralnotor.huashun.ServerTestBase;
import com.ralnotor.huashun.db.dao.MemberDao;
import com.ralnotor.huashun.service.OrganizationDownloadService;
import com.ralnotor.huashun.ui.fragment.MainActivity2;
import com.ralnotor.huashun.ui.utils.PreferenceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient.ConnectionStatusListener.ConnectionStatus;

@RunWith(RobolectricTestRunner.class)
public class TeacherListActivityTest extends ServerTestBase {

    @Test
    public void aTeacherOpensAPrivateChatWithThemReconnectingFirstWhenDisconnected() throws Exception {
        TeacherListActivity list = openTeacherList();
        clickRow(list.findViewById(R.id.xrcy), "李敏");
        Intent chat = shadowOf(list).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, chat.getAction());
        assertEquals("rong", chat.getData().getScheme());
        assertEquals("/conversation/private", chat.getData().getPath());
        // The chat URI carries the teacher's id and name as query parameters.
        assertEquals("10002", chat.getData().getQueryParameter("targetId"));
        assertEquals("李敏", chat.getData().getQueryParameter("title"));

        // the connection drops: the tap connects again with the stored token, then opens the chat
        RongIM.getInstance().disconnect();
        clickRow(list.findViewById(R.id.xrcy), "李敏");
        // The second tap reconnects before it opens the chat, so the status is CONNECTED and a
        // chat intent is queued.
        assertEquals(ConnectionStatus.CONNECTED, RongIM.getInstance().getCurrentConnectionStatus());
        assertEquals("10002", shadowOf(list).getNextStartedActivity().getData().getQueryParameter("targetId"));
    }

    @Test
    public void withoutAnImTokenATeacherOpensNoChat() throws Exception {
        TeacherListActivity list = openTeacherList();
        // With the token emptied, the tap has nothing to reconnect with.
        PreferenceUtils.setRY_Token("");
        RongIM.getInstance().disconnect();
        clickRow(list.findViewById(R.id.xrcy), "李敏");
        assertEquals(ConnectionStatus.DISCONNECTED, RongIM.getInstance().getCurrentConnectionStatus());
        assertNull(shadowOf(list).getNextStartedActivity());
    }

    /** Logs in, lets the organization download the main screen starts fill the teachers, then Enterprise → 更多 → 讲师列表. */
    private static TeacherListActivity openTeacherList() throws Exception {
        loginAs("13800000001");
        // index is static, so it is reset before each build to keep earlier tests from affecting
        // the main screen.
        MainActivity2.index = 0;
        MainActivity2 main = Robolectric.buildActivity(MainActivity2.class).setup().get();
        // The service is built from the intent the main screen started and only created; its work
        // fills the teachers polled below.
        Robolectric.buildService(OrganizationDownloadService.class, shadowOf(main).getNextStartedService()).create();
        final MemberDao members = new MemberDao(main);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !members.queryAllTeachers().isEmpty();
            }
        });
        click(main.findViewById(R.id.tab_enterprise));
        clickRow(main.findViewById(R.id.rcy_bottom_menu), "更多");
        EntMoreModelActivity more = Robolectric.buildActivity(EntMoreModelActivity.class,
                started(main, EntMoreModelActivity.class)).setup().get();
        clickRow(more.findViewById(R.id.rcv_model), "讲师列表");
        TeacherListActivity list = Robolectric.buildActivity(TeacherListActivity.class,
                started(more, TeacherListActivity.class)).setup().get();
        // Earlier intents are cleared so the tests see only the chat intents their taps start.
        shadowOf(list).clearNextStartedActivities();
        return list;
    }

    /**
     * Takes the next started intent and fails unless it targets the given screen.
     */
    private static Intent started(Activity from, Class<?> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Clicks the nearest clickable view around the text. */
    private static void clickRow(View list, String text) {
        View view = LoginActivityTest.findText(list, text);
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        click(view);
    }
}
