/*
 * Shows a member's enterprise page: the title, a banner or a blurred logo header, a scrolling
 * notice, a grid of course categories, study-time and score ranks, and a fixed bottom menu.
 * initData posts a signed request through OkGo and parses the JSON reply with Gson in
 * showOwnEnterprise, which fills each section and then asks a second endpoint whether a new-course
 * badge should show. If the stored company id is "0" or empty, InspectionCompany first fetches the
 * user's company and then either opens verification or calls initData again. A Handler raises the
 * two rank widgets one step every 50 ms until they reach their targets. Data reloads on every
 * resume while visible and every time the fragment is unhidden.
 */
package com.ralnotor.huashun.ui.fragment;

import com.ralnotor.huashun.Config;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.bumptech.glide.Glide;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ralnotor.huashun.R;
import com.ralnotor.huashun.base.BaseFragment;
import com.ralnotor.huashun.modle.bean.CategoryInfo;
import com.ralnotor.huashun.modle.bean.EntBannerInfo;
import com.ralnotor.huashun.modle.bean.EntButtomMenuModel;
import com.ralnotor.huashun.modle.bean.EnterpriseData;
import com.ralnotor.huashun.modle.bean.EnterpriseInfo;
import com.ralnotor.huashun.modle.bean.MemberRankModel;
import com.ralnotor.huashun.modle.bean.NewCourseLogoModel;
import com.ralnotor.huashun.modle.bean.UserCompanyId;
import com.ralnotor.huashun.modle.event.OnLoadOrganizationEvent;
import com.ralnotor.huashun.ui.activity.EntCourseCategoryActivity;
import com.ralnotor.huashun.ui.activity.EntMoreModelActivity;
import com.ralnotor.huashun.ui.activity.EntMyCourseActivity;
import com.ralnotor.huashun.ui.activity.EnterpriseCourseActivity;
import com.ralnotor.huashun.ui.activity.EnterpriseNoticeActivity;
import com.ralnotor.huashun.ui.activity.EnterprisePkActivity;
import com.ralnotor.huashun.ui.activity.EnterpriseVerificateActivity;
import com.ralnotor.huashun.ui.activity.LiveCoursesActivity;
import com.ralnotor.huashun.ui.activity.WebviewActivity;
import com.ralnotor.huashun.ui.adapter.ButtomMenuAdapter;
import com.ralnotor.huashun.ui.utils.FrescoUtils;
import com.ralnotor.huashun.ui.utils.NetUtils;
import com.ralnotor.huashun.ui.utils.PreferenceUtils;
import com.ralnotor.huashun.ui.utils.ToastUtil;
import com.ralnotor.huashun.ui.utils.Utils;
import com.ralnotor.huashun.widgets.AutoScrollTextView;
import com.ralnotor.huashun.widgets.CapCircleprogressView;
import com.ralnotor.huashun.widgets.CircleImageView;
import com.ralnotor.huashun.widgets.MyGridView;
import com.ralnotor.huashun.widgets.SpringScrollview;
import com.ralnotor.huashun.widgets.waterwaveprogress.WaterWaveProgress;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.BaseRequest;
import com.lzy.okgo.request.PostRequest;
import com.umeng.analytics.MobclickAgent;
import com.zhy.autolayout.AutoFrameLayout;
import com.zhy.autolayout.utils.AutoUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Serves as the click listener for the two notice views and as the bottom menu's callback. The
 * bound view fields are package-visible so the binder in this package can assign them.
 */
public class FragmentOwnEnterprise extends BaseFragment implements View.OnClickListener, ButtomMenuAdapter.onButtomMenuClick {
    private static final String TAG = "FragmentOwnEnterprise";

