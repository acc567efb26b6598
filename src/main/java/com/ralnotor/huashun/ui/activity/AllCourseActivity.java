/*
 * Shows a paged list of public courses with a category filter and a sort filter, and opens a
 * course's detail page when an AllCourseEvent arrives. onCreate binds the views, builds the list
 * in initView, requests page one through initData and fetches categories with getfiltrateData.
 * Each request carries mCurrentPage, mCategory_id and mOrder_way; page one replaces the rows and
 * later pages are appended. Refresh and a new filter reset the page to 1, and onLoadMore steps it
 * forward until it passes mLast_page. The two popups share the mask, the header colours and
 * mCurrentPop, and one opens only while the other is closed.
 */
package com.ralnotor.huashun.ui.activity;

import com.ralnotor.huashun.Config;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralnotor.huashun.R;
import com.ralnotor.huashun.base.BaseActivity;
import com.ralnotor.huashun.holder.AllPublicCourseHodler;
import com.ralnotor.huashun.holder.CourseEmptyHolder;
import com.ralnotor.huashun.modle.bean.AllCourseModel;
import com.ralnotor.huashun.modle.bean.CategorModel;
import com.ralnotor.huashun.modle.bean.CourseInfo;
import com.ralnotor.huashun.modle.bean.CourseModel;
import com.ralnotor.huashun.modle.event.AllCourseEvent;
import com.ralnotor.huashun.net.HttpMethod;
import com.ralnotor.huashun.net.RestClient;
import com.ralnotor.huashun.net.callback.IError;
import com.ralnotor.huashun.net.callback.IFailed;
import com.ralnotor.huashun.net.callback.IStart;
import com.ralnotor.huashun.net.callback.ISuccess;
import com.ralnotor.huashun.ui.adapter.FilterOrderAdapter;
import com.ralnotor.huashun.ui.utils.NavigationBar;
import com.ralnotor.huashun.ui.utils.NetUtils;
import com.ralnotor.huashun.ui.utils.ToastUtil;
import com.ralnotor.huashun.widgets.CourseClassPopWindow;
import com.ralnotor.huashun.widgets.CustomRefreshHeader;
import com.google.gson.reflect.TypeToken;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.shuyu.common.CommonRecyclerAdapter;
import com.shuyu.common.CommonRecyclerManager;
import com.shuyu.common.model.RecyclerBaseModel;
import com.umeng.analytics.MobclickAgent;
import com.zhy.autolayout.AutoLinearLayout;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

import okhttp3.Call;
import okhttp3.Response;

public class AllCourseActivity extends BaseActivity implements XRecyclerView.LoadingListener {

