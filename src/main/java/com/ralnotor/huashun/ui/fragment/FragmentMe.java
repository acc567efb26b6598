/*
 * Shows the user's profile header (avatar, nickname, level, signature) above a fixed nine-entry
 * menu, and handles signing out. Each onStart runs initview, which rebuilds the menu adapter and
 * listeners. If a user id is stored, it posts a signed request to /user/userInfo; otherwise it
 * fills the header with logged-out placeholders. A network reply, or the cached copy when the
 * request fails, goes to showMeInfo, which saves the profile to preferences and ApplicationEx
 * before filling the views. Menu taps map a list position to an activity, and most entries send a
 * logged-out user to LoginActivity with request code 1024, whose result reruns initview.
 */
package com.ralnotor.huashun.ui.fragment;

import com.ralnotor.huashun.Config;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.ralnotor.huashun.ApplicationEx;
import com.ralnotor.huashun.R;
import com.ralnotor.huashun.base.BaseFragment;
import com.ralnotor.huashun.modle.bean.PersonalMenuBean;
import com.ralnotor.huashun.modle.bean.UserInfo;
import com.ralnotor.huashun.net.HttpMethod;
import com.ralnotor.huashun.net.RestClient;
import com.ralnotor.huashun.net.callback.ISuccess;
import com.ralnotor.huashun.ui.activity.BuyCartActivity;
import com.ralnotor.huashun.ui.activity.DownloadManageActivity;
import com.ralnotor.huashun.ui.activity.LoginActivity;
import com.ralnotor.huashun.ui.activity.MyCollectionActivity;
import com.ralnotor.huashun.ui.activity.MyIntegralActivity;
import com.ralnotor.huashun.ui.activity.MyOrderActivity;
import com.ralnotor.huashun.ui.activity.PersonalInfoActivity;
import com.ralnotor.huashun.ui.activity.RecentStudyActivity;
import com.ralnotor.huashun.ui.activity.RecordManagementActivity;
import com.ralnotor.huashun.ui.activity.SystemSettingsActivity;
import com.ralnotor.huashun.ui.activity.WebviewActivity;
import com.ralnotor.huashun.ui.adapter.PersonalMenuAdapter;
import com.ralnotor.huashun.ui.utils.NetUtils;
import com.ralnotor.huashun.ui.utils.PreferenceUtils;
import com.ralnotor.huashun.ui.utils.RongIMUtils;
import com.ralnotor.huashun.ui.utils.ToastUtil;
import com.ralnotor.huashun.ui.utils.Utils;
import com.ralnotor.huashun.widgets.ActionSheetDialog;
import com.ralnotor.huashun.widgets.CircleImageView;
import com.ralnotor.huashun.widgets.NoScrollListView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.BaseRequest;
import com.umeng.analytics.MobclickAgent;

import java.util.WeakHashMap;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 描述: 我的
 */
public class FragmentMe extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener {
    //View、Activity
    private View rootView;
    private View emptyView;

    @Bind(R.id.iv_head)
    CircleImageView mIvHead;
    @Bind(R.id.tv_name)
    TextView mTvName;
    @Bind(R.id.tv_leave)
    TextView mTvLeave;
    @Bind(R.id.tv_signname)
    TextView mTvSignname;
    @Bind(R.id.ll_personalinfo)
    LinearLayout mLlPersonalinfo;
    @Bind(R.id.tv_login_out)
    TextView mTvLoginOut;
    @Bind(R.id.lv_menus)
    NoScrollListView mLvMenus;

    /**
     * Last profile parsed by showMeInfo; it is replaced on every reply, including cached ones.
     */
    private UserInfo userinfo;
    private PersonalMenuAdapter mPersonalMenuAdapter;