    @Bind(R.id.nb_enterprise_title)
    TextView mNbEnterpriseTitle;//标题
    @Bind(R.id.tv_enterprise_notice)
    AutoScrollTextView mTvEnterpriseNotice;//公告内容
    @Bind(R.id.ll_enterprise_notice)
    RelativeLayout mLlEnterpriseNotice;
    @Bind(R.id.gv_enterprise_info)
    MyGridView mGvEnterpriseInfo;//分类
    @Bind(R.id.sv_enterprise_info)
    SpringScrollview mSvEnterpriseInfo;
    @Bind(R.id.binner)
    BGABanner mBinner;
    @Bind(R.id.ll_content)
    LinearLayout mLlContent;
    @Bind(R.id.cap_study_rank)
    CapCircleprogressView mCapStudyRank;
    @Bind(R.id.wave_score_average)
    WaterWaveProgress mWaveScoreAverage;
    @Bind(R.id.tv_studytime_rank)
    TextView mTvStudytimeRank;
    @Bind(R.id.tv_score_rank)
    TextView mTvScoreRank;
    @Bind(R.id.rcy_bottom_menu)
    RecyclerView mRcyBottomMenu;
    @Bind(R.id.iv_imaeBG)
    SimpleDraweeView mIvImaeBG;
    @Bind(R.id.iv_enterprise_head)
    CircleImageView mIvEnterpriseHead;
    @Bind(R.id.fram_entinfo)
    AutoFrameLayout mFramEntinfo;
    private MyGridViewAdapter mGridViewAdapter;
    /**
     * Replaced as a whole on each load and read live by the grid adapter and the item click
     * listener. It may become null when a reply has no category list, and both readers count null
     * as zero categories.
     */
    private List<CategoryInfo> mCategoryInfos = new ArrayList<>();
    private View rootView;
    /**
     * Image URLs for the banner. It is created in initView and must exist before showBanner clears
     * and refills it.
     */
    private List<String> mBanner_list;
    private MemberRankModel mMember_rank;
    /**
     * Study time and its maximum, parsed from the rank data. They are used once to compute
     * mStudy_time_progress and the time label.
     */
    private long mStudy_time;
    private long mMax_studytime;
    private String mLive_type;
    private FragmentNoEnterprise fragmentNoEnterprise;
    /**
     * The value the wave animation counts up to, parsed from the score rate text.
     */
    private long mScore_rate;

