/*
 * Runs one live classroom screen. It ties three helpers to a shared set of views and fields: chat
 * and membership through IMHelper, audio and video through EasyLiveHelper, and the shared
 * whiteboard, documents and music through GraffitiInstance. onCreate reads the launch extras and
 * initialises the helpers. initData then loads the room details and file list, so initListener and
 * initMenu already know the room type, user type and host id when they build the controls. Member,
 * chat, whiteboard and live-control events come in through the listener callbacks, which update
 * mUserInfoList, mOperationMenuBeanList, mChatMsgLists and mCatalogLists and wrap their view
 * changes in runOnUiThread. Outgoing actions are encoded by the helpers and sent over IMHelper as
 * whiteboard or live data, while timerHandler drives the class clock, the auto-hiding timer bar,
 * file-conversion polling and the delayed stops after the host leaves.
 */
package com.example.admin.eclassdemo.activity;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ImageSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.obnelor.graffitiview.bean.CatalogBean;
import com.obnelor.graffitiview.bean.ClockBean;
import com.obnelor.graffitiview.graffitiHandleInterface.OnGetTextBookStateListener;
import com.obnelor.graffitiview.graffitiHandleInterface.OnGraffitiHandleListener;
import com.obnelor.graffitiview.graffitiHandleInterface.OnUpLoadTextBookListener;
import com.obnelor.graffitiview.graffitiViewDraw.GraffitiInstance;
import com.obnelor.graffitiview.graffitiViewDraw.GraffitiConfig;
import com.obnelor.talklive.easylive.base.EasyLiveHelper;
import com.obnelor.talklive.easylive.interfaces.OnListHandlerListener;
import com.obnelor.talklive.imsdk.base.IMHelper;
import com.obnelor.talklive.imsdk.config.ServerConfig;
import com.obnelor.talklive.imsdk.bean.CourseRoomInfo;
import com.obnelor.talklive.imsdk.bean.FileInfo;
import com.obnelor.talklive.imsdk.interfaces.OnIMListener;
import com.example.admin.eclassdemo.Constants;
import com.example.admin.eclassdemo.PromotedActionsLibrary;
import com.example.admin.eclassdemo.R;
import com.example.admin.eclassdemo.adapter.CatalogListAdapter;
import com.example.admin.eclassdemo.adapter.ChatHistoryAdapter;
import com.example.admin.eclassdemo.adapter.OnLineFileListAdapter;
import com.example.admin.eclassdemo.adapter.OperationMenuAdapter;
import com.example.admin.eclassdemo.adapter.QuickAnswersAdapter;
import com.example.admin.eclassdemo.adapter.SortMemberAdapter;
import com.example.admin.eclassdemo.bean.ChatMsgBodybean;
import com.example.admin.eclassdemo.bean.CheckFileStateResultBean;
import com.example.admin.eclassdemo.bean.MemberInfo;
import com.example.admin.eclassdemo.bean.OnLineFileBean;
import com.example.admin.eclassdemo.bean.OperationMenuBean;
import com.example.admin.eclassdemo.bean.SortMemberBean;
import com.example.admin.eclassdemo.bean.UploadFileReultBean;
import com.example.admin.eclassdemo.common.Constance;
import com.example.admin.eclassdemo.interfaces.OnLikeListener;
import com.example.admin.eclassdemo.utils.DensityUtil;
import com.example.admin.eclassdemo.utils.FileUtils;
import com.example.admin.eclassdemo.utils.NetUtils;
import com.example.admin.eclassdemo.utils.sort.CharacterParser;
import com.example.admin.eclassdemo.utils.sort.PinyinComparator;
import com.example.admin.eclassdemo.utils.sort.SortUtils;
import com.example.admin.eclassdemo.view.ClearEditText;
import com.example.admin.eclassdemo.view.ShaderProgressBar;
import com.example.admin.eclassdemo.view.TimerView;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionNo;
import com.yanzhenjie.permission.PermissionYes;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RationaleListener;

import java.io.File;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity itself implements the IM, live-channel, whiteboard, like and click listener
 * interfaces, so every helper calls back into this one instance. The fields below are therefore
 * shared by callbacks that can run in any order, and several of them, such as mGson, mUserInfoList
 * and mOperationMenuBeanList, are only created once OnIMJoinGroup has run.
 */
public class ClassroomActivity extends AppCompatActivity implements OnIMListener, OnListHandlerListener, OnGraffitiHandleListener, OnLikeListener, View.OnClickListener {

    public static final int CHANNEL_PROFILE_LIVE_BROADCASTING = 1;
    public static final int CLIENT_ROLE_AUDIENCE = 2;

    private Context mContext;
    private FrameLayout mContainer;
    private FrameLayout mGraffitiContainer;
    private PromotedActionsLibrary promotedActionsLibrary;
    private LinearLayout mAllView;

    /**
     * Launch extras read in onCreate. The room id is sent as live_id when courseware is bound, and
     * the user id and token go into every signed HTTP request made from this screen.
     */
    private String mRoomId;
    /**
     * Passed unchanged to IMHelper.init, to the GraffitiInstance constructor and to
     * EasyLiveHelper.init.
     */
    private String agreement;
    private String mUserId;
    private String mQiuma_token;
    private String mRoomName;
    /**
     * Numeric ids copied from CourseRoomInfo. The comparison mUserID == mHostID marks the local
     * user as the host, and it decides which menu items are built, who starts the clock and who
     * re-broadcasts the current page.
     */
    private int mHostID;
    private int mUserID;
    private String mUserName;

    private GraffitiInstance mGraffitiInstance;
    /**
     * Room type from CourseRoomInfo. The values 1, 2 and 3 select the three timer-bar images in
     * initData. Type 3 also caps chat messages at 20 characters and gives the member operation
     * menu a change-host entry, while type 2 gives it five entries.
     */
    private int mRoomType;
    private String mGroupId;
    private FrameLayout frameLayoutMenu;

    /**
     * Member list sorted for display. It is rebuilt from mUserInfoList by SortUtils.filledData and
     * sorted with mPinyinComparator each time members, likes or the member view change.
     */
    private List<SortMemberBean> mSourceDateList;
    private PinyinComparator mPinyinComparator;
    private SortMemberAdapter mSortMemberAdapter;
    private Gson mGson;
    private ClearEditText mFilterEdit;
    private LinearLayout mDmLayout;
    private Button mBtnSend;
    private LinearLayout mLayoutInput, mTextLayout;
    private EditText mEtBody;
    private ListView mLvChatMember;
    private TextView mTvMemberCount, mPageText;
    private FrameLayout mDm;
    private ImageView mIvEmoji, mIvMessage, mRaiseHand, mArrowLeft, mArrowRight;
    /**
     * Chat history, created lazily by whichever comes first: a sent message or a received one.
     * processDialogue can run before it exists.
     */
    private List<ChatMsgBodybean> mChatMsgLists;
    private ChatHistoryAdapter mChatHistoryAdapter;
    /**
     * True while the member tab is showing. While it is true, incoming and outgoing chat only
     * reveal the mIvMessage badge instead of refreshing the shared ListView.
     */
    private boolean member_pressed = false;

    private RelativeLayout mRlDialogue;
    private RelativeLayout mRlMusic;
    private RelativeLayout mRlMember;
    private RelativeLayout mGrffitiLayout;
    private LinearLayout mLlView;
    private LinearLayout mLlMusic;
    private LinearLayout mLlMusicControl;
    private LinearLayout mLlRemoteVideoContainer;
    private LinearLayout mLlLocalVideoContainer;
    private LinearLayout mLlBelowVideo;
    private LinearLayout mLlDivide;
    private LinearLayout mLlWhiteboard;
    private TextView mTvMessage;
    private TextView mTvMusicName;
    private TextView mTvMusicCurrentTime;
    private TextView mTvMusicDuration;
    private ImageView mIvMusicPlayPause;
    private ImageView mIvMusicStop;
    private ShaderProgressBar mSpbMusic;
    private FrameLayout mFlRemoteVideoViewContainer;
    private FrameLayout mFlLocalVideoViewContainer;
    private FrameLayout mFlVideoContainer;
    private FrameLayout mImageWhiteBoard;
    private ProgressBar mProgressBar;

    private ProgressDialog mProgressDialog;
    private View mViewMember;
    private View mViewDialogue;
    /**
     * Request code for the local courseware picker. onActivityResult treats this code as a
     * document upload; codes 1 and 2 come from the camera and gallery buttons in dialogListener.
     */
    int REQUESTCODE_FROM_ACTIVITY = 1000;
    /**
     * Bottom-sheet dialogs for courseware upload and for photos. Each one is rebuilt only when it
     * is not already showing, and dialogListener dismisses whichever sheet a button belongs to.
     */
    private Dialog mUploadDialog, dialog;
    private Integer creat_file_id;

    /**
     * Files attached to the room, taken from IMHelper in initData. The list may be null, so every
     * reader checks it first.
     */
    private List<FileInfo> mFileInfoList;
    /**
     * The file currently on the board. It is identified by mFileId, fileDir, mCurrentPage and
     * mPageNums, which are written together by the host's join, catalog picks, conversion polling
     * and onPageNumberChange. They are sent again through doSendCurrentFilePage whenever a member
     * joins.
     */
    private int mFileId;
    private String mFileID;
    private String fileDir;
    /**
     * One-based page index; the arrow handlers and onPageNumberChange show or hide the arrows by
     * comparing it with 1 and with mPageNums.
     */
    private int mCurrentPage;
    private int mPageNums;
    private TimerView mTimerView;
    private CheckFileDirTask mCheckFileDirTask;
    private String mFile_name;

    private CourseRoomInfo mRoomInfo;

    private boolean isWhiteBoardUnlock;
    private boolean isLimitTalk;
    private boolean isLimitTalkALL;
    /**
     * Inverse of the last network status reported to OnNewtWorkStatus. While it is true, page
     * turns, chat sends and every floating-menu action stop at a toast.
     */
    private boolean isNetCut;
    private boolean localMainViewFlag;
    /**
     * Music playback state. processMusicPlayOrPause flips it before acting, and a catalog pick or
     * the host leaving resets it to false.
     */
    private boolean IsPlaying;
    /**
     * Last reported music position in whole seconds, kept as a string. onMusicOperation writes it,
     * and processMusicPlayOrPause uses it as the resume point.
     */
    private String mMusicCurrentPositionTime;
    private String mMusicFileName;
    private boolean mVideofullscreenflag;
    /**
     * Also set when this user is made anchor: by a changehost command naming them, by changeHost,
     * or at join for the host of a type 3 room. It is passed with every page turn, and it lets a
     * type 2 user see the file button.
     */
    private boolean mAnchor; //接收的模拟连麦的消息
    private boolean isPaused;
    /**
     * True while the whiteboard reports it is loading. onBackPressed ignores the back key during
     * that time.
     */
    private boolean isLoading;
    /**
     * Checked by OnIMUserLeaveGroup. When this flag is set and the leaving user is
     * mOperatedUserId, the member operation dialog is dismissed.
     */
    private boolean isOperationMenuDialog;
    private static final int REQUEST_CODE_PERMISSION_OTHER = 210;
    private static final int REQUEST_CODE_SETTING = 300;
    /**
     * Per-user state for the operation menu, with lock, speak, mic and video flags keyed by the
     * user id string. New entries start with the same fixed flags. Live control messages and the
     * menu's own clicks keep these flags current, and the flags choose the menu labels.
     */
    private List<OperationMenuBean> mOperationMenuBeanList;
    /**
     * Members shown in the member list. Type 4 entries are left out unless they are the local
     * user. Type 1 entries in the join snapshot, and the host in later joins, go to index 0, which
     * is why the host-view code reads index 1 as the first other member.
     */
    private List<MemberInfo.ListBean> mUserInfoList;
    /**
     * Starts as the host id and is handed to every SortMemberAdapter. A changehost message naming
     * this user, or a changeHost call, moves it to the new anchor.
     */
    private int mAnchorID;
    /**
     * The uid whose stream was last placed in the large remote container. processRemoteContainer
     * compares the surface tag with it before re-attaching the stream.
     */
    private int mRemoteStreamUid;
    private String mOperatedUserId;
    private int mUserType;
    private ListView mOnlinefilelist;
    private OnLineFileListAdapter mOnLineFileListAdapter;
    private List<OnLineFileBean> mOnLineFileBeanList;
    private List<CatalogBean> mCatalogLists;
    private AlertDialog mOperationMenuDialog;
    /**
     * Wall-clock time in milliseconds when the host left. If the host rejoins less than 300000 ms
     * later, the pending channel and recording stops are cancelled instead of the channel being
     * started again. The initial 0 makes the first host join always start the channel.
     */
    private long mAnchorLeaveChannelTime;


    /**
     * Puts the four values into the Intent under the keys onCreate reads back, so a key renamed
     * here must also be renamed there.
     */
    public static void jumpToClassroomActivity(Context context, String agreement, String roomid, String userid, String qiuma_token) {
        Intent intent = new Intent(context, ClassroomActivity.class);
        intent.putExtra("agreement", agreement);
        intent.putExtra("roomId", roomid);
        intent.putExtra("userId", userid);
        intent.putExtra("qiuma_token", qiuma_token);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView so the window opens full screen and does not dim during
        // class.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_course_channel);
        // Must come before initData, which writes into mTimerView, and before initListener, which
        // registers listeners on these views.
        initView();

        agreement = getIntent().getStringExtra("agreement");
        mRoomId = getIntent().getStringExtra("roomId");
        mUserId = getIntent().getStringExtra("userId");
        mQiuma_token = getIntent().getStringExtra("qiuma_token");

        // Kept for Toasts raised inside HTTP and upload callbacks and for the Fresco resource URI
        // in showGif.
        mContext = this;

        // The request is asynchronous. Setup continues without waiting, and the result only
        // reaches the annotated getMultiYes or getMultiNo.
        getPermission();//获取权限

        // Needed before processMember, filterData or any member refresh builds pinyin sort keys.
        mCharacterParser = CharacterParser.getInstance();
        mPinyinComparator = new PinyinComparator();

        // the classroom's servers are on the host of the API setting
        ServerConfig.setDocServerHost(Constance.LIVE_HOST);
        GraffitiConfig.setHost(Constance.LIVE_HOST);
        // Registers this activity as the IM listener. It runs before initData, which reads the
        // room details and file list from IMHelper.
        IMHelper.init(this, agreement, "vWXnqkeQtQaoPpFKCO", this);

        // The order matters: initMenu reads the ids and types that initData fills, and
        // initListener needs the views from initView.
        initData();
        initListener();
        initMenu();

        //默认显示工具
        timerHandler.postDelayed(mHideTimerRunnable, 5000);

        // Decides whether the floating menu starts unlocked with its container shown. That happens
        // for the host, for user type 3 in rooms other than type 1, and for user type 2 in rooms
        // other than type 3. For example, a type 2 user in a type 3 room gets a hidden, locked
        // menu until a changehost names them.
        if (mUserID == mHostID) {
            showOrHideMenu(false);
            mContainer.setVisibility(View.VISIBLE);
        } else {
            if (mUserType == 3 && mRoomType != 1) {
                showOrHideMenu(false);
                mContainer.setVisibility(View.VISIBLE);
            } else if (mUserType == 2 && mRoomType != 3) {
                showOrHideMenu(false);
                mContainer.setVisibility(View.VISIBLE);
            } else {
                // mContainer is the same R.id.container view that initMenu stores as
                // frameLayoutMenu, so this hides the floating menu itself.
                mContainer.setVisibility(View.GONE);
                showOrHideMenu(true);
            }
        }
    }

