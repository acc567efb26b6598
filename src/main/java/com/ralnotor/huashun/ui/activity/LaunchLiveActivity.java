/*
 * Collects the settings for a new live room and posts them to the create-room endpoint: title,
 * start and end time, cover image, members and an optional courseware. The cover image and the
 * courseware each take two steps: a pick returns through onActivityResult, then a separate button
 * uploads it. Only the upload results (mCover_photo, and mFileID with COURSEWARE_UPLOAD_SUCCESS)
 * are read when the room is created. Members arrive in onNewIntent and are joined into mIds. Each
 * request carries the user id, the token, a timestamp and a two-part signature built from that
 * timestamp, and for room types other than "4" a successful create leads into enterLiveRoom, which
 * opens ClassroomActivity and finishes this screen.
 */
package com.ralnotor.huashun.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.admin.eclassdemo.activity.ClassroomActivity;
import com.example.admin.eclassdemo.bean.OnLineFileBean;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ralnotor.huashun.R;
import com.ralnotor.huashun.base.BaseActivity;
import com.ralnotor.huashun.common.URLConstants;
import com.ralnotor.huashun.modle.bean.LiveRoomInfo;
import com.ralnotor.huashun.modle.bean.LiveStateModel;
import com.ralnotor.huashun.ui.utils.FrescoUtils;
import com.ralnotor.huashun.ui.utils.NavigationBar;
import com.ralnotor.huashun.ui.utils.NetUtils;
import com.ralnotor.huashun.ui.utils.OssUtils;
import com.ralnotor.huashun.ui.utils.PreferenceUtils;
import com.ralnotor.huashun.ui.utils.ToastUtil;
import com.ralnotor.huashun.ui.utils.Utils;
import com.ralnotor.huashun.widgets.AnimateHorizontalProgressBar;
import com.ralnotor.huashun.widgets.TimeSelectorView.DateChooseWheelViewDialog;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.BaseRequest;
import com.lzy.okgo.request.PostRequest;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import okhttp3.Call;
import okhttp3.Response;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * 创建直播
 */
public class LaunchLiveActivity extends BaseActivity implements OssUtils.OnLoadoSSListener {
    /**
     * These views are injected by ButterKnife.bind in onCreate, so none of them may be touched
     * before setContentView and bind have run.
     */
    @Bind(R.id.tv_room_title)
    TextView mTvRoomTitle;
    @Bind(R.id.et_room_name)
    EditText mEtRoomName;
    @Bind(R.id.tv_room_start_time)
    TextView mTvRoomStartTime;
    @Bind(R.id.et_room_start_time)
    EditText mETRoomStartTime;
    @Bind(R.id.tv_room_end_time)
    TextView mTvRoomEndTime;
    @Bind(R.id.et_room_end_time)
    EditText mEtRoomEndTime;
    @Bind(R.id.btn_start_live)
    Button mBtnStartLive;
    @Bind(R.id.nb_title)
    NavigationBar mNbTitle;
    @Bind(R.id.btn_upload_courseware)
    Button mBtnUploadCourseware;
    @Bind(R.id.tv_courseware_name)
    TextView mTvCoursewareName;
    @Bind(R.id.btn_start_upload)
    Button mBtnStartUpload;
    @Bind(R.id.ll_courseware_upload)
    LinearLayout mLlCoursewareUpload;
    @Bind(R.id.pb_progress)
    AnimateHorizontalProgressBar mPbProgress;
    @Bind(R.id.btn_upload_ima)
    Button mBtnUploadIma;
    @Bind(R.id.simpleDraweeView)
    SimpleDraweeView mSimpleDraweeView;
    @Bind(R.id.btn_upload_choose_students)
    Button mBtnUploadChooseStudents;
    @Bind(R.id.tv_current_member_count)
    TextView mTvCurrentMemberCount;
    /**
     * Request code for the courseware list screen, which lets onActivityResult tell that result
     * apart from REQUEST_IMAGE.
     */
    private static final int GET_COURSEWARE_CODE= 666;
    private OssUtils mOssUtils;

    //直播间的方式和type
    private String mRoomType;
    /**
     * A copy of the title field, taken only when the start button is pressed; creatLiveRoom reads
     * this field rather than the EditText.
     */
    private String mEt_room_name;
    /**
     * Start and end times get ":00" appended before they are sent, so a picked value ending in
     * 10:30 is sent ending in 10:30:00.
     */
    private String mEt_start_time;
    private String mEt_end_time;
    /**
     * Stays null until the OSS upload reports a URL in onLoadSuccess, and the start button refuses
     * to create a room while it is null.
     */
    private String mCover_photo;
    /**
     * Local path of the chosen courseware, set in onActivityResult and posted as the file by
     * upLoadCourseware.
     */
    private String mCourseware_url;
    /**
     * The file_id returned by the courseware upload; it is added to the create request only while
     * COURSEWARE_UPLOAD_SUCCESS is true.
     */
    private String mFileID;