    /**
     * Message codes for the two counting animations run by mHandler.
     */
    private final int START = 100;
    private final int WAVE_START = 200;
    /**
     * Current animation steps. showRankInfo does not reset them, only the organization event does,
     * so a later load starts counting from where the last animation ended.
     */
    public int progress = 0;
    public int wave_progress = 0;
    /**
     * Study time as a whole percentage of the maximum. The circle animation stops once progress
     * passes it.
     */
    private int mStudy_time_progress;
    private ButtomMenuAdapter mMenuAdapter;
    /**
     * Set by upDataCourseStaus. When true, the grid's first cell shows the new badge.
     */
    private boolean mHasNewCourse;
    private String mCompanyId;
    private String mEnid;
    /**
     * Runs two independent counters on the main thread. Each message raises its counter by one.
     * While the counter is within its target and the widget is still bound, the handler draws the
     * value and posts the same message again after 50 ms. Example: a target of 40 takes 40
     * redraws, about 2 seconds after the first 100 ms delay, and the loop ends with the counter at
     * 41.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case START:
                    progress++;
                    // The null check ends the loop once onDestroyView has unbound the views, so
                    // the handler never draws into a destroyed layout.
                    if (progress <= mStudy_time_progress && mCapStudyRank != null) {
                        mCapStudyRank.setCurrentProgress(progress);
                        this.sendEmptyMessageDelayed(START, 50);
                    }
                    break;
                case WAVE_START:
                    wave_progress++;
                    if (wave_progress <= mScore_rate && mWaveScoreAverage != null) {
                        mWaveScoreAverage.setProgress(wave_progress);
                        this.sendEmptyMessageDelayed(WAVE_START, 50);
                    }
                    break;
                default:
                    break;
            }

        }
    };
    public String type;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MainActivity2.index = 1;
        // Registered here and unregistered in onDestroy, so events keep arriving while the view is
        // torn down. The event handler only touches counters, never views.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated layout is kept and reused when the view is recreated. ButterKnife.bind
        // still runs every time because onDestroyView unbinds the fields.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_ownenterprise, container, false);
        }
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public View getContentView() {
        // Returns null; this fragment supplies its layout through onCreateView instead.
        return null;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // gson comes from BaseFragment and must be set before any request callback parses a reply.
        // initView runs after bind, so the view fields are already assigned.
        gson = new Gson();
        initView();
    }

    private void initView() {
        mNbEnterpriseTitle.setText("企业");
        // The notice view gets the window manager before scrolling starts. showOwnEnterprise calls
        // init again whenever it replaces the text.
        mTvEnterpriseNotice.init(getActivity().getWindowManager());
        mTvEnterpriseNotice.startScroll();
        mTvEnterpriseNotice.setOnClickListener(this);
        mLlEnterpriseNotice.setOnClickListener(this);
        mGridViewAdapter = new MyGridViewAdapter();
        mGvEnterpriseInfo.setAdapter(mGridViewAdapter);
        mGvEnterpriseInfo.setOnItemClickListener(mOnItemClickListener);
        mBanner_list = new ArrayList<>();
        mBinner.setAllowUserScrollable(true);
        mBinner.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mWaveScoreAverage.setShowProgress(true);
        mWaveScoreAverage.animateWave();
        // The bottom menu has four fixed items in a four-column grid, so they fill one row. Their
        // order sets the positions that onMenuClick handles.
        mMenuAdapter = new ButtomMenuAdapter(getButtomMenuData());
        mMenuAdapter.setOnButtomMenuClick(this);
        mRcyBottomMenu.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        mRcyBottomMenu.setAdapter(mMenuAdapter);
    }

    /**
     * Stores the returned company id in preferences before the attached check, so it is saved even
     * if the user has left the screen. An id of "0" opens verification; any other id goes back to
     * initData, which reads the stored value again.
     */
    private void InspectionCompany() {
        String timestamp = Utils.getCurrentTimestamp();
        // sign[0] is sent as sign and sign[1] as str. Both are made from the same timestamp that
        // goes out with the request.
        String[] sign = NetUtils.getSignatureArray(timestamp, PreferenceUtils.getUserId());
        OkGo.<String>post(Config.ServerIP + "/getUserCompany").params("userid", PreferenceUtils.getUserId()).params("str", sign[1])
                .params("sign", sign[0]).params("timestamp", timestamp)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        CheckTheLogin(s);
                        if (NetUtils.isRight(s)) {
                            String data = NetUtils.getData(s);
                            UserCompanyId userCompanyId = gson.fromJson(data, UserCompanyId.class);
                            String company_id = userCompanyId.getCompany_id();
                            PreferenceUtils.setCompanyId(company_id);
                            // getActivity() is null once the fragment is detached, and both
                            // branches below need it, to start an activity or to read string
                            // resources.
                            if (getActivity() == null) {
                                return;
                            }
                            if ("0".equals(company_id)) {
                                GotoApprove();
                            } else {
                                initData();
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                    }
                });
    }

    private void GotoApprove() {
        Intent intent = new Intent(getActivity(), EnterpriseVerificateActivity.class);
        startActivity(intent);
    }

    /**
     * 数据请求
     */
    private void initData() {
        // Without a usable company id this step hands off to InspectionCompany and stops. That
        // call comes back here once an id has been stored.
        mCompanyId = PreferenceUtils.getCompanyId();
        if ("0".equals(mCompanyId) || "".equals(mCompanyId)) {
            InspectionCompany();
            return;
        }
        String timestamp = Utils.getCurrentTimestamp();
        String[] sign = NetUtils.getSignatureArray(timestamp, PreferenceUtils.getUserId());
        // FIRST_CACHE_THEN_REQUEST first delivers any reply stored under cache_ownenterprise
        // through onCacheSuccess, then the network reply through onSuccess. As a result
        // showOwnEnterprise can run twice per load and must cope with repeated calls.
        OkGo.<String>post(Config.ServerIP + "/company/companyIndex")
                .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
                .cacheKey("cache_ownenterprise")
                .params(getString(R.string.用户ID), PreferenceUtils.getUserId())
                .params(getString(R.string.企业ID), PreferenceUtils.getCompanyId())
                .params(getString(R.string.裘马Token), PreferenceUtils.getQM_Token())
                .params(getString(R.string.时间戳), timestamp)
                .params(getString(R.string.签名str), sign[1])
                .params(getString(R.string.签名), sign[0])
                .execute(new StringCallback() {
                    @Override
                    public void onBefore(BaseRequest request) {
                        super.onBefore(request);
                        // The content is hidden while loading. It is made visible again in both
                        // onSuccess and onError.
                        showLoadingDialog();
                        if (mSvEnterpriseInfo != null) {
                            mSvEnterpriseInfo.setVisibility(View.INVISIBLE);
                        }

                    }

                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        dismissLoadingDialog();
                        if (mSvEnterpriseInfo != null) {
                            mSvEnterpriseInfo.setVisibility(View.VISIBLE);
                        }
                        CheckTheLogin(s);
                        if (NetUtils.isRight(s)) {
                            showOwnEnterprise(s);
                        }
                    }

                    @Override
                    public void onCacheSuccess(String s, Call call) {
                        // The cached reply skips the login check and the dialog handling; the
                        // network callbacks manage those.
                        super.onCacheSuccess(s, call);
                        if (NetUtils.isRight(s)) {
                            showOwnEnterprise(s);
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        dismissLoadingDialog();
                        if (mSvEnterpriseInfo != null) {
                            mSvEnterpriseInfo.setVisibility(View.VISIBLE);
                        }
                    }
                });

    }

    /**
     * Parses the data part into EnterpriseData and fills the sections in order. Nothing is drawn
     * when enterpriseinfo is null. The catch swallows any parse error, number error or null
     * access, so an exception part-way leaves the later sections as they were.
     */
    private void showOwnEnterprise(String s) {
        try {
            if (!NetUtils.isRight(s)) {
                ToastUtil.getInstant().show(NetUtils.getInfo(s));
            } else {
                String data = NetUtils.getData(s);
                EnterpriseData enterpriseData = gson.fromJson(data, EnterpriseData.class);
                //企业基本信息
                EnterpriseInfo enterpriseinfo = enterpriseData.getEnterpriseinfo();
                if (enterpriseinfo != null) {
                    showEnterpriseInfo(enterpriseinfo);

                    //广告栏
                    List<EntBannerInfo> bannerList = enterpriseData.getBannerList();
                    // The logo is passed along so showBanner can fall back to a logo header when
                    // there are no banners.
                    showBanner(bannerList, enterpriseinfo.getElogo());

                    //公告
                    String enotice = enterpriseinfo.getEnotice();
                    if (enotice != null && mTvEnterpriseNotice != null) {
                        mTvEnterpriseNotice.setText(enotice);
                        mTvEnterpriseNotice.init(getActivity().getWindowManager());
                    }

                    //分类
                    mCategoryInfos = enterpriseData.getCategoryList();
                    // showCatgory redraws the grid only for a non-empty list. The click listener
                    // reads the new list right away.
                    showCatgory();

                    //排名情况
                    mMember_rank = enterpriseData.getMember_rank();
                    showRankInfo(mMember_rank);
                    // Runs after every parsed reply, so the badge request goes out once for the
                    // cached reply and once for the network reply.
                    upDataCourseStaus();
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 刷新我的课程的状态
     */
    private void upDataCourseStaus() {
        String timestamp = Utils.getCurrentTimestamp();
        String[] sign = NetUtils.getSignatureArray(timestamp, PreferenceUtils.getUserId());

        OkGo.<String>post(Config.ServerIP + "/class/hasNewClass")
                .params(getString(R.string.用户ID), PreferenceUtils.getUserId())
                .params(getString(R.string.裘马Token), PreferenceUtils.getQM_Token())
                .params(getString(R.string.签名str), sign[1])
                .params(getString(R.string.签名), sign[0])
                .params(getString(R.string.时间戳), timestamp)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        CheckTheLogin(s);
                        if (NetUtils.isRight(s)) {
                            String data = NetUtils.getData(s);
                            NewCourseLogoModel newCourseLogoModel = gson.fromJson(data, NewCourseLogoModel.class);
                            // A missing model or any value other than "1" clears the badge. Both
                            // branches redraw the grid so the first cell picks up the change.
                            if (newCourseLogoModel != null && "1".equals(newCourseLogoModel.getHas_new())) {
                                mHasNewCourse = true;
                                mGridViewAdapter.notifyDataSetChanged();
                            } else {
                                mHasNewCourse = false;
                                mGridViewAdapter.notifyDataSetChanged();
                            }
                        }
                    }

                });
    }

    /**
     * EventBus calls this on the main thread, matched by its name and parameter type. An enid
     * other than "0" zeroes both counters and both targets, so the next showRankInfo animates from
     * the start.
     */
    public void onEventMainThread(OnLoadOrganizationEvent event) {

        if (event != null) {
            if (!"0".equals(event.getEnid())) {
                progress = 0;
                wave_progress = 0;
                mStudy_time_progress = 0;
                mScore_rate = 0;
            }
        }
    }

    /**
     * 显示排名情况
     */
    private void showRankInfo(MemberRankModel member_rank) {
        if (member_rank != null) {
            mStudy_time = formatString2Long(member_rank.getStudy_time());
            mMax_studytime = formatString2Long(member_rank.getStudy_time_max());
            // The percentage is rounded down, and a zero maximum gives 0 instead of dividing by
            // zero. Example: 1800 of 7200 gives 1800*100/7200 = 25.
            if (mMax_studytime == 0) {
                mStudy_time_progress = 0;
            } else {
                mStudy_time_progress = (int) (mStudy_time * 100 / mMax_studytime);
            }
            // Below 60 the label reads 0 minutes. Above 60000 it shows whole hours (time/3600),
            // otherwise whole minutes (time/60). Example: 5400 shows 90 minutes and 90000 shows 25
            // hours.
            if (mStudy_time < 60) {
                mCapStudyRank.setText("0", "分钟");
            } else if (mStudy_time > 1000 * 60) {
                mCapStudyRank.setText(mStudy_time / 3600 + "", "小时");
            } else {
                mCapStudyRank.setText(mStudy_time / 60 + "", "分钟");
            }
            String total_member = member_rank.getTotal_member();
            // Both ranks are shown out of the same member total, as rank, 名/, total, 人.
            mTvStudytimeRank.setText(member_rank.getStudy_time_rank() + "名/" + total_member + "人");
            mTvScoreRank.setText(member_rank.getScore_rate_rank() + "名/" + total_member + "人");
            // formatString2Long throws NumberFormatException on text that is not an integer, and
            // showOwnEnterprise's catch then skips the animation start.
            mScore_rate = formatString2Long(member_rank.getScore_rate());
            // Both animations start 100 ms later, counting from the current values of progress and
            // wave_progress.
            mHandler.sendEmptyMessageDelayed(START, 100);
            mHandler.sendEmptyMessageDelayed(WAVE_START, 100);
        }
    }

    private void showCatgory() {
        if (mCategoryInfos != null && mCategoryInfos.size() > 0) {
            mGridViewAdapter.notifyDataSetChanged();
        }
    }

    private void showBanner(final List<EntBannerInfo> bannerList, String elogo) {
        // Returns early once the views are unbound. With no banners the banner is hidden but keeps
        // its space, and the logo header shows instead. Otherwise the header is removed from the
        // layout.
        if (mBinner == null || mFramEntinfo == null) {
            return;
        }
        if (bannerList == null || bannerList.size() == 0) {
            mBinner.setVisibility(View.INVISIBLE);
            mFramEntinfo.setVisibility(View.VISIBLE);
            showEnterpriseImage(elogo);
            return;
        } else {
            mBinner.setVisibility(View.VISIBLE);
            mFramEntinfo.setVisibility(View.GONE);
        }
        mBanner_list.clear();
        for (EntBannerInfo entBannerInfo : bannerList) {
            mBanner_list.add(entBannerInfo.getImg_url());
        }
        // Each model is one URL string from mBanner_list, loaded with Glide behind the banner
        // placeholder.
        mBinner.setAdapter(new BGABanner.Adapter() {
            @Override
            public void fillBannerItem(BGABanner banner, View view, Object model, int position) {
                Glide.with(getContext()).load(String.valueOf(model))
                        .placeholder(R.drawable.binner).crossFade()
                        .into((ImageView) view);
            }
        });
        mBinner.setData(mBanner_list, null);
        mBinner.setDelegate(new BGABanner.Delegate() {
            @Override
            public void onBannerItemClick(BGABanner banner, View view, Object model, int position) {
                // position indexes the captured bannerList. It lines up with mBanner_list because
                // that list was filled from bannerList in the same order. A null or empty jump URL
                // does nothing.
                String jump_url = bannerList.get(position).getJump_url();
                if (jump_url != null && !"".equals(jump_url)) {
                    Intent intent = new Intent(getActivity(), WebviewActivity.class);
                    intent.putExtra("key", 12);
                    intent.putExtra("link", jump_url);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * A null logo falls back to logo.jpg on the server. The same URL feeds both the blurred
     * background and the round head image.
     */
    private void showEnterpriseImage(String elogo) {
        if (elogo == null) {
            elogo = Config.ServerIP + "/logo.jpg";
        }
        if (mIvImaeBG != null) {
            FrescoUtils.showUrlBlur(mIvImaeBG, elogo, 5, 10);
        }
        if (mIvEnterpriseHead != null) {
            Glide.with(getActivity()).load(elogo).into(mIvEnterpriseHead);
        }
    }

    /**
     * mLive_type is kept for the live-course cell of the grid, which passes it on when that cell
     * is clicked.
     */
    private void showEnterpriseInfo(EnterpriseInfo enterpriseinfo) {
        if (enterpriseinfo != null) {
            mLive_type = enterpriseinfo.getLive_type();
            if (mNbEnterpriseTitle != null) {
                mNbEnterpriseTitle.setText(enterpriseinfo.getEname());
            }
            mEnid = enterpriseinfo.getEnid();

        }
    }

    /**
     * Reached through the binder's debounced listeners. The score wave opens WebviewActivity with
     * key 23, the same extra the exam menu item sends.
     */
    @OnClick({R.id.cap_study_rank, R.id.wave_score_average})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cap_study_rank:
                Intent intent = new Intent(getActivity(), EntMyCourseActivity.class);
                startActivity(intent);
                break;
            case R.id.wave_score_average:
                Intent intent2 = new Intent(getActivity(), WebviewActivity.class);
                intent2.putExtra("key", 23);
                startActivity(intent2);
                break;
        }
    }

    /**
     * Positions follow the adapter: 0 is my courses, 1 to size are categories, size+1 is live
     * courses and size+2 is all categories. Example: with 4 categories, position 3 opens category
     * index 2, position 5 opens live courses and position 6 opens the full list.
     */
    private AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            int size = mCategoryInfos == null ? 0 : mCategoryInfos.size();
            if (position == 0) {
                Intent intent = new Intent(getActivity(), EntMyCourseActivity.class);
                startActivity(intent);
            } else if (position == size + 1) {
                Intent intent = new Intent(getActivity(), LiveCoursesActivity.class);
                intent.putExtra(getString(R.string.直播的类型), mLive_type);
                startActivity(intent);
            } else if (position == size + 2) {
                Intent intent = new Intent(getActivity(), EntCourseCategoryActivity.class);
                startActivity(intent);
            } else {
                Intent intent = new Intent(getActivity(), EnterpriseCourseActivity.class);
                CategoryInfo categoryInfo = mCategoryInfos.get(position - 1);
                intent.putExtra(getString(R.string.企业课程分类的id), categoryInfo.getClass_category_id());
                intent.putExtra(getString(R.string.企业课程分类的名字), categoryInfo.getCategory_name());
                startActivity(intent);
            }
        }
    };


    /**
     * The scrolling text and the row around it both open the notice screen with the stored company
     * id.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_enterprise_notice:
                Intent intentNotice = new Intent(getActivity(), EnterpriseNoticeActivity.class);
                intentNotice.putExtra("enterpriseId", PreferenceUtils.getCompanyId());
                startActivity(intentNotice);
                break;
            case R.id.ll_enterprise_notice:
                Intent intentToAllNotice = new Intent(getActivity(), EnterpriseNoticeActivity.class);
                intentToAllNotice.putExtra("enterpriseId", PreferenceUtils.getCompanyId());
                startActivity(intentToAllNotice);
                break;
            default:
                break;

        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound fields. mHandler checks them for null, so a running animation stops
        // instead of drawing into a destroyed view. rootView is kept for the next onCreateView.
        ButterKnife.unbind(this);
    }

    /**
     * Lays out one cell per category between three fixed cells, as the grid click listener
     * expects.
     */
    private class MyGridViewAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // Both branches give size + 3, with null counting as an empty list. Example: 4
            // categories make 7 cells, and none make 3.
            return mCategoryInfos == null || mCategoryInfos.size() == 0 ? 3 : mCategoryInfos.size() + 3;
        }

        @Override
        public Object getItem(int position) {
            // Items are never looked up through the adapter; getView and the click listener read
            // mCategoryInfos directly.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // convertView is ignored, so every call inflates a fresh cell. AutoUtils.autoSize
            // applies the autolayout scaling to that new cell.
            View view = View.inflate(getActivity(), R.layout.item_cottage, null);
            AutoUtils.autoSize(view);
            CircleImageView imagView = (CircleImageView) view.findViewById(R.id.iv_image);
            TextView textview = (TextView) view.findViewById(R.id.tv_text);
            ImageView iv_new = (ImageView) view.findViewById(R.id.iv_new);
            int size = mCategoryInfos == null ? 0 : mCategoryInfos.size();
            if (position == 0) {
                // The badge visibility is set only in the my-courses cell, from mHasNewCourse.
                iv_new.setVisibility(mHasNewCourse ? View.VISIBLE : View.INVISIBLE);
                imagView.setImageResource(R.drawable.ic_ent_taskcourse);
                textview.setText("我的课程");
            } else if (position == size + 1) {
                imagView.setImageResource(R.drawable.ic_live);
                textview.setText("直播课程");
            } else if (position == size + 2) {
                imagView.setImageResource(R.drawable.ic_all_course);
                textview.setText("显示全部");
            } else if (mCategoryInfos != null && mCategoryInfos.get(position - 1) != null) {
                Glide.with(getActivity()).load(mCategoryInfos.get(position - 1).getCategory_image()).placeholder(R.drawable.user_head_default).crossFade().into(imagView);
                textview.setText(mCategoryInfos.get(position - 1).getCategory_name());
            }
            return view;
        }
    }

    /**
     * The order here sets the positions 0 to 3 that onMenuClick switches on.
     */
    public List<EntButtomMenuModel> getButtomMenuData() {
        ArrayList<EntButtomMenuModel> infos = new ArrayList<>();
        infos.add(new EntButtomMenuModel(R.drawable.ic_ent_information, "企业资讯"));
        infos.add(new EntButtomMenuModel(R.drawable.ic_ent_examine, "我的考试"));
        infos.add(new EntButtomMenuModel(R.drawable.ic_ent_pk, "PK榜"));
        infos.add(new EntButtomMenuModel(R.drawable.ic_ent_more, "更多"));
        return infos;
    }

    /**
     * Positions 0 and 1 both open WebviewActivity and differ only in the key extra; position 0
     * also sends the company id as entid.
     */
    @Override
    public void onMenuClick(int position) {
        Intent intent;
        switch (position) {
            case 0:
                intent = new Intent(getActivity(), WebviewActivity.class);
                intent.putExtra("entid", PreferenceUtils.getCompanyId());
                intent.putExtra("key", 20);
                startActivity(intent);
                break;
            case 1:
                intent = new Intent(getActivity(), WebviewActivity.class);
                intent.putExtra("key", 23);
                startActivity(intent);
                break;
            case 2:
                intent = new Intent(getActivity(), EnterprisePkActivity.class);
                startActivity(intent);
                break;
            case 3:
                intent = new Intent(getActivity(), EntMoreModelActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("FragmentOwnEnterprise");
        MobclickAgent.onPause(getActivity());
    }

    /**
     * Reloads only while not hidden. Showing a hidden fragment does not call onResume, so
     * onHiddenChanged reloads in that case.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!this.isHidden()) {
            initData();
            MobclickAgent.onPageStart("FragmentOwnEnterprise");
            MobclickAgent.onResume(getActivity());
        }
    }

    /**
     * Every unhide triggers a full reload, including the cached-then-network replay.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            initData();
        }
    }

    /**
     * Null or empty text counts as 0. Anything else goes to Long.parseLong, which throws on
     * decimals or non-digit text.
     */
    private long formatString2Long(String study_time) {
        if (study_time == null || "".equals(study_time)) {
            return 0;
        }
        return Long.parseLong(study_time);
    }

}
