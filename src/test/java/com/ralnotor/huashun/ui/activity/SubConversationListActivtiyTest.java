package com.ralnotor.huashun.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import com.ralnotor.huashun.R;
import com.ralnotor.huashun.ServerTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient.ConnectionStatusListener.ConnectionStatus;

@RunWith(RobolectricTestRunner.class)
public class SubConversationListActivtiyTest extends ServerTestBase {

    @Test
    public void imKitsUriOpensTheListTitledByItsTypeAndReconnects() throws Exception {
        loginAs("13800000001");
        // The client is disconnected first, so the CONNECTED state at the end can only come from
        // the list screens.
        RongIM.getInstance().disconnect();
        // Pairs of the type query value and the header title expected for it.
        String[][] titles = {{"group", "群组会话"}, {"private", "单聊会话"}, {"discussion", "我的群组"},
                {"system", "系统会话"}, {"chatroom", "聚合"}};
        for (String[] title : titles) {
            Intent intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("rong://com.ralnotor.huashun/subconversationlist?type=" + title[0]));
            // Resolution goes through the manifest's intent filters, so a missing filter fails
            // here rather than on build.
            ResolveInfo target = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
            assertEquals(SubConversationListActivtiy.class.getName(), target.activityInfo.name);
            SubConversationListActivtiy list = Robolectric.buildActivity(SubConversationListActivtiy.class,
                    intent.setClassName(target.activityInfo.packageName, target.activityInfo.name)).setup().get();
            assertEquals(title[1], ((TextView) list.findViewById(R.id.tv_head_title)).getText().toString());
        }
        // Idling lets pending reconnect work finish before the status is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ConnectionStatus.CONNECTED, RongIM.getInstance().getCurrentConnectionStatus());
    }
}
