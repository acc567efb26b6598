/*
 * Loads a course list from the server and shows it; the intent's type extra picks one of three
 * lists: recommended, hot, or a single teacher's courses. onCreate reads the type and teacher id
 * and sets the matching title. initView then builds the list adapter, and initData sends a POST
 * request through RestClient. The success callback parses the response, tags each course with its
 * row layout and hands the list to setData. RecommendCourseList is kept so that onItemClick can
 * map a tapped position to a course.
 */
package com.ralnotor.huashun.ui.activity;

import com.ralnotor.huashun.Config;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ralnotor.huashun.R;
import com.ralnotor.huashun.base.BaseActivity;
import com.ralnotor.huashun.holder.CourseEmptyHolder;
import com.ralnotor.huashun.holder.RecommendCourseHodler;
import com.ralnotor.huashun.modle.bean.AllCourseModel;
import com.ralnotor.huashun.modle.bean.CourseModel;
import com.ralnotor.huashun.net.HttpMethod;
import com.ralnotor.huashun.net.RestClient;
import com.ralnotor.huashun.net.callback.IError;
import com.ralnotor.huashun.net.callback.IFailed;
import com.ralnotor.huashun.net.callback.IStart;
import com.ralnotor.huashun.net.callback.ISuccess;
import com.ralnotor.huashun.ui.utils.NavigationBar;
import com.ralnotor.huashun.ui.utils.ToastUtil;
import com.google.gson.reflect.TypeToken;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.shuyu.common.CommonRecyclerAdapter;
import com.shuyu.common.CommonRecyclerManager;
import com.shuyu.common.listener.OnItemClickListener;
import com.shuyu.common.model.RecyclerBaseModel;

import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

public class RecommendCourseActivity extends BaseActivity implements OnItemClickListener {
    @Bind(R.id.nb_recommedn_course)
    NavigationBar mNbRecommednCourse;
    @Bind(R.id.xrcv)
    XRecyclerView mXrcv;

    private CommonRecyclerAdapter mCommonRecyclerAdapter;
    private CommonRecyclerManager mRecyclerManager;


