/*
 * Lists the company's members and, in choose mode, lets the user tick members and hand their ids
 * back. onCreate reads the "type" and limit extras before initView, because initView, showTitle,
 * the click handler and the adapter all branch on isChooseMode. initData fills mMembers, which
 * MemberAdapter renders. onItemClick toggles uids in mChoosedIds, and each accepted change
 * refreshes the rows and rebuilds the title count. The confirm button passes mChoosedIds to
 * LaunchLiveActivity and closes, while the by-job text opens EnterpriseMorePkActivity instead.
 */
package com.ralnotor.huashun.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ralnotor.huashun.Config;
import com.ralnotor.huashun.R;
import com.ralnotor.huashun.base.BaseActivity;
import com.ralnotor.huashun.modle.bean.MemberListBean;
import com.ralnotor.huashun.modle.bean.OrganizationData;
import com.ralnotor.huashun.net.HttpMethod;
import com.ralnotor.huashun.net.RestClient;
import com.ralnotor.huashun.net.callback.IError;
import com.ralnotor.huashun.net.callback.IFailed;
import com.ralnotor.huashun.net.callback.ISuccess;
import com.ralnotor.huashun.ui.utils.NavigationBar;
import com.ralnotor.huashun.ui.utils.NetUtils;
import com.ralnotor.huashun.ui.utils.PreferenceUtils;
import com.ralnotor.huashun.ui.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

/**
 * 企业组织架构：列出企业成员
 * type 为 "3" 时是直播间选学员：最多选 R.string.直播间限制的人数 人，
 * 确定后把 R.string.直播成员的Ids 交回已打开的 LaunchLiveActivity(onNewIntent)
 */
