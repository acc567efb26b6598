/*
 * Shows the app's home screen, which combines a navigation bar, an image banner, a four-entry
 * shortcut grid and three course or teacher lists. onViewCreated runs initView first, which
 * creates the adapters, listeners and a banner of local placeholder images. It then calls
 * initData, which posts to the lobby endpoint with a cache-first policy. Each cached or network
 * response is parsed into HomeInfo and pushed into the banner and the three adapters by
 * initHomeInfoData. Pull-to-refresh reruns the request after a one-second delay. Click callbacks
 * open detail or list activities with ids in the intent extras, and onPause and onResume report
 * the page to analytics.
 */
package com.ralnotor.huashun.ui.fragment;

import com.ralnotor.huashun.Config;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.bumptech.glide.Glide;
import com.ralnotor.huashun.R;
import com.ralnotor.huashun.base.BaseFragment;
import com.ralnotor.huashun.modle.bean.ActivityInfo;
import com.ralnotor.huashun.modle.bean.CourseModel;
import com.ralnotor.huashun.modle.bean.GridViewBean;
import com.ralnotor.huashun.modle.bean.HomeInfo;
import com.ralnotor.huashun.modle.bean.TeacherModel;
import com.ralnotor.huashun.modle.bean.TopImgInfo;
import com.ralnotor.huashun.ui.activity.AllCourseActivity;
import com.ralnotor.huashun.ui.activity.CourseDetailActivity;
import com.ralnotor.huashun.ui.activity.LecturerDetailActivity;
import com.ralnotor.huashun.ui.activity.RecommendCourseActivity;
import com.ralnotor.huashun.ui.activity.SearchActivity;
import com.ralnotor.huashun.ui.activity.WebviewActivity;
import com.ralnotor.huashun.ui.adapter.HotCourseAdapter;
import com.ralnotor.huashun.ui.adapter.RecommendCourseAdapter;
import com.ralnotor.huashun.ui.adapter.RecommendTeacherAdapter;
import com.ralnotor.huashun.ui.utils.NavigationBar;
import com.ralnotor.huashun.ui.utils.NetUtils;
import com.ralnotor.huashun.ui.utils.ToastUtil;
import com.ralnotor.huashun.widgets.MyGridView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.BaseRequest;
import com.umeng.analytics.MobclickAgent;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class FragmentHome extends BaseFragment implements View.OnClickListener, BGABanner.Adapter, HotCourseAdapter.OnClickListener, RecommendTeacherAdapter.onClickListener, RecommendCourseAdapter.OnClickListener {
    /**
     * Caches the inflated layout, so getContentView inflates fragment_home only once per fragment
     * instance.
     */
    private View rootView;
    /**
     * The bound fields are not private because the generated binder assigns them directly. They
     * are filled in onCreateView and nulled in onDestroyView.
     */
    @Bind(R.id.home_navigation)
    NavigationBar mHomeNavigation;
    @Bind(R.id.binner)
    BGABanner mBinner;
    @Bind(R.id.gv_view)
    MyGridView mGvView;
    @Bind(R.id.rv_recommend_course)
    RecyclerView mRvRecommendCourse;
    @Bind(R.id.rv_hot_course)
    RecyclerView mRvHotCourse;
    @Bind(R.id.rv_recommend_teacher)
    RecyclerView mRvRecommendTeacher;
    @Bind(R.id.rl_one)
    AutoLinearLayout mRlOne;
    @Bind(R.id.scroollview)
    PullToRefreshScrollView mScroollview;
    /**
     * Each list is replaced by the reference from the latest HomeInfo rather than merged with
     * earlier data.
     */
    private List<CourseModel> mHotCourseList;
    private List<TeacherModel> mRecommendTeacherList;
    private List<CourseModel> mRecommendCourseList;
    private List<ActivityInfo> mActivityList;
    /**
     * The adapters are created in initView. initHomeInfoData dereferences them, so initView must
     * run before any response arrives.
     */
    private RecommendCourseAdapter mRecommendAdapter;
    private HotCourseAdapter mHotAdapter;
    private RecommendTeacherAdapter mTeacherAdapter;
    @Bind(R.id.iv_more_recommend_course)
    ImageView mIvMoreRecommendCourse;
    @Bind(R.id.iv_more_hot_course)
    ImageView mIvMoreHotCourse;
    @Bind(R.id.iv_more_recomment_teacher)
    ImageView mIvMoreRecommentTeacher;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ButterKnife.bind(this, super.onCreateView(inflater, container, savedInstanceState));
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public View getContentView() {
        if (rootView == null) {
            rootView = View.inflate(getActivity(), R.layout.fragment_home, null);
            ButterKnife.bind(getActivity(), rootView);
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // initView runs before initData(null), so the adapters exist when data arrives. The null
        // argument means there is no refresh indicator to stop.
        super.onViewCreated(view, savedInstanceState);
        initView();
        initData(null);
    }

    //初始化网络数据
    private void initData(final PullToRefreshBase<ScrollView> refreshView) {
        OkGo.post(Config.ServerIP + "/pub/getLobbyIndex")
                .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
                .cacheKey("homeinfo_json")
                .execute(new StringCallback() {
                    @Override
                    public void onBefore(BaseRequest request) {
                        super.onBefore(request);
                    }

                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        CheckTheLogin(s);
                        // The refresh indicator is stopped before the body is checked, so it ends
                        // even when the server reports an error.
                        if (refreshView != null) {
                            refreshView.onRefreshComplete();
                        }
                        // NetUtils.isRight decides whether the call succeeded. On failure, the
                        // server message from getInfo is shown as a toast and nothing is updated.
                        // On success, only the data part is parsed into HomeInfo with the
                        // inherited gson.
                        if (!NetUtils.isRight(s)) {
                            ToastUtil.getInstant().show(NetUtils.getInfo(s));
                        } else {
                            HomeInfo homeInfo = gson.fromJson(NetUtils.getData(s), HomeInfo.class);
                            initHomeInfoData(homeInfo);
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // A network failure only stops the refresh indicator. Whatever is already
                        // displayed, possibly from the cache, stays on screen.
                        super.onError(call, response, e);
                        if (refreshView != null) {
                            refreshView.onRefreshComplete();
                        }
                    }

                    @Override
                    public void onCacheSuccess(String s, Call call) {
                        super.onCacheSuccess(s, call);
                        if (refreshView != null) {
                            refreshView.onRefreshComplete();
                        }
                        if (!NetUtils.isRight(s)) {
                            ToastUtil.getInstant().show(NetUtils.getInfo(s));
                        } else {
                            HomeInfo homeInfo = gson.fromJson(NetUtils.getData(s), HomeInfo.class);
                            initHomeInfoData(homeInfo);
                        }
                    }
                });
    }

    //初始化各种数据
    private void initHomeInfoData(HomeInfo homeInfo) {
        // Any exception here, for example a null list inside HomeInfo, is printed and swallowed.
        // The sections after the failing step then keep their previous content.
        try {
            mRlOne.setVisibility(View.VISIBLE);
            final List<TopImgInfo> topimg = homeInfo.getTopImg();
            // An empty top-image list leaves the banner as it was, either the local placeholders
            // or images from an earlier response.
            if (topimg.size() > 0) {
                List<String> list = new ArrayList<>();
                for (int i = 0; i < topimg.size(); i++) {
                    list.add(topimg.get(i).getImg_url());
                }
                // Replaces the fragment itself as banner adapter, because the models now are URL
                // strings and the fragment's fillBannerItem casts each model to int. Glide shows
                // the binner drawable while each image loads.
                mBinner.setAdapter(new BGABanner.Adapter() {
                    @Override
                    public void fillBannerItem(BGABanner banner, View itemView, Object model, int position) {
                        Glide.with(getContext())
                                .load(String.valueOf(model))
                                .placeholder(R.drawable.binner)
                                .crossFade()
                                .into((ImageView) itemView);
                    }
                });
                mBinner.setData(list, null);
                mBinner.setDelegate(new BGABanner.Delegate() {
                    @Override
                    public void onBannerItemClick(BGABanner banner, View itemView, Object model, int position) {
                        // position indexes the topimg list captured for this response. An empty or
                        // null jump_url makes the click do nothing; any other value opens
                        // WebviewActivity with that link.
                        String jump_url = topimg.get(position).getJump_url();
                        if (jump_url != null && !"".equals(jump_url)) {
                            Intent intent = new Intent(getActivity(), WebviewActivity.class);
                            intent.putExtra("key", 12);
                            intent.putExtra("link", jump_url);
                            startActivity(intent);
                        }
                    }
                });
            }

            //推荐课程
            mRecommendCourseList = homeInfo.getRecommendCourse();
            // setListItems only swaps the data, so notifyDataSetChanged is needed to redraw the
            // list; the same holds for the two lists below.
            mRecommendAdapter.setListItems(mRecommendCourseList);
            mRecommendAdapter.notifyDataSetChanged();

            //热门课程
            mHotCourseList = homeInfo.getHotCourse();
            mHotAdapter.setListitems(mHotCourseList);
            mHotAdapter.notifyDataSetChanged();

            //推荐讲师
            mRecommendTeacherList = homeInfo.getRecommendTeacher();
            mTeacherAdapter.setListItems(mRecommendTeacherList);
            mTeacherAdapter.notifyDataSetChanged();

            //活动列表
            mActivityList = homeInfo.getActivityList();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Created once in initView and used only to delay the refresh reload.
     */
    private Handler mHandler;
    private void initView() {
        if(mHandler==null){
            mHandler = new Handler();
        }
        mScroollview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(final PullToRefreshBase<ScrollView> refreshView) {
                if(mHandler!=null){
                    //延迟一秒后重新加载数据
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            initData(refreshView);
                        }
                    },1000);
                }
            }
        });
        mHomeNavigation.setTitleImage(R.drawable.ic_home_title);
        mHomeNavigation.setRightButton(R.drawable.sousuo);
        mHomeNavigation.setListener(new NavigationBar.NavigationListener() {
            @Override
            public void onButtonClick(int button) {
                // Only button code 3 is handled, and it opens SearchActivity; any other code is
                // ignored.
                if (button == 3) {
                    Intent intent = new Intent(getActivity(), SearchActivity.class);
                    startActivity(intent);
                }
            }
        });

        // The three "more" images share this fragment's onClick, which dispatches on the view id.
        mIvMoreHotCourse.setOnClickListener(this);
        mIvMoreRecommendCourse.setOnClickListener(this);
        mIvMoreRecommentTeacher.setOnClickListener(this);

        mGvView.setAdapter(new MyGridViewAdapter());
        // Until remote data arrives, the banner shows three local drawables; their Integer ids are
        // what fillBannerItem expects.
        mBinner.setAdapter(this);
        mBinner.setData(Arrays.asList(R.drawable.binner, R.drawable.login_bg, R.drawable.binner), null);
        //推荐课程
        mRecommendAdapter = new RecommendCourseAdapter(getActivity());
        // Recommended courses and teachers scroll horizontally in one row, while hot courses use a
        // two-column grid.
        mRvRecommendCourse.setLayoutManager(new LinearLayoutManager(getActivity(), OrientationHelper.HORIZONTAL, false));
        mRvRecommendCourse.setAdapter(mRecommendAdapter);
        //热门课程
        mHotAdapter = new HotCourseAdapter(getActivity());
        mRvHotCourse.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        mRvHotCourse.setAdapter(mHotAdapter);
        //推荐讲师
        mTeacherAdapter = new RecommendTeacherAdapter(getActivity());
        mRvRecommendTeacher.setLayoutManager(new LinearLayoutManager(getActivity(), OrientationHelper.HORIZONTAL, false));
        mRvRecommendTeacher.setAdapter(mTeacherAdapter);

        mGvView.setOnItemClickListener(mGvOnItemClickListener);
        // The three adapters report item clicks back to the callbacks below, passing the course or
        // teacher id.
        mRecommendAdapter.setOnClickListener(this);
        mHotAdapter.setOnClickListener(this);
        mTeacherAdapter.setOnClickListener(this);
    }

    @Override
    public void onRecommendCourseClickListener(int position, String couseId) {
        Intent intent = new Intent(getActivity(), CourseDetailActivity.class);
        intent.putExtra(getString(R.string.课程ID),couseId);
        startActivity(intent);
    }

    @Override
    public void onHotCourseClickListener(int position, String couseId) {
        Intent intent = new Intent(getActivity(), CourseDetailActivity.class);
        intent.putExtra(getString(R.string.课程ID),couseId);
        startActivity(intent);
    }

    @Override
    public void onTeacherItemClick(int position, String teacherid) {
        Intent intent = new Intent(getActivity(), LecturerDetailActivity.class);
        intent.putExtra(getString(R.string.讲师id),teacherid);
        startActivity(intent);
    }

    /**
     * The entry order must match the position checks in mGvOnItemClickListener, which handles
     * positions 0 to 3.
     */
    private GridViewBean[] mGridViewBeans = {
            new GridViewBean(R.drawable.ic_all_course, "所有课程"),
            new GridViewBean(R.drawable.ic_all_teacher, "所有讲师"),
            new GridViewBean(R.drawable.ic_activity_zone, "活动专区"),
            new GridViewBean(R.drawable.ic_teacher_replay, "申请合作")
    };

    /**
     * getView inflates a new item on every call without reusing convertView and scales it with
     * AutoUtils.autoSize. getItem and getItemId return fixed placeholders, because clicks are
     * resolved by position only.
     */
    private class MyGridViewAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mGridViewBeans.length;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = View.inflate(getActivity(), R.layout.item_categry, null);
            AutoUtils.autoSize(view);
            ImageView imagView = (ImageView) view.findViewById(R.id.iv_image);
            TextView textview = (TextView) view.findViewById(R.id.tv_text);
            imagView.setImageResource(mGridViewBeans[position].getImageRes());
            textview.setText(mGridViewBeans[position].getTitle());
            return view;
        }
    }


    /**
     * Position 0 opens AllCourseActivity, and position 1 opens LecturerDetailActivity with teacher
     * id "0", the same as the "more teachers" button. Positions 2 and 3 only show a toast.
     */
    private AdapterView.OnItemClickListener mGvOnItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            if (position == 0) {
                Intent intent = new Intent(getActivity(), AllCourseActivity.class);
                startActivity(intent);
            } else if (position == 1) {
                Intent intent = new Intent(getActivity(), LecturerDetailActivity.class);
                intent.putExtra(getString(R.string.讲师id), "0");
                startActivity(intent);
            } else if (position == 2) {
                ToastUtil.getInstant().show("正在开发，敬请期待");
            } else if (position == 3) {
                ToastUtil.getInstant().show("请用电脑登录示例学院官网");
            }
        }
    };

    @Override
    public void fillBannerItem(BGABanner banner, View itemView, Object model, int position) {
        ((ImageView) itemView).setImageResource((int) model);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onClick(View v) {
        // Both course buttons open RecommendCourseActivity: "1" selects recommended courses and
        // "2" selects hot courses.
        switch (v.getId()) {
            case R.id.iv_more_hot_course:
                Intent hotCourseIntent = new Intent(getActivity(), RecommendCourseActivity.class);
                hotCourseIntent.putExtra("type", "2");
                startActivity(hotCourseIntent);
                break;
            case R.id.iv_more_recommend_course:
                Intent recommendCourseIntent = new Intent(getActivity(), RecommendCourseActivity.class);
                recommendCourseIntent.putExtra("type", "1");
                startActivity(recommendCourseIntent);
                break;
            case R.id.iv_more_recomment_teacher:
                Intent teacherIntent = new Intent(getActivity(), LecturerDetailActivity.class);
                teacherIntent.putExtra(getString(R.string.讲师id), "0");
                startActivity(teacherIntent);
                break;
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("FragmentHome");
        MobclickAgent.onPause(getActivity());
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("FragmentHome");
        MobclickAgent.onResume(getActivity());
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