    /**
     * The array index is the list position handled in onItemClick, so reordering or inserting an
     * entry needs the same change in that switch.
     */
    PersonalMenuBean[] mGridViewBeans = {
            new PersonalMenuBean(R.drawable.ic_recent_study, "最近学习"),
            new PersonalMenuBean(R.drawable.my_collect, "我的收藏"),
            new PersonalMenuBean(R.drawable.my_four, "我的积分"),
            new PersonalMenuBean(R.drawable.ic_mydownload, "我的下载"),
            new PersonalMenuBean(R.drawable.gouwuche, "我的购物车"),
            new PersonalMenuBean(R.drawable.ding_dian, "我的订单"),
            new PersonalMenuBean(R.drawable.ic_record, "全民录课"),
            new PersonalMenuBean(R.drawable.ic_helpback, "帮助反馈"),
            new PersonalMenuBean(R.drawable.my_six, "系统设置"),
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // rootView is kept across view re-creations and is only inflated the first time.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_me, container, false);
            ButterKnife.bind(this, rootView);
        }
        // A cached rootView may still be attached to its previous container, and a View can have
        // only one parent. Returning it while still attached would make the framework throw when
        // it adds the view again.
        final ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        // onDestroyView unbinds and nulls the fields, so a reused rootView must be bound again
        // here or every @Bind field would stay null.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    /**
     * The layout comes from onCreateView instead.
     */
    @Override
    public View getContentView() {
        return null;
    }

    @Override
    public void onViewCreated(View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    /**
     * initview runs on every start, so returning from any launched activity rebuilds the menu and
     * refetches or resets the header.
     */
    @Override
    public void onStart() {
        super.onStart();
        initview();

    }

    /**
     * Each call creates a fresh adapter and re-registers this fragment as the listener for the
     * menu, the header row and the log-out text. The logged-in test here is the stored user id,
     * while the click handlers use ApplicationEx.isLogined.
     */
    private void initview() {
        mPersonalMenuAdapter = new PersonalMenuAdapter(mGridViewBeans);
        mLvMenus.setAdapter(mPersonalMenuAdapter);
        mLvMenus.setOnItemClickListener(this);
        mLlPersonalinfo.setOnClickListener(this);
        mTvLoginOut.setOnClickListener(this);
        // A null user id is not equal to "", so it takes the fetch branch; only an empty id shows
        // the placeholders.
        if (!"".equals(PreferenceUtils.getUserId())) {
            initData();
        } else {
            mTvName.setText("");
            mTvLeave.setText("LV.0");
            mTvSignname.setText("您还没有登录，请登录");
            mIvHead.setImageResource(R.drawable.user_head_default);
        }

    }

    /**
     * The page-start and page-end calls are paired across onResume and onPause, so the analytics
     * page time covers only the time the fragment is resumed.
     */
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("FragmentMe");
        MobclickAgent.onResume(getActivity());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("FragmentMe");
        MobclickAgent.onPause(getActivity());
    }