    @Bind(R.id.NavigationBar)
    NavigationBar mNavigationBar;
    @Bind(R.id.xrcv)
    XRecyclerView mXrcv;
    @Bind(R.id.mask_view)
    View mMaskView;
    @Bind(R.id.ll_filter_category)
    AutoLinearLayout mLlFilterCategory;
    @Bind(R.id.ll_filter_sort)
    AutoLinearLayout mLlFilterSort;
    @Bind(R.id.tv_category)
    TextView mTvCategory;
    @Bind(R.id.iv_category_arrow)
    ImageView mIvCategoryArrow;
    @Bind(R.id.tv_sort)
    TextView mTvSort;
    @Bind(R.id.iv_sort_arrow)
    ImageView mIvSortArrow;
    @Bind(R.id.ll_filter)
    AutoLinearLayout mLlFilter;
    @Bind(R.id.v_category_indicate)
    View mVCategoryIndicate;
    @Bind(R.id.v_soft_indicate)
    View mVSoftIndicate;
    @Bind(R.id.ll_indicate)
    AutoLinearLayout mLlIndicate;
    @Bind(R.id.fl_content)
    FrameLayout mFlContent;
    private CommonRecyclerManager mCommonRecyclerManager;
    private CommonRecyclerAdapter mRecyclerAdapter;
    private FilterOrderAdapter mOrderAdapter;
    /**
     * Categories filled by getfiltrateData; this stays null until that request succeeds, and
     * positions picked in the category popup index into it.
     */
    private List<CategorModel> mCategorList;
    /**
     * Selected rows of the two popups, handed back on every show so the current choice stays
     * highlighted.
     */
    private int mCategorPosition = 0;
    private int mSoftPosition = 0;
    private CourseClassPopWindow mCourseClassPopWindow;
    /**
     * True while either popup is showing; ChangeMarkState sets the mask from it.
     */
    private boolean POP_IS_SHOW = false;
    String type = "";
    /**
     * Codes passed to showFiltTitle, where they are matched as the literals 1 to 4.
     */
    private int SHOW_CATEGORY_POP = 1;
    private int DISMISS_CATEGORY_POP = 2;
    private int SHOW_SOFT_POP = 3;
    private int DIMISS_SOFT_POP = 4;
    private CourseClassPopWindow mSortPop;
    private Object mFiltrateData;
    private ListView mLv_right;
    /**
     * Rows shown by the adapter; setData swaps in a new list instead of filling this one.
     */
    List<RecyclerBaseModel> datalist = new ArrayList<>();
    private List<CourseInfo> list;
    private List<CourseModel> mCourseInfos;
    /**
     * Page to request, counted from 1; loadFinish lowers it again when a later page fails.
     */
    private int mCurrentPage = 1;
    /**
     * Category filter sent with each request, 0 until a category is chosen.
     */
    private String mCategory_id = "0";
    /**
     * last_page text from the most recent successful response, which onLoadMore parses as an
     * integer.
     */
    private String mLast_page;
    private String mOrder_way = "0";
    /**
     * Keeps load-more to one at a time; every path that ends a load-more clears it again.
     */
    private boolean isLoadMore;
    private List<CategorModel> mSoft_list = new ArrayList<>();
    /**
     * Which popup was opened last, 1 for category and 2 for sort; it stays set after that popup
     * closes and decides the header colours.
     */
    private int mCurrentPop = 1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_all);

        // Registered here and unregistered in onDestroy, so onEventMainThread receives
        // AllCourseEvent only while the activity exists.
        EventBus.getDefault().register(this);
        // Views must be bound before initView, which uses them, and initView must create the
        // adapter before initData's success handler reaches it.
        ButterKnife.bind(this);

        initView();
        initData(mCurrentPage);

        //加载分类
        getfiltrateData();
    }

    /**
     * Requests one page of courses for the current category and sort. The callbacks capture
     * currentPage, so each response handles its own page even if mCurrentPage has moved since; the
     * visibility checks in onStart and onSuccess read the field instead.
     */
    private void initData(int currentPage) {
        // Scratch list for appending; in the loop below it never holds more than one course.
        final List<RecyclerBaseModel> list = new ArrayList<>();
        WeakHashMap<String, Object> params = new WeakHashMap<>();
        // Page size 10 and the current filters go with every request.
        params.put(getString(R.string.limit), "10");
        params.put("page", String.valueOf(currentPage));
        params.put(getString(R.string.课程分类的id), mCategory_id);
        params.put(getString(R.string.排序的方式), mOrder_way);
        params.put("search", "");

        RestClient.builder()
                .url(Config.ServerIP + "/pub/getLobbyCoursePoolList")
                .params(params)
                .load(this)
                .start(new IStart() {
                    @Override
                    public void onStart() {
                        // Only a page-one load hides the content, so appending leaves the existing
                        // rows visible.
                        if (mFlContent != null && mCurrentPage == 1) {
                            mFlContent.setVisibility(View.INVISIBLE);
                        }
                    }
                })
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String data) {
                        if (mFlContent != null && mCurrentPage == 1) {
                            mFlContent.setVisibility(View.VISIBLE);
                        }
                        mXrcv.refreshComplete();

                        AllCourseModel courseModel = gson.fromJson(data, AllCourseModel.class);
                        // Keeping last_page from each success lets onLoadMore stop at the end of
                        // the results.
                        mLast_page = courseModel.getLast_page();
                        mCourseInfos = courseModel.getRows();

                        // An empty or missing page ends load-more; on page one it also empties
                        // the list, so the empty view shows instead of the old rows.
                        if (mCourseInfos == null || mCourseInfos.size() == 0) {
                            if (currentPage > 1) {
                                isLoadMore = false;
                                mXrcv.loadMoreComplete();
                            } else {
                                setData(new ArrayList<RecyclerBaseModel>());
                            }
                            return;
                        }

                        if (currentPage > 1) {
                            isLoadMore = false;
                            mXrcv.loadMoreComplete();
                            // Each course is appended on its own: it goes into the scratch list,
                            // the adapter appends that list, the view is redrawn and the list is
                            // emptied for the next course. For 10 courses that means 10 appends
                            // and 10 redraws.
                            for (CourseModel courseInfo : mCourseInfos) {
                                courseInfo.setResLayoutId(R.layout.item_course_list);
                                list.add(courseInfo);
                                mRecyclerAdapter.addListData(list);
                                if (mRecyclerAdapter != null && mXrcv != null) {
                                    mRecyclerAdapter.notifyDataSetChanged();
                                }
                                list.clear();
                            }
                        } else {
                            // Page one tags every row with the course layout, which initView maps
                            // to AllPublicCourseHodler, and then replaces the whole list.
                            for (CourseModel courseInfo : mCourseInfos) {
                                courseInfo.setResLayoutId(R.layout.item_course_list);
                            }
                            setData(mCourseInfos);
                        }
                    }
                })
                .fail(new IFailed() {
                    @Override
                    public void onFail(String message) {
                        loadFinish(currentPage);

                        // The message -99 sends the user to log in again; any other message is
                        // passed to ToastUtil.
                        if ("-99".equals(message)) {
                            LoginAgain();
                        } else {
                            ToastUtil.getInstant().show(message);
                        }
                    }
                })
                .error(new IError() {
                    @Override
                    public void onError(int code, String message) {
                        // Errors only run the cleanup and show no message.
                        loadFinish(currentPage);
                    }
                })
                .build()
                .request(HttpMethod.POST);
    }

    /**
     * Shared cleanup for failed and errored requests. It restores the content view, ends the
     * refresh spinner and, for later pages, ends load-more and releases the isLoadMore guard and
     * steps the page back, so the next load-more asks for the failed page again.
     */
    public void loadFinish(int currentPage) {
        if (mFlContent != null && mCurrentPage == 1) {
            mFlContent.setVisibility(View.VISIBLE);
        }
        if (mXrcv != null) {
            mXrcv.refreshComplete();
        }
        if (currentPage > 1) {
            isLoadMore = false;
            mXrcv.loadMoreComplete();
            // The page steps back only when the field still names the failed page. Example: page 3
            // fails after a refresh has set mCurrentPage to 1. Because 1 differs from 3, the count
            // stays at 1 and does not drop to 0.
            if (mCurrentPage == currentPage) {
                mCurrentPage--;
            }
        }
    }

    /**
     * Replaces the rows with the given list and passes it to the adapter; an empty list lets the
     * adapter's no-data layout appear.
     */
    private void setData(List list) {
        datalist = list;
        if (mRecyclerAdapter != null) {
            mRecyclerAdapter.setListData(datalist);
        }
    }

    @Override
    protected void initView() {
        super.initView();

        mNavigationBar.setTitle("所有课程");
        mNavigationBar.setLeftImage(R.drawable.fanhui);
        mNavigationBar.setListener(new NavigationBar.NavigationListener() {
            @Override
            public void onButtonClick(int button) {
                if (button == 1) {
                    finish();
                }
            }
        });

        // Sets the starting header titles. mCurrentPop is still 1 at this point, so the category
        // header is black and the sort header gray.
        setFiltrateState(1, "所有课程");
        setFiltrateState(2, "默认排序");

        mCommonRecyclerManager = new CommonRecyclerManager();
        mRecyclerAdapter = new CommonRecyclerAdapter(this, mCommonRecyclerManager, datalist);
        mXrcv.setLayoutManager(new LinearLayoutManager(this));
        mXrcv.setAdapter(mRecyclerAdapter);
        mXrcv.setPullRefreshEnabled(true);
        mXrcv.setLoadingMoreEnabled(true);

        //课程列表条目的视图
        mCommonRecyclerManager.addType(R.layout.item_course_list, AllPublicCourseHodler.class.getName());
        //在没有数据情况下显示的视图
        mCommonRecyclerManager.addType(R.layout.layout_list_empty_view, CourseEmptyHolder.class.getName());
        // With no rows the adapter shows the empty layout, which is registered above with
        // CourseEmptyHolder.
        mRecyclerAdapter.setShowNoData(true);
        mRecyclerAdapter.setNoDataLayoutId(R.layout.layout_list_empty_view);
        mXrcv.setRefreshHeader(new CustomRefreshHeader(this));
        mXrcv.setLoadingMoreProgressStyle(15);

        //设置刷新和加载监听事件
        mXrcv.setLoadingListener(this);

        //初始化排序数据
        mSoft_list.add(new CategorModel("0", "默认排序"));
        // The three options sit at positions 0, 1 and 2, which match their ids, so the sort popup
        // can send the position as mOrder_way.
        mSoft_list.add(new CategorModel("1", "人气排序"));
        mSoft_list.add(new CategorModel("2", "时间排序"));

    }

    @Override
    public boolean isSystemBarTranclucent() {
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart( "AllCourseActivity"); //统计页面
    }
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd( "AllCourseActivity");
    }

    @OnClick({R.id.ll_filter_category, R.id.ll_filter_sort})
    public void onViewClicked(View view) {
        // Both headers arrive here through the listeners set by the ViewBinder.
        switch (view.getId()) {
            case R.id.ll_filter_category:
                showCategoryPop();
                break;
            case R.id.ll_filter_sort:
                showSortPop();
                break;
        }
    }

    /**
     * Opens the sort popup unless the category popup is showing. The popup and its listener are
     * created once and reused, and each show reloads the three options and highlights
     * mSoftPosition.
     */
    private void showSortPop() {

        if (mCourseClassPopWindow == null || !mCourseClassPopWindow.isShowing()) {
            if (mSortPop == null) {
                mSortPop = new CourseClassPopWindow(this);
                mSortPop.setOnCourseClassPopListener(new CourseClassPopWindow.onCourseClassPopListener() {
                    @Override
                    public void onCourseClassPopShow() {
                        POP_IS_SHOW = true;
                        ChangeMarkState();
                        showFiltTitle(SHOW_SOFT_POP);
                        mCurrentPop = 2;
                    }

                    @Override
                    public void onCourseClassPopDismiss() {
                        POP_IS_SHOW = false;
                        ChangeMarkState();
                        showFiltTitle(DIMISS_SOFT_POP);
                    }

                    @Override
                    public void onItemClick(int position) {
                        mSoftPosition = position;
                        mSortPop.dismiss();
                        setFiltrateState(2, mSoft_list.get(position).getCategory_name());
                        // The position is sent as the order way; it equals the option's id because
                        // of the order used in initView.
                        mOrder_way = String.valueOf(position);
                        // A new sort starts again from page 1, which replaces the rows.
                        mCurrentPage = 1;
                        initData(mCurrentPage);
                    }
                });
            }
            // The popup is anchored at mLlIndicate, and its options and highlighted row are set
            // right after it shows.
            mSortPop.showPopWindow(mLlIndicate);
            mSortPop.setData(mSoft_list);
            mSortPop.setChoosePosition(mSoftPosition);
        }
    }

    /**
     * Works like showSortPop but for categories, and opens only when the sort popup is not
     * showing. It hands the popup mCategorList as it stands at that moment, so before
     * getfiltrateData succeeds the popup receives null.
     */
    private void showCategoryPop() {

        if (mSortPop == null || !mSortPop.isShowing()) {
            if (mCourseClassPopWindow == null) {
                mCourseClassPopWindow = new CourseClassPopWindow(this);
                mCourseClassPopWindow.setOnCourseClassPopListener(new CourseClassPopWindow.onCourseClassPopListener() {
                    @Override
                    public void onCourseClassPopShow() {
                        POP_IS_SHOW = true;
                        ChangeMarkState();
                        showFiltTitle(SHOW_CATEGORY_POP);
                        mCurrentPop = 1;
                    }

                    @Override
                    public void onCourseClassPopDismiss() {
                        POP_IS_SHOW = false;
                        ChangeMarkState();
                        showFiltTitle(DISMISS_CATEGORY_POP);
                    }

                    @Override
                    public void onItemClick(int position) {
                        mCategorPosition = position;
                        // The chosen category's id becomes the request filter, and paging starts
                        // again from page 1.
                        mCategory_id = mCategorList.get(position).getCategory_id();
                        mCourseClassPopWindow.dismiss();
                        setFiltrateState(1, mCategorList.get(position).getCategory_name());
                        mCurrentPage = 1;
                        initData(mCurrentPage);
                    }
                });
            }
            mCourseClassPopWindow.showPopWindow(mLlIndicate);
            mCourseClassPopWindow.setData(mCategorList);
            mCourseClassPopWindow.setChoosePosition(mCategorPosition);
        }
    }

    /**
     * Applies a popup code. Codes 1 and 3 mark the category or sort header as open. Codes 2 and 4
     * hide the indicator, and they gray the text only when the other popup is mCurrentPop.
     * Example: opening and then closing the category popup leaves mCurrentPop at 1, so code 2
     * hides the indicator and the text stays black.
     */
    public void showFiltTitle(int type) {

        if (1 == type) {
            mVCategoryIndicate.setVisibility(View.VISIBLE);
            mTvCategory.setTextColor(Color.BLACK);
        } else if (2 == type) {
            if (mCurrentPop != 1) {
                mTvCategory.setTextColor(Color.GRAY);//灰色
            }
            mVCategoryIndicate.setVisibility(View.INVISIBLE);
        } else if (3 == type) {
            mTvSort.setTextColor(Color.BLACK);
            mVSoftIndicate.setVisibility(View.VISIBLE);
        } else if (4 == type) {
            if (mCurrentPop != 2) {
                mTvSort.setTextColor(Color.GRAY);//灰色
            }
            mVSoftIndicate.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Colours the headers from mCurrentPop, making the active one black and the other gray. It
     * then sets the title of header 1 (category) or header 2 (sort); any other type changes only
     * the colours.
     */
    public void setFiltrateState(int type, String title) {
        if (mCurrentPop == 1) {
            mTvCategory.setTextColor(Color.BLACK);
            mTvSort.setTextColor(Color.GRAY);
        } else if (mCurrentPop == 2) {
            mTvCategory.setTextColor(Color.GRAY);
            mTvSort.setTextColor(Color.BLACK);
        }
        if (type == 1) {
            mTvCategory.setText(title);
        } else if (type == 2) {
            mTvSort.setText(title);
        }
    }

    private void ChangeMarkState() {
        // The mask is visible while a popup shows and is set to GONE otherwise, so it takes no
        // layout space.
        mMaskView.setVisibility(POP_IS_SHOW ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onRefresh() {
        // After a 1.5 s delay, page one is reloaded with the current filters, which replaces the
        // rows.
        mXrcv.postDelayed(new Runnable() {
            @Override
            public void run() {
                mCurrentPage = 1;
                initData(mCurrentPage);
            }
        }, 1500);
    }

    @Override
    public void onLoadMore() {
        // A second call while a load-more is still pending returns at once.
        if (!isLoadMore) {
            isLoadMore = true;
        } else {
            return;
        }
        mXrcv.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The page is incremented before the check, so only a page past last_page
                // stops. Until a page has loaded mLast_page is null, and page one counts as the
                // last.
                mCurrentPage++;
                Integer last_page = Integer.valueOf(mLast_page == null ? "1" : mLast_page);
                // Example: with last_page 3 and page 3 shown, the page becomes 4 and 4 > 3, so the
                // toast shows and nothing is requested. mCurrentPage stays at 4, so later calls
                // also stop until a refresh or a filter change resets it.
                if (mCurrentPage > last_page) {
                    ToastUtil.getInstant().show("再无更多数据...");
                    isLoadMore = false;
                    mXrcv.loadMoreComplete();
                    return;
                }
                initData(mCurrentPage);
            }
        }, 1500);
    }

    /**
     * EventBus calls this on the main thread for each posted AllCourseEvent while the activity is
     * registered. Events without a course id are ignored; the others open CourseDetailActivity
     * with the id as an extra.
     */
    public void onEventMainThread(AllCourseEvent event) {
        Intent intent;
        String course_id = event.getCourse_id();
        if (course_id != null) {
            intent = new Intent(this, CourseDetailActivity.class);
            intent.putExtra(getString(R.string.课程ID), course_id);
            startActivity(intent);
        }
    }

    /**
     * Fetches up to 20 categories. CheckTheLogin sees every successful response first, and
     * mCategorList is set only when NetUtils.isRight accepts the result, so otherwise it keeps its
     * earlier value. Only onSuccess is handled.
     */
    public void getfiltrateData() {
        OkGo.post(Config.ServerIP + "/pub/getAbleLobbyClassCategoryList")
                .params(getString(R.string.limit), 20)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String result, Call call, Response response) {
                        CheckTheLogin(result);
                        if (NetUtils.isRight(result)) {
                            //课程分类
                            mCategorList = gson.fromJson(NetUtils.getData(result), new TypeToken<List<CategorModel>>() {
                            }.getType());
                        }
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate, so no events are delivered to the activity
        // after it is destroyed.
        EventBus.getDefault().unregister(this);
    }
}