public class EntOrganizationActivity extends BaseActivity implements AdapterView.OnItemClickListener, View.OnClickListener {
    /**
     * Only this exact "type" value turns on selection; a missing or different value gives the
     * plain read-only list.
     */
    private static final String TYPE_CHOOSE_LIVE_MEMBER = "3";
    private NavigationBar mNbTitle;
    private TextView mTvByJob;
    private ListView mLvMember;
    private TextView mTvEmpty;
    private String mType;
    /**
     * Defaults to 0 when the extra is absent. Any value of 0 or less means no upper limit, and 1
     * makes a new tap replace the current choice.
     */
    private int mLimitCount;
    private List<MemberListBean> mMembers = new ArrayList<>();
    /**
     * Holds member uids rather than list positions, so getView decides each checkbox by looking up
     * the row's uid.
     */
    private ArrayList<String> mChoosedIds = new ArrayList<>();
    private MemberAdapter mMemberAdapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ent_organization);
        mNbTitle = (NavigationBar) findViewById(R.id.nb_title);
        mTvByJob = (TextView) findViewById(R.id.tv_by_job);
        mLvMember = (ListView) findViewById(R.id.lv_member);
        mTvEmpty = (TextView) findViewById(R.id.tv_empty);
        mType = getIntent().getStringExtra("type");
        mLimitCount = getIntent().getIntExtra(getString(R.string.直播间限制的人数), 0);
        initView();
        initData();
    }

    private boolean isChooseMode() {
        return TYPE_CHOOSE_LIVE_MEMBER.equals(mType);
    }

    @Override
    public void initView() {
        mNbTitle.setLeftImage(R.drawable.fanhui);
        // The right-side 确定 text and the by-job entry appear only in choose mode.
        if (isChooseMode()) {
            mNbTitle.setRightText("确定");
            mTvByJob.setVisibility(View.VISIBLE);
            mTvByJob.setOnClickListener(this);
        } else {
            mTvByJob.setVisibility(View.GONE);
        }
        showTitle();
        mNbTitle.setListener(new NavigationBar.NavigationListener() {
            @Override
            public void onButtonClick(int button) {
                if (button == 1) {
                    finish();
                } else if (button == 3 && isChooseMode()) {
                    backToLaunchLive();
                }
            }
        });
        mMemberAdapter = new MemberAdapter();
        mLvMember.setAdapter(mMemberAdapter);
        // Because the empty view is set, mTvEmpty shows whenever mMembers is empty, including
        // before the request returns.
        mLvMember.setEmptyView(mTvEmpty);
        mLvMember.setOnItemClickListener(this);
    }

    private void showTitle() {
        if (isChooseMode()) {
            // Example: with 2 chosen and a limit of 5 the title reads 选择学员(2/5); with no limit it
            // reads 选择学员(2).
            mNbTitle.setTitle("选择学员(" + mChoosedIds.size() + (mLimitCount > 0 ? "/" + mLimitCount : "") + ")");
        } else {
            mNbTitle.setTitle("组织架构");
        }
    }

    private void initData() {
        // Starts from NetUtils' common parameter map and adds only the company id.
        WeakHashMap<String, Object> params = NetUtils.getCommonParams();
        params.put(getString(R.string.企业ID), PreferenceUtils.getCompanyId());
        RestClient.builder()
                .url(Config.ServerIP + "/organ/getOrganizationList")
                .params(params)
                .load(this)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String data) {
                        OrganizationData organizationData = gson.fromJson(data, OrganizationData.class);
                        // The list is cleared before refilling, so a null body or a missing member
                        // list leaves it empty and the empty view appears.
                        mMembers.clear();
                        if (organizationData != null && organizationData.getMemberList() != null) {
                            String userId = PreferenceUtils.getUserId();
                            for (MemberListBean member : organizationData.getMemberList()) {
                                // 选学员时不列出自己(直播间的老师)
                                if (isChooseMode() && userId.equals(member.getUid())) {
                                    continue;
                                }
                                mMembers.add(member);
                            }
                        }
                        mMemberAdapter.notifyDataSetChanged();
                    }
                })
                .fail(new IFailed() {
                    @Override
                    public void onFail(String message) {
                        // A failure message of exactly "-99" calls LoginAgain instead of toasting;
                        // any other message is shown as it is.
                        if ("-99".equals(message)) {
                            LoginAgain();
                        } else {
                            ToastUtil.getInstant().show(message);
                        }
                    }
                })
                .error(new IError() {
                    @Override
                    public void onError(int code, String msg) {
                        // Transport errors show one fixed message; code and msg are not used.
                        ToastUtil.getInstant().show("网络异常，请稍后重试");
                    }
                })
                .build()
                .request(HttpMethod.POST);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (!isChooseMode()) {
            return;
        }
        // position indexes mMembers directly, which holds because the adapter renders mMembers in
        // order with no extra rows.
        String uid = mMembers.get(position).getUid();
        // Example with a limit of 3 and two chosen: tapping a chosen member removes it, and
        // tapping a new one adds it (3/3). A fourth new tap toasts and returns before any refresh.
        // With a limit of 1, a new tap replaces the single choice.
        if (mChoosedIds.contains(uid)) {
            mChoosedIds.remove(uid);
        } else if (mLimitCount == 1) {
            // 只能选一人时，新选的替换原来的
            mChoosedIds.clear();
            mChoosedIds.add(uid);
        } else if (mLimitCount > 0 && mChoosedIds.size() >= mLimitCount) {
            ToastUtil.getInstant().show("最多只能选择" + mLimitCount + "人");
            return;
        } else {
            mChoosedIds.add(uid);
        }
        // Checkboxes and the title count are redrawn after each accepted change; a rejected tap
        // skips both.
        mMemberAdapter.notifyDataSetChanged();
        showTitle();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_by_job) {
            // 按岗位选人：由 EnterpriseMorePkActivity 查出岗位下的成员交给 LaunchLiveActivity
            Intent intent = new Intent(this, EnterpriseMorePkActivity.class);
            // Starts the job picker with an empty selection and the user's own job id; the members
            // already ticked here are not passed along.
            intent.putExtra("type", "live_choose");
            intent.putStringArrayListExtra(getString(R.string.已经选中的岗位ID集合), new ArrayList<String>());
            intent.putExtra("own_job_id", PreferenceUtils.getPersonalJobId());
            startActivity(intent);
        }
    }

    private void backToLaunchLive() {
        // Confirming with nothing chosen only toasts and leaves the screen open.
        if (mChoosedIds.size() == 0) {
            ToastUtil.getInstant().show("请先选择学员");
            return;
        }
        Intent intent = new Intent(this, LaunchLiveActivity.class);
        // 回到已打开的 LaunchLiveActivity，由它的 onNewIntent 收下成员
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putStringArrayListExtra(getString(R.string.直播成员的Ids), mChoosedIds);
        startActivity(intent);
        // This screen finishes after handing over the ids, so its selection is not kept.
        finish();
    }

    @Override
    public boolean isSystemBarTranclucent() {
        return false;
    }

    private class MemberAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mMembers.size();
        }

        @Override
        public MemberListBean getItem(int position) {
            return mMembers.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = View.inflate(EntOrganizationActivity.this, R.layout.item_org_member, null);
            }
            ImageView ivHead = (ImageView) convertView.findViewById(R.id.iv_head);
            TextView tvName = (TextView) convertView.findViewById(R.id.tv_name);
            TextView tvJob = (TextView) convertView.findViewById(R.id.tv_job);
            CheckBox cbChoose = (CheckBox) convertView.findViewById(R.id.cb_choose);
            MemberListBean member = getItem(position);
            Glide.with(EntOrganizationActivity.this).load(member.getHead_image())
                    .placeholder(R.drawable.user_head_default).into(ivHead);
            tvName.setText(member.getMember_name() == null ? "" : member.getMember_name());
            String department = member.getDepartment_name() == null ? "" : member.getDepartment_name();
            String job = member.getJob_name() == null ? "" : member.getJob_name();
            // The separator is added only when both parts are non-empty. For example, "销售部" and
            // "经理" give "销售部 · 经理", while a missing job gives just "销售部".
            tvJob.setText("".equals(department) || "".equals(job) ? department + job : department + " · " + job);
            // Recycled rows are reset on each bind. The checkbox is hidden outside choose mode,
            // and its checked state always comes from mChoosedIds, so a reused row never keeps an
            // old tick.
            cbChoose.setVisibility(isChooseMode() ? View.VISIBLE : View.GONE);
            cbChoose.setChecked(mChoosedIds.contains(member.getUid()));
            return convertView;
        }
    }
}
