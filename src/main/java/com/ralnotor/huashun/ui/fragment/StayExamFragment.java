/*
 * Shows the user's course list for one class_status, fetched from the server's myClass endpoint
 * and then filtered on the client by an is_must value. onViewCreated builds the recycler view and
 * adapter, then initData posts a signed request. A successful reply replaces mEnterMyCourses and
 * goes to setData, either directly or through upDataCourseList, which filters first.
 * Pull-to-refresh and IsMustCourseEvent posts both rerun initData; an event first updates mIsmust
 * and mClass_category_id, which shape the next request and filter. The EventBus subscription lasts
 * from onCreate to onDestroy.
 */
package com.ralnotor.huashun.ui.fragment;

import com.ralnotor.huashun.Config;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralnotor.huashun.R;
import com.ralnotor.huashun.base.BaseFragment;
import com.ralnotor.huashun.holder.CourseEmptyHolder;
import com.ralnotor.huashun.holder.MyCourseHolder;
import com.ralnotor.huashun.modle.bean.EntCourseInfo;
import com.ralnotor.huashun.modle.bean.EnterMyCourseInfo;
import com.ralnotor.huashun.modle.event.IsMustCourseEvent;
import com.ralnotor.huashun.ui.utils.NetUtils;
import com.ralnotor.huashun.ui.utils.PreferenceUtils;
import com.ralnotor.huashun.ui.utils.Utils;
import com.ralnotor.huashun.widgets.CustomRefreshHeader;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.BaseRequest;
import com.shuyu.common.CommonRecyclerAdapter;
import com.shuyu.common.CommonRecyclerManager;
import com.shuyu.common.model.RecyclerBaseModel;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class StayExamFragment extends BaseFragment {
    private XRecyclerView mXRcy;

    /**
     * Full course list from the last successful reply; filtering copies matching items into new
     * lists and leaves this one whole.
     */
    private List<EntCourseInfo> mEnterMyCourses;
    private Context mContext;
    /**
     * The list given to the adapter when it is built; setData later points this field at whichever
     * list it shows.
     */
    private List<RecyclerBaseModel> datalist = new ArrayList<>();
    private CommonRecyclerManager mCommonRecyclerManager;
    private CommonRecyclerAdapter mCommonRecyclerAdapter;
    /**
     * Taken from the "class_status" argument in onCreateView; stays empty when the fragment has no
     * arguments.
     */
    private String class_status = "";

    private String type = "2";
    /**
     * Filter on is_must: "-1" shows every course directly, "2" also shows every course via
     * upDataCourseList, and any other value keeps only courses whose is_must equals it.
     */
    private String mIsmust = "2";
    /**
     * Sent as class_category_id; stays "-1" until an event supplies a category.
     */
    private String mClass_category_id = "-1";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The context comes from the container, so this expects a non-null container; the view is
        // inflated unattached.
        mContext = container.getContext();
        View view = View.inflate(container.getContext(), R.layout.fragment_course, null);
        mXRcy = (XRecyclerView) view.findViewById(R.id.rcv);
        if (getArguments() != null) {
            class_status = getArguments().getString("class_status");
        }
        return view;
    }

    @Override
    public View getContentView() {
        // The layout is built in onCreateView, so no content view is supplied here.
        return null;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mXRcy.setLayoutManager(new LinearLayoutManager(getActivity()));
        mCommonRecyclerManager = new CommonRecyclerManager();
        mCommonRecyclerAdapter = new CommonRecyclerAdapter(mContext, mCommonRecyclerManager, datalist);
        // Each layout id maps to a holder class; courses are drawn by MyCourseHolder because
        // setData gives them this layout id.
        mCommonRecyclerManager.addType(R.layout.item_ent_mycourse, MyCourseHolder.class.getName());
        mCommonRecyclerManager.addType(R.layout.layout_list_empty_view, CourseEmptyHolder.class.getName());
        // With no items the adapter shows the empty layout instead of a blank list.
        mCommonRecyclerAdapter.setShowNoData(true);
        mCommonRecyclerAdapter.setNoDataLayoutId(R.layout.layout_list_empty_view);
        mCommonRecyclerAdapter.setNeedAnimation(true);
        mXRcy.setLoadingMoreEnabled(false);
        mXRcy.setRefreshHeader(new CustomRefreshHeader(getActivity()));
        mXRcy.setLoadingListener(mLoadingListener);
        mXRcy.setAdapter(mCommonRecyclerAdapter);
        // First load, started after the adapter is attached so the reply has somewhere to go.
        initData();
    }

    /**
     * 下拉刷新，重新加载课程列表
     */
    private XRecyclerView.LoadingListener mLoadingListener = new XRecyclerView.LoadingListener() {

        @Override
        public void onRefresh() {
            // Reloads after 500 ms; the refresh animation is ended by refreshComplete in the
            // request callbacks.
            mXRcy.postDelayed(new Runnable() {
                @Override
                public void run() {
                    initData();
                }
            }, 500);
        }

        @Override
        public void onLoadMore() {

        }
    };

    private void initData() {
        // This one timestamp is both sent and used to build the signature; index 0 of the result
        // is sent as sign and index 1 as str.
        String currentTimestamp = Utils.getCurrentTimestamp();
        String[] SignatureArray = NetUtils.getSignatureArray(currentTimestamp, PreferenceUtils.getUserId());

        OkGo.post(Config.ServerIP + "/myClass")
                .params("userid",PreferenceUtils.getUserId())
                .params("type",type)
                .params("class_status",class_status)
                .params("qmct_token", PreferenceUtils.getQM_Token())
                .params("timestamp",currentTimestamp)
                .params("str", SignatureArray[1])
                .params("is_task_class","1")
                .params("sign", SignatureArray[0])
                .params("class_category_id",mClass_category_id)//默认-1
                .execute(new StringCallback() {
                    @Override
                    public void onBefore(BaseRequest request) {
                        super.onBefore(request);
                    }

                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // refreshComplete runs on every successful reply, so a pull-to-refresh
                        // stops spinning whatever the reply says.
                        mXRcy.setVisibility(View.VISIBLE);
                        mXRcy.refreshComplete();
                        // An expired login leads to logging in again; a reply that is neither
                        // expired nor right changes nothing and the old list stays.
                        if (NetUtils.isLoginExpired(s)) {
                            LoginAgain();
                        }else if (NetUtils.isRight(s)) {
                            EnterMyCourseInfo enterMyCourseInfo = gson.fromJson(s,EnterMyCourseInfo.class);
                            mEnterMyCourses = enterMyCourseInfo.getData();
                            // A reply with no data is an empty list, so the empty state shows.
                            if (mEnterMyCourses == null) {
                                mEnterMyCourses = new ArrayList<>();
                            }
                            // "-1" shows the whole list; any other value, "2" included, goes
                            // through upDataCourseList.
                            if ("-1".equals(mIsmust)){//全部课程无分类
                                setData(mEnterMyCourses);
                            }else {
                                upDataCourseList(mIsmust);
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // Errors still end the refresh and show the list, so the screen is not
                        // left in a loading state.
                        mXRcy.setVisibility(View.VISIBLE);
                        super.onError(call, response, e);
                        mXRcy.refreshComplete();
                    }
                });


    }

    private void setData(List datas) {
        // Sets the item layout on every course in mEnterMyCourses; a filtered list holds the same
        // objects, so its items get the layout too.
        datalist = datas;
        for (EntCourseInfo entCourseInfo : mEnterMyCourses) {
            entCourseInfo.setResLayoutId(R.layout.item_ent_mycourse);
        }
        // Covers a reply to an event-triggered load that arrives before onViewCreated has built
        // the adapter.
        if (mCommonRecyclerAdapter != null) {
            mCommonRecyclerAdapter.setListData(datas);
            mCommonRecyclerAdapter.notifyDataSetChanged();
        }
    }

    /**
     * EventBus delivers methods named onEventMainThread on the main thread. Example: with mIsmust
     * "2" and category "-1", an event ("1", "-1") sets mIsmust to "1" and reloads; repeating the
     * same pair returns early; ismust "3" is ignored.
     */
    public void onEventMainThread(IsMustCourseEvent event) {
        String ismust = event.getIsmust();
        String class_category_id = event.getClass_category_id();//课程分类 ID
        if ("3".equals(ismust)) {
            return;
        }
        if (mClass_category_id.equals(class_category_id) && mIsmust.equals(ismust)){
            return;
        }

        // A null category keeps the current one; equals(null) is false, so such an event never
        // matches the early return above.
        if (class_category_id != null) {
            mClass_category_id = class_category_id;
        }
        mIsmust = ismust;
        initData();
    }

    /**
     * An empty result shows the empty state.
     */
    private void upDataCourseList(String Ismust) {
        // Example: courses with is_must "1", "0", "1" and Ismust "1" give a two-item list, while
        // "2" shows all three. Filtering calls getIs_must().equals, so each course needs a
        // non-null is_must.
        if (mEnterMyCourses != null){
            List<EntCourseInfo> courseList = new ArrayList<>();
            if ("2".equals(Ismust)){
                setData(mEnterMyCourses);
            }else {
                for (EntCourseInfo enterMyCourse : mEnterMyCourses) {
                    if (enterMyCourse.getIs_must().equals(Ismust)){
                        courseList.add(enterMyCourse);
                    }
                }
                setData(courseList);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ends the subscription made in onCreate, so no events reach the fragment after it is
        // destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends page tracking under the same name that onResume starts it with.
        MobclickAgent.onPageEnd("StayExamFragment");
        MobclickAgent.onPause(getActivity());
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("StayExamFragment");
        MobclickAgent.onResume(getActivity());
    }
}