    /**
     * Binds every view field once. Later code assumes they are non-null.
     */
    private void initView() {
        mGraffitiContainer = (FrameLayout) findViewById(R.id.graffiti_container);
        mProgressBar = (ProgressBar) findViewById(R.id.progress_bar);
        mGrffitiLayout = (RelativeLayout) findViewById(R.id.grffiti_layout);
        mRaiseHand = (ImageView) findViewById(R.id.raise_hand);
        mArrowLeft = (ImageView) findViewById(R.id.arrow_left);
        mArrowRight = (ImageView) findViewById(R.id.arrow_right);
        mPageText = (TextView) findViewById(R.id.pageText);
        mFrescoGif = (SimpleDraweeView) findViewById(R.id.fresco_gif);

        mTvMusicName = (TextView) findViewById(R.id.tv_music_name);
        mTvMusicCurrentTime = (TextView) findViewById(R.id.tv_music_current_time);
        mTvMusicDuration = (TextView) findViewById(R.id.tv_music_duration);
        mSpbMusic = (ShaderProgressBar) findViewById(R.id.spb_music);
        mLlMusic = (LinearLayout) findViewById(R.id.ll_music);
        mIvMusicPlayPause = (ImageView) findViewById(R.id.iv_music_play_pause);
        mIvMusicStop = (ImageView) findViewById(R.id.iv_music_stop);
        mLlMusicControl = (LinearLayout) findViewById(R.id.ll_music_control);
        mRlMusic = (RelativeLayout) findViewById(R.id.rl_music);
        mImageWhiteBoard = (FrameLayout) findViewById(R.id.image_White_Board);

        mContainer = (FrameLayout) findViewById(R.id.container);
        mLlWhiteboard = (LinearLayout) findViewById(R.id.ll_whiteboard);
        mLlDivide = (LinearLayout) findViewById(R.id.ll_divide);
        mFlRemoteVideoViewContainer = (FrameLayout) findViewById(R.id.fl_remote_video_view_container);
        mLlRemoteVideoContainer = (LinearLayout) findViewById(R.id.ll_remote_video_container);
        mFlLocalVideoViewContainer = (FrameLayout) findViewById(R.id.fl_local_video_view_container);
        mLlLocalVideoContainer = (LinearLayout) findViewById(R.id.ll_local_video_container);
        mFlVideoContainer = (FrameLayout) findViewById(R.id.fl_video_container);
        mTextLayout = (LinearLayout) findViewById(R.id.text_layout);
        mTvMessage = (TextView) findViewById(R.id.tv_message);
        mIvMessage = (ImageView) findViewById(R.id.iv_message);

        mViewDialogue = findViewById(R.id.view_dialogue);
        mRlDialogue = (RelativeLayout) findViewById(R.id.rl_dialogue);
        mViewMember = findViewById(R.id.view_member);
        mRlMember = (RelativeLayout) findViewById(R.id.rl_member);

        mDmLayout = (LinearLayout) findViewById(R.id.dm_layout);
        mFilterEdit = (ClearEditText) findViewById(R.id.filter_edit);
        mDm = (FrameLayout) findViewById(R.id.dm);

        mLvChatMember = (ListView) findViewById(R.id.lv_chat_member);
        mIvEmoji = (ImageView) findViewById(R.id.iv_emoji);
        mEtBody = (EditText) findViewById(R.id.et_body);
        mBtnSend = (Button) findViewById(R.id.btn_send);
        mLayoutInput = (LinearLayout) findViewById(R.id.layout_input);
        mLlBelowVideo = (LinearLayout) findViewById(R.id.ll_below_video);
        mLlView = (LinearLayout) findViewById(R.id.ll_view);
        mAllView = (LinearLayout) findViewById(R.id.all_view);
        mTimerView = (TimerView) findViewById(R.id.timerView);
        mTvMemberCount = (TextView) findViewById(R.id.tv_member_count);

        // Upload progress dialog with a 0 to 100 range. It cannot be cancelled, so only upload
        // progress, success or failure closes it.
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setMax(100);
        mProgressDialog.setCancelable(false);
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL); // 设置水平进度条样式
        mProgressDialog.setTitle("正在上传...");
    }

    /**
     * 获取权限
     */
    private void getPermission() {
        // Asks for camera, microphone and storage in one batch. When the system wants an
        // explanation, AndPermission's default rationale dialog is shown, and its answer continues
        // or cancels the request.
        AndPermission.with(this)
                .requestCode(REQUEST_CODE_PERMISSION_OTHER)
                .permission(
                        Manifest.permission.CAMERA,
                        Manifest.permission.RECORD_AUDIO,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE)
                .rationale(new RationaleListener() {
                    @Override
                    public void showRequestPermissionRationale(int requestCode, final Rationale rationale) {
                        AndPermission.rationaleDialog(ClassroomActivity.this, rationale).show();
                    }
                })
                .send();
    }

    @PermissionYes(REQUEST_CODE_PERMISSION_OTHER)
    private void getMultiYes(List<String> grantedPermissions) {
        // 申请一组权限成功，可以在这里做操作。
    }

    /**
     * Called with the denied subset. Every denial raises a toast. A permission the user has
     * blocked from being asked again also opens a dialog that leads to the system settings under
     * REQUEST_CODE_SETTING.
     */
    @PermissionNo(REQUEST_CODE_PERMISSION_OTHER)
    private void getMultiNo(List<String> deniedPermissions) {
        Toast.makeText(this, "权限获取失败", Toast.LENGTH_SHORT).show();
        if (AndPermission.hasAlwaysDeniedPermission(this, deniedPermissions)) {
            // 用户否勾选了不再提示并且拒绝了权限，那么提示用户到设置中授权
            AndPermission.defaultSettingDialog(this, REQUEST_CODE_SETTING)
                    .setTitle("友情提示")
                    .setMessage("权限未正常开启，可能会导致上课不能正常进行")
                    .setPositiveButton("好的，我给你")
                    .setNegativeButton("我还是拒绝", null)
                    .show();
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }


    /**
     * The whiteboard instance must exist before the IM callbacks arrive, because OnIMJoinGroup and
     * OnIMUserJoinGroup send file pages through it.
     */
    private void initData() {
        mGraffitiInstance = new GraffitiInstance(this, mGraffitiContainer, agreement, "vWXnqkeQtQaoPpFKCO", this);

        mRoomInfo = IMHelper.getRoomDetailInfo();
        mUserName = mRoomInfo.getUserName();
        mRoomType = mRoomInfo.getRoomType();
        mRoomName = mRoomInfo.getRoomName();
        mHostID = mRoomInfo.getHostID();
        mUserID = mRoomInfo.getUserID();
        mUserType = mRoomInfo.getUserType();
        // The host is the anchor until a changehost command moves that role.
        mAnchorID = mHostID;

        mFileInfoList = IMHelper.getFileInfoList();
        mCatalogLists = new ArrayList<>();
        // Builds one catalog entry per room file, each starting on page 1. A name containing .mp3,
        // .wav or .wma anywhere is treated as audio and given GraffitiConfig.SAMPLE_FOLDER as its
        // directory. For example, "lesson.mp3" gets the sample folder, while "unit1.pdf" keeps its
        // own getFileDir.
        if (mFileInfoList != null) {
            Log.e("mFileInfoList", mFileInfoList.size() + "");
            for (int i = 0; i < mFileInfoList.size(); i++) {
                String fileName = mFileInfoList.get(i).getFileName();
                String fileDir = GraffitiConfig.SAMPLE_FOLDER;
                if (!fileName.contains(".mp3") && !fileName.contains(".wav") && !fileName.contains(".wma")) {
                    fileDir = mFileInfoList.get(i).getFileDir();
                }

                String pageNums = mFileInfoList.get(i).getPageNums();
                int fileId = mFileInfoList.get(i).getFileID();

                mCatalogLists.add(new CatalogBean(fileName, fileDir, pageNums, 1, fileId));
            }
        }

        mTimerView.setTitleText(mRoomName);
        // Only room types 1 to 3 change the bar image. Any other value leaves the layout's
        // default.
        switch (mRoomType) {
            case 1:
                mTimerView.setImage(R.drawable.bar_1_v_1_class);
                break;
            case 2:
                mTimerView.setImage(R.drawable.bar_small_class);
                break;
            case 3:
                mTimerView.setImage(R.drawable.bar_large_class);
                break;
            default:
                break;
        }

        // Initialised after the room fields are set, because joinChannel reads mRoomType,
        // mUserType and the host ids to decide which video views to set up.
        EasyLiveHelper.init(this, agreement, "vWXnqkeQtQaoPpFKCO", this);
        joinChannel();
    }

    /**
     * Dispatches clicks by view id for the views registered in initListener. Unknown ids fall
     * through and do nothing.
     */
    @Override
    public void onClick(View view) {
        int i = view.getId();
        if (i == R.id.rl_dialogue) {
            processDialogue();

        } else if (i == R.id.rl_member) {
            processMember();

        } else if (i == R.id.iv_emoji) {
            processEmoji();

        } else if (i == R.id.btn_send) {
            processSendMsg();

        } else if (i == R.id.ll_remote_video_container) {
            processRemoteContainer();

        } else if (i == R.id.ll_local_video_container) {
            processLocalContainer();

        } else if (i == R.id.arrow_left) {
            if (isNetCut) {
                Toast.makeText(ClassroomActivity.this, getResources().getString(R.string.course_detail_net_cannot_use), Toast.LENGTH_SHORT).show();
            } else {
                // Sends the page turn with the anchor flag and then predicts the arrows from
                // mCurrentPage - 1. mCurrentPage itself is only updated by onPageNumberChange. For
                // example, on page 2 of 5 the prediction is page 1, so the right arrow shows and
                // the left arrow hides.
                mGraffitiInstance.turnPage("up", mAnchor);
                int current = mCurrentPage - 1;
                Log.e("arrow1", current + "||" + this.mPageNums);
                if (current <= this.mPageNums && current >= 1) {
                    mArrowRight.setVisibility(View.VISIBLE);
                    if (current == 1) {
                        mArrowLeft.setVisibility(View.GONE);
                    }
                }
            }

        } else if (i == R.id.arrow_right) {
            if (isNetCut) {
                Toast.makeText(ClassroomActivity.this, getResources().getString(R.string.course_detail_net_cannot_use), Toast.LENGTH_SHORT).show();
            } else {
                // The mirror of the left arrow, predicting mCurrentPage + 1. For example, on page
                // 4 of 5 the prediction is page 5, which shows the left arrow and hides the right
                // one. Predictions outside 1 to mPageNums leave both arrows as they were.
                mGraffitiInstance.turnPage("down", mAnchor);
                int current = mCurrentPage + 1;
                Log.e("arrow2", current + "||" + this.mPageNums);
                if (current >= 1 && current <= this.mPageNums) {
                    mArrowLeft.setVisibility(View.VISIBLE);
                    if (current == mPageNums) {
                        mArrowRight.setVisibility(View.GONE);
                    }
                }
            }

        } else if (i == R.id.iv_music_play_pause) {
            processMusicPlayOrPause();

        } else if (i == R.id.iv_music_stop) {
            processMusicStop();
        }

    }

    /**
     * Finds the current file's name in the catalog, where the last matching entry wins, and builds
     * its path under the external download folder. It stops local playback, then broadcasts a stop
     * command with time 0 as whiteboard data.
     */
    private void processMusicStop() {
        IsPlaying = false;
        String filename = "";
        // If no catalog entry has mFileId, filename stays empty and the path is the download
        // folder itself.
        for (CatalogBean catalogbean : mCatalogLists) {
            if (catalogbean.getFileId() == mFileId) {
                filename = catalogbean.getFileName();
            }
        }
        String Mp3Path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/download/" + filename;
        mGraffitiInstance.musicStop(Mp3Path);
        String data = mGraffitiInstance.doSendMusicCommand(0, mFileId, "stop");
        IMHelper.sendWhiteboardData(data);
    }

    /**
     * Flips IsPlaying first, so the icon, the local call and the broadcast command all reflect the
     * new state. Playing resumes from the last reported second. For example, a reported position
     * of 73500 ms was stored as "73", so play starts at 73.
     */
    private void processMusicPlayOrPause() {
        IsPlaying = !IsPlaying;
        mIvMusicPlayPause.setImageResource(IsPlaying ? R.drawable.selector_music_pause : R.drawable.selector_music_play);
        String filename = "";
        for (CatalogBean catalogbean : mCatalogLists) {
            if (catalogbean.getFileId() == mFileId) {
                filename = catalogbean.getFileName();
            }
        }

        String Mp3Path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/download/" + filename;

        // An empty value means no music progress has been reported yet, so playback starts at 0.
        // Any non-empty value must be a whole number for parseInt.
        int time = TextUtils.isEmpty(mMusicCurrentPositionTime)
                || mMusicCurrentPositionTime == null ? 0 : Integer.parseInt(mMusicCurrentPositionTime);
        String data;
        if (IsPlaying) {
            mGraffitiInstance.musicPlay(Mp3Path, time);
            data = mGraffitiInstance.doSendMusicCommand(time, mFileId, "play");
        } else {
            mGraffitiInstance.musicPause(Mp3Path);
            data = mGraffitiInstance.doSendMusicCommand(time, mFileId, "pause");
        }
        IMHelper.sendWhiteboardData(data);
    }


    //快捷回复
    private void showQuickAnswerDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        final String[] answerStrs = getResources().getStringArray(R.array.quick_answers);
        View view = View.inflate(this, R.layout.dialog_qucik_answer, null);
        ListView listView = (ListView) view.findViewById(R.id.listView);
        QuickAnswersAdapter quickAnswersAdapter = new QuickAnswersAdapter(this, answerStrs);
        listView.setAdapter(quickAnswersAdapter);

        builder.setView(view);
        final AlertDialog quickAnswersDialog = builder.create();
        quickAnswersDialog.show();
        // The width is set to 320 dp, converted to pixels, on the window attributes after show().
        WindowManager.LayoutParams params = quickAnswersDialog.getWindow().getAttributes();
        params.width = DensityUtil.dip2px(this, 320);
        quickAnswersDialog.getWindow().setAttributes(params);
        quickAnswersDialog.setCancelable(true);
        quickAnswersDialog.setCanceledOnTouchOutside(true);

        quickAnswersAdapter.setOnQuickAnswerListener(new QuickAnswersAdapter.OnQuickAnswerListener() {
            @Override
            public void onQuickAnswer(String msg) {
                quickAnswersDialog.dismiss();
                sendChatMsg(msg);
            }
        });
    }


    /**
     * Resolves drawables f001 to f009 and f010 to f012 by reflection into imageIds[1..12], leaving
     * index 0 unused. For example, i = 7 looks up "f007" and i = 11 looks up "f011". A missing
     * field is logged and leaves that slot at 0. With six columns, the 12 icons fill two rows.
     */
    private GridView createGridView() {
        final GridView view = new GridView(this);

        List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
        for (int i = 1; i < 13; i++) {
            if (i < 10) {
                try {
                    Field field = R.drawable.class.getDeclaredField("f00" + i);
                    imageIds[i] = Integer.parseInt(field.get(null).toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (i < 100) {
                try {
                    Field field = R.drawable.class.getDeclaredField("f0" + i);
                    imageIds[i] = Integer.parseInt(field.get(null).toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            Map<String, Object> listItem = new HashMap<String, Object>();
            listItem.put("image", imageIds[i]);
            items.add(listItem);
        }

        SimpleAdapter simpleAdapter = new SimpleAdapter(this, items, R.layout.team_layout_single_expression_cell, new String[]{"image"}, new int[]{R.id.image});
        view.setAdapter(simpleAdapter);
        view.setNumColumns(6);
        view.setBackgroundColor(Color.WHITE);
        view.setHorizontalSpacing(1);
        view.setVerticalSpacing(1);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        view.setGravity(Gravity.CENTER);

        return view;
    }

    /**
     * Thirteen slots so that emoji numbers 1 to 12 index the array directly.
     */
    private int imageIds[] = new int[13];

    /**
     * Builds the emoji picker. A pick appends a tag text carrying an ImageSpan, so the input box
     * shows the icon while the text that gets sent holds the tag.
     */
    private void createExpressionDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        GridView gridView = createGridView();
        builder.setView(gridView);

        builder.setTitle(getResources().getString(R.string.course_detail_emoji));

        final AlertDialog dialog = builder.show();
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Grid positions start at 0 and emoji numbers at 1. For example, position 10 gives
                // argnum 11, the tag "</011/>", and imageIds[11 % 13], which is the f011 drawable.
                int argnum = position + 1;

                Bitmap bitmap = BitmapFactory.decodeResource(getResources(), imageIds[argnum % imageIds.length]);
                ImageSpan imageSpan = new ImageSpan(ClassroomActivity.this, bitmap);
                String strface;
                if (argnum < 10) {
                    strface = "</00" + argnum;
                } else {
                    strface = "</0" + argnum;
                }

                SpannableString spannableString = new SpannableString(strface + "/>");
                spannableString.setSpan(imageSpan, 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                mEtBody.append(spannableString);
                mEtBody.setSelection(spannableString.length());
                dialog.dismiss();
            }
        });
    }

    private void processEmoji() {
        createExpressionDialog();
    }


    /**
     * UI-Display Dialogue
     */
    private void processDialogue() {
        member_pressed = false;
        mIvMessage.setVisibility(View.GONE);
        mViewDialogue.setVisibility(View.VISIBLE);
        mViewMember.setVisibility(View.GONE);
        mFilterEdit.setVisibility(View.GONE);

        mSortMemberAdapter = null;

        // The chat adapter is built once and afterwards only refreshed. Either way the list
        // scrolls to its last row.
        if (mChatHistoryAdapter == null) {
            mChatHistoryAdapter = new ChatHistoryAdapter(ClassroomActivity.this, mChatMsgLists);
            mLvChatMember.setAdapter(mChatHistoryAdapter);

            mLvChatMember.setSelection(mChatHistoryAdapter.getCount());
        } else {
            mLvChatMember.invalidate();
            mChatHistoryAdapter.notifyDataSetChanged();
            mLvChatMember.setSelection(mChatHistoryAdapter.getCount());

        }
    }

    /**
     * UI-Display Member
     */
    private void processMember() {
        member_pressed = true;
        mViewMember.setVisibility(View.VISIBLE);
        mViewDialogue.setVisibility(View.GONE);
        mFilterEdit.setVisibility(View.VISIBLE);

        mChatHistoryAdapter = null;

        // Before the first member list has arrived, the view switches but keeps its previous
        // adapter.
        if (mUserInfoList != null) {
            mSourceDateList = SortUtils.filledData(mCharacterParser, mUserInfoList);

            Collections.sort(mSourceDateList, mPinyinComparator);
            mSortMemberAdapter = new SortMemberAdapter(this, mSourceDateList, mHostID, mUserID, mUserType, mRoomType, this);
            mSortMemberAdapter.mAnchorID = mAnchorID;
            mLvChatMember.setAdapter(mSortMemberAdapter);

            // Applies whatever text is already in the filter box, so returning to the tab keeps
            // the filtered view.
            filterData(mFilterEdit.getText().toString().trim());
        }

    }

    /**
     * 根据输入框中的值来过滤数据并更新ListView
     *
     * @param filterStr
     */
    private void filterData(String filterStr) {
        List<SortMemberBean> filterDateList = new ArrayList<SortMemberBean>();

        if (TextUtils.isEmpty(filterStr)) {
            // With no filter this uses the source list itself, so the sort below reorders
            // mSourceDateList in place.
            filterDateList = mSourceDateList;
        } else {
            filterDateList.clear();
            for (SortMemberBean sortModel : mSourceDateList) {
                String name = sortModel.getUsername();
                if (name.indexOf(filterStr.toString()) != -1 || mCharacterParser.getSelling(name).startsWith(filterStr.toString())) {
                    filterDateList.add(sortModel);
                }
            }
        }

        // 根据a-z进行排序
        Collections.sort(filterDateList, mPinyinComparator);
        mSortMemberAdapter.updateListView(filterDateList);
        mSortMemberAdapter.notifyDataSetChanged();
    }

    /**
     * UI-Send Msg to All
     */
    private void processSendMsg() {
        String msg = mEtBody.getText().toString().trim();
        if (TextUtils.isEmpty(msg)) {
            Toast.makeText(ClassroomActivity.this, getResources().getString(R.string.course_detail_msg_cant_be_null), Toast.LENGTH_SHORT).show();

        } else {
            //直播课中禁止发言
            if (isLimitTalk) {
                Toast.makeText(ClassroomActivity.this, getResources().getString(R.string.course_detail_live_limit_send_msg), Toast.LENGTH_SHORT).show();
                return;
            }

            //消息长度限制
            if (mRoomType == 3 && msg.length() > 20) {
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.course_detail_msg_cant_beyond_limit), Toast.LENGTH_SHORT)
                        .show();
                return;
            }

            //敏感词限制
            String regex = ",|[.]|;|，|？|。|[?]|[\"]|[“”]|!|\\s+";
            String[] strAry = msg.split(regex);
            String[] mSensitive = getResources().getStringArray(R.array.shield_words);
            // Words made only of English letters are matched whole and ignoring case, so a shield
            // word inside a longer English word does not block the message. Any other message is
            // blocked if it contains a shield word anywhere.
            if (isEnglishWords(msg)) {
                for (String aStrAry : strAry) {
                    for (String aMSensitive : mSensitive) {
                        if (aStrAry.equalsIgnoreCase(aMSensitive)) {
                            Toast.makeText(getApplicationContext(), getResources().getString(R.string.course_detail_msg_with_sensitive_words),
                                    Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }
                }
            } else {
                for (String aMSensitive : mSensitive) {
                    if (msg.contains(aMSensitive) || msg.equalsIgnoreCase(aMSensitive)) {
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.course_detail_msg_with_sensitive_words),
                                Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
            }

            sendChatMsg(msg);
        }

    }

    /**
     * Returns false as soon as a token holds a character in U+4E00 to U+9FA5 or anything other
     * than ASCII letters. For example, "Hi there!" splits into "Hi" and "there" and returns true,
     * while "Hi 2" fails on the token "2". An empty string yields one empty token, so it returns
     * true.
     */
    public static boolean isEnglishWords(String str) {
        String regex = ",|[.]|;|，|？|。|[?]|[\"]|[“”]|!|\\s+";
        String[] strAry = str.split(regex);

        for (int i = 0; i < strAry.length; i++) {
            for (int j = 0; j < strAry[i].length(); j++) {
                char ch = strAry[i].charAt(j);
                String text = String.valueOf(ch);
                boolean nonChinese = text.matches(
                        "[^\\u4e00-\\u9fa5]");
                if (!nonChinese) {
                    return false;
                }
                Pattern pattern = Pattern.compile("[a-zA-Z]*");
                Matcher isEnglish = pattern.matcher(strAry[i]);
                // Returns true if and only if the entire sequence matches this matcher's pattern
                if (!isEnglish.matches()) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Appends the message to the local history with an HH:mm:ss stamp before sending, so the
     * sender sees it at once. With no network nothing is appended and nothing is sent.
     */
    private void sendChatMsg(String msg) {
        if (isNetCut) {
            Toast.makeText(this, getResources().getString(R.string.course_detail_net_cannot_use), Toast.LENGTH_SHORT).show();
        } else {
            SimpleDateFormat objSDateFormat = new SimpleDateFormat("HH:mm:ss");
            String strTime = objSDateFormat.format(new Date());

            if (mChatMsgLists == null) {
                mChatMsgLists = new ArrayList<>();
            }
            mChatMsgLists.add(new ChatMsgBodybean(mUserName, msg, strTime));

            //member tag
            if (member_pressed) {
                mIvMessage.setVisibility(View.VISIBLE);
            } else {
                //update UI-Dialogue
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // An empty adapter, such as one built by processDialogue before the list
                        // existed, is replaced by one over the current list before scrolling.
                        if (mChatHistoryAdapter == null || mChatHistoryAdapter.getCount() == 0) {
                            mChatHistoryAdapter = new ChatHistoryAdapter(ClassroomActivity.this, mChatMsgLists);
                            mLvChatMember.setAdapter(mChatHistoryAdapter);
                        }
                        mLvChatMember.setSelection(mChatHistoryAdapter.getCount());
                        mChatHistoryAdapter.notifyDataSetChanged();

                    }
                });
            }
            // The input is cleared before the send call. The text has already been captured in
            // msg.
            mEtBody.setText("");
            IMHelper.sendChatMessage(mUserName, mUserType, msg);

        }
    }

    /**
     * 上课中-【大屏】
     */
    private void processRemoteContainer() {
        mVideofullscreenflag = !mVideofullscreenflag;
        FrameLayout fl_remote = (FrameLayout) mLlRemoteVideoContainer.getChildAt(0);
        View surfaceView = fl_remote.getChildAt(0);
        if (mVideofullscreenflag) {
            mLlWhiteboard.setVisibility(View.GONE);
            mLlDivide.setVisibility(View.GONE);
            mLlBelowVideo.setVisibility(View.GONE);


        } else {
            mLlWhiteboard.setVisibility(View.VISIBLE);
            mLlDivide.setVisibility(View.VISIBLE);
            mLlBelowVideo.setVisibility(View.VISIBLE);
        }
        if (surfaceView != null && surfaceView.getTag() != null &&
                ((Integer) surfaceView.getTag()) == mRemoteStreamUid) {
            if (mAnchor == false) {
                EasyLiveHelper.setupRemoteVideo(mRemoteStreamUid, mFlRemoteVideoViewContainer, false);
            }
        }

    }

    /**
     * 上课中-【小屏】
     */
    private void processLocalContainer() {
        localMainViewFlag = !localMainViewFlag;
        FrameLayout fl_local = (FrameLayout) mLlLocalVideoContainer.getChildAt(0);
        SurfaceView surfaceView = (SurfaceView) fl_local.getChildAt(0);
        if (surfaceView != null) {
            surfaceView.setZOrderMediaOverlay(false);
        }

        FrameLayout fl_remote = (FrameLayout) mLlRemoteVideoContainer.getChildAt(0);
        SurfaceView remote_surfaceView = (SurfaceView) fl_remote.getChildAt(0);
        if (remote_surfaceView != null) {
            remote_surfaceView.setZOrderMediaOverlay(false);
        }

        // Both containers must be emptied before re-adding, because a view cannot be added while
        // it still has a parent.
        mLlLocalVideoContainer.removeAllViews();
        mLlRemoteVideoContainer.removeAllViews();
        mLlRemoteVideoContainer.addView(fl_local);
        mLlLocalVideoContainer.addView(fl_remote);

        FrameLayout fl_local1 = (FrameLayout) mLlLocalVideoContainer.getChildAt(0);
        SurfaceView surfaceView1 = (SurfaceView) fl_local1.getChildAt(0);
        if (surfaceView1 != null) {
            surfaceView1.setZOrderMediaOverlay(true);
        }
    }


    /**
     * Registers the click targets handled in onClick, plus the quit confirmation, a long press on
     * the input that opens quick answers, and live filtering of the member list as the filter text
     * changes.
     */
    private void initListener() {
        mRlDialogue.setOnClickListener(this);
        mRlMember.setOnClickListener(this);
        mIvEmoji.setOnClickListener(this);
        mBtnSend.setOnClickListener(this);
        mLlRemoteVideoContainer.setOnClickListener(this);
        mLlLocalVideoContainer.setOnClickListener(this);
        mArrowLeft.setOnClickListener(this);
        mArrowRight.setOnClickListener(this);
        mIvMusicPlayPause.setOnClickListener(this);
        mIvMusicStop.setOnClickListener(this);
        mTimerView.setQuitListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new AlertDialog.Builder(ClassroomActivity.this)
                        .setTitle(getResources().getString(R.string.course_tip))
                        .setMessage(getResources().getString(R.string.course_whether_exit_app))
                        .setIcon(android.R.drawable.ic_dialog_info)
                        .setPositiveButton(getResources().getString(R.string.course_sure), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                finish();
                            }
                        }).setNegativeButton(getResources().getString(R.string.course_cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).show();
            }
        });
        mEtBody.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                showQuickAnswerDialog();
                return true;
            }
        });

        mFilterEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // 当输入框里面的值发生变化的时候，调用filterData（）方法对listView进行过滤操作
                filterData(s.toString());
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
    }

    /**
     * When the credential is rejected, the screen shows a dialog that cannot be cancelled; its
     * only button finishes the activity. A valid result does nothing.
     */
    @Override
    public void onIMVoucherVerfity(boolean valid) {
        if (!valid) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    android.app.AlertDialog alertDialog = new android.app.AlertDialog.Builder(ClassroomActivity.this)
                            .setTitle(getResources().getString(R.string.course_agreement_has_lapsed))
                            .setIcon(android.R.drawable.ic_dialog_info)
                            .setPositiveButton(getResources().getString(R.string.course_sure), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    finish();
                                }
                            }).show();
                    alertDialog.setCanceledOnTouchOutside(false);
                    alertDialog.setCancelable(false);
                    alertDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                        @Override
                        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                            // Returning true for the first back press consumes it, so the back key
                            // cannot dismiss the dialog and only the button can.
                            return ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0));
                        }
                    });
                }
            });

        }
    }


    /**
     * Handles the member snapshot received when this user enters the group. It parses the JSON
     * with Gson, rebuilds mUserInfoList, and creates an operation-menu entry for every listed
     * member. If the local user is the host and someone else is present, it also opens the first
     * room file and, in a type 1 room, starts the clock and recording.
     */
    @Override
    public void OnIMJoinGroup(String groupid, String userList) {
        mGroupId = groupid;

        if (mGson == null) {
            mGson = new Gson();
        }
        if (mUserInfoList == null) {
            mUserInfoList = new ArrayList<>();
        }
        if (mOperationMenuBeanList == null) {
            mOperationMenuBeanList = new ArrayList<>();
        }
        // mGson is created just above, and later handlers such as onIMReceiveChatMsg and
        // onIMReceiveLiveData rely on this having happened.
        MemberInfo memberInfo = mGson.fromJson(userList, MemberInfo.class);
        final List<MemberInfo.ListBean> list = memberInfo.getList();
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mTvMemberCount != null) {
                    // The counter shows the raw list size, including type 4 entries that
                    // mUserInfoList leaves out.
                    int count = list == null ? 0 : list.size();
                    mTvMemberCount.setText("成员(" + count + ")");
                }
            }
        });
        // Type 4 entries are skipped, and type 1 entries move to the front. For example, [student
        // A type 2, teacher T type 1, O type 4] becomes [T, A] while the counter shows 3.
        mUserInfoList.clear();
        for (MemberInfo.ListBean listBean : list) {
            //只插入学生和老师
            if (listBean.getType() != 4) {
                if (listBean.getType() == 1) {
                    //给老师排序
                    mUserInfoList.add(0, listBean);
                } else {
                    mUserInfoList.add(listBean);
                }
            }

            //将自己随时插进去
            if (mUserType == 4 && Integer.parseInt(listBean.getUserid()) == mUserID) {
                mUserInfoList.add(listBean);
            }
            mOperationMenuBeanList.add(new OperationMenuBean(listBean.getUserid(), false, true, false, true));
        }

        // Only the host does this, and only when someone besides the host is listed. For example,
        // a host entering a one-to-one room where the student is already present broadcasts page 1
        // of the first file and starts the clock and recording.
        if (mUserID == mHostID && mUserInfoList.size() > 1) {
            if (mFileInfoList != null && mFileInfoList.size() != 0) {
                mFileId = mFileInfoList.get(0).getFileID();
                fileDir = mFileInfoList.get(0).getFileDir();
                mCurrentPage = 1;
                // The page count arrives as a string and must parse as an integer.
                mPageNums = Integer.parseInt(mFileInfoList.get(0).getPageNums());
                mGraffitiInstance.doSendCurrentFilePage(fileDir, mFileId, mCurrentPage, mPageNums);
            }

            if (mRoomType == 1) {
                // Sends the clock start to the room first, then resets the local clock through the
                // same path that a received start command uses.
                String data = mGraffitiInstance.doSendClockCommand("start", 0);
                IMHelper.sendWhiteboardData(data);
                ClockBean clockBean = new ClockBean();
                clockBean.setType("timer");
                clockBean.setSubcommand("start");
                setTimerDate(clockBean);
                EasyLiveHelper.startRecordService();
            }
        }

        // In rooms other than type 3, a user of type 3 or 4 gets the first type 2 member's video
        // in the small container.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mRoomType != 3 && (mUserType == 3 || mUserType == 4) && mUserInfoList != null && mUserInfoList.size() > 1) {
                    for (int i = 0; i < mUserInfoList.size(); i++) {
                        if (mUserInfoList.get(i).getType() == 2) {
                            String userid = mUserInfoList.get(i).getUserid();
                            EasyLiveHelper.setupRemoteVideo(Integer.parseInt(userid), mFlLocalVideoViewContainer, true);
                            break;
                        }
                    }
                }
            }
        });

    }

    /**
     * Called once for each member who enters later. The id arrives as "number:..." and only the
     * numeric part before the colon is used. The member is added once, with no likes, and the host
     * goes to the front. The host then re-sends the clock or talk-limit state, and the host or the
     * anchor re-broadcasts the current page so the newcomer sees it.
     */
    @Override
    public void OnIMUserJoinGroup(String userid, String username, final Integer type) {
        Log.e("UserJoinGroup", userid + "||" + username);
        String id = userid.split(":")[0];
        int uuid = Integer.parseInt(id);

        MemberInfo.ListBean listBean = new MemberInfo.ListBean();
        listBean.setAccount(userid);
        listBean.setType(type);
        listBean.setUserid(id);
        listBean.setLikenum(0);
        listBean.setUsername(username);

        // 列表中没有这个id的成员时，加入一次
        int index = 0;
        // Linear search for an existing entry with this id. Stopping at size() means the member is
        // new, so a second join event for the same id adds nothing.
        while (index < mUserInfoList.size() && !mUserInfoList.get(index).getUserid().equals(id)) {
            index++;
        }
        if (index == mUserInfoList.size()) {
            // The operation-menu entry is created even for type 4 members, who are left out of the
            // visible list.
            mOperationMenuBeanList.add(new OperationMenuBean(id, false, true, false, true));

            //只插入学生和老师
            if (type != 4) {
                if (uuid == mHostID) {
                    mUserInfoList.add(0, listBean);
                } else {
                    mUserInfoList.add(listBean);
                }
            }

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The list and counter are refreshed only while the member tab is showing.
                    // Otherwise processMember rebuilds them the next time the tab opens.
                    if (mViewMember.getVisibility() == View.VISIBLE) {
                        if (mTvMemberCount != null) {
                            int count = mUserInfoList == null ? 0 : mUserInfoList.size();
                            mTvMemberCount.setText("成员(" + count + ")");
                        }
                        mSourceDateList = SortUtils.filledData(mCharacterParser, mUserInfoList);

                        Collections.sort(mSourceDateList, mPinyinComparator);
                        mSortMemberAdapter.updateListView(mSourceDateList);

                    }

                    if (mRoomType != 3 && (mUserType == 3 || mUserType == 4) && mUserInfoList != null && mUserInfoList.size() > 1) {
                        for (int i = 0; i < mUserInfoList.size(); i++) {
                            if (mUserInfoList.get(i).getType() == 2) {
                                String userid = mUserInfoList.get(i).getUserid();
                                EasyLiveHelper.setupRemoteVideo(Integer.parseInt(userid), mFlLocalVideoViewContainer, true);
                                break;
                            }
                        }
                    }
                }
            });
        }

        if (mUserID == mHostID) {
            // In a type 1 room each join restarts the clock for everyone. In a type 3 room the
            // host re-sends the current limit-all choice to user -1, which receivers treat as
            // everyone.
            if (mRoomType == 1) {
                String data = mGraffitiInstance.doSendClockCommand("start", 0);
                IMHelper.sendWhiteboardData(data);
                ClockBean clockBean = new ClockBean();
                clockBean.setType("timer");
                clockBean.setSubcommand("start");
                EasyLiveHelper.startRecordService();
                setTimerDate(clockBean);
            } else if (mRoomType == 3) {
                limitSpeak(isLimitTalkALL, -1);
            }
        }

        // A type 3 user in rooms other than type 1 also re-sends the limit-all state, so the
        // newcomer gets it.
        if (mUserType == 3 && mRoomType != 1) {
            limitSpeak(isLimitTalkALL, -1);
        }

        if (uuid == mHostID) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(ClassroomActivity.this, getResources().getString(R.string.course_detail_live_receive_teacher_enter), Toast.LENGTH_SHORT)
                            .show();
                }
            });
            long currentTimeMillis = System.currentTimeMillis();
            // The window is five minutes (1000 * 60 * 5 = 300000 ms). If the host left at time t
            // and returns at t + 120000, the pending channel stop is cancelled; at t + 400000 the
            // channel is started again.
            if (currentTimeMillis - mAnchorLeaveChannelTime < 1000 * 60 * 5) {
                timerHandler.removeCallbacks(mLeaveChannelRunnable);
            } else {
                EasyLiveHelper.startLiveChannel();
            }
            // For a type 2 user in a type 1 room, recording is started again, and the pending
            // record stop is cancelled under the same five-minute rule.
            if (mUserType == 2 && mRoomType == 1) {
                EasyLiveHelper.startRecordService();
                if (currentTimeMillis - mAnchorLeaveChannelTime < 1000 * 60 * 5) {
                    timerHandler.removeCallbacks(mStopRecordRunnable);
                }
            }
        }

        if (mRoomType != 3 && type != 4) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(ClassroomActivity.this, getResources().getString(R.string.course_detail_user_enter_room), Toast.LENGTH_SHORT).show();
                }
            });
        }

        // Re-sends the current file and page so the newcomer's board matches. Before any file is
        // chosen these fields still hold their defaults.
        if (mUserID == mHostID || mAnchor) {
            mGraffitiInstance.doSendCurrentFilePage(fileDir, mFileId, mCurrentPage, mPageNums);
        }

    }

    /**
     * A "start" resets the counter and a "sync" adopts the sender's seconds; both show the next
     * value at once. A "stop" only removes ticks. Outside the runnable, any pending tick is
     * removed and, unless the command is "stop", one new tick is queued 1000 ms later, so only one
     * tick chain runs at a time.
     */
    private void setTimerDate(final ClockBean clockBean) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (clockBean.getSubcommand().equals("start")) {
                    // updateView increments before drawing, so a start shows 00:00:01 straight
                    // away.
                    timeusedinsec = 0l;
                    updateView();
                } else if (clockBean.getSubcommand().equals("sync")) {
                    timeusedinsec = clockBean.getSecondcounts();
                    updateView();
                } else if (clockBean.getSubcommand().equals("stop")) {
                    timerHandler.removeMessages(1);
                }
            }
        });
        timerHandler.removeMessages(1);
        if (!clockBean.getSubcommand().equals("stop")) {
            timerHandler.sendEmptyMessageDelayed(1, 1000);
        }
        isPaused = false;
    }

    /**
     * Increments the elapsed seconds, then splits them into zero-padded hours, minutes and
     * seconds. For example, 3725 seconds shows as 01:02:05.
     */
    private void updateView() {
        timeusedinsec++;
        int hour = (int) (timeusedinsec / 3600) % 60;
        int minute = (int) (timeusedinsec / 60) % 60;
        int second = (int) (timeusedinsec % 60);
        String hourStr;
        if (hour < 10) {
            hourStr = "0" + hour;
        } else {
            hourStr = hour + "";
        }

        String minuteStr;
        if (minute < 10) {
            minuteStr = "0" + minute;
        } else {
            minuteStr = minute + "";
        }

        String secondStr;
        if (second < 10) {
            secondStr = "0" + second;
        } else {
            secondStr = second + "";
        }
        mTimerView.setTime(hourStr, minuteStr, secondStr);
    }

    /**
     * Removes a departed member from both lists and updates the views. If the host left, it resets
     * the music panel and the big video and schedules the channel stop, plus the recording stop
     * for a type 2 user in a type 1 room, five minutes later. It also re-selects which streams
     * fill the small and large video views.
     */
    @Override
    public void OnIMUserLeaveGroup(String userid, String username, final Integer type) {
        Log.e("UserLeaveGroup", userid + "||" + username);
        String[] split = userid.split(":");
        // The open operation menu is closed when it belongs to the member who left.
        if (isOperationMenuDialog && mOperatedUserId != null && mOperatedUserId.equals(split[0])) {
            mOperationMenuDialog.dismiss();
            isOperationMenuDialog = false;
        }
        final int luuid = Integer.parseInt(split[0]);

        for (int i = 0; i < mUserInfoList.size(); i++) {
            if (mUserInfoList.get(i).getUserid().equals("" + luuid)) {
                mUserInfoList.remove(i);
            }
        }
        for (int j = 0; j < mOperationMenuBeanList.size(); j++) {
            if (mOperationMenuBeanList.get(j).getUseId().equals("" + luuid)) {
                mOperationMenuBeanList.remove(j);
            }
        }

        if (mRoomType != 3 && type != 4 && luuid != mUserID) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.course_detail_user_leave_room), Toast.LENGTH_SHORT).show();
                }
            });
        }

        if (luuid == mHostID) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mGraffitiInstance.musicRelease();
                    IsPlaying = false;
                    mSpbMusic.setProgress(0);
                    mTvMusicCurrentTime.setText("00:00");
                    mTvMusicDuration.setText("00:00");
                    Toast.makeText(ClassroomActivity.this, getResources().getString(R.string.course_detail_live_receive_teacher_leave), Toast.LENGTH_SHORT)
                            .show();
                    mFlRemoteVideoViewContainer.removeAllViews();
                    mLlRemoteVideoContainer.setBackgroundResource(R.drawable.defautteacherimage);
                    mAnchorLeaveChannelTime = System.currentTimeMillis();
                    timerHandler.postDelayed(mLeaveChannelRunnable, 1000 * 60 * 5);
                    // A type 2 user in a type 1 room also schedules the recording stop. A host
                    // return within five minutes cancels both stops in OnIMUserJoinGroup.
                    if (mUserType == 2 && mRoomType == 1) {
                        timerHandler.postDelayed(mStopRecordRunnable, 1000 * 60 * 5);
                    }
                    // When the host leaves, a type 3 user keeps an unlocked, visible menu, and
                    // every other user gets a locked, hidden menu.
                    showOrHideMenu(mUserType == 3 ? false : true);
                    frameLayoutMenu.setVisibility(mUserType == 3 ? View.VISIBLE : View.GONE);
                }
            });
        }

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A non-null member adapter means the member tab is in use, so a new adapter over
                // the re-sorted list replaces it.
                if (mSortMemberAdapter != null) {
                    if (mTvMemberCount != null) {
                        int count = mUserInfoList == null ? 0 : mUserInfoList.size();
                        mTvMemberCount.setText("成员(" + count + ")");
                    }
                    mSourceDateList = SortUtils.filledData(mCharacterParser, mUserInfoList);
                    Collections.sort(mSourceDateList, mPinyinComparator);
                    mSortMemberAdapter = null;
                    mSortMemberAdapter = new SortMemberAdapter(ClassroomActivity.this, mSourceDateList, mHostID, mUserID, mUserType, mRoomType, ClassroomActivity.this);
                    mSortMemberAdapter.mAnchorID = mAnchorID;
                    mLvChatMember.setAdapter(mSortMemberAdapter);

                }

                // A type 3 or 4 viewer in a room other than type 3 shows the first type 2 member
                // in the small container. A gray placeholder appears when fewer than two members
                // remain, or when the two remaining members include no type 2 member.
                if (mRoomType != 3 && (mUserType == 3 || mUserType == 4)) {
                    if (mUserInfoList != null && mUserInfoList.size() > 1) {
                        for (int i = 0; i < mUserInfoList.size(); i++) {
                            if (mUserInfoList.get(i).getType() == 2) {
                                String userid = mUserInfoList.get(i).getUserid();
                                EasyLiveHelper.setupRemoteVideo(Integer.parseInt(userid), mFlLocalVideoViewContainer, true);
                                break;
                            }
                        }

                        if (mUserInfoList.size() == 2) {
                            boolean canShow = false;
                            for (MemberInfo.ListBean listBean : mUserInfoList) {
                                if (listBean.getType() == 2) {
                                    canShow = true;
                                    break;
                                }
                            }

                            if (canShow == false) {
                                mFlLocalVideoViewContainer.removeAllViews();
                                mLlLocalVideoContainer.setBackgroundColor(Color.GRAY);
                            }
                        }
                    } else {
                        mFlLocalVideoViewContainer.removeAllViews();
                        mLlLocalVideoContainer.setBackgroundColor(Color.GRAY);
                    }
                }

                // The host's large view moves to the member at index 1, the first after the front
                // entry, or shows the teacher placeholder once the host is alone.
                if (mRoomType != 3 && mUserID == mHostID) {
                    if (mUserInfoList != null && mUserInfoList.size() > 1) {
                        mRemoteStreamUid = Integer.parseInt(mUserInfoList.get(1).getUserid());
                        EasyLiveHelper.setupRemoteVideo(mRemoteStreamUid, mFlRemoteVideoViewContainer, false);
                    } else {
                        mFlRemoteVideoViewContainer.removeAllViews();
                        mLlRemoteVideoContainer.setBackgroundResource(R.drawable.defautteacherimage);
                    }
                }

            }
        });


        String[] split1 = userid.split(":");
        int uid = Integer.parseInt(split1[0]);
        if (uid == mHostID) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mFlRemoteVideoViewContainer.removeAllViews();
                    mLlRemoteVideoContainer.setBackgroundResource(R.drawable.defautteacherimage);
                }
            });
        }
    }


    /**
     * Parses each incoming chat JSON into ChatMsgBodybean with the mGson created in OnIMJoinGroup,
     * so messages are expected only after the group join. With the member tab open, only the badge
     * is shown.
     */
    @Override
    public void onIMReceiveChatMsg(String msg) {
        Log.e("ChatMsg", msg);
        if (mChatMsgLists == null) {
            mChatMsgLists = new ArrayList<>();
        }
        ChatMsgBodybean chatMsgBodybean = mGson.fromJson(msg, ChatMsgBodybean.class);
        mChatMsgLists.add(chatMsgBodybean);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (member_pressed) {
                    mIvMessage.setVisibility(View.VISIBLE);
                } else {
                    // When no adapter exists, or this is the first message, a new adapter is set
                    // on the list; otherwise the existing one is given the list and refreshed.
                    if (mChatHistoryAdapter != null && mChatMsgLists.size() != 1) {
                        mChatHistoryAdapter.updateData(mChatMsgLists);
                        mChatHistoryAdapter.notifyDataSetChanged();
                    } else {
                        mChatHistoryAdapter = new ChatHistoryAdapter(ClassroomActivity.this, mChatMsgLists);
                        mLvChatMember.setAdapter(mChatHistoryAdapter);

                    }
                    mLvChatMember.setSelection(mChatHistoryAdapter.getCount());
                }
            }
        });
    }

    @Override
    public void onIMReceiveWhiteBoardData(String data) {
        // Raw whiteboard commands from the room go straight to GraffitiInstance, which draws them
        // and may call back into onPageNumberChange, onWhiteBoardLock or onMusicOperation.
        Log.e("WhiteBoardMsg", data);
        if (mGraffitiInstance != null) {
            mGraffitiInstance.whiteBoardProcessData(data);
        }
    }

    /**
     * Decodes live-control messages on the UI thread. Every message must carry "subcommand" and
     * "userid", or the JSONException is only logged. A "media" type also carries "switch" as on or
     * off, and a "timer" type is handed to setTimerDate before the subcommand is read. A userid of
     * -1 addresses everyone in limittalk and allowtalk.
     */
    @Override
    public void onIMReceiveLiveData(final String data) {
        Log.e("LiveMsg", data);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                final String msg = EasyLiveHelper.processMsg(data);
                try {
                    JSONObject msginfojson = new JSONObject(msg);
                    String type = msginfojson.getString("type");

                    //反正不可空，没有地方就是""
                    String toggle = "";

                    if (type.equals("media")) {
                        toggle = msginfojson.getString("switch");
                    } else if (type.equals("timer")) { //计时
                        ClockBean clockBean = mGson.fromJson(msginfojson.toString(), ClockBean.class);
                        setTimerDate(clockBean);
                    }

                    //命令
                    String subcommand = msginfojson.getString("subcommand");
                    //用户id
                    final int userid = msginfojson.getInt("userid");

                    //如果是连麦改变主播
                    if (subcommand.equals("changehost")) { //解析出主播的id
                        // When this user is named, the local camera goes into the large container
                        // and the menu unlocks. Anyone else becomes a non-anchor with a locked,
                        // hidden menu.
                        if (userid == mUserID) {
                            //切换为主播的本地视图
                            EasyLiveHelper.setupLocalVideo(mFlRemoteVideoViewContainer, false);
                            mAnchorID = userid;
                            mAnchor = true;
                            showOrHideMenu(false);
                            mContainer.setVisibility(View.VISIBLE);
                        } else {
                            //不是主播
                            mAnchor = false;
                            //进行加锁
                            showOrHideMenu(true);
                            mContainer.setVisibility(View.GONE);

                        }
                        if (member_pressed) {
                            mSortMemberAdapter.mAnchorID = mAnchorID;
                            mSortMemberAdapter.notifyDataSetChanged();
                        }

                    } else if (subcommand.equals("like")) { //点赞
                        // Adds one like to the named member locally. The praise animation plays
                        // only on the liked user's own screen. The list is then re-sorted and
                        // pushed to the member adapter, which is created here if it does not exist
                        // yet.
                        String usernameLike = "";
                        for (MemberInfo.ListBean listBean : mUserInfoList) {
                            if (listBean.getUserid().equals("" + userid)) {
                                usernameLike = listBean.getUsername();
                                int likenum = listBean.getLikenum();
                                likenum += 1;
                                listBean.setLikenum(likenum);
                            }
                        }
                        if (userid == mUserID) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    showGif();
                                }
                            });
                        }
                        Toast.makeText(ClassroomActivity.this, usernameLike + getResources().getString(R.string.get_a_like), Toast.LENGTH_SHORT).show();
                        if (mUserInfoList != null) {
                            mSourceDateList = SortUtils.filledData(mCharacterParser, mUserInfoList);
                            Collections.sort(mSourceDateList, mPinyinComparator);
                        }

                        if (mSortMemberAdapter == null) {
                            mSortMemberAdapter = new SortMemberAdapter(ClassroomActivity.this, mSourceDateList, mHostID, mUserID, mUserType, mRoomType, ClassroomActivity.this);
                            mSortMemberAdapter.mAnchorID = mAnchorID;
                        }

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mSortMemberAdapter.updateListView(mSourceDateList);
                                mSortMemberAdapter.notifyDataSetChanged();
                            }
                        });

                    } else if (subcommand.equals("goout")) { //踢除
                        // A kick tears down this client only when it names the local user. Other
                        // clients ignore it here, and the member leaves their lists when the leave
                        // event arrives.
                        if (userid == mUserID) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    leaveCourseRoom(getResources().getString(R.string.course_detail_live_receive_goout));
                                }
                            });
                        }
                    } else if (subcommand.equals("limittalk")) {
                        // A ban applies locally when it names this user or everyone (-1). Each
                        // matching operation-menu entry has its speak flag cleared. For -1, every
                        // entry is cleared, and a type 3 user's limit-all button shows the limited
                        // state.
                        if (userid == mUserID || userid == -1) {
                            //禁言
                            isLimitTalk = true;
                            Toast.makeText(ClassroomActivity.this, getResources().getString(R.string.course_detail_live_receive_limit_talk), Toast.LENGTH_SHORT)
                                    .show();
                        }
                        if (mOperationMenuBeanList != null) {
                            for (OperationMenuBean operationMenuBean : mOperationMenuBeanList) {
                                if (operationMenuBean.getUseId().equals("" + userid)) {
                                    operationMenuBean.setSpeakStatus(false);
                                } else {
                                    if (userid == -1) {
                                        operationMenuBean.setSpeakStatus(false);
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (mUserType == 3) {
                                                    promotedActionsLibrary.menuLimitAllButton.setImageDrawable(
                                                            ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_menu_limittalk));
                                                    promotedActionsLibrary.menuLimitAllButton.setSelected(true);
                                                    promotedActionsLibrary.menuLimitAllButton.setEnabled(true);
                                                }
                                            }
                                        });
                                    }
                                }
                            }
                        }
                    } else if (subcommand.equals("allowtalk")) {
                        // The mirror of limittalk: it lifts the local ban and sets the speak flags
                        // back to true.
                        if (userid == mUserID || userid == -1) {
                            //允许发言
                            isLimitTalk = false;
                            Toast.makeText(ClassroomActivity.this, getResources().getString(R.string.course_detail_live_receive_allow_talk), Toast.LENGTH_SHORT)
                                    .show();
                        }
                        if (mOperationMenuBeanList != null) {
                            for (OperationMenuBean operationMenuBean : mOperationMenuBeanList) {
                                if (operationMenuBean.getUseId().equals("" + userid)) {
                                    operationMenuBean.setSpeakStatus(true);
                                } else {
                                    if (userid == -1) {
                                        operationMenuBean.setSpeakStatus(true);
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (mUserType == 3) {
                                                    promotedActionsLibrary.menuLimitAllButton.setImageDrawable(
                                                            ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_menu_allowtalk));
                                                    promotedActionsLibrary.menuLimitAllButton.setSelected(false);
                                                    promotedActionsLibrary.menuLimitAllButton.setEnabled(true);
                                                }
                                            }
                                        });
                                    }
                                }
                            }
                        }
                    } else if (subcommand.equals("switchToVideo")) {
                        //切换视频 直接换
                        EasyLiveHelper.toggleLocalVideo(true);
                        Toast.makeText(ClassroomActivity.this, getResources().getString(R.string.course_detail_live_video), Toast.LENGTH_SHORT).show();
                    } else if (subcommand.equals("switchToAudio")) {
                        //切换音频 操作摄像头
                        EasyLiveHelper.toggleLocalVideo(false);
                        Toast.makeText(ClassroomActivity.this, getResources().getString(R.string.course_detail_live_audio), Toast.LENGTH_SHORT).show();
                    } else if (subcommand.equals("mic")) {
                        // Records the mic state for the named user. When that user is local, the
                        // local microphone is switched on or off to match.
                        if (mOperationMenuBeanList != null) {
                            for (OperationMenuBean operationMenuBean : mOperationMenuBeanList) {
                                if (operationMenuBean.getUseId().equals("" + userid)) {
                                    if (toggle.equals("on")) {
                                        operationMenuBean.setMicStatus(true);
                                    } else if (toggle.equals("off")) {
                                        operationMenuBean.setMicStatus(false);
                                    }
                                }
                            }
                        }

                        if (userid == mUserID) {
                            //开启麦
                            if (toggle.equals("on")) { //打开
                                EasyLiveHelper.toggleLocalAudio(true);
                                Toast.makeText(ClassroomActivity.this, getResources().getString(R.string.course_detail_live_open_local_audio), Toast.LENGTH_SHORT)
                                        .show();
                            } else if (toggle.equals("off")) { //关闭
                                EasyLiveHelper.toggleLocalAudio(false);
                                Toast.makeText(ClassroomActivity.this, getResources().getString(R.string.course_detail_live_close_local_audio), Toast.LENGTH_SHORT)
                                        .show();
                            }
                        }

                    } else if (subcommand.equals("camera")) {
                        // Same pattern as "mic", but for the camera flag and the local video.
                        if (mOperationMenuBeanList != null) {
                            for (OperationMenuBean operationMenuBean : mOperationMenuBeanList) {
                                if (operationMenuBean.getUseId().equals("" + userid)) {
                                    if (toggle.equals("on")) {
                                        operationMenuBean.setVideoStatus(true);
                                    } else if (toggle.equals("off")) {
                                        operationMenuBean.setVideoStatus(false);
                                    }
                                }
                            }
                        }
                        if (userid == mUserID) {
                            //开启camera
                            if (toggle.equals("on")) {
                                EasyLiveHelper.toggleLocalVideo(true);
                                Toast.makeText(ClassroomActivity.this, getResources().getString(R.string.course_detail_live_restart_local_video), Toast.LENGTH_SHORT)
                                        .show();
                            } else if (toggle.equals("off")) {
                                EasyLiveHelper.toggleLocalVideo(false);
                                Toast.makeText(ClassroomActivity.this, getResources().getString(R.string.course_detail_live_mute_local_video), Toast.LENGTH_SHORT)
                                        .show();
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Slides the timer bar up by its height when shown, or back to 0 when hidden, over 600 ms. For
     * example, a 48 px bar moves from 0 to -48. A request made while an animation runs is dropped,
     * and the show or hide state only flips when an animation ends.
     */
    @TargetApi(14)
    private void setAnimatorSet() {

        AnimatorSet animation = new AnimatorSet();

        ObjectAnimator objectAnimator = null;
        if (isTimerShow) {
            objectAnimator = ObjectAnimator.ofFloat(mTimerView, View.TRANSLATION_Y, 0, -mTimerView.getHeight());

        } else {
            objectAnimator = ObjectAnimator.ofFloat(mTimerView, View.TRANSLATION_Y, -mTimerView.getHeight(), 0);
        }

        objectAnimator.setRepeatCount(0);
        objectAnimator.setDuration(600);
        animation.playTogether(objectAnimator);
        animation.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                isAnimatorPlay = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                isTimerShow = !isTimerShow;
                isAnimatorPlay = false;
                if (isTimerShow) {
                    // Once the bar is shown, it hides itself again after 5000 ms unless another
                    // click toggles it first.
                    timerHandler.postDelayed(mHideTimerRunnable, 5000);
                } else {
                    timerHandler.removeCallbacks(mHideTimerRunnable);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        if (!isAnimatorPlay) {
            animation.start();
        }
        // The bar is hidden and about to be shown, so any pending auto-hide is cancelled.
        if (!isTimerShow) {
            timerHandler.removeCallbacks(mHideTimerRunnable);
        }
    }

    private void showGif() {
        mFrescoGif.setVisibility(View.VISIBLE);

        ControllerListener controllerListener = new BaseControllerListener<ImageInfo>() {
            @Override
            public void onFinalImageSet(
                    String id,
                    @Nullable ImageInfo imageInfo,
                    @Nullable final Animatable anim) {

                if (anim != null) {
                    anim.start();
                    timerHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            anim.stop();
                            mFrescoGif.setVisibility(View.GONE);
                        }
                    }, 3000);

                }
            }
        };
        Uri uri = Uri.parse("res://" + mContext.getPackageName() + "/" + R.drawable.praise);
        DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setUri(uri)
                .setControllerListener(controllerListener)
                .build();
        mFrescoGif.setController(controller);

    }

    /**
     * 离开课堂
     */
    private void leaveCourseRoom(String msg) {

        IMHelper.destroy();
        EasyLiveHelper.destroy();
        mGraffitiInstance.destroy();

        AlertDialog alertDialog = new AlertDialog.Builder(this)
                .setTitle(getResources().getString(R.string.course_tip))
                .setMessage(msg)
                .setIcon(android.R.drawable.ic_dialog_info)
                .setPositiveButton(getResources().getString(R.string.course_sure), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ClassroomActivity.this.finish();
                    }
                }).show();

        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.setCancelable(false);
        alertDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int i, KeyEvent keyEvent) {
                return ((i == KeyEvent.KEYCODE_BACK) && (keyEvent.getRepeatCount() == 0));
            }
        });
    }

    /**
     * Tears down all three sessions at once. The dialog explaining the forced exit is skipped if
     * the activity is already finishing.
     */
    @Override
    public void onIMReuse(Integer errcode) {
        Log.e("IMReuse", errcode + "");
        EasyLiveHelper.destroy();
        IMHelper.destroy();
        mGraffitiInstance.destroy();

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!isFinishing()) {
                    AlertDialog alertDialog = new AlertDialog.Builder(ClassroomActivity.this)
                            .setTitle(getResources().getString(R.string.course_detail_quit_by_reuse))
                            .setIcon(android.R.drawable.ic_dialog_info)
                            .setPositiveButton(getResources().getString(R.string.course_sure), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    ClassroomActivity.this.finish();
                                }
                            }).show();

                    alertDialog.setCanceledOnTouchOutside(false);
                    alertDialog.setCancelable(false);
                    alertDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                        @Override
                        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                            return ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0));
                        }
                    });
                }
            }
        });

    }

    @Override
    public void onIMError(Integer errcode) {
    }

    /**
     * A true status means the network is available.
     */
    @Override
    public void OnNewtWorkStatus(boolean status) {
        isNetCut = !status;
        Log.e("=NET=", "" + status);
    }


    /**
     * Users whose type is neither 3 nor 4, in rooms other than type 3, preview their camera in the
     * small container. A type 3 room host becomes the anchor and previews in the large container.
     */
    private void joinChannel() {
        if(mRoomType != 3 && mUserType != 3 && mUserType != 4){
            EasyLiveHelper.setupLocalVideo(mFlLocalVideoViewContainer, true);
        }
        switch (mRoomType) {
            case 1:
                mLlLocalVideoContainer.setVisibility(View.VISIBLE);
                mTextLayout.setVisibility(View.VISIBLE);
                mDmLayout.setVisibility(View.GONE);
                break;
            case 2:
                mLlLocalVideoContainer.setVisibility(View.VISIBLE);
                break;
            case 3:
                if (mUserID == mHostID) {
                    mAnchor = true;
                    EasyLiveHelper.setupLocalVideo(mFlRemoteVideoViewContainer, false);
                }
                break;
            default:
                break;
        }

    }

    /**
     * In a type 3 room, any first decoded stream takes the large container. Elsewhere, the host's
     * stream takes it, and a host with other members present shows the first type 2 member
     * instead; that loop does not use the decoded uid.
     */
    @Override
    public void onFirstRemoteVideoDecoded(final int uid, int width, int height, int elapsed) {
        Log.e("=RemoteVideo=", uid + "");
        if (mRoomType == 3) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mRemoteStreamUid = uid;
                    EasyLiveHelper.setupRemoteVideo(uid, mFlRemoteVideoViewContainer, false);
                }
            });
        } else {
            if (uid == mHostID) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mRemoteStreamUid = uid;
                        EasyLiveHelper.setupRemoteVideo(uid, mFlRemoteVideoViewContainer, false);
                    }
                });
            }

            if (mUserID == mHostID && mUserInfoList.size() > 1) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        for (MemberInfo.ListBean listBean : mUserInfoList) {
                            if (listBean.getType() == 2) {
                                mRemoteStreamUid = Integer.parseInt(listBean.getUserid());
                                EasyLiveHelper.setupRemoteVideo(mRemoteStreamUid, mFlRemoteVideoViewContainer, false);
                                break;
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * Only the host going offline changes the view: the large container shows the teacher
     * placeholder.
     */
    @Override
    public void onUserOffline(int uid, int reason) {
        if (uid == mHostID) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mFlRemoteVideoViewContainer.removeAllViews();
                    mLlRemoteVideoContainer.setBackgroundResource(R.drawable.defautteacherimage);
                }
            });
        }
    }


    /**
     * Stores the file and page reported by the whiteboard and looks up the file's directory. It
     * then updates the page label and arrows. Page 1 hides the left arrow, the last page hides the
     * right one, and for a one-page file the first branch wins, so the right arrow stays visible.
     */
    @Override
    public void onPageNumberChange(final int fileId, final int currentPage, final int pageNum) {
        mFileId = fileId;
        mCurrentPage = currentPage;
        mPageNums = pageNum;
        if (mFileInfoList != null) {
            for (FileInfo fileInfo : mFileInfoList) {
                if (fileInfo.getFileID() == fileId) {
                    fileDir = fileInfo.getFileDir();
                }
            }
        }
        String pageTextString = getResources().getString(R.string.pageTextString);
        mPageText.setText(String.format(pageTextString, currentPage, pageNum));

        if (mCurrentPage == 1) {
            mArrowLeft.setVisibility(View.GONE);
            mArrowRight.setVisibility(View.VISIBLE);
        } else if (mCurrentPage == mPageNums) {
            mArrowLeft.setVisibility(View.VISIBLE);
            mArrowRight.setVisibility(View.GONE);
        } else {
            mArrowLeft.setVisibility(View.VISIBLE);
            mArrowRight.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A true status means loading finished: the progress bar hides and the back key works again. A
     * false status shows the bar and blocks back.
     */
    @Override
    public void onLoadingStatus(final boolean status) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (status) {
                    isLoading = false;
                    mProgressBar.setVisibility(View.GONE);
                } else {
                    isLoading = true;
                    mProgressBar.setVisibility(View.VISIBLE);
                }
            }
        });
    }



    /**
     * Lock state for this client from the whiteboard. true locks the menu and hides its container,
     * and false unlocks and shows them.
     */
    @Override
    public void onWhiteBoardLock(final boolean status) {
        showOrHideMenu(status);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mContainer.setVisibility(status ? View.GONE : View.VISIBLE);
            }
        });
    }

    /**
     * Records a member's lock state, which chooses the lock or unlock label of item 0 in that
     * member's operation menu.
     */
    @Override
    public void onWhiteBoardLock(boolean status, int useID) {
        for (OperationMenuBean operationMenuBean : mOperationMenuBeanList) {
            if (operationMenuBean.getUseId().equals("" + useID)) {
                if (status) {
                    operationMenuBean.setLockStatus(true);
                } else {
                    operationMenuBean.setLockStatus(false);
                }
            }
        }
    }

    /**
     * Relays drawing and control data produced by the local whiteboard to the room.
     */
    @Override
    public void onWhiteBoardData(String data) {
        IMHelper.sendWhiteboardData(data);
    }

    /**
     * A board click toggles the timer bar. A music operation carries either "whiteboard", which
     * shows the board, or a numeric file id, which shows the music panel titled with that file's
     * name.
     */
    @Override
    public void onWhiteBoardOperation(int operation, final String data) {
        Log.e("Operation", operation + "");
        switch (operation) {
            case Constants.WHITEBOARDOPERATION_CLICK:
                setAnimatorSet();
                break;
            case Constants.WHITEBOARDOPERATION_MUSIC:
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (data.equals("whiteboard")) {
                            mRlMusic.setVisibility(View.GONE);
                            mGraffitiContainer.setVisibility(View.VISIBLE);
                        } else {
                            mRlMusic.setVisibility(View.VISIBLE);
                            mGraffitiContainer.setVisibility(View.GONE);
                            if (mFileInfoList != null) {
                                for (FileInfo fileInfo : mFileInfoList) {
                                    if (fileInfo.getFileID() == Integer.parseInt(data)) {
                                        mMusicFileName = fileInfo.getFileName();
                                    }
                                }
                                mTvMusicName.setText(mMusicFileName);
                            }
                        }
                    }
                });
                break;
            default:
                break;
        }
    }

    /**
     * Position and duration are in milliseconds and are formatted as mm:ss through a Date at that
     * offset. For example, 73500 shows "01:13" and is stored as "73" seconds for resuming. A
     * "stop" action resets the play icon.
     */
    @Override
    public void onMusicOperation(final String action, final int currentPosition, final int duration) {
        final SimpleDateFormat format = new SimpleDateFormat("mm:ss");
        Log.e("musicoperate", action + "||" + format.format(currentPosition) + "||" + format.format(duration));
        mMusicCurrentPositionTime = String.valueOf(currentPosition / 1000);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mTvMusicDuration.setText(format.format(duration));
                mTvMusicCurrentTime.setText(format.format(currentPosition));
                mSpbMusic.setMax(duration);
                mSpbMusic.setProgress(currentPosition);

                if (action.equals("stop")) {
                    //联网播放完成music
                    mIvMusicPlayPause.setImageResource(R.drawable.selector_music_play);
                }
            }
        });
    }

    /**
     * Adds a catalog entry with a page count of "1" unless one with this id already exists, then
     * restarts the video on the UI thread. fileID must be numeric.
     */
    @Override
    public void onWhiteBoardUpLoad(String fileID, String fileName, String fileDir, int currentPage, int pageNums) {
        boolean isFileExist = false;
        if (mCatalogLists != null) {
            for (CatalogBean catalogList : mCatalogLists) {
                if (catalogList.getFileId() == Integer.parseInt(fileID)) {
                    isFileExist = true;
                    break;
                }
            }

            if (!isFileExist) {
                mCatalogLists.add(new CatalogBean(fileName, fileDir, "1", 1, Integer.parseInt(fileID)));
            }
        }
        // a page turn from the room arrives on the chat client's thread
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                EasyLiveHelper.restartVideo();
            }
        });
    }

    /**
     * The back key is ignored while the whiteboard is loading.
     */
    @Override
    public void onBackPressed() {
        if (!isLoading) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // the clock, the file state polling and the delayed channel and record stops end with the screen
        timerHandler.removeCallbacksAndMessages(null);
        IMHelper.destroy();
        EasyLiveHelper.destroy();
        mGraffitiInstance.destroy();

    }


    /**
     * Locks or unlocks the floating menu on the UI thread. Each button it enables or disables is
     * one that initMenu adds under the same role and room-type condition, so the two methods must
     * change together. Locking also turns off the pen and closes the menu; unlocking opens it.
     */
    private void showOrHideMenu(final boolean isLock) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isLock) {
                    if (promotedActionsLibrary != null) {
                        promotedActionsLibrary.mainImageButton.setEnabled(false);
                        //关闭画笔
                        if (promotedActionsLibrary.menuEditButton.isSelected()) {
                            promotedActionsLibrary.menuEditButton.setSelected(false);
                            promotedActionsLibrary.menuEditButton.setImageDrawable(ContextCompat.getDrawable(
                                    getApplicationContext(), R.drawable.ic_menu_edit_uncheck));
                        }

                        if (mUserType != 3) {
                            promotedActionsLibrary.menuEditButton.setEnabled(false);
                            promotedActionsLibrary.menuCameraButton.setEnabled(false);
                        } else {
                            if (mRoomType != 1) {
                                promotedActionsLibrary.menuLimitAllButton.setEnabled(false);
                                promotedActionsLibrary.menuFileButton.setEnabled(false);
                            }
                        }

                        if (mUserID == mHostID) {
                            if (mRoomType == 1) {
                                promotedActionsLibrary.menuLockButton.setEnabled(false);
                            } else {
                                promotedActionsLibrary.menuLimitAllButton.setEnabled(false);
                            }
                            promotedActionsLibrary.menuFileButton.setEnabled(false);
                            promotedActionsLibrary.menuClearButton.setEnabled(false);
                        }

                        if (promotedActionsLibrary.isMenuOpened) {
                            promotedActionsLibrary.closePromotedActions().start();
                            promotedActionsLibrary.isMenuOpened = false;
                        }

                        promotedActionsLibrary.mainImageButton.setImageDrawable(ContextCompat.getDrawable(
                                getApplicationContext(), R.drawable.ic_add_check));
                        // Same call that ending pen mode makes, so a locked board leaves drawing
                        // mode.
                        mGraffitiInstance.setWhiteBroadModel(true);
                    }
                } else {
                    if (promotedActionsLibrary != null) {
                        promotedActionsLibrary.mainImageButton.setImageDrawable(ContextCompat.getDrawable(
                                getApplicationContext(), R.drawable.ic_add_check));
                        promotedActionsLibrary.mainImageButton.setEnabled(true);
                        if (mUserType != 3) {
                            promotedActionsLibrary.menuEditButton.setEnabled(true);
                            promotedActionsLibrary.menuCameraButton.setEnabled(true);
                        } else {
                            if (mRoomType != 1) {
                                promotedActionsLibrary.menuLimitAllButton.setEnabled(true);
                                promotedActionsLibrary.menuFileButton.setEnabled(true);
                            }
                        }

                        if (mUserID == mHostID) {
                            if (mRoomType == 1) {
                                promotedActionsLibrary.menuLockButton.setEnabled(true);
                            } else {
                                promotedActionsLibrary.menuLimitAllButton.setEnabled(true);
                            }
                            promotedActionsLibrary.menuFileButton.setEnabled(true);
                            promotedActionsLibrary.menuClearButton.setEnabled(true);
                        }

                        if (!promotedActionsLibrary.isMenuOpened) {
                            promotedActionsLibrary.openPromotedActions().start();
                            promotedActionsLibrary.isMenuOpened = true;
                        }
                        // The file button is shown only to a type 2 anchor, the host or a type 3
                        // user.
                        if ((mUserType == 2 && mAnchor) || mUserID == mHostID || mUserType == 3) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    promotedActionsLibrary.menuFileButton.setVisibility(View.VISIBLE);
                                }
                            });
                            promotedActionsLibrary.menuFileButton.setEnabled(true);
                        } else {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    promotedActionsLibrary.menuFileButton.setVisibility(View.GONE);
                                }
                            });
                        }
                        if (!promotedActionsLibrary.isMenuOpened) {
                            promotedActionsLibrary.openPromotedActions().start();
                            promotedActionsLibrary.isMenuOpened = true;
                        }
                    }
                }
            }
        });

    }

    /**
     * 悬浮菜单
     */
    private void initMenu() {
        frameLayoutMenu = (FrameLayout) findViewById(R.id.container);
        promotedActionsLibrary = new PromotedActionsLibrary();
        promotedActionsLibrary.setup(getApplicationContext(), frameLayoutMenu);

        //Set item click
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every menu action is refused while the network is down. Otherwise the item is
                // identified by the tag string passed when it was added.
                if (isNetCut) {
                    Toast.makeText(ClassroomActivity.this, getResources().getString(R.string.course_detail_net_cannot_use), Toast.LENGTH_SHORT).show();
                } else {
                    String tag = (String) v.getTag();
                    if ("menu_edit".equals(tag)) {
                        // Toggles pen mode. The selected state of the edit button records whether
                        // the pen is on.
                        if (mGraffitiInstance != null) {
                            mGraffitiInstance.setWhiteBroadModel(false);
                            if (!promotedActionsLibrary.menuEditButton.isSelected()) {
                                Toast.makeText(mContext, "进入画笔模式", Toast.LENGTH_SHORT).show();
                                promotedActionsLibrary.menuEditButton.setImageDrawable(ContextCompat.getDrawable(
                                        getApplicationContext(), R.drawable.ic_menu_edit_check));
                                promotedActionsLibrary.menuEditButton.setSelected(true);
                            } else {
                                Toast.makeText(mContext, "退出画笔模式", Toast.LENGTH_SHORT).show();
                                promotedActionsLibrary.menuEditButton.setImageDrawable(ContextCompat.getDrawable(
                                        getApplicationContext(), R.drawable.ic_menu_edit_uncheck));
                                promotedActionsLibrary.menuEditButton.setSelected(false);
                                mGraffitiInstance.setWhiteBroadModel(true);
                            }
                        }
                    } else if ("menu_camera".equals(tag)) {
                        showCameraDialog();
                    } else if ("menu_lock".equals(tag)) {
                        // For the lock item, selected means unlocked. Unlocking sends the lock
                        // command with user id 0, and locking sends the opposite.
                        if (!promotedActionsLibrary.menuLockButton.isSelected()) {
                            promotedActionsLibrary.menuLockButton.setImageDrawable(ContextCompat.getDrawable(
                                    getApplicationContext(), R.drawable.ic_menu_unlock));
                            promotedActionsLibrary.menuLockButton.setSelected(true);
                            unLockUser(true, 0);
                            isWhiteBoardUnlock = true;
                            Toast.makeText(ClassroomActivity.this, getResources().getString(R.string.course_detail_opretion_menu_unlock),
                                    Toast.LENGTH_SHORT).show();
                        } else {
                            promotedActionsLibrary.menuLockButton.setImageDrawable(ContextCompat.getDrawable(
                                    getApplicationContext(), R.drawable.ic_menu_lock));
                            promotedActionsLibrary.menuLockButton.setSelected(false);
                            unLockUser(false, 0);
                            isWhiteBoardUnlock = false;
                            Toast.makeText(ClassroomActivity.this, getResources().getString(R.string.course_detail_opretion_menu_lock),
                                    Toast.LENGTH_SHORT).show();
                        }
                    } else if ("menu_limitall".equals(tag)) {
                        // Limit-all targets user -1, which receivers treat as everyone.
                        // isLimitTalkALL keeps the choice so it can be re-sent to members who join
                        // later.
                        if (!promotedActionsLibrary.menuLimitAllButton.isSelected()) {
                            promotedActionsLibrary.menuLimitAllButton.setImageDrawable(ContextCompat.getDrawable(
                                    getApplicationContext(), R.drawable.ic_menu_limittalk));
                            promotedActionsLibrary.menuLimitAllButton.setSelected(true);
                            limitSpeak(true, -1);
                            isLimitTalkALL = true;
                            Toast.makeText(ClassroomActivity.this, getResources().getString(R.string.course_detail_speak_limit_all), Toast.LENGTH_SHORT)
                                    .show();
                        } else {
                            promotedActionsLibrary.menuLimitAllButton.setImageDrawable(ContextCompat.getDrawable(
                                    getApplicationContext(), R.drawable.ic_menu_allowtalk));
                            promotedActionsLibrary.menuLimitAllButton.setSelected(false);
                            limitSpeak(false, -1);
                            isLimitTalkALL = false;
                            Toast.makeText(ClassroomActivity.this, getResources().getString(R.string.course_detail_speak_allow_all), Toast.LENGTH_SHORT).show();
                        }
                    } else if ("menu_file".equals(tag)) {
                        showFileDialog();
                    } else if ("menu_clear".equals(tag)) {
                        Toast.makeText(ClassroomActivity.this, getResources().getString(R.string.course_detail_graffiti_clear), Toast.LENGTH_SHORT).show();
                        // Clears the local board first, then broadcasts "removeall" so the other
                        // boards match.
                        mGraffitiInstance.doRemoveAll();
                        String data = mGraffitiInstance.doClearGraffito("removeall");
                        IMHelper.sendWhiteboardData(data);
                    } else if ("upload_file".equals(tag)) {
                        showUploadDialog();
                    }
                }
            }
        };

        //添加菜单
        if (mUserID == mHostID) {
            promotedActionsLibrary.addItemClear(ContextCompat.getDrawable(getApplicationContext(), R.drawable.selector_ic_menu_clear), onClickListener, "menu_clear");
            promotedActionsLibrary.addItemFile(ContextCompat.getDrawable(getApplicationContext(), R.drawable.selector_ic_menu_file), onClickListener, "menu_file");
            promotedActionsLibrary.addItemFile(ContextCompat.getDrawable(getApplicationContext(), R.drawable.selector_ic_menu_upload), onClickListener, "upload_file");
            if (mRoomType == 1) {
                promotedActionsLibrary.addItemLock(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_menu_unlock), onClickListener, "menu_lock");
                promotedActionsLibrary.menuLockButton.setEnabled(false);
                promotedActionsLibrary.menuLockButton.setSelected(true);
            } else {
                promotedActionsLibrary.addItemLimitAll(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_menu_allowtalk), onClickListener, "menu_limitall");
                promotedActionsLibrary.menuLimitAllButton.setEnabled(false);
            }
            promotedActionsLibrary.menuFileButton.setEnabled(false);
            promotedActionsLibrary.menuClearButton.setEnabled(false);
        }

        // Users of any type other than 3 get pen and camera items, and type 2 also gets the file
        // item. Type 3 users get limit-all and file items in rooms other than type 1.
        if (mUserType != 3) {
            if (mUserType == 2) {
                promotedActionsLibrary.addItemFile(ContextCompat.getDrawable(getApplicationContext(), R.drawable.selector_ic_menu_file), onClickListener, "menu_file");
                promotedActionsLibrary.menuFileButton.setEnabled(false);
            }
            promotedActionsLibrary.addItemEdit(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_menu_edit_uncheck), onClickListener, "menu_edit");
            promotedActionsLibrary.addItemCamera(ContextCompat.getDrawable(getApplicationContext(), R.drawable.selector_ic_menu_camera), onClickListener, "menu_camera");
            promotedActionsLibrary.menuEditButton.setEnabled(false);
            promotedActionsLibrary.menuCameraButton.setEnabled(false);
        } else {
            if (mRoomType != 1) {
                promotedActionsLibrary.addItemLimitAll(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_menu_allowtalk), onClickListener, "menu_limitall");
                promotedActionsLibrary.addItemFile(ContextCompat.getDrawable(getApplicationContext(), R.drawable.selector_ic_menu_file), onClickListener, "menu_file");
                promotedActionsLibrary.menuLimitAllButton.setEnabled(false);
                promotedActionsLibrary.menuFileButton.setEnabled(false);
            }

        }

        //Set main button clicklistener
        promotedActionsLibrary.addMainItem(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_add_check));
        promotedActionsLibrary.mainImageButton.setEnabled(false);
        // Closing the menu also leaves pen mode for users of any type other than 3. The file
        // button's visibility follows the same anchor, host or type 3 rule as showOrHideMenu.
        promotedActionsLibrary.mainImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (promotedActionsLibrary.isMenuOpened) {
                    promotedActionsLibrary.closePromotedActions().start();
                    promotedActionsLibrary.isMenuOpened = false;
                    if (mUserType != 3 && promotedActionsLibrary.menuEditButton.isSelected()) {
                        promotedActionsLibrary.menuEditButton.setSelected(false);
                        promotedActionsLibrary.menuEditButton.setImageDrawable(ContextCompat.getDrawable(
                                getApplicationContext(), R.drawable.ic_menu_edit_uncheck));
                        mGraffitiInstance.setWhiteBroadModel(true);
                    }
                } else {
                    promotedActionsLibrary.isMenuOpened = true;
                    promotedActionsLibrary.openPromotedActions().start();
                }
                if ((mUserType == 2 && mAnchor) || mUserID == mHostID || mUserType == 3) {
                    promotedActionsLibrary.menuFileButton.setVisibility(View.VISIBLE);
                } else {
                    promotedActionsLibrary.menuFileButton.setVisibility(View.GONE);
                }
            }
        });

    }

    /**
     * Shows the list of already uploaded files at once, with whatever list was loaded before, and
     * refreshes it when the signed request returns. The timestamp is in seconds. The signature
     * pair is split into the "sign" and "str" parameters.
     */
    private void showOnLineFileDialog() {
        mOnlinefilelist = new ListView(this);
        mOnLineFileListAdapter = new OnLineFileListAdapter(this, mOnLineFileBeanList);
        mOnlinefilelist.setAdapter(mOnLineFileListAdapter);

        AlertDialog.Builder builder = new AlertDialog.Builder(this).setView(mOnlinefilelist);
        final AlertDialog dialog = builder.show();
        isOperationMenuDialog = true;
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);

        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        String[] sign = NetUtils.getSignatureArray(this, timestamp, mUserId);
        OkGo.post(Constance.LIVE_GETFILELIST)
                .params("userid", mUserId)
                .params("timestamp", timestamp)
                .params("str", sign[1])
                .params("sign", sign[0])
                .params("qmct_token", mQiuma_token)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        if (!NetUtils.isRight(s)) {
                            Toast.makeText(mContext, NetUtils.getInfo(s), Toast.LENGTH_SHORT).show();
                        } else {
                            mOnLineFileBeanList = mGson.fromJson(NetUtils.getData(s), new TypeToken<List<OnLineFileBean>>() {
                            }.getType());
                            // An empty or null server list leaves the adapter's previous data in
                            // place.
                            if (mOnLineFileBeanList != null && mOnLineFileBeanList.size() > 0) {
                                mOnLineFileListAdapter.setData(mOnLineFileBeanList);
                            }
                        }
                    }
                });

        mOnlinefilelist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dialog.dismiss();
                if (mUploadDialog != null && mUploadDialog.isShowing()) {
                    mUploadDialog.dismiss();
                }
                // Picking a file closes both dialogs and starts polling that file's conversion
                // state, exactly as after a fresh upload.
                String file_id = mOnLineFileBeanList.get(position).getFile_id();
                String file_name = mOnLineFileBeanList.get(position).getFile_name();
                if (file_id != null && file_name != null) {
                    mCheckFileDirTask = new CheckFileDirTask(Integer.parseInt(file_id), file_name);
                    mCheckFileDirTask.start();
                }
            }
        });

    }

    /**
     * Before listing, the current file's catalog entry takes the live page. The page count is
     * copied too, except for a count of 1, which leaves the stored count.
     */
    private void showFileDialog() {
        ListView listView = new ListView(this);
        listView.setAdapter(new CatalogListAdapter(this, mCatalogLists));

        AlertDialog.Builder builder = new AlertDialog.Builder(this).setView(listView);
        final AlertDialog dialog = builder.show();
        isOperationMenuDialog = true;
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        //更新catalog

        for (CatalogBean catalogbean : mCatalogLists) {
            if (mFileId == catalogbean.getFileId()) {
                catalogbean.setCurrentpage(mCurrentPage);
                if (mPageNums != 1) {
                    catalogbean.setPageNums(mPageNums + "");
                }
            }
        }

        // A pick pauses any playing music, then shows the music panel for audio names or the board
        // for documents, with arrows set from the stored page. It makes the entry current and
        // broadcasts it with doSendCurrentFilePage. For example, an entry on page 3 of 3 shows
        // only the left arrow.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                CatalogBean catalogBean = mCatalogLists.get(position);
                if (IsPlaying) { //关掉原先正在播放的音乐
                    IsPlaying = false;
                    String filename = "";
                    for (CatalogBean catalogbean : mCatalogLists) {
                        if (catalogbean.getFileId() == mFileId) {
                            filename = catalogbean.getFileName();
                        }
                    }
                    String Mp3Path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/download/" + filename;
                    mGraffitiInstance.musicPause(Mp3Path);
                    mIvMusicPlayPause.setImageResource(R.drawable.selector_music_play);
                }
                //切换为白板
                String fileName = catalogBean.getFileName();
                if (fileName.contains(".mp3") || fileName.contains(".wav") || fileName.contains(".wma")) {
                    mGraffitiContainer.setVisibility(View.GONE);
                    mRlMusic.setVisibility(View.VISIBLE);
                    mLlMusicControl.setVisibility(View.VISIBLE);
                    mArrowRight.setVisibility(View.GONE);
                    mArrowLeft.setVisibility(View.GONE);
                    mMusicFileName = catalogBean.getFileName();
                    mTvMusicName.setText(mMusicFileName);

                } else {  //pdf doc jpg png
                    mRlMusic.setVisibility(View.GONE);
                    mGraffitiContainer.setVisibility(View.VISIBLE);
                    if (catalogBean.getCurrentpage() == 1) {
                        mArrowLeft.setVisibility(View.GONE);
                        mArrowRight.setVisibility(View.VISIBLE);
                    } else if (catalogBean.getCurrentpage() == Integer.parseInt(catalogBean.getPageNums())) {
                        mArrowLeft.setVisibility(View.VISIBLE);
                        mArrowRight.setVisibility(View.GONE);
                    } else {
                        mArrowLeft.setVisibility(View.VISIBLE);
                        mArrowRight.setVisibility(View.VISIBLE);
                    }
                }

                fileDir = catalogBean.getFileDir();
                mCurrentPage = catalogBean.getCurrentpage();
                mFileId = catalogBean.getFileId();
                mPageNums = Integer.parseInt(catalogBean.getPageNums());
                String pageTextString = getResources().getString(R.string.pageTextString);
                mPageText.setText(String.format(pageTextString, mCurrentPage, mPageNums));
                mGraffitiInstance.doSendCurrentFilePage(fileDir, mFileId, mCurrentPage, mPageNums);
                dialog.dismiss();
                isOperationMenuDialog = false;
            }
        });
    }

    /**
     * Shared by the photo and upload sheets. Request code 1 is the camera and 2 the gallery; both
     * are handled in onActivityResult.
     */
    private View.OnClickListener dialogListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.takePhoto) {
                try {
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
                    startActivityForResult(intent, 1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                dialog.dismiss();
            } else if (id == R.id.choosePhoto) {
                try {
                    Intent intent = new Intent();
                    intent.setType("image/*");// 从SD卡中选择文件，是一个比较通用的方法。
                    intent.setAction(Intent.ACTION_GET_CONTENT);
                    startActivityForResult(intent, 2);
                } catch (ActivityNotFoundException anfe) {
                }
                dialog.dismiss();
            } else if (id == R.id.choose_uploaded_courseware) {
                showOnLineFileDialog();
            } else if (id == R.id.choose_local_courseware) {
                chooseLocalFile();
            } else if (id == R.id.btn_cancel) {
                dialog.dismiss();
            } else if (id == R.id.btn_upload_cancel) {
                mUploadDialog.dismiss();
            }
        }

    };


    /**
     * Rebuilds the sheet only when none is showing, so a double tap does not stack two copies. It
     * sits at the bottom, 20 px above the edge.
     */
    private void showUploadDialog() { //互斥重复点击
        if (mUploadDialog == null || !mUploadDialog.isShowing()) {
            mUploadDialog = new Dialog(this, R.style.ActionSheetDialogStyle);
            View inflate = View.inflate(this, R.layout.dialog_upload_data_layout, null);
            Button choose_uploaded_courseware = (Button) inflate.findViewById(R.id.choose_uploaded_courseware);
            Button choose_local_courseware = (Button) inflate.findViewById(R.id.choose_local_courseware);
            Button cancel = (Button) inflate.findViewById(R.id.btn_upload_cancel);

            choose_uploaded_courseware.setOnClickListener(dialogListener);
            choose_local_courseware.setOnClickListener(dialogListener);
            cancel.setOnClickListener(dialogListener);

            mUploadDialog.setContentView(inflate);

            Window dialogWindow = mUploadDialog.getWindow();
            dialogWindow.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.y = 20;
            dialogWindow.setAttributes(lp);

            mUploadDialog.setCanceledOnTouchOutside(true);
            mUploadDialog.show();
        }
    }

    public void showCameraDialog() { //互斥重复点击
        if (dialog == null || !dialog.isShowing()) {
            dialog = new Dialog(this, R.style.ActionSheetDialogStyle);
            View inflate = View.inflate(this, R.layout.dialog_layout, null);
            Button choosePhoto = (Button) inflate.findViewById(R.id.choosePhoto);
            Button takePhoto = (Button) inflate.findViewById(R.id.takePhoto);
            Button cancel = (Button) inflate.findViewById(R.id.btn_cancel);

            choosePhoto.setOnClickListener(dialogListener);
            takePhoto.setOnClickListener(dialogListener);
            cancel.setOnClickListener(dialogListener);

            dialog.setContentView(inflate);

            Window dialogWindow = dialog.getWindow();
            dialogWindow.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.y = 20;
            dialogWindow.setAttributes(lp);

            dialog.setCanceledOnTouchOutside(true);
            dialog.show();
        }
    }

    /**
     * Accepts any openable file type. onActivityResult then rejects Excel files and files that are
     * too large.
     */
    private void chooseLocalFile() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        startActivityForResult(intent, REQUESTCODE_FROM_ACTIVITY);
    }

    private SimpleDraweeView mFrescoGif;
    /**
     * Created with the no-argument constructor during activity construction, so it runs on the
     * main thread's looper. Message 1 is the clock tick, which redraws and queues the next tick
     * 1000 ms later. The same handler also runs the hide, polling and delayed-stop runnables.
     */
    final Handler timerHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    updateView();
                    timerHandler.sendEmptyMessageDelayed(1, 1000);
                    break;
                default:
                    break;
            }
        }
    };
    private CharacterParser mCharacterParser;
    /**
     * Elapsed class time in seconds; setTimerDate sets it and updateView advances it.
     */
    private long timeusedinsec;

    /**
     * Polls the conversion state of an uploaded or chosen file. start removes any pending run
     * before posting one 1000 ms later, so each task keeps at most one pending run. run asks for
     * the state and then calls start again, while the callbacks call stop on conversion, on a
     * server error or on failure.
     */
    public class CheckFileDirTask implements Runnable {

        private int fileId;
        private String fileName;
        // A state request is sent every second, so a reply can arrive after another one stopped the task.
        private boolean stopped;

        public CheckFileDirTask(int fileId, String fileName) {
            this.fileId = fileId;
            this.fileName = fileName;
        }

        public void start() {
            timerHandler.removeCallbacks(this);
            timerHandler.postDelayed(this, 1000);
        }

        public void stop() {
            stopped = true;
            timerHandler.removeCallbacks(this);
        }

        @Override
        public void run() {
            if (mGraffitiInstance != null) {
                mGraffitiInstance.getTextBookState(fileId, new OnGetTextBookStateListener() {
                    @Override
                    public void getStateSuccess(String s) {
                        if (mGson == null) {
                            mGson = new Gson();
                        }

                        final CheckFileStateResultBean fileStateBean = mGson.fromJson(s, CheckFileStateResultBean.class);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (stopped) {
                                    return;
                                }
                                // Once conversion finishes, the file becomes current on page 1,
                                // joins the catalog and is opened on every board. Documents update
                                // the page label, and audio switches to the music panel.
                                if (fileStateBean.isResult()) {
                                    if (fileStateBean.getFileStatus().equals("converted")) {  //转化完成
                                        mCurrentPage = 1;
                                        mPageNums = fileStateBean.getPageNums();
                                        String fileID = fileStateBean.getFileID();
                                        mFileId = Integer.parseInt(fileID);
                                        fileDir = fileStateBean.getFileDir();

                                        //更新catalog
                                        mCatalogLists.add(new CatalogBean(fileName, fileDir, mPageNums + "", 1, Integer.parseInt(fileID)));
                                        mGraffitiInstance.doOpenFileCommand(fileID, fileName, fileDir, mPageNums);

                                        if (fileStateBean.getFileType().equals("document")) {
                                            String pageTextString = getResources().getString(R.string.pageTextString);
                                            mPageText.setText(String.format(pageTextString, 1, mPageNums));
                                        } else if (fileStateBean.getFileType().equals("audio")) {
                                            mGraffitiContainer.setVisibility(View.GONE);
                                            mRlMusic.setVisibility(View.VISIBLE);
                                            mLlMusicControl.setVisibility(View.VISIBLE);
                                            mArrowRight.setVisibility(View.GONE);
                                            mArrowLeft.setVisibility(View.GONE);
                                            mMusicFileName = fileName;
                                            mTvMusicName.setText(mMusicFileName);
                                        }
                                        stop();
                                    }
                                } else {
                                    // A negative result shows the server's code as a toast and
                                    // stops polling.
                                    Toast.makeText(ClassroomActivity.this, fileStateBean.getCode(), Toast.LENGTH_SHORT).show();
                                    stop();
                                }
                            }
                        });
                    }

                    @Override
                    public void getStateFailed(String s) {
                        Log.e("filestate", "error: " + s);
                        stop();
                    }
                });
            }
            start();
        }
    }

    /**
     * The local courseware result (code 1000) is checked for size and type, then uploaded with
     * progress. Other results are treated as photos, taken from the returned URI or, failing that,
     * the "data" extra bitmap. A cancelled camera (code 1) restarts the video.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        if (data != null) {
            if (mUploadDialog != null && mUploadDialog.isShowing()) {
                mUploadDialog.dismiss();
            }

            if (requestCode == REQUESTCODE_FROM_ACTIVITY) {
                Uri uri = data.getData();
                if (uri == null) return;

                String result = FileUtils.getPath(this, uri);

                File file = new File(result);
                try {
                    // Files over 50048576 bytes are rejected with the 50M message. A size lookup
                    // that throws is only logged, and the upload goes ahead.
                    if (FileUtils.getFileSize(file) > 50048576L) {
                        Toast.makeText(mContext, "上传文件大小限到50M,请重新选择课件~", Toast.LENGTH_SHORT).show();
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The type check uses the text after the last dot and is case-sensitive, so
                // "a.xls" is rejected while "a.XLS" is not. A path without a dot is never
                // uploaded.
                if (result.contains(".")) {
                    String sub = result.substring(result.lastIndexOf(".") + 1);
                    if ("xls".equals(sub) || "xlsx".equals(sub)) {
                        Toast.makeText(mContext, "暂不支持Excle格式的文件", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    mFile_name = FileUtils.getFileName(result);

                    if (mProgressDialog != null) {
                        mProgressDialog.show();
                        mProgressDialog.setProgress(0);
                    }

                    mGraffitiInstance.uploadAndAttachTextBook(result, mFile_name, new OnUpLoadTextBookListener() {

                        @Override
                        public void uploadSuccess(String s) {
                            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                                mProgressDialog.dismiss();
                            }

                            if (mGson == null) {
                                mGson = new Gson();
                            }
                            final UploadFileReultBean uploadFileReultBean = mGson.fromJson(s, UploadFileReultBean.class);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // A successful upload is saved and bound on the server, and
                                    // conversion polling starts under the upload id with the local
                                    // file name.
                                    if (uploadFileReultBean.isResult()) {  //上传文件
                                        String fileExID = uploadFileReultBean.getFileExID();
                                        String fileName = uploadFileReultBean.getFileName();
                                        saveFile(fileExID, fileName);
                                        mCheckFileDirTask = new CheckFileDirTask(Integer.parseInt(fileExID), mFile_name);
                                        mCheckFileDirTask.start();
                                    } else {
                                        Toast.makeText(ClassroomActivity.this, uploadFileReultBean.getCode(), Toast.LENGTH_SHORT).show();
                                    }
                                }
                            });

                        }

                        @Override
                        public void uploadProgress(int progress) {
                            if (mProgressDialog != null) {
                                // Reaching 100 closes the dialog; lower values move the bar.
                                if (progress == 100) {
                                    mProgressDialog.dismiss();
                                } else {
                                    mProgressDialog.setProgress(progress);
                                }
                            }
                        }

                        @Override
                        public void uploadFailed(String s) {
                            if (mProgressDialog != null) {
                                Toast.makeText(mContext, "上传失败了~", Toast.LENGTH_SHORT).show();
                                mProgressDialog.dismiss();
                            }
                        }
                    });
                }
                return;
            }

            Uri mImageCaptureUri = data.getData();
            if (mImageCaptureUri != null) {
                try {
                    Bitmap photo = MediaStore.Images.Media.getBitmap(
                            getContentResolver(), mImageCaptureUri);
                    mGraffitiInstance.uploadPhoto(mContext,photo);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                Bundle extras = data.getExtras();
                if (extras != null) {
                    Bitmap photo = extras.getParcelable("data");
                    mGraffitiInstance.uploadPhoto(mContext,photo);
                }
            }
        }
        if (resultCode == RESULT_CANCELED && requestCode == 1) {
            EasyLiveHelper.restartVideo();
        }
    }

    /**
     * 保存
     */
    private void saveFile(final String fileID, final String file_name) {
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        String[] sign = NetUtils.getSignatureArray(this, timestamp, mUserId);
        OkGo.post(Constance.LIVE_SAVEFILE)
                .params("userid", mUserId)
                .params("save_name", file_name)
                .params("timestamp", timestamp)
                .params("str", sign[1])
                .params("sign", sign[0])
                .params("file_id", fileID)
                .params("qmct_token", mQiuma_token)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        Toast.makeText(mContext, "文件保存失败了", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        if (!NetUtils.isRight(s)) {
                            Toast.makeText(mContext, NetUtils.getInfo(s), Toast.LENGTH_SHORT).show();
                        } else {
                            BindingCourseWare(fileID);
                        }
                    }
                });
    }


    /**
     * 绑定课件
     *
     * @param fileID
     */
    private void BindingCourseWare(String fileID) {
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        String[] sign = NetUtils.getSignatureArray(this, timestamp, mUserId);
        OkGo.post(Constance.LIVE_BINDFILE)
                .params("userid", mUserId)
                .params("live_id", mRoomId)
                .params("timestamp", timestamp)
                .params("str", sign[1])
                .params("sign", sign[0])
                .params("file_id", fileID)
                .params("qmct_token", mQiuma_token)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        Toast.makeText(mContext, "绑定课件失败~", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * 点赞
     *
     * @param userId
     */
    @Override
    public void setLike(String userId) {
        String userAccount = "";
        String actoruseracount = "";
        for (MemberInfo.ListBean listBean : mUserInfoList) {
            if (listBean.getUserid().equals(userId)) { //被赞的人
                listBean.setLikenum(listBean.getLikenum() + 1);
                userAccount = listBean.getAccount();
            }
            if (listBean.getUserid().equals("" + mUserID)) { //点赞的人
                actoruseracount = listBean.getAccount();
            }
        }

        if (mUserInfoList != null) {
            mSourceDateList = SortUtils.filledData(mCharacterParser, mUserInfoList);
            Collections.sort(mSourceDateList, mPinyinComparator);
        }

        if (mSortMemberAdapter == null) {
            mSortMemberAdapter = new SortMemberAdapter(this, mSourceDateList, mHostID, mUserID, mUserType, mRoomType, this);
            mSortMemberAdapter.mAnchorID = mAnchorID;
        }

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mSortMemberAdapter.updateListView(mSourceDateList);
            }
        });

        String LiveMessage = EasyLiveHelper.doSendPraiseCommand(actoruseracount, userAccount);
        IMHelper.sendLiveData(LiveMessage);
    }

    /**
     * Builds the operation menu for one member from their stored flags. A type 2 room lists lock,
     * talk, kick, audio and video. A type 3 room lists change host and, unless the target is the
     * host, talk and kick. counts tells the adapter how many labels to use, so another room type
     * or an unknown member gives an empty menu.
     */
    @Override
    public void onMenuClick(final String userId) {
        final String[] menuStrs = new String[5];
        //需要知道当前哪些按钮是被屏蔽了的

        int counts = 0;
        mOperatedUserId = userId;
        for (int i = 0; i < mOperationMenuBeanList.size(); i++) {
            if (mOperationMenuBeanList.get(i).getUseId().equals(userId)) {
                boolean isLock = mOperationMenuBeanList.get(i).isLockStatus();
                boolean isLimitTalk = mOperationMenuBeanList.get(i).isSpeakStatus();
                boolean isMuteAudio = mOperationMenuBeanList.get(i).isMicStatus();
                boolean isMuteVideo = mOperationMenuBeanList.get(i).isVideoStatus();
                if (mRoomType == 2) {//一对班
                    //0、锁定与解锁
                    menuStrs[0] = isLock ? getResources().getString(R.string.course_detail_opretion_menu_unlock)
                            : getResources().getString(R.string.course_detail_opretion_menu_lock);
                    //1、禁言与允许发言
                    menuStrs[1] = isLimitTalk ? getResources().getString(R.string.course_detail_opretion_menu_limit_talk)
                            : getResources().getString(R.string.course_detail_opretion_menu_allow_talk);
                    //2、踢除
                    menuStrs[2] = getResources().getString(R.string.course_detail_opretion_menu_goout);
                    //3、禁止音频,开启音频
                    menuStrs[3] = isMuteAudio ? getResources().getString(R.string.course_detail_opretion_menu_close_audio)
                            : getResources().getString(R.string.course_detail_opretion_menu_open_audio);
                    //4、禁用摄像头
                    menuStrs[4] = isMuteVideo ? getResources().getString(R.string.course_detail_opretion_menu_close_video)
                            : getResources().getString(R.string.course_detail_opretion_menu_open_video);
                    counts = 5;
                } else if (mRoomType == 3) {
                    //0、修改主播
                    menuStrs[0] = getResources().getString(R.string.course_detail_opretion_menu_change_host);
                    if (Integer.parseInt(userId) == mHostID) {
                        counts = 1;
                    } else {
                        //主播不能被操作禁言
                        //1、禁言与允许发言
                        menuStrs[1] = isLimitTalk ? getResources().getString(R.string.course_detail_opretion_menu_limit_talk)
                                : getResources().getString(R.string.course_detail_opretion_menu_allow_talk);
                        //2、踢除
                        menuStrs[2] = getResources().getString(R.string.course_detail_opretion_menu_goout);
                        counts = 3;
                    }
                }
            }
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = View.inflate(this, R.layout.dialog_operation_menu, null);
        ListView listView = (ListView) view.findViewById(R.id.listView);
        OperationMenuAdapter menuAdapter = new OperationMenuAdapter(this, menuStrs, counts);
        listView.setAdapter(menuAdapter);

        builder.setView(view);
        mOperationMenuDialog = builder.create();
        mOperationMenuDialog.show();
        WindowManager.LayoutParams params = mOperationMenuDialog.getWindow().getAttributes();
        params.width = DensityUtil.dip2px(this, 300);
        mOperationMenuDialog.getWindow().setAttributes(params);
        mOperationMenuDialog.setCancelable(true);
        mOperationMenuDialog.setCanceledOnTouchOutside(true);

        // Toggles the stored flag and sends the value it had before the toggle. For example, a
        // speak flag of true sends limittalk and stores false, and a mic flag of true sends "off".
        // In a type 3 room, position 0 is change host instead of lock.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //0、锁定与解锁
                //1、禁言与允许发言
                //2、踢除
                //3、禁音频
                //4、禁摄像头
                for (int i = 0; i < mOperationMenuBeanList.size(); i++) {
                    if (mOperationMenuBeanList.get(i).getUseId().equals(userId)) {
                        if (position == 0) {
                            if (mRoomType == 2) {
                                boolean isLock = mOperationMenuBeanList.get(i).isLockStatus();
                                mOperationMenuBeanList.get(i).setLockStatus(!isLock);
                                unLockUser(isLock, Integer.parseInt(userId));
                            } else if (mRoomType == 3) {
                                //changeHost
                                changeHost("changehost", Integer.parseInt(userId));
                            }
                        } else if (position == 1) {
                            boolean isLimitTalk = mOperationMenuBeanList.get(i).isSpeakStatus();
                            mOperationMenuBeanList.get(i).setSpeakStatus(!isLimitTalk);
                            limitSpeak(isLimitTalk, Integer.parseInt(userId));
                        } else if (position == 2) {
                            eliminate("goout", Integer.parseInt(userId));
                        } else if (position == 3) {
                            boolean isMuteAudio = mOperationMenuBeanList.get(i).isMicStatus();
                            mOperationMenuBeanList.get(i).setMicStatus(!isMuteAudio);
                            micVideoControl("mic", isMuteAudio, Integer.parseInt(userId));
                        } else if (position == 4) {
                            boolean isMuteVideo = mOperationMenuBeanList.get(i).isVideoStatus();
                            mOperationMenuBeanList.get(i).setVideoStatus(!isMuteVideo);
                            micVideoControl("camera", isMuteVideo, Integer.parseInt(userId));
                        }
                        mOperationMenuDialog.dismiss();
                    }
                }

            }
        });


    }

    /**
     * Sends the inverse of status. For example, unLockUser(true, 0) sends a lock command with
     * false for user 0.
     */
    private void unLockUser(boolean status, int userID) {
        String data = mGraffitiInstance.doSendLockCommand(!status, userID);
        IMHelper.sendWhiteboardData(data);
    }

    /**
     * Announces the new anchor and marks them in the member adapter. The adapter must exist, since
     * this call dereferences it. Choosing the host restores the host's own camera in the large
     * view; choosing anyone else shows that member's stream there.
     */
    private void changeHost(String command, int userId) {
        String LiveMessage = EasyLiveHelper.doSendControlCommand(command, userId, mHostID);
        IMHelper.sendLiveData(LiveMessage);
        mSortMemberAdapter.mAnchorID = userId;
        mSortMemberAdapter.notifyDataSetChanged();
        if (userId == mHostID) {
            EasyLiveHelper.restartVideo();
            mAnchor = true;
            EasyLiveHelper.setupLocalVideo(mFlRemoteVideoViewContainer, false);

        } else {
            EasyLiveHelper.setupRemoteVideo(userId, mFlRemoteVideoViewContainer, false);

        }

    }


    /**
     * true sends "off" and false sends "on" for the given mic or camera command.
     */
    private void micVideoControl(String command, boolean isMuteAudio, int userId) {
        String LiveMessage = EasyLiveHelper.doSendLiveMediaCommand(command, isMuteAudio ? "off" : "on", userId);
        IMHelper.sendLiveData(LiveMessage);

    }

    /**
     * Asks for confirmation before sending the kick. On confirmation, the member is removed from
     * the local list, the member view refreshes if it is in use, and the host's large view moves
     * to the next member or the placeholder.
     */
    private void eliminate(final String command, final int userId) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this)
                .setTitle(getResources().getString(R.string.course_tip))
                .setMessage(getResources().getString(R.string.course_detail_whether_eliminate_user))
                .setIcon(android.R.drawable.ic_dialog_info)
                .setPositiveButton(getResources().getString(R.string.course_sure), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String LiveMessage = EasyLiveHelper.doSendControlCommand(command, userId, mHostID);
                        IMHelper.sendLiveData(LiveMessage);
                        for (int i = 0; i < mUserInfoList.size(); i++) {
                            if (mUserInfoList.get(i).getUserid().equals("" + userId)) {
                                mUserInfoList.remove(i);
                            }
                        }

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (mSortMemberAdapter != null) {
                                    mSourceDateList = SortUtils.filledData(mCharacterParser, mUserInfoList);
                                    Collections.sort(mSourceDateList, mPinyinComparator);
                                    mSortMemberAdapter.updateListView(mSourceDateList);
                                }

                                if (mRoomType != 3 && mUserID == mHostID) {
                                    if (mUserInfoList != null && mUserInfoList.size() > 1) {
                                        mRemoteStreamUid = Integer.parseInt(mUserInfoList.get(1).getUserid());
                                        EasyLiveHelper.setupRemoteVideo(mRemoteStreamUid, mFlRemoteVideoViewContainer, false);
                                    } else {
                                        mFlRemoteVideoViewContainer.removeAllViews();
                                        mLlRemoteVideoContainer.setBackgroundResource(R.drawable.defautteacherimage);
                                    }
                                }
                            }
                        });

                    }
                }).setNegativeButton(getResources().getString(R.string.course_cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        AlertDialog alertDialog = builder.show();
        alertDialog.setCancelable(true);
        alertDialog.setCanceledOnTouchOutside(true);
    }

    /**
     * A userId of -1 addresses every member, and receivers apply it to everyone.
     */
    private void limitSpeak(boolean isLimit, int userId) {
        String LiveMessage;
        if (isLimit) {
            LiveMessage = EasyLiveHelper.doSendControlCommand("limittalk", userId, mHostID);
        } else {
            LiveMessage = EasyLiveHelper.doSendControlCommand("allowtalk", userId, mHostID);
        }
        IMHelper.sendLiveData(LiveMessage);
    }



    /**
     * Runs 5000 ms after the bar shows and slides it away, removing any other pending copy of
     * itself.
     */
    Runnable mHideTimerRunnable = new Runnable() {

        @Override
        public void run() {
            setAnimatorSet();
            timerHandler.removeCallbacks(this);
        }
    };


    /**
     * Starts true because the bar is visible at launch, and flips at the end of each slide.
     */
    private boolean isTimerShow = true;
    private boolean isAnimatorPlay;


    /**
     * Posted five minutes after the host leaves, and cancelled if the host rejoins within that
     * time.
     */
    public Runnable mLeaveChannelRunnable = new Runnable() {
        @Override
        public void run() {
            EasyLiveHelper.stopLiveChannel();
        }
    };
    /**
     * Posted with the same delay for a type 2 user in a type 1 room, and cancelled under the same
     * rule.
     */
    public Runnable mStopRecordRunnable = new Runnable() {
        @Override
        public void run() {
            EasyLiveHelper.stopRecordService();

        }
    };

}
