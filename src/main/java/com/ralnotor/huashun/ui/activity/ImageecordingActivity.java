/*
 * Lets the user build a list of images in a three-column grid, reorder them by dragging and delete
 * them in edit mode, then records the screen while the images are shown in PhotoViewerActivity.
 * Recording is done by RecordService, which is bound in onCreate; recordService stays null until
 * the connection callback runs. Starting goes through startRecord (images, free space, storage and
 * audio permissions), then requestCapture (system consent), then onActivityResult, then
 * startProjection. startProjection hands the MediaProjection to the service, starts the countdown
 * and opens the viewer at the first image. Stopping always goes through stopRecord, whether from
 * the title button, a FinishRecordEvent, the countdown or onDestroy. The saved file path later
 * arrives in a RecordFinishEvent.
 */
package com.ralnotor.huashun.ui.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.TextView;

import com.ralnotor.huashun.R;
import com.ralnotor.huashun.base.BaseActivity;
import com.ralnotor.huashun.holder.RecycleItemTouchHelperCallback;
import com.ralnotor.huashun.modle.event.FinishRecordEvent;
import com.ralnotor.huashun.modle.event.RecordFinishEvent;
import com.ralnotor.huashun.service.RecordService;
import com.ralnotor.huashun.ui.adapter.ImageRecordAdapter;
import com.ralnotor.huashun.ui.utils.FileUtil;
import com.ralnotor.huashun.ui.utils.NavigationBar;
import com.ralnotor.huashun.ui.utils.ToastUtil;
import com.ralnotor.huashun.ui.utils.Utils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelector;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * 图片课件录制：选几张图片做课件(可拖动排序、删除)，开始录屏后在 PhotoViewerActivity 里翻看讲解，
 * 在那里摇一摇(FinishRecordEvent)或回到本界面点"停止录制"结束，录好的视频由 RecordService 保存
 */
