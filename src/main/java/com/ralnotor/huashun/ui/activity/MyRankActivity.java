/*
 * Loads the company study ranking for one period from /company/studyRank and shows it in two
 * places: the logged-in user's entry goes to the two RankRingViews, and all entries go to the
 * XRecyclerView. onCreate has to run in this order: bind the views, size the ring containers from
 * the display width, build the adapter and tab listener, and then request today's data. Each
 * response replaces datalists and passes it to the shared adapter. The period type chosen for the
 * request is kept in the callback, so the rings read the matching today, week or month values.
 */
package com.ralnotor.huashun.ui.activity;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.LinearLayoutManager;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.ralnotor.huashun.Config;
import com.ralnotor.huashun.R;
import com.ralnotor.huashun.base.BaseActivity;
import com.ralnotor.huashun.holder.MyRankHodler;
import com.ralnotor.huashun.modle.bean.RankInfo;
import com.ralnotor.huashun.ui.utils.NetUtils;
import com.ralnotor.huashun.ui.utils.PreferenceUtils;
import com.ralnotor.huashun.ui.utils.ToastUtil;
import com.ralnotor.huashun.ui.utils.Utils;
import com.ralnotor.huashun.widgets.RankRingView;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.shuyu.common.CommonRecyclerAdapter;
import com.shuyu.common.CommonRecyclerManager;
import com.shuyu.common.model.RecyclerBaseModel;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Screen with two ring views sized from the display width and a list whose refresh and load-more
 * are both turned off. Each tab (today, week, month) loads the company's study ranking: my rank
 * and study time go to the rings, the members in rank order to the list.
 */
