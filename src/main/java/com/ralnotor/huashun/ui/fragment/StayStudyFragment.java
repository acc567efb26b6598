/*
 * Shows the user's course list for one class_status, fetched from the server's myClass endpoint,
 * with new courses moved to the front and then filtered on the client by an is_must value.
 * onViewCreated builds the recycler view and adapter and makes a first load that shows a loading
 * dialog. Each reply runs through sortCourseData, then setData directly or through
 * upDataCourseList. Pull-to-refresh and IsMustCourseEvent posts reload without the dialog; an
 * event first updates mIsmust and mClass_category_id, which shape the next request and filter.
 * Server errors are shown as a toast, and the EventBus subscription lasts from onCreate to
 * onDestroy.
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
import com.ralnotor.huashun.ui.utils.ToastUtil;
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

public class StayStudyFragment extends BaseFragment {
    private XRecyclerView mXRcy;

    /**
     * Full list from the last successful reply, reordered in place by sortCourseData; filtering
     * builds new lists from it.
     */
    private List<EntCourseInfo> mEnterMyCourses;
    private Context mContext;
    private List<RecyclerBaseModel> datalist = new ArrayList<>();
    private CommonRecyclerManager mCommonRecyclerManager;
    private CommonRecyclerAdapter mCommonRecyclerAdapter;
    /**
     * Taken from the "class_status" argument in onCreateView; stays empty without arguments.
     */
    private String class_status = "";

    private String type = "2";
    /**
     * Filter on is_must: "2" shows every course, any other value keeps only courses whose is_must
     * equals it.
     */
    private String mIsmust = "2";
    /**
     * Sent as class_category_id; stays "-1" until an event supplies one.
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
        // Expects a non-null container, since the context is taken from it; the view is inflated
        // unattached.
        mContext = container.getContext();
        View view = View.inflate(mContext, R.layout.fragment_course, null);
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
        // Layout ids map to holder classes; setData gives courses this layout id so MyCourseHolder
        // draws them.
        mCommonRecyclerManager.addType(R.layout.item_ent_mycourse, MyCourseHolder.class.getName());
        mCommonRecyclerManager.addType(R.layout.layout_list_empty_view, CourseEmptyHolder.class.getName());
        // With no items the adapter shows the empty layout instead of a blank list.
        mCommonRecyclerAdapter.setShowNoData(true);
        mCommonRecyclerAdapter.setNoDataLayoutId(R.layout.layout_list_empty_view);
        mCommonRecyclerAdapter.setNeedAnimation(true);
        mXRcy.setRefreshHeader(new CustomRefreshHeader(getActivity()));
        mXRcy.setLoadingMoreEnabled(false);
        mXRcy.setLoadingListener(mLoadingListener);
        mXRcy.setAdapter(mCommonRecyclerAdapter);
        // The first load passes true, so it is the only one that shows the loading dialog.
        initData(true);
    }

    /**
     * 下拉刷新，重新加载课程列表
     */
    private XRecyclerView.LoadingListener mLoadingListener = new XRecyclerView.LoadingListener() {

        @Override
        public void onRefresh() {
            // Reloads after 1000 ms without the dialog; refreshComplete in the callbacks ends the
            // refresh animation.
            mXRcy.postDelayed(new Runnable() {
                @Override
                public void run() {
                    initData(false);
                }
            }, 1000);
        }

        @Override
        public void onLoadMore() {
        }
    };

    private void initData(boolean isfirst) {
        String currentTimestamp = Utils.getCurrentTimestamp();
        // One timestamp is both sent and used for the signature; index 0 of the result goes out as
        // sign and index 1 as str.
        String[] SignatureArray = NetUtils.getSignatureArray(currentTimestamp, PreferenceUtils.getUserId());

        OkGo.post(Config.ServerIP + "/myClass")
                .params("userid",PreferenceUtils.getUserId())
                .params("type",type)
                .params("class_status",class_status)
                .params("qmct_token", PreferenceUtils.getQM_Token())
                .params("timestamp",currentTimestamp)
                .params("is_task_class","1")
                .params("str", SignatureArray[1])
                .params("sign", SignatureArray[0])
                .params("class_category_id",mClass_category_id)//默认-1
                .execute(new StringCallback() {
                    @Override
                    public void onBefore(BaseRequest request) {
                        super.onBefore(request);
                        // The list is hidden for the duration of every request and shown again in
                        // both onSuccess and onError.
                        mXRcy.setVisibility(View.INVISIBLE);
                        if (isfirst) showLoadingDialog();
                    }

                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // Dismisses only when this call showed the dialog, matching onBefore.
                        if (isfirst) dismissLoadingDialog();
                        mXRcy.setVisibility(View.VISIBLE);
                        mXRcy.refreshComplete();
                        if (NetUtils.isLoginExpired(s)) {
                            LoginAgain();
                        }else if (!NetUtils.isRight(s)) {
                            // A reply that is not right shows the server's message and keeps the
                            // old list.
                            ToastUtil.getInstant().show(NetUtils.getInfo(s));
                        } else {
                            EnterMyCourseInfo enterMyCourseInfo = gson.fromJson(s,EnterMyCourseInfo.class);
                            mEnterMyCourses = enterMyCourseInfo.getData();
                            // A reply with no data is an empty list, so the empty state shows.
                            if (mEnterMyCourses == null) {
                                mEnterMyCourses = new ArrayList<>();
                            }
                            // Sorting happens before filtering, so filtered lists keep new courses
                            // first.
                            sortCourseData(mEnterMyCourses);
                            // "2" shows the whole list; other values are filtered in
                            // upDataCourseList.
                            if ("2".equals(mIsmust)){//全部课程无分类
                                setData(mEnterMyCourses);
                            }else {
                                upDataCourseList(mIsmust);
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        if (isfirst) dismissLoadingDialog();
                        mXRcy.setVisibility(View.VISIBLE);
                        mXRcy.refreshComplete();
                    }
                });


    }

    private void setData(List datas) {
        // Sets the layout on all of mEnterMyCourses; filtered lists hold the same objects, so
        // their items get it too.
        for (EntCourseInfo mEnterMyCourse : mEnterMyCourses) {
            mEnterMyCourse.setResLayoutId(R.layout.item_ent_mycourse);
        }
        // Covers a reply to an event-triggered load arriving before onViewCreated has built the
        // adapter.
        if (mCommonRecyclerAdapter != null) {
            mCommonRecyclerAdapter.setListData(datas);
            mCommonRecyclerAdapter.notifyDataSetChanged();
        }
    }

    // 将新课程移到列表最前面
    private void sortCourseData(List<EntCourseInfo> courseInfos) {
        // Called with mEnterMyCourses itself, so moves done here change that list. Example: [A,
        // B(new), C, D(new)] becomes [B, A, C, D] at i = 1, then [D, B, A, C] at i = 3.
        if (courseInfos != null && courseInfos.size() != 0){
            for (int i = 0; i < courseInfos.size(); i++) {
                if ("1".equals(courseInfos.get(i).getIs_new())){
                    // Moving the item at i to the front shifts only positions 0 to i, so later
                    // indices are untouched and each item is checked once; new courses end up in
                    // reverse of their earlier order.
                    mEnterMyCourses.add(0, mEnterMyCourses.remove(i));
                }
            }
        }
    }


    /**
     * Delivered on the main thread by EventBus naming convention. Example: with mIsmust "2", an
     * event ("3", "5") sets the category to "5" and reloads, but keeps mIsmust "2".
     */
    public void onEventMainThread(IsMustCourseEvent event) {
        String class_category_id = event.getClass_category_id();//课程分类 ID
        String Ismust = event.getIsmust();

        // Repeating the current pair skips the reload; a null category never matches, since
        // equals(null) is false.
        if (mClass_category_id.equals(class_category_id) && mIsmust.equals(Ismust)){
            return;
        }
        // A null category keeps the current one.
        if (class_category_id != null){
            mClass_category_id = class_category_id;
        }
        if (!"3".equals(Ismust)){
            mIsmust = Ismust;
        }
        initData(false);
    }

    private void upDataCourseList(String ismust) {
        if (mEnterMyCourses != null){
            // Example: is_must values "1", "0", "1" with ismust "0" give one course. Filtering
            // calls getIs_must().equals, so each course needs a non-null is_must.
            if ("2".equals(ismust)){
                setData(mEnterMyCourses);
            }else {
                List<EntCourseInfo> courseList = new ArrayList<>();
                for (EntCourseInfo enterMyCourse : mEnterMyCourses) {
                    if (enterMyCourse.getIs_must().equals(ismust)){
                        courseList.add(enterMyCourse);
                    }
                }
                setData(courseList);
            }
            // setData has already notified the adapter; this call repeats it. An empty result
            // shows the empty state.
            if (mCommonRecyclerAdapter != null){
                mCommonRecyclerAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ends the subscription made in onCreate.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends page tracking under the same name that onResume starts it with.
        MobclickAgent.onPageEnd("StayStudyFragment");
        MobclickAgent.onPause(getActivity());
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("StayStudyFragment");
        MobclickAgent.onResume(getActivity());
    }
}