public class ImageecordingActivity extends BaseActivity implements ImageRecordAdapter.ItemClickListener, View.OnClickListener {
    /**
     * Request code for the image picker. It differs from RECORD_REQUEST_CODE so onActivityResult
     * can tell the picker's result from the capture consent result.
     */
    private static final int REQUEST_IMAGE = 666;
    //录屏权限返回码
    private static final int RECORD_REQUEST_CODE = 101;
    /**
     * Both permissions are checked as a pair, so if either one is missing both are requested
     * again. RECORD_REQUEST_CODE serves both the permission request and the capture intent; their
     * results arrive in different callbacks, so the two uses never collide.
     */
    private static final String[] RECORD_PERMS = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO};

    private NavigationBar mNbTitle;
    private RecyclerView mRcvImages;
    private TextView mTvEmpty;
    private TextView mTvAddImage;
    private TextView mTvEdit;
    private ImageRecordAdapter mImageRecordAdapter;
    /**
     * Image paths in display order. startRecord refuses to start while this list is empty, and
     * toPhotoViewer passes it to the viewer.
     */
    private ArrayList<String> mSelectPaths = new ArrayList<>();
    /**
     * Toggled by the edit button and passed to the adapter, which decides whether delete controls
     * show.
     */
    private boolean mCanDelete = false;

    //录屏工具类
    private RecordService recordService;
    private MediaProjectionManager projectionManager;
    /**
     * Stays null below API 21, so stopRecord checks it before cancelling.
     */
    private MyCount mCount;
    /**
     * Path of the last saved video, set by RecordFinishEvent and read later by the dialog's play
     * button.
     */
    private String mVedio_path;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_recording);
        mNbTitle = (NavigationBar) findViewById(R.id.nb_title);
        mRcvImages = (RecyclerView) findViewById(R.id.rcv_images);
        mTvEmpty = (TextView) findViewById(R.id.tv_empty);
        mTvAddImage = (TextView) findViewById(R.id.tv_add_image);
        mTvEdit = (TextView) findViewById(R.id.tv_edit);
        // Registered here and unregistered in onDestroy, so both onEventMainThread handlers only
        // run while this screen exists.
        EventBus.getDefault().register(this);
        initView();
        // 录屏(MediaProjection)需要 API 21
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            projectionManager = (MediaProjectionManager) getSystemService(MEDIA_PROJECTION_SERVICE);
            // Binding is asynchronous: recordService is set later in
            // connection.onServiceConnected, not by this call.
            bindService(new Intent(this, RecordService.class), connection, BIND_AUTO_CREATE);
            // 每次最多录 15 分钟
            mCount = new MyCount(900000, 1000);
        } else {
            // Below API 21 nothing is bound and the dialog cannot be cancelled, so its button and
            // finish are the only way out. onDestroy skips unbinding under the same version check.
            new AlertDialog.Builder(this)
                    .setTitle("友情提示")
                    .setMessage("抱歉,您当前手机的版本过低,无法正常使用录屏功能~")
                    .setCancelable(false)
                    .setPositiveButton("好吧", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            finish();
                        }
                    })
                    .show();
        }
    }

    @Override
    public void initView() {
        mNbTitle.setTitle("图片课件录制");
        mNbTitle.setLeftImage(R.drawable.fanhui);
        mNbTitle.setRightText("开始录制");
        mNbTitle.setListener(new NavigationBar.NavigationListener() {
            @Override
            public void onButtonClick(int button) {
                if (button == 1) {
                    finish();
                } else if (button == 3) {
                    // Until the service is connected, the right title button does nothing.
                    if (recordService == null) {
                        return;
                    }
                    // One button both starts and stops. Its label is kept in step by
                    // startProjection, stopRecord and onServiceConnected.
                    if (recordService.isRunning()) {
                        stopRecord();
                    } else {
                        startRecord();
                    }
                }
            }
        });
        mImageRecordAdapter = new ImageRecordAdapter();
        mImageRecordAdapter.setData(mSelectPaths);
        mImageRecordAdapter.setItemClickListener(this);
        mRcvImages.setLayoutManager(new GridLayoutManager(this, 3));
        mRcvImages.setAdapter(mImageRecordAdapter);
        // 长按拖动调整图片顺序
        new ItemTouchHelper(new RecycleItemTouchHelperCallback(mImageRecordAdapter)).attachToRecyclerView(mRcvImages);
        mTvAddImage.setOnClickListener(this);
        mTvEdit.setOnClickListener(this);
        showEmpty();
    }

    private void showEmpty() {
        mTvEmpty.setVisibility(mSelectPaths.size() == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_add_image:
                // count(9) limits a single pick to nine images. Results are appended, so several
                // picks can add up to more than nine.
                MultiImageSelector.create(this).showCamera(true).count(9).multi().start(this, REQUEST_IMAGE);
                break;
            case R.id.tv_edit:
                mCanDelete = !mCanDelete;
                mTvEdit.setText(mCanDelete ? "完成" : "编辑");
                mImageRecordAdapter.setCanDelete(mCanDelete);
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(int position, ArrayList<String> selectPath) {
        toPhotoViewer(position);
    }

    @Override
    public void onItemDeleteclick(int position, ArrayList<String> selectPath) {
        // A position past the end of the list is ignored, so a stale index cannot throw.
        if (position < selectPath.size()) {
            selectPath.remove(position);
            mImageRecordAdapter.notifyDataSetChanged();
            showEmpty();
        }
    }

    private void toPhotoViewer(int position) {
        Intent intent = new Intent(this, PhotoViewerActivity.class);
        intent.putExtra(getString(R.string.列表位置), position);
        // Tells the viewer whether a recording is running right now; this is false whenever the
        // service is not yet bound.
        intent.putExtra(getString(R.string.是否在录制中), recordService != null && recordService.isRunning());
        intent.putStringArrayListExtra(getString(R.string.图片集合), mSelectPaths);
        startActivity(intent);
    }

    /**
     * 检查图片、存储空间和权限，然后请求系统的录屏许可
     */
    private void startRecord() {
        // Both checks run before any permission prompt, so the user is never asked for permissions
        // when there is nothing to record or no room to save it.
        if (mSelectPaths.size() == 0) {
            ToastUtil.getInstant().show("请先添加图片课件");
            return;
        }
        if (FileUtil.getFreeMemory() < 500) {
            ToastUtil.getInstant().show("抱歉,当前手机内存不足~");
            return;
        }
        if (EasyPermissions.hasPermissions(this, RECORD_PERMS)) {
            requestCapture();
        } else {
            // The user's answer arrives in onRequestPermissionsResult, which goes on to
            // requestCapture only if both permissions were granted.
            EasyPermissions.requestPermissions(this, "录屏需要开启相关权限!", RECORD_REQUEST_CODE, RECORD_PERMS);
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void requestCapture() {
        // projectionManager is only set on API 21 and above. This call can only be reached once
        // the service is bound, which also only happens on those versions.
        startActivityForResult(projectionManager.createScreenCaptureIntent(), RECORD_REQUEST_CODE);
    }

    /**
     * Every step is guarded, so this can run when nothing is recording. onDestroy, the countdown
     * and events may call it at any time.
     */
    private void stopRecord() {
        if (mCount != null) {
            mCount.cancel();
        }
        // Restores the title, which the countdown had replaced with the remaining time.
        mNbTitle.setTitle("图片课件录制");
        mNbTitle.setRightText("开始录制");
        if (recordService != null && recordService.isRunning()) {
            recordService.stopRecord();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == RECORD_REQUEST_CODE) {
            if (EasyPermissions.hasPermissions(this, RECORD_PERMS)) {
                requestCapture();
            } else {
                ToastUtil.getInstant().show("没有存储和录音权限，无法录屏");
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_IMAGE && resultCode == RESULT_OK && data != null) {
            List<String> paths = data.getStringArrayListExtra("select_result");
            if (paths != null && paths.size() > 0) {
                // New paths are appended after the existing ones, so the order the user already
                // arranged is kept.
                mSelectPaths.addAll(paths);
                mImageRecordAdapter.notifyDataSetChanged();
                showEmpty();
            }
        } else if (requestCode == RECORD_REQUEST_CODE && resultCode == RESULT_OK && data != null) {
            startProjection(resultCode, data);
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void startProjection(int resultCode, Intent data) {
        if (recordService == null) {
            return;
        }
        MediaProjection mediaProjection = projectionManager.getMediaProjection(resultCode, data);
        recordService.setMediaProject(mediaProjection);
        recordService.startRecord();
        // isRunning is checked right after startRecord, because only a recording that actually
        // started should flip the button, start the countdown and open the viewer.
        if (recordService.isRunning()) {
            mNbTitle.setRightText("停止录制");
            // The countdown restarts from the full 900000 ms for each recording and is cancelled
            // in stopRecord.
            mCount.start();
            // 从第一张开始讲
            toPhotoViewer(0);
        } else {
            ToastUtil.getInstant().show("录屏启动失败");
        }
    }

    /**
     * PhotoViewerActivity 里摇一摇确认结束录制
     */
    public void onEventMainThread(FinishRecordEvent event) {
        // Events whose flag is false are ignored.
        if (event.isFinishRecord()) {
            stopRecord();
        }
    }

    /**
     * 录屏服务保存好视频后发出
     */
    public void onEventMainThread(RecordFinishEvent event) {
        mVedio_path = event.getVedio_path();
        // The gallery is refreshed before the isFinishing check, so the video becomes visible even
        // when this screen is closing.
        FileUtil.refreshalbum(this, mVedio_path);
        // No dialog is shown on a finishing activity; the file has already been saved and
        // announced to the gallery.
        if (isFinishing()) {
            return;
        }
        new AlertDialog.Builder(this)
                .setTitle("友情提示")
                .setMessage("文件保存在：" + mVedio_path)
                .setPositiveButton("播放", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        Intent intent = new Intent(ImageecordingActivity.this, CourseVedioPlayActivity.class);
                        // The player receives the local file path under "url".
                        intent.putExtra("url", mVedio_path);
                        startActivity(intent);
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    @Override
    public boolean isSystemBarTranclucent() {
        return false;
    }

    @Override
    protected void onDestroy() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Recording is stopped while the service reference is still held, before the unbind
            // releases the service.
            stopRecord();
            unbindService(connection);
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName className, IBinder service) {
            // The service is given the real screen width, height and density before any recording
            // can start.
            DisplayMetrics metrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metrics);
            recordService = ((RecordService.RecordBinder) service).getRecordService();
            recordService.setConfig(metrics.widthPixels, metrics.heightPixels, metrics.densityDpi);
            // The service may already be recording when this screen binds, so the label is set
            // from its current state.
            mNbTitle.setRightText(recordService.isRunning() ? "停止录制" : "开始录制");
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Setting this to null disables the title button and makes the viewer receive "not
            // recording".
            recordService = null;
        }
    };

    /**
     * 录制倒计时，显示在标题上，到时自动停止
     */
    class MyCount extends CountDownTimer {
        public MyCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Called about once per second (1000 ms interval) with the time remaining, which
            // replaces the title.
            mNbTitle.setTitle(Utils.timestampToFormatTime(millisUntilFinished));
        }

        @Override
        public void onFinish() {
            // Runs after the full 900000 ms, i.e. 15 minutes, if nothing has stopped the recording
            // earlier.
            stopRecord();
            ToastUtil.getInstant().show("已到最长录制时间");
        }
    }
}
