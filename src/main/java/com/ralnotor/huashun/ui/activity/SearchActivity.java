/*
 * Shows a course search screen: a row of recommended course names and, once the user types, a list
 * of matching courses. Two POST requests start in onCreate. One fills the recommendation chooser
 * and the other loads the full course pool into mAllCourseModels. Each text change filters that
 * pool and pushes the result through setData into the multi-layout recycler adapter. Tapping a
 * recommendation, or a SearchCourseEvent on the EventBus, opens CourseDetailActivity with the
 * course id. The bus registration spans onCreate to onDestroy.
 */
package com.ralnotor.huashun.ui.activity;

import com.ralnotor.huashun.Config;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralnotor.huashun.R;
import com.ralnotor.huashun.base.BaseActivity;
import com.ralnotor.huashun.holder.DataEmptyHodler;
import com.ralnotor.huashun.holder.SearchCourseHodler;
import com.ralnotor.huashun.modle.bean.AllCourseModel;
import com.ralnotor.huashun.modle.bean.CourseModel;
import com.ralnotor.huashun.modle.event.SearchCourseEvent;
import com.example.admin.eclassdemo.utils.sort.CharacterParser;
import com.ralnotor.huashun.ui.utils.NetUtils;
import com.ralnotor.huashun.ui.utils.ToastUtil;
import com.ralnotor.huashun.widgets.CustomEditText;
import com.ralnotor.huashun.widgets.MultiLineChooseLayout;
import com.google.gson.reflect.TypeToken;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.BaseRequest;
import com.shuyu.common.CommonRecyclerAdapter;
import com.shuyu.common.CommonRecyclerManager;
import com.shuyu.common.model.RecyclerBaseModel;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class SearchActivity extends BaseActivity implements MultiLineChooseLayout
        .onItemClickListener, TextWatcher {
    @Bind(R.id.et_search_course)
    CustomEditText mEtSearchCourse;
    @Bind(R.id.tv_search_title)
    TextView mTvSearchTitle;
    @Bind(R.id.single_choose)
    MultiLineChooseLayout mSingleChoose;
    @Bind(R.id.ll_recommend)
    LinearLayout mLlRecommend;
    @Bind(R.id.xrcv)
    XRecyclerView mXrcv;
    @Bind(R.id.tv_cancle)
    TextView mTvCancle;
    /**
     * Holds the recommended course names in the order they came back, so one chooser position
     * indexes both this list and RecommendCourseList.
     */
    private ArrayList<String> mCourseNames;
    private List<CourseModel> RecommendCourseList;
    private CommonRecyclerManager mCommonRecyclerManager;
    private CommonRecyclerAdapter mRecyclerAdapter;
    /**
     * The list handed to the recycler adapter; setData replaces it with the latest filter result.
     */
    private List<RecyclerBaseModel> datalist;
    private CharacterParser characterParser;
    /**
     * The full course pool from getAllData. It stays null until that request succeeds, and
     * filtering does nothing while it is null or empty.
     */
    private List<CourseModel> mAllCourseModels;
    private List<CourseModel> mFilterDatalist;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pairs with the unregister in onDestroy, so the bus drops its reference to this activity
        // when the screen is destroyed.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_search);
        // Binding must come before initView, which calls methods on the bound views. mCourseNames
        // must exist before the callback started by initData appends to it.
        ButterKnife.bind(this);
        mCourseNames = new ArrayList<>();
        initView();
        initData();
        // Both requests are asynchronous, so the screen is usable before either one answers. Text
        // typed before getAllData completes matches nothing.
        getAllData();

    }

    @Override
    public void initView() {
        characterParser = CharacterParser.getInstance();
        mSingleChoose.setOnItemClickListener(this);
        mCommonRecyclerManager = new CommonRecyclerManager();
        // datalist has not been assigned yet at this point; the adapter receives real rows later
        // through setData and setListData.
        mRecyclerAdapter = new CommonRecyclerAdapter(this, mCommonRecyclerManager, datalist);
        mXrcv.setLayoutManager(new LinearLayoutManager(this));
        mXrcv.setAdapter(mRecyclerAdapter);
        mXrcv.setPullRefreshEnabled(true);
        mXrcv.setLoadingMoreEnabled(true);
        //添加多布局
        mCommonRecyclerManager.addType(R.layout.item_course_list, SearchCourseHodler.class
                .getName());
        mCommonRecyclerManager.addType(R.layout.layout_empty_view, DataEmptyHodler.class
                .getName());
        //设置数据加载为空时显示处理
        mRecyclerAdapter.setShowNoData(true);
        mRecyclerAdapter.setNoDataLayoutId(R.layout.layout_empty_view);
        // The activity itself is the watcher, so every edit runs onTextChanged and then
        // afterTextChanged below.
        mEtSearchCourse.addTextChangedListener(this);
    }

    private void initData() {
        // Sends the value 6 under the parameter named by R.string.limit.
        OkGo.post(Config.ServerIP + "/pub/getLobbyRecommendCourse")
                .params(getString(R.string.limit), "6")
                .execute(new StringCallback() {
                    @Override
                    public void onBefore(BaseRequest request) {
                        super.onBefore(request);
                        // The dialog opened here is closed in both onSuccess and onError, so a
                        // failed request does not leave it on screen.
                        showLoadingDialog();
                    }

                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        dimissLoadingDialog();
                        // When NetUtils.isRight accepts the response, the payload from
                        // NetUtils.getData is parsed as a CourseModel list. Otherwise the text
                        // from NetUtils.getInfo is shown as a toast.
                        if (NetUtils.isRight(s)) {
                            RecommendCourseList = gson.fromJson(NetUtils.getData(s),
                                    new TypeToken<List<CourseModel>>() {
                                    }.getType());
                            if (RecommendCourseList != null && RecommendCourseList.size() > 0) {
                                for (CourseModel recommendCourseModel : RecommendCourseList) {
                                    mCourseNames.add(recommendCourseModel.getClass_name());
                                }
                                // Names are added in list order, which onItemClick relies on to
                                // map a chooser position back to its CourseModel.
                                mSingleChoose.setList(mCourseNames);
                            }
                        } else {
                            ToastUtil.getInstant().show(NetUtils.getInfo(s));
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        dimissLoadingDialog();
                    }

                    @Override
                    public void onCacheSuccess(String s, Call call) {
                        super.onCacheSuccess(s, call);
                    }
                });
    }

    @Override
    public boolean isSystemBarTranclucent() {
        return true;
    }

    @Override
    public void onItemClick(int position, String s) {
        // position is used as an index into RecommendCourseList, and the name s is not read.
        // Nothing happens while the recommendation list is null or empty.
        if (RecommendCourseList != null && RecommendCourseList.size() > 0) {
            CourseModel courseModel = RecommendCourseList.get(position);
            if (courseModel != null) {
                Intent intent = new Intent(this, CourseDetailActivity.class);
                intent.putExtra(getString(R.string.课程ID), courseModel.getClass_id());
                startActivity(intent);
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Non-empty text swaps the recommendation block for the result list. It then refilters the
        // whole pool with the full current text, not just the changed part.
        if (!"".equals(s.toString())) {
            //设置推荐隐藏
            mLlRecommend.setVisibility(View.GONE);
            mXrcv.setVisibility(View.VISIBLE);
            filterCourseData(s.toString(), mAllCourseModels);
        } else {
            // For empty text the block is only made INVISIBLE here. afterTextChanged, which runs
            // next, sets it VISIBLE, so clearing the box ends with the recommendations shown and
            // the list gone.
            mLlRecommend.setVisibility(View.INVISIBLE);
            mXrcv.setVisibility(View.GONE);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        if ("".equals(s.toString())) {
            //设置推荐显示
            mLlRecommend.setVisibility(View.VISIBLE);
            mXrcv.setVisibility(View.GONE);
        }
    }

    /**
     * Builds a fresh result list from the whole pool on every call, so deleting characters widens
     * the results again. A course matches when its name contains filterStr (a case-sensitive
     * indexOf) or when characterParser.getSelling(name) starts with it. For example, the filter
     * "ma" keeps "math" and drops "art". An empty filter shows the pool itself.
     */
    private void filterCourseData(String filterStr, List<CourseModel> allCourselist) {
        if (allCourselist != null && allCourselist.size() != 0) {
            mFilterDatalist = new ArrayList<>();
            if (TextUtils.isEmpty(filterStr)) {
                mFilterDatalist = allCourselist;
            } else {
                mFilterDatalist.clear();
                for (CourseModel courseModel : allCourselist) {
                    String name = courseModel.getClass_name();
                    if (name.indexOf(filterStr) != -1 || characterParser.getSelling(name)
                            .startsWith(filterStr)) {
                        mFilterDatalist.add(courseModel);
                    }
                }
            }
            // setData swaps the adapter's list and the notify call then redraws it. If the adapter
            // is missing, only datalist changes.
            setData(mFilterDatalist);
            if (mRecyclerAdapter != null) {
                mRecyclerAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Stores the list as datalist and, once the adapter exists, hands it over with setListData.
     * The raw List parameter accepts the CourseModel results directly.
     */
    private void setData(List list) {
        datalist = list;
        if (mRecyclerAdapter != null) {
            mRecyclerAdapter.setListData(datalist);
        }
    }

    /**
     * 跳转到课程详情
     *
     * @param event
     */
    public void onEventMainThread(SearchCourseEvent event) {
        // EventBus delivers onEventMainThread on the UI thread, so starting an activity here is
        // allowed. Only a non-null course id opens the detail screen, and the position read from
        // the event is not used.
        String course_id = event.getCourse_id();
        event.getPositon();
        if (course_id != null) {
            Intent intent = new Intent(SearchActivity.this, CourseDetailActivity.class);
            intent.putExtra(getString(R.string.课程ID), course_id);
            startActivity(intent);
        }
    }


    @OnClick(R.id.tv_cancle)
    public void onViewClicked() {
        // Cancel only closes the screen. The generated binder attaches this method to the cancel
        // view.
        finish();
    }

    //客户端缓存的所有课程
    public void getAllData() {
        OkGo.post(Config.ServerIP + "/pub/getLobbyCoursePoolList")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // CheckTheLogin receives every response before it is tested for success.
                        CheckTheLogin(s);
                        if (NetUtils.isRight(s)) {
                            AllCourseModel allCourseModel = gson.fromJson(NetUtils.getData(s),
                                    AllCourseModel.class);
                            mAllCourseModels = allCourseModel.getRows();
                            if (mAllCourseModels != null && mAllCourseModels.size() != 0) {
                                for (CourseModel courseModel : mAllCourseModels) {
                                    // Each row is stamped with item_course_list so the adapter
                                    // renders it with the holder registered for that layout in
                                    // initView.
                                    courseModel.setResLayoutId(R.layout.item_course_list);
                                }
                            }
                        }
                    }
                });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate.
        EventBus.getDefault().unregister(this);
    }
}