    /**
     * Switching this fragment with hide/show does not run onStart again, so becoming visible
     * refreshes the header here, but only when the user is logged in.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            if (ApplicationEx.getInstance().isLogined()) {
                initData();
            }
        }

    }

    /**
     * The timestamp is generated once and passed both to the signature helper and as a parameter,
     * so the server sees the same value that was signed. Element 0 of the signature array is sent
     * as the signature and element 1 as the signature string. With REQUEST_FAILED_READ_CACHE, OkGo
     * tries the network first and, only if that fails, delivers the copy stored under
     * "cache_fragment_me" through onCacheSuccess.
     */
    private void initData() {
        String timestamp = Utils.getCurrentTimestamp();
        String[] signData = NetUtils.getSignatureArray(timestamp, PreferenceUtils.getUserId());
        OkGo.post(Config.ServerIP + "/user/userInfo")
                .params(getString(R.string.用户ID), PreferenceUtils.getUserId())
                .params(getString(R.string.裘马Token), PreferenceUtils.getQM_Token())
                .params(getString(R.string.时间戳), timestamp)
                .params(getString(R.string.签名str), signData[1])
                .params(getString(R.string.签名), signData[0])
                .cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE)
                .cacheKey("cache_fragment_me")
                .execute(new StringCallback() {
                    @Override
                    public void onBefore(BaseRequest request) {
                        super.onBefore(request);
                    }

                    @Override
                    public void onSuccess(String result, Call call, Response response) {
                        // CheckTheLogin sees every network reply before the success test; the
                        // cached path below does not call it.
                        CheckTheLogin(result);
                        if (NetUtils.isRight(result)) {
                            String data = NetUtils.getData(result);
                            showMeInfo(data);
                        } else {
                            ToastUtil.getInstant().show(NetUtils.getInfo(result));
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                    }

                    // This is reached only when the network request failed, and the cached body
                    // then goes through the same success test and parsing as a live reply.
                    @Override
                    public void onCacheSuccess(String cacheResult, Call call){
                        super.onCacheSuccess(cacheResult,call);
                        if(NetUtils.isRight(cacheResult)){
                            String data = NetUtils.getData(cacheResult);
                            showMeInfo(data);
                        }else{
                            ToastUtil.getInstant().show(NetUtils.getInfo(cacheResult));
                        }
                    }

                });
    }

    /**
     * Gson returns null for null or empty data, and then nothing is stored or shown. Preferences
     * and the app-wide user are updated before the view check, so they are refreshed even if no
     * view can be updated.
     */
    private void showMeInfo(String data) {
        userinfo = gson.fromJson(data, UserInfo.class);
        if (userinfo != null) {
            PreferenceUtils.setCompanyId(userinfo.getCompany_id());
            // Only the exact string "1" marks a teacher; null or any other value stores false.
            PreferenceUtils.setIs_Teacher("1".equals(userinfo.getIs_teacher()));
            //用户未选定简历时使用接口返回的简历ID
            String personalJobId = PreferenceUtils.getPersonalJobId();
            // A job id the user already chose is kept; the server's id is used only when none is
            // stored. For example, a stored "" is replaced by the reply's id, while a stored "42"
            // stays.
            if (personalJobId == null || "".equals(personalJobId)) {
                PreferenceUtils.setPersonalJobId(userinfo.getJob_summary_id());
            }
            ApplicationEx.getInstance().setUserInfo(userinfo);
            // A reply that arrives after the view is destroyed or the fragment detached only
            // stores the user.
            if (getActivity() == null || mIvHead == null) {
                return;
            }
            Glide.with(getActivity()).load(userinfo.getHead_image()).placeholder(R.drawable.user_head_default).crossFade().into(mIvHead);
            mTvName.setText(userinfo.getNickname() == null ? "" : userinfo.getNickname());
            String level = userinfo.getMember_level();
            // A literal "null" string is handled like a missing level, so null, "null" and "" all
            // show "LV.0", while "3" shows "LV.3".
            if (level == null || "null".equals(level) || "".equals(level)) {
                level = "0";
            }
            mTvLeave.setText("LV." + level);
            // Only a null signature gets the placeholder text; an empty signature is shown as
            // empty.
            mTvSignname.setText(userinfo.getSignature() == null ? getString(R.string.未设置签名) : userinfo.getSignature());
        }
    }

