/*
 * Hosts a conversation-list screen with a custom header. onCreate inflates the layout and, on
 * KitKat and later, tints a translucent status bar. It reconnects the RongIM client with the
 * stored token when the client's status reads DISCONNECTED. It then binds the header views, makes
 * the back button finish the activity and hides both chat icons. The header title is chosen from
 * the type query parameter of the URI that launched the screen.
 */
package com.ralnotor.huashun.ui.activity;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ralnotor.huashun.R;
import com.ralnotor.huashun.ui.utils.PreferenceUtils;
import com.ralnotor.huashun.ui.utils.RongIMUtils;
import com.ralnotor.huashun.ui.utils.SystemBarTintManager;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

public class SubConversationListActivtiy extends FragmentActivity {
    @Bind(R.id.ib_head_back)
    ImageButton mIbHeadBack;
    @Bind(R.id.tv_head_title)
    TextView mTvHeadTitle;
    @Bind(R.id.iv_head_single_chat)
    ImageView mIvHeadSingleChat;
    @Bind(R.id.iv_head_group_chat)
    ImageView mIvHeadGroupChat;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.subconversationlist);
        // setTranslucentStatus uses a flag that exists only from KitKat on, so the whole tinting
        // block is skipped on older versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setTranslucentStatus(true);
            SystemBarTintManager tintManager = new SystemBarTintManager(this);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setStatusBarTintResource(R.color.title_color);//通知栏所需颜色
        }
        RongIMClient.ConnectionStatusListener.ConnectionStatus status = RongIM.getInstance().getCurrentConnectionStatus();
        // The status is compared by its string form, so only the DISCONNECTED state triggers a
        // reconnect and other states are left alone.
        if (String.valueOf(status).equals("DISCONNECTED")) {
            RongIMUtils.getInstance().connect(PreferenceUtils.getRY_Token());
        }
        // Binding follows setContentView and must come before the listener and visibility calls
        // below, which use the bound fields.
        ButterKnife.bind(this);
        mIbHeadBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SubConversationListActivtiy.this.finish();
            }
        });
        mIvHeadSingleChat.setVisibility(View.GONE);
        mIvHeadGroupChat.setVisibility(View.GONE);
        getActionBarTitle();
    }

    //获取当前Title
    public void getActionBarTitle() {
        // The launching intent must carry a data URI with a type parameter, because the value is
        // used directly. The types group, private, discussion and system each get their own title;
        // any other value gets the fallback.
        String path = getIntent().getData().getQueryParameter("type");

        if (path.equals("group")) {
            mTvHeadTitle.setText("群组会话");
        } else if (path.equals("private")) {
            mTvHeadTitle.setText("单聊会话");
        } else if (path.equals("discussion")) {
            mTvHeadTitle.setText("我的群组");
        } else if (path.equals("system")) {
            mTvHeadTitle.setText("系统会话");
        } else {
            mTvHeadTitle.setText("聚合");
        }
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    public void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            // Only the translucent-status bit changes: on ORs it in and off masks it out, while
            // other window flags keep their values. setAttributes then applies the edited
            // attributes.
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

}
