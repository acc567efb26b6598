/*
 * Shows one of two course lists, chosen by the "type" intent extra: "2" loads hot courses, and "3"
 * loads a lecturer's courses. onCreate binds views, sets the title, builds the adapter in initView
 * and then sends the POST request in initData. The callback parses the JSON, tags each course with
 * the list item layout and passes the list to setData. A tap on a course arrives as an
 * AllCourseEvent over EventBus, which opens the course detail screen.
 */
package com.ralnotor.huashun.ui.activity;

import com.ralnotor.huashun.Config;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ralnotor.huashun.R;
import com.ralnotor.huashun.base.BaseActivity;
import com.ralnotor.huashun.holder.AllPublicCourseHodler;
import com.ralnotor.huashun.holder.CourseEmptyHolder;
import com.ralnotor.huashun.modle.bean.AllCourseModel;
import com.ralnotor.huashun.modle.bean.CourseModel;
import com.ralnotor.huashun.modle.event.AllCourseEvent;
import com.ralnotor.huashun.ui.utils.NavigationBar;
import com.ralnotor.huashun.ui.utils.NetUtils;
import com.ralnotor.huashun.ui.utils.ToastUtil;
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

public class HomeCourseActivity extends BaseActivity {
    @Bind(R.id.NavigationBar)
    NavigationBar mNavigationBar;
    @Bind(R.id.xrcv)
    XRecyclerView mXrcv;
    /**
     * Read from the intent in onCreate and sent as teacher_id with the request in both modes.
     */
    private String mTeacher_id;
    private List<CourseModel> mCourseList;
    private CommonRecyclerAdapter mCommonRecyclerAdapter;
    private CommonRecyclerManager mRecyclerManager;
    private List<RecyclerBaseModel> dataList = new ArrayList<>();

    /**
     * "2" or "3" selects the title, the endpoint and how the response is parsed; any other value
     * leaves the title unchanged and the URL null.
     */
    private String mType;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_course);
        // Registered here and unregistered in onDestroy, so course taps reach onEventMainThread
        // only while this activity is alive.
        EventBus.getDefault().register(this);
        ButterKnife.bind(this);
        mType = getIntent().getStringExtra("type");
        mTeacher_id = getIntent().getStringExtra(getString(R.string.讲师id));
        if ("2".equals(mType)) {
            mNavigationBar.setTitle("热门课程");
        } else if ("3".equals(mType)) {
            mNavigationBar.setTitle("讲师课程");
        }
        // initView runs before initData, so the adapter already exists when the asynchronous
        // response reaches setData.
        initView();
        initData();
    }

    private void initData() {
        String courseURL=null;
        if ("2".equals(mType)) {
            courseURL = Config.ServerIP + "/pub/getLobbyHotCourse";
        } else if ("3".equals(mType)) {
            courseURL = Config.ServerIP + "/pub/getLobbyCoursePoolList";
        }
        OkGo.post(courseURL)
                .params("teacher_id", mTeacher_id)
                .execute(new StringCallback() {
                    @Override
                    public void onBefore(BaseRequest request) {
                        super.onBefore(request);
                        showLoadingDialog();
                        if (mXrcv != null) {
                            mXrcv.setVisibility(View.INVISIBLE);
                        }
                    }

                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        dimissLoadingDialog();
                        if (mXrcv != null) {
                            mXrcv.setVisibility(View.VISIBLE);
                        }
                        if (NetUtils.isRight(s)) {
                            // 讲师课程返回分页对象，热门课程直接返回数组
                            if ("3".equals(mType)) {
                                AllCourseModel courseModel = gson.fromJson(NetUtils.getData(s), AllCourseModel.class);
                                // Only the rows of the paged object are kept as the course list.
                                mCourseList = courseModel.getRows();
                            } else {
                                mCourseList = gson.fromJson(NetUtils.getData(s), new TypeToken<List<CourseModel>>() {
                                }.getType());
                            }
                            // A null or empty result skips setData, so the adapter keeps its
                            // current data; with setShowNoData enabled it can fall back to the
                            // empty-view layout.
                            if (mCourseList != null && mCourseList.size() > 0) {
                                for (CourseModel model : mCourseList) {
                                    // The layout id also serves as the item type key: it matches
                                    // the type registered for AllPublicCourseHodler in initView,
                                    // so each row is bound by that holder.
                                    model.setResLayoutId(R.layout.item_course_list);
                                }
                                setData(mCourseList);
                            }
                        } else {
                            // When NetUtils.isRight rejects the response, the server's info text
                            // is shown as a toast and the list is left unchanged.
                            ToastUtil.getInstant().show(NetUtils.getInfo(s));
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        dimissLoadingDialog();
                        if (mXrcv != null) {
                            mXrcv.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onCacheSuccess(String s, Call call) {
                        super.onCacheSuccess(s, call);
                    }
                });

    }

    @Override
    public void initView() {
        mNavigationBar.setLeftImage(R.drawable.fanhui);
        // Only button 1 is handled; other button codes are ignored.
        mNavigationBar.setListener(new NavigationBar.NavigationListener() {
            @Override
            public void onButtonClick(int button) {
                // 1 为左侧返回按钮
                if (button == 1) {
                    finish();
                }
            }
        });

        mRecyclerManager = new CommonRecyclerManager();
        mCommonRecyclerAdapter = new CommonRecyclerAdapter(this, mRecyclerManager, dataList);
        mXrcv.setAdapter(mCommonRecyclerAdapter);
        mXrcv.setLayoutManager(new LinearLayoutManager(this));
        // addType maps a layout id to the holder class name that the manager instantiates for
        // items carrying that layout; the empty-view layout is registered too because
        // setNoDataLayoutId points at it.
        mRecyclerManager.addType(R.layout.item_course_list, AllPublicCourseHodler.class.getName());
        // Pull refresh is off, so the list loads once per onCreate.
        mXrcv.setPullRefreshEnabled(false);
        mRecyclerManager.addType(R.layout.layout_list_empty_view, CourseEmptyHolder.class.getName());
        mCommonRecyclerAdapter.setShowNoData(true);
        mCommonRecyclerAdapter.setNoDataLayoutId(R.layout.layout_list_empty_view);
    }

    @Override
    public boolean isSystemBarTranclucent() {
        return false;
    }

    /**
     * Replaces the field reference and pushes the same list into the adapter; if called before
     * initView, the adapter is null and only the field changes.
     */
    public void setData(List data) {
        dataList = data;
        if (mCommonRecyclerAdapter != null) {
            mCommonRecyclerAdapter.setListData(data);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus delivers each AllCourseEvent on the main thread. A null course id is ignored;
     * otherwise the id is passed to CourseDetailActivity under the course-id string resource as
     * the key.
     */
    public void onEventMainThread(AllCourseEvent event) {
        String course_id = event.getCourse_id();
        if (course_id != null) {
            Intent intent = new Intent(this, CourseDetailActivity.class);
            intent.putExtra(getString(R.string.课程ID), course_id);
            startActivity(intent);
        }
    }
}