    /**
     * Tapping the header row opens login or the profile screen. The log-out text opens the confirm
     * sheet only for a logged-in user, and otherwise shows a toast.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_personalinfo:
                if (!ApplicationEx.getInstance().isLogined()) {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), PersonalInfoActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.tv_login_out:
                if (ApplicationEx.getInstance().isLogined()) {
                    showLoginOutDialog();
                } else {
                    ToastUtil.getInstant().show("当前尚未登陆!");
                }
                break;
            default:
                break;
        }
    }

    /**
     * Neither the back key nor a touch outside dismisses the sheet; log-out runs only when its
     * item is tapped.
     */
    private void showLoginOutDialog() {
        new ActionSheetDialog(getActivity()).builder()
                .setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .addSheetItem("退出当前账号", ActionSheetDialog.SheetItemColor.TitleGreen,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                loginOut();
                            }
                        })
                .show();
    }

    /**
     * clearRegistrationid is called first, so its request is built while the stored user values
     * are still in place. The rest of the steps then clear each stored credential and profile
     * field.
     */
    private void loginOut() {
        clearRegistrationid(PreferenceUtils.getUserId());
        PreferenceUtils.setUserId("");
        PreferenceUtils.setQM_Token("");
        PreferenceUtils.setCompanyId("");
        PreferenceUtils.setUserInfoBean("");
        PreferenceUtils.setUser_PSW("");
        PreferenceUtils.setUser_Phone("");
        PreferenceUtils.setIs_Teacher(false);
        PreferenceUtils.setJobSummaryId("");
        PreferenceUtils.setPersonalJobId("");
        // The app-wide user is set to an empty UserInfo rather than null.
        ApplicationEx.getInstance().setUserInfo(new UserInfo());
        MobclickAgent.onProfileSignOff();
        RongIMUtils.getInstance().disconnect();
        // The user id is now "", so initview takes its placeholder branch and resets the header
        // before the login screen opens.
        initview();
        startActivity(new Intent(getActivity(), LoginActivity.class));
    }

    /**
     * The request is sent and not awaited; the success callback is empty, so its result has no
     * effect on log-out.
     */
    private void clearRegistrationid(String userid) {
        WeakHashMap<String, Object> params = NetUtils.getCommonParams();
        RestClient.builder()
                .url(Config.ServerIP + "/user/delRegistrationId")
                .params(params)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {

                    }
                })
                .build()
                .request(HttpMethod.POST);
    }

    /**
     * Request code 1024 is used for every login redirect from the menu, and any result code reruns
     * initview so a fresh login fills the header.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1024) {
            initview();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    /**
     * The position is the index in mGridViewBeans; for example, position 2 is the points entry and
     * opens MyIntegralActivity.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (position) {
            case 0:
                if (ApplicationEx.getInstance().isLogined()) {
                    Intent intent = new Intent(getActivity(), RecentStudyActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    this.startActivityForResult(intent, 1024);
                }
                break;
            case 1:
                if (ApplicationEx.getInstance().isLogined()) {
                    Intent intent = new Intent(getActivity(), MyCollectionActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    this.startActivityForResult(intent, 1024);
                }
                break;
            case 2:
                if (ApplicationEx.getInstance().isLogined()) {
                    Intent intent = new Intent(getActivity(), MyIntegralActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    this.startActivityForResult(intent, 1024);
                }
                break;
            case 3:
                if (ApplicationEx.getInstance().isLogined()) {
                    Intent intent = new Intent(getActivity(), DownloadManageActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    this.startActivityForResult(intent, 1024);
                }
                break;
            // The cart (4) and orders (5) entries open without a login check, unlike the other
            // seven.
            case 4: {
                Intent intent = new Intent(getActivity(), BuyCartActivity.class);
                startActivity(intent);
                break;
            }
            case 5:
                Intent orderIntent = new Intent(getActivity(), MyOrderActivity.class);
                startActivity(orderIntent);
                break;
            case 6:
                if (ApplicationEx.getInstance().isLogined()) {
                    Intent intent = new Intent(getActivity(), RecordManagementActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    this.startActivityForResult(intent, 1024);
                }
                break;
            case 7:
                if (ApplicationEx.getInstance().isLogined()) {
                    Intent intent = new Intent(getActivity(), WebviewActivity.class);
                    intent.putExtra("key", 18);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    this.startActivityForResult(intent, 1024);
                }
                break;
            case 8:
                if (ApplicationEx.getInstance().isLogined()) {
                    Intent intent = new Intent(getActivity(), SystemSettingsActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    this.startActivityForResult(intent, 1024);
                }
                break;
        }
    }
}
