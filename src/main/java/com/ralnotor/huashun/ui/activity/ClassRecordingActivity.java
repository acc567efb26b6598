/*
 * Shows a local PDF course file with a drawing overlay and records the screen through a bound
 * RecordService. onCreate finds the PDF path, either from a "url" extra or from the launch URI,
 * stores any new file with the document DAO, and binds the service. The title bar's right text
 * then starts and stops recording. Starting goes through a free-storage check, a portrait or
 * landscape choice, runtime permissions and the system screen-capture consent, whose result hands
 * a MediaProjection to the service. A 15-minute CountDownTimer shows the time left in the title
 * and stops the recording at zero. The saved video path arrives later as a RecordFinishEvent over
 * EventBus.
 */
package com.ralnotor.huashun.ui.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ActivityInfo;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ralnotor.huashun.R;
import com.ralnotor.huashun.base.BaseActivity;
import com.ralnotor.huashun.db.dao.RecordDocumentDao;
import com.ralnotor.huashun.modle.dbbean.RecordDocumentEntity;
import com.ralnotor.huashun.modle.event.RecordFinishEvent;
import com.ralnotor.huashun.modle.event.RefreshEvent;
import com.ralnotor.huashun.service.RecordService;
import com.ralnotor.huashun.ui.utils.AlertDialogUtils;
import com.ralnotor.huashun.ui.utils.FileUtil;
import com.ralnotor.huashun.ui.utils.NavigationBar;
import com.ralnotor.huashun.ui.utils.ToastUtil;
import com.ralnotor.huashun.ui.utils.Utils;
import com.ralnotor.huashun.widgets.DrawingBoardView;
import com.ralnotor.huashun.widgets.SatelliteMenu;
import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 课堂录制
 */
public class ClassRecordingActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks, OnPageChangeListener, SatelliteMenu.OnMenuIconClickListener {
    //内容区域
    @Bind(R.id.pdfView)
    PDFView mPdfView;
    @Bind(R.id.text)
    TextView mText;
    @Bind(R.id.nb_class_record_title)
    NavigationBar mNbClassRecordTitle;
    //画板工具
    @Bind(R.id.draw_view)
    DrawingBoardView mDrawView;
    @Bind(R.id.state_menu)
    SatelliteMenu mSatelliteMenu;

    /**
     * True means the next right-button press opens the mode dialog, and false means it stops
     * recording; it is set false as soon as a mode is chosen.
     */
    private boolean START_RECORD = true;
    /**
     * OPEN_PAINT and OPEN_CLEAR track the two satellite-menu toggles, so that turning the eraser
     * off can fall back to the drawing mode that was in use before.
     */
    private boolean OPEN_PAINT = false;
    private boolean OPEN_CLEAR = false;

