/*
 * Shows live courses in a two-column list filled from a signed POST request, and lets teachers
 * open a sheet that starts LaunchLiveActivity with a room type. onCreate registers on the
 * EventBus, binds views, reads the teacher flag and live type, builds the list in initView and
 * then loads page 1. initView has to run before initData, because responses go through
 * mRecyclerAdapter. Pull-to-refresh reloads page 1 after a delay. Clicks on courses arrive as
 * LiveCourseClickEvent and either request entry to a room and open the classroom, or open a web
 * page; the bus registration lasts until onDestroy.
 */
package com.ralnotor.huashun.ui.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.StaggeredGridLayoutManager;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.admin.eclassdemo.activity.ClassroomActivity;
import com.ralnotor.huashun.R;
import com.ralnotor.huashun.base.BaseActivity;
import com.ralnotor.huashun.common.URLConstants;
import com.ralnotor.huashun.holder.LiveCourseHolder;
import com.ralnotor.huashun.modle.bean.LiveCourseInfo;
import com.ralnotor.huashun.modle.bean.LiveRoomInfo;
import com.ralnotor.huashun.modle.event.LiveCourseClickEvent;
import com.ralnotor.huashun.ui.utils.NavigationBar;
import com.ralnotor.huashun.ui.utils.NetUtils;
import com.ralnotor.huashun.ui.utils.PreferenceUtils;
import com.ralnotor.huashun.ui.utils.ToastUtil;
import com.ralnotor.huashun.ui.utils.Utils;
import com.ralnotor.huashun.widgets.ActionSheetDialog;
import com.ralnotor.huashun.widgets.CustomRefreshHeader;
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

/**
 * 直播课程界面
 */
public class LiveCoursesActivity extends BaseActivity implements XRecyclerView.LoadingListener {

    @Bind(R.id.nb_title)
    NavigationBar mNbTitle;
    @Bind(R.id.rv_live_course)
    XRecyclerView mRvLiveCourse;

    /**
     * Holds the list parsed from the latest successful response and is overwritten on each one.
     */
    private List<LiveCourseInfo> mLiveCourseInfos;
    /**
     * The adapter is built with this list in initView; setDatas later replaces the reference with
     * the page-1 result.
     */
    private List<RecyclerBaseModel> mLiveCourseModels = new ArrayList<>();
    private CommonRecyclerManager mCommonRecyclerManager;
    private CommonRecyclerAdapter mRecyclerAdapter;
    private boolean mIs_teacher;//用户是不是老师
    /**
     * Only "1" and "2" produce a sheet in showChooseRoomTypeDialog; any other value, including
     * null, makes the right button do nothing.
     */
    private String mLive_type;//发起直播的直播间的类型
    /**
     * Set to true in onLoadMore and set back to false only in onSuccess, for pages above 1 whose
     * response passes NetUtils.isRight; onError leaves it unchanged.
     */
    private boolean isLoadMore;
    /**
     * Incremented inside the delayed load-more task; refresh calls initData(1) without resetting
     * it, so after two load-mores (value 3) a refresh and then a load-more request page 4.
     */
    private int currentpage = 1;
    private LiveCourseInfo mLiveCourseInfo;
    private String mName_status;
    private String mRoomID;
    private String mRoomTitle;
    private String mRoomType;