    //直播间人数限制
    private int LIMIT_COUNT;

    //选择的直播间成员id
    private ArrayList<String> mMembers_id;
    //选择封面图片的请求码
    private static final int REQUEST_IMAGE = 999;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_launch_live);
        ButterKnife.bind(this);
        //获取直播的类型
        Intent intent = getIntent();
        // The room type decides the member limit handed to the member picker: "1" gives 1, "2"
        // gives 5 and "3" gives 200, while any other value, "4" included, leaves LIMIT_COUNT at 0.
        mRoomType = intent.getStringExtra(getString(R.string.直播间的类型));
        if ("1".equals(mRoomType)) {
            LIMIT_COUNT = 1;
        } else if ("2".equals(mRoomType)) {
            LIMIT_COUNT = 5;
        } else if ("3".equals(mRoomType)) {
            LIMIT_COUNT = 200;
        }
        // initView has to run after bind because it writes straight into the bound views.
        initView();
    }

    @Override
    public void initView() {
        mNbTitle.setTitle("创建直播");
        // The defaults come from the clock: the start is now and the end is 120,000,000 ms later,
        // which is 33 hours 20 minutes ahead, and both are formatted by Utils.stampToDateString.
        mETRoomStartTime.setText(Utils.stampToDateString(System.currentTimeMillis()));
        mEtRoomEndTime.setText(Utils.stampToDateString(System.currentTimeMillis() + 120000000L));
        if (mMembers_id != null) mNbTitle.setTitle("直播的人数：" + mMembers_id.size() + "人");
        // Type "4" rooms skip member selection, which matches the start-button check that waives
        // members for that type.
        if ("4".equals(mRoomType)) mBtnUploadChooseStudents.setVisibility(View.GONE);
        mNbTitle.setLeftImage(R.drawable.fanhui);
        mNbTitle.setListener(new NavigationBar.NavigationListener() {
            @Override
            public void onButtonClick(int buttonType) {
                // Only button type 1, the left back image, is handled, and it closes the screen
                // without creating anything.
                switch (buttonType) {
                    case 1:
                        finish();
                        break;
                }
            }
        });
    }


    @Override
    public boolean isSystemBarTranclucent() {
        return false;
    }

    @OnClick({R.id.btn_start_live, R.id.et_room_end_time, R.id.et_room_start_time, R.id.simpleDraweeView, R.id.btn_upload_ima, R.id.btn_start_upload, R.id.btn_upload_courseware, R.id.btn_upload_choose_students})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_start_live:
                // The title and times are read fresh on each press, so edits made after a failed
                // attempt are picked up; the checks run in order, stop at the first missing item
                // and test the cover photo last.
                mEt_room_name = mEtRoomName.getText().toString().trim();
                mEt_end_time = mEtRoomEndTime.getText().toString().trim() + ":00";
                mEt_start_time = mETRoomStartTime.getText().toString().trim() + ":00";
                if (mEt_room_name == null || mEt_room_name.length() == 0) {
                    ToastUtil.getInstant().show("请先设置房间标题~");
                    return;
                }
                if (mEt_start_time == null || mEt_start_time.length() < 3) {
                    ToastUtil.getInstant().show("请先设置开始时间~");
                    return;
                }
                if (mEt_end_time == null || mEt_end_time.length() < 3) {
                    ToastUtil.getInstant().show("请先设置结束时间~");
                    return;
                }
                // Every type except "4" needs at least one member, and members exist only after
                // the picker has returned ids through onNewIntent.
                if (!"4".equals(mRoomType) && (mMembers_id == null || mMembers_id.size() == 0)) {
                    ToastUtil.getInstant().show("请先选择直播间的学员~");
                    return;
                }
                if (mCover_photo == null) {
                    ToastUtil.getInstant().show("请先上传直播间封面图片");
                    return;
                }
                creatLiveRoom();
                break;
            case R.id.btn_upload_courseware:

                // Opens the document list for a result, and the chosen path and name come back
                // under GET_COURSEWARE_CODE.
                Intent intent = new Intent(LaunchLiveActivity.this, RecordDocumentListActivity.class);
                intent.putExtra("type", "1");
                startActivityForResult(intent, GET_COURSEWARE_CODE);
                break;

            case R.id.btn_start_upload:
                // Posts the courseware chosen earlier; mCourseware_url is set by that pick, and
                // the upload row only becomes visible after one.
                upLoadCourseware();
                break;
            case R.id.btn_upload_ima:
                // The upload works on the list picked earlier through the cover preview;
                // mSelectPath is emptied after a successful OSS upload, so pressing again without
                // a new pick only shows the prompt.
                if (mSelectPath != null && mSelectPath.size() > 0) {
                    upLoadIma(mSelectPath);
                } else {
                    ToastUtil.getInstant().show("请先选择图片");
                }
                break;
            case R.id.simpleDraweeView:
                // Tapping the cover preview opens the gallery picker and uploads nothing by
                // itself.
                getMultiImageSelector(true);
                break;

            case R.id.btn_upload_choose_students:
                // The member picker gets the room type and the limit, and it returns the chosen
                // ids by starting this activity again, so they arrive in onNewIntent rather than
                // onActivityResult.
                Intent intent1 = new Intent(this, EntOrganizationActivity.class);
                intent1.putExtra("type", "3");
                intent1.putExtra(getString(R.string.直播间的type), mRoomType);
                intent1.putExtra(getString(R.string.直播间限制的人数), LIMIT_COUNT);
                startActivity(intent1);
                break;
            case R.id.et_room_start_time:
                // Each tap builds a new wheel dialog whose callback writes the chosen text
                // straight into the field; the callback's second flag is ignored.
                DateChooseWheelViewDialog startDateChooseDialog = new DateChooseWheelViewDialog(this,
                        new DateChooseWheelViewDialog.DateChooseInterface() {
                            @Override
                            public void getDateTime(String time, boolean longTimeChecked) {
                                mETRoomStartTime.setText(time);
                            }
                        });
                startDateChooseDialog.setDateDialogTitle("开始时间");
                startDateChooseDialog.showDateChooseDialog();
                break;
            case R.id.et_room_end_time:
                DateChooseWheelViewDialog endDateChooseDialog = new DateChooseWheelViewDialog(this,
                        new DateChooseWheelViewDialog.DateChooseInterface() {
                            @Override
                            public void getDateTime(String time, boolean longTimeChecked) {
                                mEtRoomEndTime.setText(time);
                            }
                        });
                endDateChooseDialog.setDateDialogTitle("结束时间");
                endDateChooseDialog.showDateChooseDialog();
                break;
        }
    }

    /**
     * 创建直播间
     */
    private void creatLiveRoom() {
        // Every type except "4" is sent unchanged with live_type "1".
        String room_type = mRoomType;
        String live_type = "1";
        if ("4".equals(mRoomType)) {//如果是用户添加需要重新赋值room_type
            room_type = "3";
            live_type = "2";
        }
        // The signature array is built from this timestamp and the user id, and its two entries
        // are sent under separate keys together with the same timestamp.
        String time = Utils.getCurrentTimestamp();
        String[] array = NetUtils.getSignatureArray(time, PreferenceUtils.getUserId());
        PostRequest request = OkGo.post(URLConstants.LIVE_CREATELIVEROOM)
                .params(getString(R.string.用户ID), PreferenceUtils.getUserId())
                .params(getString(R.string.裘马Token), PreferenceUtils.getQM_Token())
                .params(getString(R.string.签名str), array[1])
                .params(getString(R.string.签名), array[0])
                .params(getString(R.string.时间戳), time)
                .params(getString(R.string.直播间的标题), mEt_room_name)
                .params(getString(R.string.直播间的图片), mCover_photo)
                .params(getString(R.string.直播间的type), room_type)
                .params(getString(R.string.直播开始时间), mEt_start_time)
                .params(getString(R.string.直播结束时间), mEt_end_time)
                .params(getString(R.string.直播间学员id), mIds)
                .params("live_type", live_type)
                ;
        // file_id is attached only after a successful courseware upload, and choosing another
        // courseware clears the flag, so an id from an earlier file is not sent.
        if (COURSEWARE_UPLOAD_SUCCESS) {
            request.params("file_id", mFileID);
        }
        request.execute(new StringCallback() {
            @Override
            public void onBefore(BaseRequest request) {
                super.onBefore(request);
                // The loading dialog opens before the request goes out, and both onSuccess and
                // onError dismiss it.
                showLoadingDialog();
            }

            @Override
            public void onSuccess(String s, Call call, Response response) {
                dimissLoadingDialog();
                CheckTheLogin(s);
                // On success the data part is parsed into LiveStateModel; a null result stops
                // after the toast, and type "4" rooms stay on this screen instead of entering the
                // room.
                if (NetUtils.isRight(s)) {
                    ToastUtil.getInstant().show("创建成功了");
                    LiveStateModel liveStateModel = gson.fromJson(NetUtils.getData(s), LiveStateModel.class);
                    if (liveStateModel == null) return;
                    if (!"4".equals(mRoomType)) {//如果不是用户主动添加
                        enterLiveRoom(liveStateModel.getRoomID());
                    }
                } else {
                    ToastUtil.getInstant().show("创建失败:" + NetUtils.getInfo(s));
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                ToastUtil.getInstant().show("创建失败了");
                dimissLoadingDialog();
            }
        });
    }

    /**
     * 进入直播间
     */
    private void enterLiveRoom(final String roomID) {
        // A fresh timestamp and signature are made here, so the enter request is signed on its own
        // rather than reusing the create request's values.
        final String time = Utils.getCurrentTimestamp();
        String[] array = NetUtils.getSignatureArray(time, PreferenceUtils.getUserId());
        PostRequest request = OkGo.post(URLConstants.LIVE_ENTERLIVEROOM)
                .params(getString(R.string.直播间的id), roomID)
                .params(getString(R.string.用户ID), PreferenceUtils.getUserId())
                .params(getString(R.string.时间戳), time)
                .params(getString(R.string.签名str), array[1])
                .params(getString(R.string.签名), array[0])
                .params(getString(R.string.裘马Token), PreferenceUtils.getQM_Token());
        request.execute(new StringCallback() {
            @Override
            public void onBefore(BaseRequest request) {
                super.onBefore(request);
                showLoadingDialog("正在进入...");
            }

            @Override
            public void onSuccess(String s, Call call, Response response) {
                dimissLoadingDialog();
                CheckTheLogin(s);
                if (NetUtils.isRight(s)) {
                    LiveRoomInfo liveRoomInfo = gson.fromJson(NetUtils.getData(s), LiveRoomInfo.class);
                    // The room URL from the response, the room id and the user's id and token go
                    // to ClassroomActivity, and then this screen finishes so that going back does
                    // not return to the form.
                    ClassroomActivity.jumpToClassroomActivity(LaunchLiveActivity.this,
                            liveRoomInfo.getUrl(), roomID, PreferenceUtils.getUserId(), PreferenceUtils.getQM_Token());
                    finish();
                } else {
                    ToastUtil.getInstant().show(NetUtils.getInfo(s));
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                ToastUtil.getInstant().show("抱歉,进入直播间失败~");
                dimissLoadingDialog();
            }
        });
    }

    /**
     * 上传课件：文件服务器转换后，创建直播间时带上它的 file_id
     */
    private void upLoadCourseware() {
        // Sent as a multipart post with the file under "file"; no loading dialog is shown, and
        // progress goes to the bar instead.
        String time = Utils.getCurrentTimestamp();
        String[] array = NetUtils.getSignatureArray(time, PreferenceUtils.getUserId());
        OkGo.post(URLConstants.LIVE_CREATEFILE)
                .params(getString(R.string.用户ID), PreferenceUtils.getUserId())
                .params(getString(R.string.裘马Token), PreferenceUtils.getQM_Token())
                .params(getString(R.string.签名str), array[1])
                .params(getString(R.string.签名), array[0])
                .params(getString(R.string.时间戳), time)
                .params("file", new File(mCourseware_url))
                .execute(new StringCallback() {
                    @Override
                    public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
                        // Progress is a fraction scaled to a percent, so 0.42 shows as 42.
                        mPbProgress.setProgress((int) (progress * 100));
                    }

                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        CheckTheLogin(s);
                        if (NetUtils.isRight(s)) {
                            OnLineFileBean file = gson.fromJson(NetUtils.getData(s), OnLineFileBean.class);
                            // The stored file_id together with the flag is what creatLiveRoom
                            // checks, and the button text changes to show the upload is done.
                            mFileID = file.getFile_id();
                            COURSEWARE_UPLOAD_SUCCESS = true;
                            mPbProgress.setProgress(100);
                            mBtnStartUpload.setText("上传成功");
                        } else {
                            ToastUtil.getInstant().show(NetUtils.getInfo(s));
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        ToastUtil.getInstant().show("课件上传失败,请重试~");
                    }
                });
    }

    /**
     * 上传图片
     * @param mSelectpath
     */
    private void upLoadIma(final List<String> mSelectpath) {
        // The OssUtils instance is fetched once and reused, while the listener is set on every
        // call so results come back to this activity's onLoad callbacks.
        if (mOssUtils == null) {
            mOssUtils = OssUtils.getInstance(this);
        }
        mOssUtils.setOnLoadoSSListener(this);
        //先压缩在上传
        Luban.with(this).load(new File(mSelectpath.get(0)))
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(File file) {
                        // The list passed in is mSelectPath itself, so replacing entry 0 with the
                        // compressed file's path also changes the stored selection before it is
                        // handed to OSS.
                        String pathStr = file.getAbsolutePath();
                        mSelectpath.set(0, pathStr);
                        mOssUtils.ossUpload(mSelectpath);
                    }

                    @Override
                    public void onError(Throwable error) {
                        dimissLoadingDialog();
                        ToastUtil.getInstant().show("图片压缩失败,请重试~");
                    }
                }).launch();

    }
    /**
     * 打开图库选择封面图片
     * @param isMulti
     */
    private void getMultiImageSelector(boolean isMulti) {
        // A one-image pick in multi mode with the camera hidden; any earlier selection is passed
        // as the default so it shows as already chosen.
        Intent intent1 = new Intent(this, MultiImageSelectorActivity.class);
        intent1.putExtra("show_camera", false);
        intent1.putExtra("max_select_count", 1);
        intent1.putExtra("select_count_mode", MultiImageSelectorActivity.MODE_MULTI);
        if (mSelectPath != null && mSelectPath.size() > 0) {
            intent1.putExtra("default_list", mSelectPath);
        }
        startActivityForResult(intent1, REQUEST_IMAGE);
    }

    /**
     * Paths from the image picker; entry 0 is the cover shown in the preview and later uploaded.
     */
    private ArrayList<String> mSelectPath;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_IMAGE:
                if (resultCode == RESULT_OK) {
                    // 获取返回的图片列表
                    mSelectPath = data.getStringArrayListExtra("select_result");
                    // Only the first returned path is previewed, at 300 by 250.
                    if (mSelectPath != null)
                        FrescoUtils.showFile(mSimpleDraweeView, mSelectPath.get(0), 300, 250);
                }
                break;
            case GET_COURSEWARE_CODE:
                // Both the path and the file name must come back; then the upload row appears, the
                // bar resets to 0 and the flag is cleared, so the new file has to be uploaded
                // before its id is sent.
                String courseware_url=data.getStringExtra(getString(R.string.直播课件地址));
                String file_name = data.getStringExtra("file_name");
                if (courseware_url!=null&&file_name!=null){
                    mCourseware_url=courseware_url;
                    mLlCoursewareUpload.setVisibility(View.VISIBLE);
                    mTvCoursewareName.setText(file_name==null?"":"课件名："+file_name);
                    mPbProgress.setProgress(0);
                    mBtnStartUpload.setText("开始上传");
                    COURSEWARE_UPLOAD_SUCCESS = false;
                }
                break;
        }
    }

    @Override
    public void onVideoLoadSuccess(List<String> fileUrls) {

    }

    @Override
    public void onSingleImaLoadSuccess(String fileUrls) {

    }

    /**
     * Member ids joined with ";", built in onNewIntent and sent as one parameter when the room is
     * created.
     */
    private String mIds;

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The ids replace any earlier selection; an empty or missing list leaves mIds and the
        // count label as they were. The join adds ";" after each id and then drops the last
        // character, so a, b, c becomes "a;b;c".
        mMembers_id = intent.getStringArrayListExtra(getString(R.string.直播成员的Ids));
        if (mMembers_id != null && mMembers_id.size() > 0) {
            mTvCurrentMemberCount.setText("当前学员" + mMembers_id.size() + "人");
            StringBuffer stringBuffer = new StringBuffer();
            for (String s : mMembers_id) {
                stringBuffer.append(s);
                stringBuffer.append(";");
            }
            mIds = stringBuffer.substring(0, stringBuffer.length() - 1);
        }
    }

    /**
     * Set when a courseware upload succeeds and cleared when another courseware is chosen, and it
     * decides whether file_id goes into the create request.
     */
    private boolean COURSEWARE_UPLOAD_SUCCESS = false;

    @Override
    public void onLoadSuccess(List<String> fileUrls) {
        dimissLoadingDialog();
        // The first URL the OSS upload returns becomes the cover photo, and the selection is
        // cleared afterwards whether or not a URL came back.
        if (fileUrls != null && fileUrls.size() > 0) {
            ToastUtil.getInstant().show("上传成功");
            mCover_photo = fileUrls.get(0);
        }
        mSelectPath.clear();
    }

    @Override
    public void onLoadProgress(String uri) {

    }

    @Override
    public void onLoadFailure(String msg) {
        // A failed upload keeps mCover_photo and the selection unchanged, so the upload button can
        // be pressed again.
        dimissLoadingDialog();
        ToastUtil.getInstant().show("上传失败,请重试!");
    }
}