    //录屏权限返回码
    private static final int RECORD_REQUEST_CODE = 101;
    //录屏工具类
    private RecordService recordService;
    //投屏管理器
    private MediaProjectionManager projectionManager;
    //录屏投影
    private MediaProjection mediaProjection;
    /**
     * Created only on API 21 and above, so it stays null on older devices.
     */
    private MyCount mCount;
    //课件的URl
    private String pdfurl;
    /**
     * Set only by a RecordFinishEvent; while it is null, the "play" button of the dialog does
     * nothing but close it.
     */
    private String mVedio_path;
    private RecordDocumentDao documentDao;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The projection manager is fetched first, because startRecord and onActivityResult both
        // use it to ask for and build the capture session.
        projectionManager = (MediaProjectionManager) getSystemService(MEDIA_PROJECTION_SERVICE);
        setContentView(R.layout.activity_classredord);
        EventBus.getDefault().register(this);
        // Binding must come before initView, which calls methods on the bound navigation bar and
        // satellite menu.
        ButterKnife.bind(this);
        initView();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mNbClassRecordTitle.setRightText("开始录制");
            initService();
            documentDao = new RecordDocumentDao(this);
            Intent intent = getIntent();
            String type = intent.getStringExtra("type");
            // A "yes" type means the activity was opened with a path already on record; if that
            // file has since been removed, its row is deleted by URL and nothing is shown.
            if ("yes".equals(type)) {
                pdfurl = intent.getStringExtra("url");
                File file = new File(pdfurl);
                if (!file.exists()){
                    ToastUtil.getInstant().show("该文件在手机上不存在");
                    documentDao.deleteByUrl(pdfurl);
                }else {
                    displayLocalFile(pdfurl);
                }

            }else {
                Uri data = intent.getData();
                if (data != null) {
                    pdfurl = FileUtil.getFileAbsolutePath(this, data);
                    // A path with no "/" is ignored. For "/sdcard/doc/lesson.pdf", the stored name
                    // is the text after the last slash, "lesson.pdf".
                    if (pdfurl != null && pdfurl.contains("/")) {
                        RecordDocumentEntity documentEntity = new RecordDocumentEntity();
                        documentEntity.setDocument_name(pdfurl.substring(pdfurl.lastIndexOf("/") + 1));
                        documentEntity.setDocument_url(pdfurl);
                        documentDao.addDocument(documentEntity);
                        displayLocalFile(pdfurl);
                        //发送刷新的事件
                        RefreshEvent refreshEvent = new RefreshEvent();
                        // Other screens listening on EventBus get a RefreshEvent tagged with the
                        // course-list string, so they can reload and include the file that was
                        // just added.
                        refreshEvent.setRefresh_type(getString(R.string.课件列表的目录));
                        EventBus.getDefault().post(refreshEvent);
                    }
                }
            }
            // 900000 ms with a 1000 ms interval gives a 15-minute countdown whose onTick updates
            // the title about once a second.
            mCount = new MyCount(900000, 1000);
        } else {
            AlertDialogUtils.showSimpleMDDialog(this, "友情提示", "抱歉,您当前手机的版本过低,无法正常使用录屏功能~",
                    null, null, "好吧", mPositiveListener, mNegativeListener, true);
        }

    }

    /**
     * 初始化录屏服务
     */
    private void initService() {
        Intent intent = new Intent(this, RecordService.class);
        // With BIND_AUTO_CREATE, the service is created if needed; recordService stays null until
        // onServiceConnected runs, which is why the right button checks it first.
        bindService(intent, connection, BIND_AUTO_CREATE);
    }

    @Override
    public void initView() {
        mNbClassRecordTitle.setTitle("倒计时");
        mNbClassRecordTitle.setLeftImage(R.drawable.fanhui);
        mSatelliteMenu.setIconClickListener(this);
        mNbClassRecordTitle.setListener(new NavigationBar.NavigationListener() {
            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @RequiresApi(api = Build.VERSION_CODES.KITKAT)
            @Override
            public void onButtonClick(int button) {
                // Button 1 is the left back icon and button 3 is the right text, which does nothing
                // until the service is bound; other values are ignored.
                if (button == 1) {
                    finish();
                } else if (button == 3 && recordService != null) {
                    if (START_RECORD) {
                        // The value from FileUtil.getFreeMemory is compared with 500 in whatever
                        // unit that method returns; below it, no dialog is shown and START_RECORD
                        // stays true.
                        long freeMemory = FileUtil.getFreeMemory();
                        if (freeMemory < 500) {
                            ToastUtil.getInstant().show("抱歉,当前手机内存不足~");
                        } else {
                            AlertDialogUtils.showTowBtnDialog(ClassRecordingActivity.this, "请选择录屏模式？", "竖屏", "横屏", new AlertDialogUtils.DialogClickInter() {
                                @Override
                                public void leftClick(AlertDialog dialog) {
                                    dialog.dismiss();
                                    startRecord();
                                    // Portrait starts the capture before changing orientation, and
                                    // landscape does it after; each mode also sets its own
                                    // title-bar background.
                                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//竖屏
                                    mNbClassRecordTitle.setBackgroundColor(getResources().getColor(R.color.transparent));
                                    START_RECORD = false;
                                }

                                @Override
                                public void rightClick(AlertDialog dialog) {
                                    dialog.dismiss();
                                    START_RECORD = false;
                                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);//横屏
                                    mNbClassRecordTitle.setBackgroundColor(getResources().getColor(R.color.title_color));
                                    startRecord();
                                }
                            });
                        }
                    } else {
                        // Resetting the flag first means the next press will show the mode dialog
                        // again; startRecord itself chooses between stopping and starting by
                        // asking whether the service is running.
                        START_RECORD = true;
                        startRecord();
                    }
                }
            }
        });
    }


    /**
     * 点击按钮开始录屏
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    private void startRecord() {
        // While the service is recording, this call stops it, cancels the countdown and offers to
        // play the saved file. Otherwise it checks storage and audio permissions and, once they
        // are held, asks the system for screen-capture consent, handled in onActivityResult.
        if (recordService.isRunning()) {
            recordService.stopRecord();
            if (mCount != null) {
                mCount.cancel();
                // The stop dialog is shown only when mCount exists, so on a device without the
                // timer, stopping gives no dialog.
                mNbClassRecordTitle.setRightText("录屏开始");
                String rootDir = recordService.getSaveDirectory();
                AlertDialogUtils.showSimpleMDDialog(this, "友情提示", "文件保存在：" + rootDir, null, "播放", "取消", mPositiveListener, mNegativeListener, true);
            }
        } else {
            String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO};
            if (EasyPermissions.hasPermissions(this, perms)) {
                if (mCount != null) {
                    mCount.start();
                }
                Intent captureIntent = projectionManager.createScreenCaptureIntent();
                // RECORD_REQUEST_CODE is used for both the permission request and this consent
                // screen; onActivityResult filters on it together with RESULT_OK, so a refused
                // consent starts nothing.
                startActivityForResult(captureIntent, RECORD_REQUEST_CODE);
            } else {
                EasyPermissions.requestPermissions(this, "录屏需要开启相关权限!", RECORD_REQUEST_CODE, perms);
            }
        }
    }

    /**
     * 传到录屏服务
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        //调起系统截屏返回
        if (requestCode == RECORD_REQUEST_CODE && resultCode == RESULT_OK) {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // The MediaProjection is built from the consent result and data, and must reach
                // the service before startRecord so the service has something to capture.
                mediaProjection = projectionManager.getMediaProjection(resultCode, data);
                recordService.setMediaProject(mediaProjection);
                recordService.startRecord();
                mCount.start();
                mNbClassRecordTitle.setRightText("停止录制");
            }
        }
    }
    /**
     * 全屏FLAG
     *
     * @return true代表全屏，false代表非全屏
     */
    @Override
    public boolean isSystemBarTranclucent() {
        return false;
    }

    private void displayLocalFile(String Filename) {
        File file = new File(Filename);
        if (file.exists()) {
            // The PDF opens on page 0, and this activity receives page changes so it can update
            // the page counter.
            mPdfView.fromFile(file)
                    .defaultPage(0)
                    .onPageChange(this)
                    .onPageChange(this)
                    .enableAnnotationRendering(true)
                    .enableDoubletap(true)
                    .load();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Only bound on API 21 and above, and unbinding a service that was never bound throws,
            // so the same version check is used here. A running recording is stopped and saved
            // first, since the service ends with the binding.
            if (recordService != null && recordService.isRunning()) {
                recordService.stopRecord();
            }
            unbindService(connection);
        }
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onPageChanged(int page, int pageCount) {
        // The viewer reports pages from 0, so the first page of a 12-page file shows "1/12".
        mText.setText((page + 1) + "/" + pageCount);
    }


    //======================权限申请回调===============================
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // EasyPermissions reads the result and calls back onPermissionsGranted or
        // onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * A grant does nothing here; recording starts only on a later call to startRecord, once
     * hasPermissions passes.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // When permissions are refused, recording is not started, and the next press starts over.
        if (requestCode == RECORD_REQUEST_CODE) {
            START_RECORD = true;
        }
    }

    @Override
    public void onChildMenuClick(int position) {
        // Position 0 clears the canvas and position 3 hides the board and resets both toggles.
        // Positions 1 and 2 toggle drawing (mode 1) and erasing (mode 2). For example, with
        // drawing on and erasing turned on then off, the mode goes 1, 2, then back to 1.
        switch (position) {
            case 0:
                mDrawView.clearCanvas();
                break;
            case 1:
                mDrawView.setVisibility(View.VISIBLE);
                OPEN_PAINT = !OPEN_PAINT;
                if (OPEN_PAINT) {
                    mDrawView.setMode(1);
                } else {
                    mDrawView.setMode(0);
                }
                break;
            case 2:
                mDrawView.setVisibility(View.VISIBLE);
                OPEN_CLEAR = !OPEN_CLEAR;
                if (OPEN_CLEAR) {
                    mDrawView.setMode(2);
                } else {
                    if (OPEN_PAINT) {
                        mDrawView.setMode(1);
                    } else {
                        mDrawView.setMode(0);
                    }
                }
                break;
            case 3:
                mDrawView.setVisibility(View.GONE);
                // Resetting the menu together with both flags keeps the menu state and
                // OPEN_PAINT/OPEN_CLEAR in step after the board is hidden.
                mSatelliteMenu.resetMeun();
                OPEN_PAINT = false;
                OPEN_CLEAR = false;
                break;
        }

    }

    /**
     * @param event 主线程执行的方法
     */
    public void onEventMainThread(RecordFinishEvent event) {
        // EventBus delivers this on the main thread because of the onEventMainThread name. The
        // path is kept for mPositiveListener, and the media album is refreshed so the new video
        // shows up in it.
        mVedio_path = event.getVedio_path();
        FileUtil.refreshalbum(this, mVedio_path);
        ToastUtil.getInstant().show("文件的路径+" + mVedio_path);
    }

    /**
     * Shared by both dialogs in this class: it closes the dialog and finishes the activity.
     */
    private DialogInterface.OnClickListener mNegativeListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
            finish();
        }
    };

    /**
     * Opens CourseVedioPlayActivity with the recorded path only after a RecordFinishEvent has
     * supplied one; otherwise it just closes the dialog.
     */
    private DialogInterface.OnClickListener mPositiveListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
            if (mVedio_path != null) {
                Intent intent = new Intent(ClassRecordingActivity.this, CourseVedioPlayActivity.class);
                intent.putExtra("url", mVedio_path);
                startActivity(intent);
            }
        }
    };

    private ServiceConnection connection = new ServiceConnection() {
        /**
         * 连接成功回调
         * @param className
         * @param service
         */
        @Override
        public void onServiceConnected(ComponentName className, IBinder service) {
            // The service is given the screen's current pixel width, height and density,
            // presumably so its capture matches the display.
            DisplayMetrics metrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metrics);
            // The cast holds only for a binder returned by RecordService, which is the only
            // service bound through this connection.
            RecordService.RecordBinder binder = (RecordService.RecordBinder) service;
            recordService = binder.getRecordService();
            recordService.setConfig(metrics.widthPixels, metrics.heightPixels, metrics.densityDpi);
            // The title bar is enabled here, when the service becomes usable.
            mNbClassRecordTitle.setEnabled(true);
            // The label reflects whether a recording is already running in the service.
            mNbClassRecordTitle.setRightText(recordService.isRunning() ? "停止录制" : "开始录制");
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };
    /**
     * 定义一个倒计时的内部类
     */
    class MyCount extends CountDownTimer {
        public MyCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // millisUntilFinished counts down from 900000; Utils.timestampToFormatTime turns it
            // into the text shown in place of the title.
            mNbClassRecordTitle.setTitle(Utils.timestampToFormatTime(millisUntilFinished));
        }

        @RequiresApi(api = Build.VERSION_CODES.KITKAT)
        @Override
        public void onFinish() {
            // When the countdown reaches zero, a running recording is stopped as the stop press
            // does.
            if (recordService.isRunning()){
                // Setting the flag back to true leaves the right button ready to show the mode
                // dialog for a new recording.
                START_RECORD = true;
                startRecord();
                mNbClassRecordTitle.setTitle("录屏结束");
            }
        }
    }
}
