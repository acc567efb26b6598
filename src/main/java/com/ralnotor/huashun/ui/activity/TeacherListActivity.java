/*
 * Lists teachers from the local member database and opens a private RongIM chat with the one that
 * is tapped. onCreate binds the views and calls initView, which sets up the navigation bar and
 * adapter and registers this activity as the item-click listener. It then calls initData, which
 * fills the adapter from MemberDao. That order matters because initData uses the adapter that
 * initView creates. A tap starts a chat only when a QM token is stored, and it reconnects first
 * with the RY token if the client reports DISCONNECTED.
 */
package com.ralnotor.huashun.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ralnotor.huashun.R;
import com.ralnotor.huashun.base.BaseActivity;
import com.ralnotor.huashun.db.dao.MemberDao;
import com.ralnotor.huashun.modle.dbbean.MemberEntity;
import com.ralnotor.huashun.ui.adapter.TeacherListAdapter;
import com.ralnotor.huashun.ui.utils.NavigationBar;
import com.ralnotor.huashun.ui.utils.PreferenceUtils;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

import java.util.List;

public class TeacherListActivity extends BaseActivity implements TeacherListAdapter.onTeacherItemClick {
    @Bind(R.id.nb_title)
    NavigationBar mNbTitle;
    @Bind(R.id.xrcy)
    RecyclerView mRecyclerView;
    private TeacherListAdapter mTeacherListAdapter;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacher_list);
        ButterKnife.bind(this);
        initView();
        initData();
    }

    private void initData() {
        MemberDao memberDao = new MemberDao(this);
        List<MemberEntity> memberEntities = memberDao.queryAllTeachers();
        // With a null or empty result, the adapter keeps its initial contents and nothing is
        // redrawn.
        if (memberEntities != null && memberEntities.size() > 0) {
            mTeacherListAdapter.setData(memberEntities);
            mTeacherListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void initView() {
        mNbTitle.setTitle("讲师列表");
        mNbTitle.setLeftImage(R.drawable.fanhui);
        mNbTitle.setListener(new NavigationBar.NavigationListener() {
            @Override
            public void onButtonClick(int button) {
                // 1 is the left (back) button
                if (button == 1) {
                    TeacherListActivity.this.finish();
                }
            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mTeacherListAdapter = new TeacherListAdapter();
        mRecyclerView.setAdapter(mTeacherListAdapter);
        // This registration is how onTeacherClick reaches the activity.
        mTeacherListAdapter.setOnTeacherItemClick(this);
    }

    @Override
    public boolean isSystemBarTranclucent() {
        return false;
    }


    /**
     * 和指定老师进入会话
     *
     * @param uid
     * @param membername
     */
    @Override
    public void onTeacherClick(final String uid, final String membername) {
        // Requires a stored QM token that is neither null nor empty; without one, a tap does
        // nothing. The reconnect below uses the RY token, not the QM token.
        if (!(PreferenceUtils.getQM_Token() == null || "".equals(PreferenceUtils.getQM_Token()))) {
            RongIMClient.ConnectionStatusListener.ConnectionStatus status = RongIM.getInstance().getCurrentConnectionStatus();
            // In any state other than DISCONNECTED the chat opens at once. Otherwise it opens only
            // after reconnection succeeds.
            if (String.valueOf(status).equals("DISCONNECTED")) {
                reconnection(PreferenceUtils.getRY_Token(), uid, membername);
            } else {
                RongIM.getInstance().startPrivateChat(this, uid, membername);
            }
        }
    }

    private void reconnection(String RY_Token, final String uid, final String member_name) {
        // The chat is started only from onSuccess. onTokenIncorrect and onError do nothing, so in
        // those cases no chat opens.
        RongIM.connect(RY_Token, new RongIMClient.ConnectCallback() {
            @Override
            public void onTokenIncorrect() {

            }

            @Override
            public void onSuccess(String s) {
                RongIM.getInstance().startPrivateChat(TeacherListActivity.this, uid, member_name);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {

            }
        });
    }


}