    private List<RecyclerBaseModel> dataList = new ArrayList<>();
    //课程对应的type,1为推荐课程，2为热门课程，3为讲师课程
    private String mType="1";
    //讲师id
    private String mTeacher_id;
    private List<CourseModel> RecommendCourseList;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recommend_course);
        ButterKnife.bind(this);
        // This replaces the default "1". If the extra is absent, mType becomes null and none of
        // the title branches below match.
        mType = getIntent().getStringExtra("type");
        // The teacher id is only sent with the request when the type is "3".
        mTeacher_id = getIntent().getStringExtra(getString(R.string.讲师id));
        if ("1".equals(mType)){
            mNbRecommednCourse.setTitle("推荐课程");
        }else if ("2".equals(mType)){
            mNbRecommednCourse.setTitle("热门课程");
        }else if ("3".equals(mType)){
            mNbRecommednCourse.setTitle("讲师课程");
        }
        initView();
        initData();
    }

    private void initData() {
        String URL=null;
        WeakHashMap<String, Object> params = new WeakHashMap<>();
        // The type picks the endpoint. Types 1 and 2 send no parameters, while type 3 adds the
        // teacher filter.
        if ("1".equals(mType)){
            URL = Config.ServerIP + "/pub/getLobbyRecommendCourse";
        }else if ("2".equals(mType)){
            URL = Config.ServerIP + "/pub/getLobbyHotCourse";
        }else if ("3".equals(mType)){
            URL = Config.ServerIP + "/pub/getLobbyCoursePoolList";
            // The teacher's courses only
            params.put("teacher_id", mTeacher_id);
        }

        RestClient.builder()
                .url(URL)
                .params(params)
                .load(this)
                .start(new IStart() {
                    @Override
                    public void onStart() {
                        //请求开始，隐藏数据
                        if (mXrcv!=null){
                            // INVISIBLE keeps the list's space in the layout while the request
                            // runs. Every completion path below (success, fail, error) makes the
                            // list visible again.
                            mXrcv.setVisibility(View.INVISIBLE);
                        }
                    }
                })
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        if (mXrcv!=null){
                            mXrcv.setVisibility(View.VISIBLE);
                        }

                        // The teacher endpoint wraps its courses in an object and the list is read
                        // from its rows, whereas the other two are parsed as a bare JSON array of
                        // courses.
                        if ("3".equals(mType)) {
                            AllCourseModel allcourse = gson.fromJson(response, AllCourseModel.class);
                            RecommendCourseList = allcourse.getRows();
                        } else {
                            RecommendCourseList =
                                    gson.fromJson(response, new TypeToken<List<CourseModel>>() {
                                    }.getType());
                        }


                        // An empty or missing list returns before setData, so the adapter keeps
                        // its initial empty list and shows the no-data layout.
                        if (RecommendCourseList == null || RecommendCourseList.size() <= 0) return;
                        for (CourseModel courseModel : RecommendCourseList) {
                            // The layout id selects RecommendCourseHodler through the type
                            // registered in initView.
                            courseModel.setResLayoutId(R.layout.item_recommend_course_list);
                        }
                        setData(RecommendCourseList);

                    }
                })
                .fail(new IFailed() {
                    @Override
                    public void onFail(String errorMsg) {
                        if (mXrcv!=null){
                            mXrcv.setVisibility(View.VISIBLE);
                        }

                        // The message "-99" sends the user through LoginAgain instead of showing a
                        // toast. Any other message is shown as it is.
                        if ("-99".equals(errorMsg)) {
                            LoginAgain();
                        } else {
                            ToastUtil.getInstant().show(errorMsg);
                        }
                    }
                })
                .error(new IError() {
                    @Override
                    public void onError(int code, String msg) {
                        // Errors only restore the list's visibility and show nothing to the user.
                        if (mXrcv!=null){
                            mXrcv.setVisibility(View.VISIBLE);
                        }
                    }
                })
                .build()
                .request(HttpMethod.POST);
    }


    @Override
    public void initView() {
        mNbRecommednCourse.setLeftImage(R.drawable.fanhui);
        mNbRecommednCourse.setListener(new NavigationBar.NavigationListener() {
            @Override
            public void onButtonClick(int button) {
                if (button == 1) {
                    RecommendCourseActivity.this.finish();
                }
            }
        });

        mRecyclerManager = new CommonRecyclerManager();
        mCommonRecyclerAdapter = new CommonRecyclerAdapter(this, mRecyclerManager, dataList);
        // The row types are registered right after the adapter is attached, and all of this
        // happens before any data arrives, since the request starts only in initData.
        mXrcv.setAdapter(mCommonRecyclerAdapter);
        mXrcv.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerManager.addType(R.layout.item_recommend_course_list, RecommendCourseHodler.class
                .getName());
        // Pull-to-refresh is off, so the list is loaded only by the initData call made from
        // onCreate.
        mXrcv.setPullRefreshEnabled(false);

        //设置空布局
        mRecyclerManager.addType(R.layout.layout_list_empty_view, CourseEmptyHolder.class.getName());
        mCommonRecyclerAdapter.setShowNoData(true);
        mCommonRecyclerAdapter.setNoDataLayoutId(R.layout.layout_list_empty_view);

        mCommonRecyclerAdapter.setOnItemClickListener(this);

    }


    @Override
    public boolean isSystemBarTranclucent() {
        return false;
    }

    public void setData(List data) {
        // setData does not touch RecommendCourseList. The success callback assigns that field
        // before calling here, so both fields refer to the same list.
        dataList = data;
        if (mCommonRecyclerAdapter != null) {
            mCommonRecyclerAdapter.setListData(data);
        }
    }

    @Override
    public void onItemClick(Context context, int position) {

        // Taps are ignored when no data has loaded or the position is past the end, e.g. position
        // 3 when three courses are loaded.
        if (RecommendCourseList == null || RecommendCourseList.size() <= position) return;
        CourseModel courseModel = RecommendCourseList.get(position);
        Intent intent = new Intent(this, CourseDetailActivity.class);
        // The course's class id is sent under a key read from a string resource.
        intent.putExtra(getString(R.string.课程ID), courseModel.getClass_id());
        startActivity(intent);
    }


}
