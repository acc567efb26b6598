/*
 * Shows the user's courses in a pull-to-refresh list loaded by a signed POST to the server's
 * /myClass endpoint. onViewCreated sets up the adapter and runs the first load, and
 * pull-to-refresh and IsMustCourseEvent messages from EventBus start later loads. Each reply is
 * parsed, courses flagged new are moved to the front, and the list is then filtered on the client
 * by the current is_must value before it reaches the adapter. mIsmust and mClass_category_id hold
 * the filter state that the event handler and the load callback share.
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
import com.ralnotor.huashun.holder.AllCourseHolder;
import com.ralnotor.huashun.holder.CourseEmptyHolder;
import com.ralnotor.huashun.modle.bean.EntCourseInfo;
import com.ralnotor.huashun.modle.bean.EnterMyCourseInfo;
import com.ralnotor.huashun.modle.event.IsMustCourseEvent;
import com.ralnotor.huashun.ui.utils.NetUtils;
import com.ralnotor.huashun.ui.utils.PreferenceUtils;
import com.ralnotor.huashun.ui.utils.Utils;
import com.ralnotor.huashun.widgets.CustomRefreshHeader;
import com.google.gson.Gson;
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

public class AllCourseFragment extends BaseFragment {
    /**
     * Backing list for the adapter. setData replaces this reference, so the new list is also
     * passed to the adapter directly.
     */
    private List<RecyclerBaseModel> datalist = new ArrayList<>();
    /**
     * The full parsed and sorted reply. upDataCourseList builds filtered lists from it, and
     * setData tags its items with the row layout.
     */
    private List<EntCourseInfo> mEnterMyCourses;
    private XRecyclerView mXRcy;
    private Context mContext;
    /**
     * Read from the fragment arguments in onCreateView and left empty when no arguments are given.
     */
    private String class_status = "";
    private String type = "2";
    private CommonRecyclerAdapter mCommonRecyclerAdapter;
    /**
     * Client-side is_must filter: "-1" skips filtering in onSuccess, "2" keeps every course, and
     * any other value keeps only matching courses.
     */
    private String mIsmust = "2";
    private Gson mGson;
    /**
     * Sent as class_category_id on every request; the event handler replaces it unless the event
     * carries null.
     */
    private String mClass_category_id="-1";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //为了使用别的Fragment ，用eventbus方式传值
        EventBus.getDefault().register(this);

    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The context comes from the parent container and is kept for the adapter built in
        // onViewCreated.
        mContext = container.getContext();
        mGson = new Gson();

        View view = View.inflate(container.getContext(), R.layout.fragment_course,null);
        mXRcy = (XRecyclerView) view.findViewById(R.id.rcv);
        if (getArguments() != null) {
            class_status = getArguments().getString("class_status");
        }
        return view;
    }

    @Override
    public View getContentView() {
        // Returns null because this fragment inflates its layout in onCreateView instead.
        return null;
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mXRcy.setLayoutManager(new LinearLayoutManager(getActivity()));

        CommonRecyclerManager commonRecyclerManager = new CommonRecyclerManager();
        mCommonRecyclerAdapter = new CommonRecyclerAdapter(mContext, commonRecyclerManager, datalist);
        // Registers the course row and empty-view layouts; setData tags each course with
        // item_ent_allcourse so that AllCourseHolder renders it.
        commonRecyclerManager.addType(R.layout.item_ent_allcourse, AllCourseHolder.class.getName());
        commonRecyclerManager.addType(R.layout.layout_list_empty_view, CourseEmptyHolder.class.getName());

        // With no items, the adapter shows layout_list_empty_view in place of an empty list.
        mCommonRecyclerAdapter.setShowNoData(true);
        mCommonRecyclerAdapter.setNoDataLayoutId(R.layout.layout_list_empty_view);
        mCommonRecyclerAdapter.setNeedAnimation(true);

        // Paging is off, so only pull-to-refresh reaches the listener and onLoadMore stays empty.
        mXRcy.setLoadingMoreEnabled(false);
        mXRcy.setRefreshHeader(new CustomRefreshHeader(getActivity()));
        mXRcy.setLoadingListener(mLoadingListener);
        mXRcy.setAdapter(mCommonRecyclerAdapter);
        // The first load passes true, so a blocking loading dialog is shown; later loads rely on
        // the refresh header.
        initData(true);
    }


    private void initData(final boolean isfirst) {
        String timestamp = Utils.getCurrentTimestamp();
        // signData[0] is sent as sign and signData[1] as str; both come from the same timestamp
        // and user id sent alongside them.
        String[] signData = NetUtils.getSignatureArray(timestamp, PreferenceUtils.getUserId());
        OkGo.post(Config.ServerIP + "/myClass").params("userid", PreferenceUtils.getUserId())
                .params("type", type)
                .params("class_status", class_status)
                .params("qmct_token", PreferenceUtils.getQM_Token())
                .params("timestamp", timestamp)
                .params("is_task_class", "1")
                .params("str", signData[1])
                .params("sign", signData[0])
                .params("class_category_id",mClass_category_id)
                .execute(new StringCallback() {

                    @Override
                    public void onBefore(BaseRequest request) {
                        super.onBefore(request);
                        if (isfirst){
                            showLoadingDialog();
                        }
                        // The list stays hidden during the request and becomes visible again in
                        // both onSuccess and onError.
                        mXRcy.setVisibility(View.INVISIBLE);
                    }

                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // Stops the refresh header whether or not this load came from a pull.
                        mXRcy.refreshComplete();
                        if (isfirst){
                            dismissLoadingDialog();
                        }
                        mXRcy.setVisibility(View.VISIBLE);
                        // An expired login sends the user to sign in again and leaves the current
                        // list unchanged.
                        if (NetUtils.isLoginExpired(s)) {
                            LoginAgain();
                        } else {
                            // Replies that fail isRight are ignored, so the previous list stays on
                            // screen.
                            if (NetUtils.isRight(s)) {
                                EnterMyCourseInfo enterMyCourseInfo = mGson.fromJson(s, EnterMyCourseInfo.class);
                                mEnterMyCourses = enterMyCourseInfo.getData();
                                // A reply with no data is an empty list, so the empty state shows.
                                if (mEnterMyCourses == null) {
                                    mEnterMyCourses = new ArrayList<>();
                                }
                                // New courses move to the front before any filter runs, so
                                // filtered lists keep that order.
                                sortCourseData(mEnterMyCourses);

                                if ("-1".equals(mIsmust)) {
                                    setData(mEnterMyCourses);
                                } else {
                                    upDataCourseList(mIsmust);
                                }
                            }
                        }

                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        if (isfirst){
                            dismissLoadingDialog();
                        }
                        mXRcy.setVisibility(View.VISIBLE);
                        mXRcy.refreshComplete();
                    }
                });
    }

    /**
     * Takes a raw List so it accepts both the full list and a filtered one. The layout id is set
     * on every item of mEnterMyCourses, which also covers a filtered list because its items come
     * from that list.
     */
    public void setData(List data) {
        datalist = data;
        for (EntCourseInfo entCourseInfo : mEnterMyCourses) {
            entCourseInfo.setResLayoutId(R.layout.item_ent_allcourse);
        }
        if (mCommonRecyclerAdapter != null) {
            mCommonRecyclerAdapter.setListData(data);
            mCommonRecyclerAdapter.notifyDataSetChanged();
        }
    }

    private XRecyclerView.LoadingListener mLoadingListener = new XRecyclerView.LoadingListener() {
        @Override
        public void onRefresh() {

            // Waits 1000 ms before reloading, and passes false so no dialog appears over the pull
            // header.
            mXRcy.postDelayed(new Runnable() {
                @Override
                public void run() {
                  initData(false);
                }
            },1000);

        }

        @Override
        public void onLoadMore() {

        }
    };

    /**
     * EventBus calls this on the main thread. An ismust of "3" is ignored; otherwise a reload
     * happens only when the category or the filter differs. Example: with state ("2", "-1") and an
     * event of ("1", null), null differs from "-1", so the category stays "-1", mIsmust becomes
     * "1", and the reload then keeps only courses with is_must "1".
     */
    public void onEventMainThread(IsMustCourseEvent event) {
        String ismust = event.getIsmust();
        String category_id=event.getClass_category_id();
        if (!"3".equals(ismust)&&(!mClass_category_id.equals(category_id)||!mIsmust.equals(ismust))) {
            if (category_id!=null) {
                mClass_category_id = category_id;
            }
            mIsmust = ismust;
            initData(false);

        }
    }

    /**
     * "2" shows every course; any other value keeps only courses whose is_must equals it. An empty
     * list shows the empty state.
     */
    private void upDataCourseList(String ismust) {
        // Does nothing until a reply has been parsed.
        if (mEnterMyCourses != null) {
            if ("2".equals(ismust)) {
                setData(mEnterMyCourses);
            } else {
                List<EntCourseInfo> courseList = new ArrayList<>();
                for (EntCourseInfo enterMyCourse : mEnterMyCourses) {
                    if (enterMyCourse.getIs_must().equals(ismust)) {
                        courseList.add(enterMyCourse);
                    }
                }
                setData(courseList);
            }
            if (mCommonRecyclerAdapter != null) {
                mCommonRecyclerAdapter.notifyDataSetChanged();
            }

        }

    }

    /**
     * Moves every course with is_new "1" to the front in place. Each move shifts the earlier items
     * down by one and leaves later indices untouched, so the loop visits each item once. Example:
     * [A, B*, C, D*] becomes [B*, A, C, D*] and then [D*, B*, A, C], so new courses end up in
     * reverse order while the rest keep theirs. It reads courseInfos but edits mEnterMyCourses,
     * and the only caller passes that same list.
     */
    private void sortCourseData(List<EntCourseInfo> courseInfos) {

        if (courseInfos != null && courseInfos.size() != 0) {
            for (int i = 0; i < courseInfos.size(); i++) {
                String is_new = courseInfos.get(i).getIs_new();
                if ("1".equals(is_new)) {
                    mEnterMyCourses.add(0, mEnterMyCourses.remove(i));
                }
            }
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate so that events stop reaching a destroyed
        // fragment.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Page analytics end here and restart in onResume under the same page name.
        MobclickAgent.onPageEnd("AllCourseFragment");
        MobclickAgent.onPause(getActivity());
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("AllCourseFragment");
        MobclickAgent.onResume(getActivity());
    }
}