public class MyRankActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.ll_back)
    LinearLayout mLlBack;
    @Bind(R.id.guid1)
    RadioButton mGuid1;
    @Bind(R.id.guid2)
    RadioButton mGuid2;
    @Bind(R.id.guid3)
    RadioButton mGuid3;
    @Bind(R.id.rb)
    RadioGroup mRb;
    @Bind(R.id.rr_study_rank)
    RankRingView mRrStudyRank;
    @Bind(R.id.ll_study_rank)
    LinearLayout mLlStudyRank;
    @Bind(R.id.rr_study_time)
    RankRingView mRrStudyTime;
    @Bind(R.id.ll_study_time)
    LinearLayout mLlStudyTime;
    @Bind(R.id.xrcv)
    XRecyclerView mXrcv;
    /**
     * Maps the item layout id to the holder class in initView. The adapter uses this to create
     * rows for each RankInfo.
     */
    private CommonRecyclerManager mCommonRecyclerManager;
    /**
     * Starts empty and is handed to the adapter before the first request. Each successful response
     * assigns a new list here and passes it to setListData.
     */
    private List<RecyclerBaseModel> datalists = new ArrayList<>();
    private CommonRecyclerAdapter mCommonRecyclerAdapter;

    @Override
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_rank);
        // Must run before initViewparam and initView, because both read the bound fields, which
        // are still null before binding.
        ButterKnife.bind(this);
        initViewparam();
        initView();
        // Runs after initView because the response callback writes into mCommonRecyclerAdapter,
        // which initView creates.
        initData("1");
    }

    /**
     * type "1" today, "2" this week, "3" this month.
     */
    private void initData(final String type) {
        String time = Utils.getCurrentTimestamp();
        // The signature is built from this timestamp and the user id. sign[0] is sent as the
        // signature and sign[1] as the signature string, and the same timestamp goes along so both
        // sides use matching values.
        String[] sign = NetUtils.getSignatureArray(time, PreferenceUtils.getUserId());
        OkGo.post(Config.ServerIP + "/company/studyRank")
                .params(getString(R.string.用户ID), PreferenceUtils.getUserId())
                .params(getString(R.string.裘马Token), PreferenceUtils.getQM_Token())
                .params(getString(R.string.签名str), sign[1])
                .params(getString(R.string.签名), sign[0])
                .params(getString(R.string.时间戳), time)
                .params("type", type)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // Gives the raw response to the base class login check before any status
                        // check or parsing.
                        CheckTheLogin(s);
                        // On a non-success status only the server's info text is shown. The list
                        // and the rings keep whatever the previous response put there.
                        if (!NetUtils.isRight(s)) {
                            ToastUtil.getInstant().show(NetUtils.getInfo(s));
                            return;
                        }
                        List<RankInfo> rankInfos = gson.fromJson(NetUtils.getData(s), new TypeToken<List<RankInfo>>() {
                        }.getType());
                        for (RankInfo rankInfo : rankInfos) {
                            // Uses the same layout id registered with addType in initView, so the
                            // adapter builds each row with MyRankHodler.
                            rankInfo.setResLayoutId(R.layout.item_myrank_activity_list);
                            // Entries whose userid matches the stored user id fill the rings. If
                            // none match, the rings keep their old values; if several match, the
                            // last one wins.
                            if (PreferenceUtils.getUserId().equals(rankInfo.getUserid())) {
                                showMine(type, rankInfo);
                            }
                        }
                        datalists = new ArrayList<RecyclerBaseModel>(rankInfos);
                        mCommonRecyclerAdapter.setListData(datalists);
                    }
                });
    }

    /**
     * Type "2" selects the week fields and "3" the month fields. Anything else, including "1",
     * falls back to the today fields.
     */
    private void showMine(String type, RankInfo mine) {
        if ("2".equals(type)) {
            mRrStudyRank.setShowStyle(RankRingView.STYLE_RANKING, mine.getWeekRank());
            mRrStudyTime.setShowStyle(RankRingView.STYLE_TIME, mine.getWeekStudyTime());
        } else if ("3".equals(type)) {
            mRrStudyRank.setShowStyle(RankRingView.STYLE_RANKING, mine.getMonthRank());
            mRrStudyTime.setShowStyle(RankRingView.STYLE_TIME, mine.getMonthStudyTime());
        } else {
            mRrStudyRank.setShowStyle(RankRingView.STYLE_RANKING, mine.getTodayRank());
            mRrStudyTime.setShowStyle(RankRingView.STYLE_TIME, mine.getTodayStudyTime());
        }
    }

    /**
     * setMarginStart needs API 17, which is where this requirement comes from. onCreate carries
     * the same annotation because it calls this method.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    private void initViewparam() {
        LinearLayout.LayoutParams lp_study_rank = (LinearLayout.LayoutParams) mLlStudyRank.getLayoutParams();
        LinearLayout.LayoutParams lp_study_time = (LinearLayout.LayoutParams) mLlStudyTime.getLayoutParams();
        WindowManager wm = this.getWindowManager();
        Display display = wm.getDefaultDisplay();
        int width = display.getWidth();
        // The sizes are fractions of the display width. For example, a width of 1080 px gives a
        // 486×486 rank container with a 27 px start margin and a 432×432 time container. The casts
        // assume both containers sit inside a LinearLayout.
        lp_study_rank.height = (int) (width * 0.45);
        lp_study_rank.width = (int) (width * 0.45);
        lp_study_rank.setMarginStart((int) (width * 0.025));
        mLlStudyRank.setLayoutParams(lp_study_rank);
        lp_study_time.height = (int) (width * 0.4);
        lp_study_time.width = (int) (width * 0.4);
        mLlStudyTime.setLayoutParams(lp_study_time);


    }

    @Override
    public boolean isSystemBarTranclucent() {
        return false;
    }

    @Override
    protected void initView() {
        super.initView();
        mLlBack.setOnClickListener(this);

        // The first tab is checked before the listener is registered, so this does not fire a
        // second request; onCreate loads type "1" itself.
        mGuid1.setChecked(true);
        mRb.setOnCheckedChangeListener(mOnCheckedChangeListener);

        mCommonRecyclerManager = new CommonRecyclerManager();
        mCommonRecyclerManager.addType(R.layout.item_myrank_activity_list, MyRankHodler.class.getName());
        mCommonRecyclerAdapter = new CommonRecyclerAdapter(MyRankActivity.this, mCommonRecyclerManager, datalists);
        mXrcv.setAdapter(mCommonRecyclerAdapter);

        mXrcv.setLayoutManager(new LinearLayoutManager(MyRankActivity.this));
        mXrcv.setLoadingMoreEnabled(false);
        mXrcv.setPullRefreshEnabled(false);
    }

    /**
     * Each tab reloads the ranking of its period.
     */
    private RadioGroup.OnCheckedChangeListener mOnCheckedChangeListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
            // Each tab sends its own period type. Responses are applied as they arrive, so
            // switching tabs quickly leaves the list showing whichever reply comes last.
            switch (checkedId) {
                case R.id.guid1:
                    initData("1");
                    break;
                case R.id.guid2:
                    initData("2");
                    break;
                case R.id.guid3:
                    initData("3");
                    break;
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // Umeng page tracking. The page name must match the one passed to onPageEnd in onPause so
        // the visit is counted as one page.
        MobclickAgent.onPageStart("MyRankActivity");
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("MyRankActivity");
    }


    @Override
    public void onClick(View v) {
        // Only mLlBack is registered with this listener, so any click here is the back control and
        // closes the screen.
        finish();
    }
}