    @RequiresApi(api = Build.VERSION_CODES.GINGERBREAD)
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_course);
        EventBus.getDefault().register(this);
        // Binding has to come before initView, which dereferences mNbTitle and mRvLiveCourse.
        ButterKnife.bind(this);
        // Decides whether initView shows the right-hand "发起直播" button.
        mIs_teacher = PreferenceUtils.getIs_Teacher();
        mLive_type = getIntent().getStringExtra(getString(R.string.直播的类型));
        initView();
        // Runs after initView so that mRecyclerAdapter already exists when the response is
        // applied.
        initData(1);
    }

    /**
     * 初始化数据
     */
    private void initData(final int page) {
        // Temporary holder for the items appended on a page above 1; it is cleared once they are
        // handed to the adapter.
        final List<RecyclerBaseModel> list = new ArrayList<>();
        final String timestamp = Utils.getCurrentTimestamp();
        // Index 0 is sent as the signature and index 1 as the signature string, and the same
        // timestamp used to build them is sent with the request.
        String[] signatureArray = NetUtils.getSignatureArray(timestamp, PreferenceUtils.getUserId());
        OkGo.post(URLConstants.LIVE_GETLIVELIST)
                .params(getString(R.string.用户ID), PreferenceUtils.getUserId())
                .params(getString(R.string.裘马Token), PreferenceUtils.getQM_Token())
                .params(getString(R.string.时间戳), timestamp)
                .params(getString(R.string.签名str), signatureArray[1])
                .params(getString(R.string.签名), signatureArray[0])
                .execute(new StringCallback() {
                    @Override
                    public void onBefore(BaseRequest request) {
                        super.onBefore(request);
                        showLoadingDialog();
                    }

                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        dimissLoadingDialog();
                        // Called on every success, including page loads above 1, so the
                        // pull-to-refresh header always stops.
                        mRvLiveCourse.refreshComplete();
                        try {
                            // The raw response goes to the BaseActivity login check before its
                            // status is examined.
                            CheckTheLogin(s);
                            if (NetUtils.isRight(s)) {
                                mLiveCourseInfos = gson.fromJson(NetUtils.getData(s), new TypeToken<List<LiveCourseInfo>>() {
                                }.getType());
                                // A null or empty list keeps what is already shown; for example, a
                                // refresh that returns [] leaves the old courses on screen.
                                if (mLiveCourseInfos != null && mLiveCourseInfos.size() != 0) {
                                    // Pages above 1 append to the adapter; page 1 replaces the
                                    // whole list through setDatas.
                                    if (page > 1) {
                                        mRvLiveCourse.loadMoreComplete();
                                        isLoadMore = false;
                                        for (LiveCourseInfo item : mLiveCourseInfos) {
                                            // This layout id matches the type registered in
                                            // initView, which is how the manager maps each item to
                                            // LiveCourseHolder.
                                            item.setResLayoutId(R.layout.item_ent_live_course);
                                            list.add(item);
                                        }
                                        mRecyclerAdapter.addListData(list);
                                        if (mRecyclerAdapter != null && mRvLiveCourse != null) {
                                            mRecyclerAdapter.notifyDataSetChanged();
                                        }
                                        list.clear();
                                    } else {
                                        for (LiveCourseInfo item : mLiveCourseInfos) {
                                            item.setResLayoutId(R.layout.item_ent_live_course);
                                        }
                                        // LiveCourseInfo items can be stored in the
                                        // RecyclerBaseModel list because they are added to one in
                                        // the append branch.
                                        setDatas(mLiveCourseInfos);
                                    }
                                } else {
                                    if (page > 1) {
                                        mRvLiveCourse.loadMoreComplete();
                                        isLoadMore = false;
                                    }
                                }
                            } else {
                                ToastUtil.getInstant().show(NetUtils.getInfo(s));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }


                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // Hides the dialog and stops the refresh header, but does not call
                        // loadMoreComplete or reset isLoadMore.
                        dimissLoadingDialog();
                        mRvLiveCourse.refreshComplete();
                    }
                });

    }

    /**
     * The raw List is assigned to a List<RecyclerBaseModel> field without a check, so callers must
     * pass RecyclerBaseModel items. The adapter is given the same reference.
     */
    public void setDatas(List datas) {
        mLiveCourseModels = datas;
        if (mRecyclerAdapter != null) {
            mRecyclerAdapter.setListData(mLiveCourseModels);
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.GINGERBREAD)
    @Override
    public void initView() {
        mNbTitle.setTitle("直播课程");
        mNbTitle.setLeftImage(R.drawable.fanhui);
        // Non-teachers get no right-hand text, so button 3 cannot lead them to the room-type
        // sheet.
        if (mIs_teacher) {
            mNbTitle.setRightText("发起直播");
        }
        mNbTitle.setListener(new NavigationBar.NavigationListener() {
            @Override
            public void onButtonClick(int button) {
                // 1: 左侧返回按钮, 3: 右侧文字按钮
                if (button == 1) {
                    finish();
                } else if (button == 3) {
                    showChooseRoomTypeDialog();
                }
            }
        });
        // The manager maps a layout id to a holder class name, and the adapter resolves each
        // item's layout through it.
        mCommonRecyclerManager = new CommonRecyclerManager();
        mRecyclerAdapter = new CommonRecyclerAdapter(this, mCommonRecyclerManager, mLiveCourseModels);
        // Two columns in a vertical staggered grid.
        mRvLiveCourse.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        mCommonRecyclerManager.addType(R.layout.item_ent_live_course, LiveCourseHolder.class.getName());

        mRvLiveCourse.setAdapter(mRecyclerAdapter);
        // Loading more is switched off, so the list changes only through the initial load and
        // pull-to-refresh.
        mRvLiveCourse.setLoadingMoreEnabled(false);
        mRvLiveCourse.setRefreshHeader(new CustomRefreshHeader(this));
        mRvLiveCourse.setLoadingMoreProgressStyle(15);
        // Pull-to-refresh and load-more gestures are delivered to onRefresh and onLoadMore on this
        // activity.
        mRvLiveCourse.setLoadingListener(this);
    }

    /**
     * 显示选择直播房间类型的dialog
     */
    private void showChooseRoomTypeDialog() {
        // Type "1" offers one-to-one, small-class and large-class rooms, which pass "1", "2" and
        // "3" to LaunchLiveActivity; type "2" offers only a public class, which passes "4".
        if ("1".equals(mLive_type)) {
            new ActionSheetDialog(this)
                    .builder()
                    .setCancelable(false)
                    .setCanceledOnTouchOutside(false)
                    .addSheetItem("一对一(限制1人)", ActionSheetDialog.SheetItemColor.TitleGreen, new ActionSheetDialog.OnSheetItemClickListener() {
                        @Override
                        public void onClick(int which) {
                            Intent intent = new Intent(LiveCoursesActivity.this, LaunchLiveActivity.class);
                            intent.putExtra(getString(R.string.直播间的类型), "1");
                            startActivity(intent);
                        }
                    })
                    .addSheetItem("小班课(限制5人)", ActionSheetDialog.SheetItemColor.TitleGreen, new ActionSheetDialog.OnSheetItemClickListener() {
                        @Override
                        public void onClick(int which) {
                            Intent intent = new Intent(LiveCoursesActivity.this, LaunchLiveActivity.class);
                            intent.putExtra(getString(R.string.直播间的类型), "2");
                            startActivity(intent);
                        }
                    })
                    .addSheetItem("大班课(限制200人)", ActionSheetDialog.SheetItemColor.TitleGreen, new ActionSheetDialog.OnSheetItemClickListener() {
                        @Override
                        public void onClick(int which) {
                            Intent intent = new Intent(LiveCoursesActivity.this, LaunchLiveActivity.class);
                            intent.putExtra(getString(R.string.直播间的类型), "3");
                            startActivity(intent);
                        }
                    })
                    .show();
        } else if ("2".equals(mLive_type)) {
            // Unlike the type-"1" sheet, this one can be dismissed with back, though not by
            // touching outside it.
            new ActionSheetDialog(this)
                    .builder()
                    .setCancelable(true)
                    .setCanceledOnTouchOutside(false)
                    .addSheetItem("创建公开课", ActionSheetDialog.SheetItemColor.TitleGreen, new ActionSheetDialog.OnSheetItemClickListener() {
                        @Override
                        public void onClick(int which) {
                            Intent intent = new Intent(LiveCoursesActivity.this, LaunchLiveActivity.class);
                            intent.putExtra(getString(R.string.直播间的类型), "4");
                            startActivity(intent);
                        }
                    })
                    .show();
        }
    }

    @Override
    public boolean isSystemBarTranclucent() {
        return false;
    }

    @Override
    public void onRefresh() {
        // Page 1 is reloaded 1500 ms after the pull; the request callbacks stop the refresh
        // header.
        mRvLiveCourse.postDelayed(new Runnable() {
            @Override
            public void run() {
                initData(1);
            }
        }, 1500);
    }

    @Override
    public void onLoadMore() {
        // Ignores further gestures while a load is pending. The page number is incremented only
        // when the delayed task runs, not when it is scheduled.
        if (!isLoadMore) {
            isLoadMore = true;
            mRvLiveCourse.postDelayed(new Runnable() {
                @Override
                public void run() {
                    currentpage++;
                    initData(currentpage);
                }
            }, 1500);
        }
    }

    /**
     * The greenrobot EventBus name onEventMainThread makes the bus deliver these events on the
     * main thread. Type "1" enters a classroom by room id and type "2" opens the web URL in
     * WebviewActivity; other types, and a null id or URL, are ignored.
     */
    public void onEventMainThread(LiveCourseClickEvent event) {
        String live_type = event.getLiveType();
        /**
         * 电子教室(1v1、大班课、小班课)
         */
        if ("1".equals(live_type)) {
            // The id is kept in a field as well as passed straight to ToWatchLive.
            mRoomID = event.getRoomID();
            if (mRoomID != null) {
                ToWatchLive(mRoomID);
            }
        }else if ("2".equals(live_type)){
            /**
             * web公开课
             */
            String webLiveUrl=event.getWebLiveUrl();
            if (webLiveUrl!=null){
                Intent intent=new Intent(this,WebviewActivity.class);
                intent.putExtra("web_live_url",webLiveUrl);
                intent.putExtra("key",21);
                startActivity(intent);
            }
        }
    }

    /**
     * 进入直播间观看直播
     */
    private void ToWatchLive(final String roomID) {
        // Signed the same way as initData, with the room id added; on success the returned room
        // URL, the room id, the user id and the token go to ClassroomActivity.
        final String timestamp = Utils.getCurrentTimestamp();
        String[] sign_str = NetUtils.getSignatureArray(timestamp, PreferenceUtils.getUserId());
        OkGo.post(URLConstants.LIVE_ENTERLIVEROOM)
                .params(getString(R.string.直播间的id), roomID)
                .params(getString(R.string.用户ID), PreferenceUtils.getUserId())
                .params(getString(R.string.时间戳), timestamp)
                .params(getString(R.string.签名str), sign_str[1])
                .params(getString(R.string.签名), sign_str[0])
                .params(getString(R.string.裘马Token), PreferenceUtils.getQM_Token())
                .execute(new StringCallback() {
                    @Override
                    public void onBefore(BaseRequest request) {
                        super.onBefore(request);
                        showLoadingDialog("正在进入...");
                    }

                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        dimissLoadingDialog();
                        // Runs the same login check on the response as the course list request
                        // does.
                        CheckTheLogin(s);
                        if (NetUtils.isRight(s)) {
                            LiveRoomInfo liveRoomInfo = gson.fromJson(NetUtils.getData(s), LiveRoomInfo.class);
                            ClassroomActivity.jumpToClassroomActivity(LiveCoursesActivity.this, liveRoomInfo.getUrl(), roomID, PreferenceUtils.getUserId(), PreferenceUtils.getQM_Token());
                        } else {
                            // When the server reports failure, its message is shown and no
                            // classroom is opened.
                            ToastUtil.getInstant().show(NetUtils.getInfo(s));
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // Only transport errors reach here; failures reported by the server are
                        // toasted in onSuccess.
                        ToastUtil.getInstant().show("抱歉,进入直播间失败~");
                        dimissLoadingDialog();
                    }
                });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreate; without it the bus would keep delivering click
        // events to a destroyed activity and would keep it from being collected.
        EventBus.getDefault().unregister(this);
    }
}
