/*
 * Runs a live-classroom whiteboard: it reads user, room and courseware data from the voucher,
 * loads courseware page images through an image presenter, and builds a new GraffitiView inside
 * the given ViewGroup each time a page image arrives. Incoming board data goes through
 * whiteBoardProcessData to WhiteBoardPresenter, which calls the WhiteBoardView methods here to
 * draw strokes, shapes and text, turn pages, lock the board or control audio. Outgoing commands
 * are built by the message classes, passed through SignatureUtil.encryptDefault and handed to the
 * OnGraffitiHandleListener, or returned to the caller. Draw commands for a page not yet on screen
 * are held in fields and replayed in onReady once the page's view exists, and each page's strokes
 * are kept in a map keyed by file id and page. Audio courseware gets one MediaPlayer per local
 * file path, and a handler-posted runnable reports playback progress every 100 ms.
 */
package com.obnelor.graffitiview.graffitiViewDraw;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Toast;

import com.obnelor.graffitiview.message.ClearGraffitiMessage;
import com.obnelor.graffitiview.message.ClockMessage;
import com.obnelor.graffitiview.message.FileOpenMessage;
import com.obnelor.graffitiview.message.LockMessage;
import com.obnelor.graffitiview.message.MusicMessage;
import com.obnelor.graffitiview.message.PageMessage;
import com.obnelor.graffitiview.bean.ChatBody;
import com.obnelor.graffitiview.bean.ColorType;
import com.obnelor.graffitiview.bean.DzBean;
import com.obnelor.graffitiview.bean.FileInfo;
import com.obnelor.graffitiview.bean.GraffitiPathPage;
import com.obnelor.graffitiview.bean.LockBean;
import com.obnelor.graffitiview.bean.MusicOrderBean;
import com.obnelor.graffitiview.bean.PositionXYBean;
import com.obnelor.graffitiview.bean.ShareScreenBean;
import com.obnelor.graffitiview.bean.TextWhiteBoardBean;
import com.obnelor.graffitiview.bean.UpLoadPhotoResult;
import com.obnelor.graffitiview.bean.WhiteBoardBean;
import com.obnelor.graffitiview.download.MusicDownloadPresenter;
import com.obnelor.graffitiview.graffitiHandleInterface.OnAttachTextBookListener;
import com.obnelor.graffitiview.graffitiHandleInterface.OnCheckFileHashListener;
import com.obnelor.graffitiview.graffitiHandleInterface.OnGetTextBookStateListener;
import com.obnelor.graffitiview.graffitiHandleInterface.OnGraffitiHandleListener;
import com.obnelor.graffitiview.graffitiHandleInterface.OnUpLoadTextBookListener;
import com.obnelor.graffitiview.image.DownloadCallback;
import com.obnelor.graffitiview.image.ImagePresenter;
import com.obnelor.graffitiview.image.ImageRequester;
import com.obnelor.graffitiview.imagesave.ImageStorage;
import com.obnelor.graffitiview.imagesave.ImageUploadHandler;
import com.obnelor.graffitiview.imagesave.TextBookUploader;
import com.obnelor.graffitiview.presenter.WhiteBoardPresenter;
import com.obnelor.graffitiview.presenter.WhiteBoardView;
import com.obnelor.graffitiview.util.ColorUtil;
import com.obnelor.graffitiview.util.CrashHandler;
import com.obnelor.graffitiview.util.CrashLogUploader;
import com.obnelor.graffitiview.util.GraffitiLog;
import com.obnelor.graffitiview.util.PreferenceUtil;
import com.obnelor.graffitiview.util.TaskExecutor;
import com.obnelor.graffitiview.crypto.SignatureUtil;
import com.obnelor.graffitiview.crypto.ConfigDecoder;
import com.google.gson.Gson;
import com.orhanobut.logger.Logger;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives image and music download results as a DownloadCallback and parsed board commands as a
 * WhiteBoardView; both presenters are created in the constructor with this instance as their
 * callback.
 */
public class GraffitiInstance implements DownloadCallback, WhiteBoardView {

    // 直播上下文
    private Context mContext;
    // 涂鸦viewgroup
    private ViewGroup mGraffitiLayout;
    // 白板与外部交互接口
    private OnGraffitiHandleListener mOnGraffitiHandleListener;
    // 凭证
    private String mVoucher;

    //多媒体播放
    MediaPlayer mediaPlayer;
    private MediaPlayer mMediaPlayer;

    // 直播涂鸦view
    private GraffitiView mGraffitiView;
    // 当前课件图片
    private Bitmap mGraffitiBitmap;
    // 直播涂鸦参数
    private GraffitiParams mGraffitiParams;
    // 获取图片的Presenter
    private ImageRequester mLoadImagePresenter;
    // 下载音乐的Presenter
    private MusicDownloadPresenter mDownLoadMusicPresenter;

    // 获取课件的消息传递Presenter
    private WhiteBoardPresenter mMsgOrderPresenter;

    // 房间名
    private String mRoomName;
    // 房间id
    private int mRoomID;
    // 房间类型
    private int mRoomType;
    // 主持人id
    private int mHostID;
    // 当前用户名称
    public static String mUserName = "";

    // 当前用户id
    public static int mUserID;
    // 当前用户类型
    private int mUserType;
    // 存储当前文件夹的名称
    private String fileDir;
    // 存储当前文件夹的ID
    private String mFileID;
    // 当前页码
    private int currentPage;

    // 页数
    private int mPageNums;

    // 课件url
    private String mCourseUrl;
    //课件集合
    private List<FileInfo> bookList;
    /**
     * File ids of courseware entries whose names contain .mp3, .wav or .wma; doPageturn uses it to
     * decide whether a page turn shows the audio view instead of loading an image.
     */
    private List<String> mp3list;
    /**
     * Every courseware entry from the voucher, audio and non-audio alike; stays null when the
     * voucher has no FileInfo array, and the file-id lookups in doPageturn and musicPlay walk it.
     */
    private List<FileInfo> FileInfo_list;

    // 获取教材图片结果的消息
    private final int GET_TEACHING_MATERIAL_SUC = 100;
    /**
     * The handler only clears isTurnPage for this message.
     */
    private final int GET_TEACHING_MATERIAL_FAL = 101;

    //主播权限
    private boolean mAnchor;
    //翻页指令触发的下载
    private boolean isTurnPage;
    //涂鸦指令
    private WhiteBoardBean mWhiteBoardBean;
    //涂鸦是否准备好了
    private boolean isReady;
    // 翻页指令后 下载完成后 再显示出来
    private boolean differentPage;
    /**
     * The stroke or shape command waiting for its page to load; it is replayed from onReady while
     * differentPage is true, and only the latest one is kept.
     */
    private WhiteBoardBean whiteBoardBeanPaint;

    // 存储文本编辑用的涂鸦指定实例
    private TextWhiteBoardBean whiteBoardBeanTextPaint;

    // 翻页指令后 下载完成后 再显示出来
    private boolean differentPageText;

    //白板是否可点击
    private boolean mIsMovingPic = true;
    //缩放是否开始
    private boolean mIsScaling = false;
    //最大缩放倍数
    private final float mMaxScale = 3.5f;
    //最小缩放倍数
    private final float mMinScale = 0.25f;
    //每步放大缩小所用的时间
    private final int TIME_SPAN = 40;
    // 对canvasView的一些处理参数；
    private float mScale = 1;
    // 拖动位置
    private float mTouchLastX;
    // 拖动位置
    private float mTouchLastY;
    // 手机屏幕上多点触摸开始时，两点间的距离
    private float mOldDist;
    // 手机屏幕上多点触摸开始时，两点连线的中点x坐标；
    private float mTouchCentreX;
    /**
     * The pinch centre converted into the view's drawing coordinates when the second finger lands;
     * it stays fixed for the whole pinch so that drawing point can be kept under the fingers as
     * the scale changes.
     */
    private float mToucheCentreXOnGraffiti;
    // 手机坐标上点拖动时的中点坐标Y
    private float mTouchCentreY;
    private float mToucheCentreYOnGraffiti;
    /**
     * Drawing coordinates of the view's centre, recorded by scalePic so button zooming keeps that
     * point in the middle.
     */
    private float mCenterXOnGraffiti;
    private float mCenterYOnGraffiti;

    // 画笔路径信息
    private Map<String, GraffitiPathPage> mGraffitiPathPageMap = new HashMap<String, GraffitiPathPage>();

    /**
     * 老师当前页
     */
    private int mTeacherCurrentPage = 1;

    /**
     * 接收消息
     */
    private Handler upLoadHanler = new Handler() {
        // Created with no Looper argument, so it is bound to the Looper of the thread that
        // constructs this object; that thread must have one, and every message and posted runnable
        // below runs on it.
        @Override
        public void handleMessage(android.os.Message msg) {

            switch (msg.what) {
                case GET_TEACHING_MATERIAL_SUC:
                    //保存当前页信息
                    if (mGraffitiView != null) {
                        // Saves the outgoing page's paths before the view is discarded, under a
                        // key of file id and page, for example "12-3" for page 3 of file 12;
                        // onReady looks the same key up when that page is shown again.
                        GraffitiPathPage graffitiPathPage = mGraffitiView.getGraffitiPathPage();
                        String fileid = graffitiPathPage.getFileid();
                        int currentPage = graffitiPathPage.getCurrentPage();
                        mGraffitiPathPageMap.put(fileid + "-" + String.valueOf(currentPage), graffitiPathPage);
                        // With the view null and the layout emptied, draw commands arriving before
                        // the new view is ready take the deferred branch of doPaintGraffiti and
                        // doPaintTextGraffiti.
                        mGraffitiView = null;
                        mGraffitiLayout.removeAllViews();
                    }
                    // isTurnPage is set by previousPage and nextPage, so only a local page turn
                    // copies the new page number into the shared bean that the new view receives.
                    if (isTurnPage && mWhiteBoardBean != null) {
                        mWhiteBoardBean.setCurrentpage(currentPage);
                        isTurnPage = false;
                    }
                    // mFileID must hold a decimal number here, or parseInt throws and the new view
                    // is never built; an empty id or "0" means a blank board and skips the
                    // page-number callback.
                    if (!TextUtils.isEmpty(mFileID) && !mFileID.equals("0")) {

                        Log.e("pageturn", currentPage + "||" + mPageNums);
                        mOnGraffitiHandleListener.onPageNumberChange(Integer.parseInt(mFileID), currentPage, mPageNums); // 显示页数
                    }
                    // Builds the new view from the bitmap stored by downLoadImageSuc or
                    // downLoadImageFal just before this message was sent.
                    initCreatView();
                    break;
                case GET_TEACHING_MATERIAL_FAL:
                    if (isTurnPage) {
                        isTurnPage = false;
                    }
                    break;
                // msg.obj is read as the JSON text of an UpLoadPhotoResult; on success the
                // uploaded image is opened as a one-page courseware.
                case 10010:
                    String result = (String) msg.obj;
                    Gson gson = new Gson();
                    UpLoadPhotoResult photoResult = gson.fromJson(result, UpLoadPhotoResult.class);
                    boolean res = photoResult.isResult();
                    if (res) {
                        String fileID = photoResult.getFileID();
                        String fileName = photoResult.getFileName();
                        String downUrl = photoResult.getFileDir();
                        openTeachResourcesImage(fileID, fileName, downUrl);

                    }
                    break;
                // Logs arg1 and tells the listener that loading has ended.
                case 10011:
                    GraffitiLog.warn("", "" + msg.arg1);
                    mOnGraffitiHandleListener.onLoadingStatus(false);
                    break;
            }
        }
    };


    /**
     * 构造方法
     *
     * @param context
     * @param viewGroup
     * @param voucher
     */
    public GraffitiInstance(Context context, ViewGroup viewGroup, String voucher, String mechanismId, OnGraffitiHandleListener onGraffitiHandleListener) {


        // These fields are set before the presenters and parsingRoomInfo run, because
        // parsingRoomInfo already calls the listener (onLoadingStatus) and the music and image
        // presenters during construction.
        mGraffitiLayout = viewGroup;
        mContext = context;
        mOnGraffitiHandleListener = onGraffitiHandleListener;
        mVoucher = voucher;
        // mechanismId is a static on GraffitiConfig, so the last constructed instance sets it for
        // all of them.
        GraffitiConfig.mechanismId = mechanismId;

        // 初始化异常捕获
        CrashHandler crashHandler = CrashHandler.getInstance();
        // The crash handler is set up before any courseware parsing, so failures later in
        // construction can reach it.
        crashHandler.init(mContext);
        Log.v("CrashHandlerUtil", crashHandler.getDeviceInfo());

        // 初始化获取图片的Presenter
        mLoadImagePresenter = new ImagePresenter(context, this);
        // 初始化获取涂鸦的Presenter
        mMsgOrderPresenter = new WhiteBoardPresenter(context, this);
        // 初始化下载mp3课件的Presenter
        mDownLoadMusicPresenter = new MusicDownloadPresenter(context, this);

        // 初始化涂鸦参数
        mGraffitiParams = GraffitiParams.getInstance();
        // 获取房间信息
        parsingRoomInfo(mVoucher);

        // Runs after parsingRoomInfo; it creates no player and only adjusts the audio system.
        initMediaPlayer();

        // 清空缓存中的值
        PreferenceUtil.put(mContext, "1", "");
        PreferenceUtil.put(mContext, "", 10);

        // 上传崩溃日志
        CrashLogUploader.uploadCrashLog();
    }


    /**
     * 初始化MediaPlay
     */
    private void initMediaPlayer() {
        // Unmutes the microphone and puts the audio system in normal mode; players are created
        // later, one per file, in musicPlay.
        AudioManager audioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);//获取AudioManager引用
        audioManager.setMicrophoneMute(false);//取消麦克风静音
        audioManager.setMode(AudioManager.MODE_NORMAL);
    }

    /**
     * 恢复默认画笔设置
     */
    private void initializeSet() {
        // Does nothing until a view exists; otherwise resets the pen, shape, size 3 and the colour
        // held in the shared params.
        if (mGraffitiView != null) {
            mGraffitiView.setPen(PenType.HAND);
            mGraffitiView.setShape(ShapeType.HAND_WRITE);
            mGraffitiView.setPaintSize(3.0f);
            mGraffitiView.setColor(Color.parseColor(mGraffitiParams.penColor), mGraffitiParams.penColor);
        }
    }


    /**
     * 获得用户信息
     *
     * @param voucher
     */
    private void parsingRoomInfo(String voucher) {
        // The decoded voucher must be JSON with UserID, UserName and UserType; if any is missing,
        // getInt or getString throws JSONException, the catch below swallows it, and no first page
        // image is requested.
        String decode = ConfigDecoder.decodeConfig(voucher);
        try {

            JSONObject jsonObject1 = new JSONObject(decode);
            mUserID = jsonObject1.getInt("UserID");
            mUserName = jsonObject1.getString("UserName");
            mUserType = jsonObject1.getInt("UserType");

            // RoomInfo is optional; without it host and room ids stay 0, so isTeacher returns
            // false and uploads carry room id 0.
            if (jsonObject1.has("RoomInfo")) {
                JSONObject jsonObject = jsonObject1.getJSONObject("RoomInfo");
                mHostID = jsonObject.getInt("HostID");//主播id
                mRoomType = jsonObject.getInt("RoomType");

                mRoomID = jsonObject.getInt("RoomID");
                mRoomName = jsonObject.getString("RoomName");
            }

            // The bean is created once and then reused and mutated by page turns, file opens and
            // onReady.
            if (mWhiteBoardBean == null) {
                mWhiteBoardBean = new WhiteBoardBean();
            }

            // Each entry is parsed with Gson, added to FileInfo_list, and its directory is stored
            // in preferences under "filedir" plus its file id.
            if (jsonObject1.has("FileInfo")) {
                JSONArray FileInfo = jsonObject1.getJSONArray("FileInfo");

                FileInfo_list = new ArrayList<FileInfo>();
                bookList = new ArrayList<FileInfo>();
                for (int i = 0; i < FileInfo.length(); i++) {
                    JSONObject jsonObject = FileInfo.getJSONObject(i);
                    Gson gson = new Gson();
                    FileInfo fileinfo = gson.fromJson(jsonObject.toString(), FileInfo.class);
                    FileInfo_list.add(fileinfo);
                    PreferenceUtil.put(mContext, "filedir" + FileInfo_list.get(i).getFileID(), FileInfo_list.get(i).getFileDir());
                    GraffitiLog.info(TAG, "" + FileInfo_list.get(i).getFileID() + "---" + FileInfo_list.get(i).getFileDir());
                }
                mp3list = new ArrayList<String>();
                for (int i = 0; i < FileInfo_list.size(); i++) {
                    // The extension test is a substring match on the file name, not a suffix test;
                    // matching entries go to mp3list and the rest to bookList.
                    if (FileInfo_list.get(i).getFileName().contains(".mp3") || FileInfo_list.get(i).getFileName().contains(".wav") || FileInfo_list.get(i).getFileName().contains(".wma")) {
                        String url = GraffitiConfig.FILE_SERVER_URL + FileInfo_list.get(i).getFileDir() + "";
                        mp3list.add(FileInfo_list.get(i).getFileID());
                        // getName keeps only the last path segment, so the same local name is
                        // rebuilt in doMusic and musicPlay and serves as the player map's key.
                        String musicFileName = new File(FileInfo_list.get(i).getFileName()).getName();
                        PreferenceUtil.put(mContext, "music" + FileInfo_list.get(i).getFileID(), musicFileName);
                        String FilePath = Environment.getExternalStorageDirectory().getAbsolutePath()
                                + "/download/" + musicFileName;
                        File fileExist = new File(FilePath);
                        Logger.i("filepath " + fileExist.toString());
                        // Audio is downloaded only when the file is not already in the external
                        // download folder; an existing file just reports loading finished.
                        if (!fileExist.exists()) {
                            Logger.e("filepath不存在 要下载");
                            mDownLoadMusicPresenter.download(mContext, url, musicFileName);
                        } else {
                            Logger.e("filepath存在 无需下载");
                            mOnGraffitiHandleListener.onLoadingStatus(true);
                        }
                    } else {
                        bookList.add(FileInfo_list.get(i));
                        mOnGraffitiHandleListener.onLoadingStatus(true);
                    }
                }

                GraffitiLog.info(TAG, "" + mp3list.size());
                Logger.i("" + mp3list.size());
                // The first non-audio entry becomes the current courseware; its PageNums must be
                // numeric, because a NumberFormatException is not caught here and leaves the
                // constructor.
                if (bookList != null && bookList.size() != 0) {
                    fileDir = bookList.get(0).getFileDir();
                    mFileID = bookList.get(0).getFileID();
                    mPageNums = Integer.parseInt(bookList.get(0).getPageNums());
                    mWhiteBoardBean.setFilename(bookList.get(0).getFileName());
                } else {
                    // With no non-audio entry the board is blank: empty dir and id and a default
                    // of 10 pages.
                    fileDir = "";
                    mFileID = "";
                    mPageNums = 10;
                }
                mWhiteBoardBean.setFiledir(fileDir);
                mWhiteBoardBean.setCurrentpage(1);
                mWhiteBoardBean.setPagenum(mPageNums);
                mWhiteBoardBean.setFileid(mFileID);
                // Page images live at server URL + dir + "/" + page + ".jpg", for example dir
                // "abc" gives .../abc/1.jpg; an empty dir gives the server URL followed by
                // "/1.jpg".
                mCourseUrl = GraffitiConfig.FILE_SERVER_URL + fileDir + "/" + "1" + ".jpg";
            } else {
                mCourseUrl = "";
                mPageNums = 10;
                fileDir = "";
                mFileID = "";
                mWhiteBoardBean.setFiledir(fileDir);
                mWhiteBoardBean.setCurrentpage(1);
                mWhiteBoardBean.setPagenum(mPageNums);
                mWhiteBoardBean.setFileid(mFileID);
                mCourseUrl = GraffitiConfig.FILE_SERVER_URL + fileDir + "/" + "1" + ".jpg";
            }
            Logger.i("第一个教材地址fileDir: " + mCourseUrl);
            // currentPage is set before the request, so the response for page 1 passes the page
            // check in downLoadImageSuc.
            currentPage = 1;
            mLoadImagePresenter.requestImage(mCourseUrl, currentPage);

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    // 音乐播放进度回调
    public Runnable mRunnable = new Runnable() {
        // Reports the position and duration of the player in the mediaPlayer field, which is the
        // one musicPlay last created or resumed, then posts itself again 100 ms later; the loop
        // ends only when removeCallbacks is called on pause, stop, completion or release.
        @Override
        public void run() {
            mOnGraffitiHandleListener.onMusicOperation("play", mediaPlayer.getCurrentPosition(), mediaPlayer.getDuration());
            upLoadHanler.postDelayed(mRunnable, 100L);
        }
    };

    /**
     * 下载图片成功
     */
    @Override
    public void downLoadImageSuc(Bitmap bitmap, int triggerPage) {

        // 只处理当前页的图片
        if (currentPage == triggerPage) {
            // Late responses are dropped: if the user turns from page 3 to 4 to 5 quickly, a page
            // 4 image that arrives after the turn to 5 fails the check.
            mGraffitiBitmap = bitmap;
            // The view is rebuilt through the handler, so it happens on the handler's thread
            // rather than in the downloader's callback.
            upLoadHanler.sendEmptyMessage(GET_TEACHING_MATERIAL_SUC);
            mOnGraffitiHandleListener.onLoadingStatus(true);
            Logger.i("图片下载完了");
        }


    }

    /**
     * 下载图片失败
     */
    @Override
    public void downLoadImageFal() {
        // 课件图片取不到（如房间还没有课件）：在空白页上涂鸦
        Bitmap blank = Bitmap.createBitmap(1280, 720, Bitmap.Config.ARGB_8888);
        // Any failed image load, whatever page it was for, replaces the current page with a blank
        // white 1280 x 720 bitmap and goes through the same rebuild path as a success.
        blank.eraseColor(Color.WHITE);
        mGraffitiBitmap = blank;
        upLoadHanler.sendEmptyMessage(GET_TEACHING_MATERIAL_SUC);
        mOnGraffitiHandleListener.onLoadingStatus(true);
    }



    /**
     * 初始化涂鸦view
     */
    private void initCreatView() {


        // A new view is built for every page; the callback receives readiness, locally drawn data
        // and text changes.
        mGraffitiView = new GraffitiView(mContext, mGraffitiBitmap, mGraffitiParams.drawConfig,
                new GraffitiViewCallback() {

                    // 涂鸦准备好了
                    @Override
                    public void onReady() {
                        // isReady gates setDrawColor and setChooseShapeType, and stays true for
                        // later views once the first one is ready.
                        isReady = true;
                        // The current dir and id are copied into the bean before the view receives
                        // it, so strokes drawn locally carry the page actually shown.
                        mWhiteBoardBean.setFiledir(fileDir);
                        mWhiteBoardBean.setFileid(mFileID);
                        mGraffitiView.setWhiteBoardBeanInfo(mWhiteBoardBean);
                        // The key is built from the bean's file id and the new currentPage,
                        // matching the key the handler wrote when this page was last left.
                        if (mWhiteBoardBean != null && !TextUtils.isEmpty(mWhiteBoardBean.getFileid())) {

                            if (mGraffitiPathPageMap.size() != 0) {
                                String fileid = mWhiteBoardBean.getFileid();
                                if (mGraffitiPathPageMap.containsKey(fileid + "-" + String.valueOf(currentPage))) {

                                    GraffitiPathPage graffitiPathPage = mGraffitiPathPageMap.get(fileid + "-" + String.valueOf(currentPage));
                                    mGraffitiView.restoreDrawPath(graffitiPathPage.getmPathMap());
                                }
                            }
                        }
                        // 画图
                        if (differentPage) {
                            differentPage = false;
                            doPaintGraffiti(whiteBoardBeanPaint);
                        }
                        // 文本画图
                        if (differentPageText) {
                            differentPageText = false;
                            doPaintTextGraffiti(whiteBoardBeanTextPaint);
                        }

                    }

                    @Override
                    public void changeText(int paintId, String changeString) {

                    }

                    // 涂鸦数据
                    @Override
                    public void onRawMessage(String value) {
                        // Locally drawn content arrives as raw text, is passed through
                        // encryptDefault and is handed to the listener for sending.
                        String encode = SignatureUtil.encryptDefault(value);
                        mOnGraffitiHandleListener.onWhiteBoardData(encode);
                    }
                });

        // 设置画笔大小
        mGraffitiView.setPaintSize(mGraffitiParams.strokeWidth);

        // 设置涂鸦内容是否可以画到边缘外面
        mGraffitiView.setIsDrawableOutside(mGraffitiParams.drawableOutside);

        // 添加mGraffitiView到视图
        mGraffitiLayout.addView(mGraffitiView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // The view receives the page last set by a remote page turn or by a local turn when the
        // user type is 1.
        mGraffitiView.mTeacherCurrentPage = mTeacherCurrentPage;
        mOnGraffitiHandleListener.onLoadingStatus(true);
        // The touch slop read here is the minimum change in finger spacing that the pinch code
        // acts on.
        mTouchSlop = ViewConfiguration.get(mContext).getScaledTouchSlop();

        initDrawViewListener();
    }


    private float mOldScale;
    /**
     * Number of fingers down: 1 on ACTION_DOWN, +1 per extra finger, -1 per lifted extra finger, 0
     * on up or cancel; 2 or more selects pinch handling.
     */
    private int mTouchMode;
    private int mTouchSlop;
    /**
     * Set once a gesture moves far enough to count as a drag or pinch, so lifting the finger does
     * not report a tap.
     */
    private boolean isActionMove;
    private float mNewDist;

    /**
     * The listener sits on the view itself and handles panning with one finger, pinch zoom with
     * two, and reports a plain tap to the listener as operation 10000.
     */
    private void initDrawViewListener() {

        // 图片移动
        mGraffitiView.setOnTouchListener(new View.OnTouchListener() {


            // Set when a second finger lands; the next one-finger move only resets the anchor
            // point, so lifting one finger of a pinch does not make the picture jump from the old
            // anchor to the remaining finger.
            boolean skipMove = false;

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // Consumes events once the view has been discarded during a page change.
                if (mGraffitiView == null) {
                    return true;
                }
                // 如果图片被锁，不允许移动
                if (!mIsMovingPic) {
                    // Returning false lets the view's own touch handling run, so a locked picture
                    // cannot be moved but the touch still reaches the view.
                    return false;
                }

                // Read on every event so pinches start from any scale set elsewhere.
                mScale = mGraffitiView.getScale();
                // Masking strips the pointer index so secondary finger down and up events match
                // their cases.
                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_DOWN:
                        isActionMove = false;
                        mTouchMode = 1;
                        mTouchLastX = event.getX();
                        mTouchLastY = event.getY();

                        break;
                    case MotionEvent.ACTION_POINTER_DOWN:
                        mTouchMode++;
                        mOldScale = mGraffitiView.getScale();
                        // Spacing, scale and centre are captured once per pinch; every later move
                        // is measured against them rather than against the previous move.
                        mOldDist = spacing(event);
                        mTouchCentreX = (float) ((event.getX(0) + event.getX(1)) / 2.0);
                        mTouchCentreY = (float) ((event.getY(0) + event.getY(1)) / 2.0);
                        mToucheCentreXOnGraffiti = mGraffitiView.toX(mTouchCentreX);
                        mToucheCentreYOnGraffiti = mGraffitiView.toY(mTouchCentreY);
                        skipMove = true;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // One finger pans by the difference from the previous event.
                        if (mTouchMode < 2) {
                            if (skipMove) {
                                skipMove = false;
                                mTouchLastX = event.getX();
                                mTouchLastY = event.getY();
                                break;
                            }
                            float curDiffX = event.getX() - mTouchLastX;
                            float curDiffY = event.getY() - mTouchLastY;
                            mGraffitiView.setTrans(
                                    mGraffitiView.getTransX() + curDiffX,
                                    mGraffitiView.getTransY() + curDiffY);
                            mTouchLastX = event.getX();
                            mTouchLastY = event.getY();
                            // A drag is recorded only when one event moves more than 16 px on
                            // either axis after truncation to int, so a 16.9 px step does not
                            // count.
                            if (Math.abs((int) curDiffX) > 16 || Math.abs((int) curDiffY) > 16) {
                                isActionMove = true;
                            }
                        } else {
                            mNewDist = spacing(event);

                            // Changes smaller than the touch slop are ignored, for example with a
                            // slop of 8, a spacing change from 200 to 205 leaves the scale alone.
                            if (Math.abs(mNewDist - mOldDist) >= mTouchSlop) {
                                // The new scale is the starting scale times the spacing ratio:
                                // spacing 200 to 300 at starting scale 2 gives 3.0, while starting
                                // scale 3 gives 4.5, which is clamped to 3.5.
                                float scale = mNewDist / mOldDist;
                                mScale = mOldScale * scale;
                                if (mScale > mMaxScale) {
                                    mScale = mMaxScale;
                                }
                                if (mScale < mMinScale) {
                                    mScale = mMinScale;
                                }
                                mGraffitiView.setScale(mScale);

                                // 局中 移动
                                float newX = mGraffitiView.toTransX(mTouchCentreX, mToucheCentreXOnGraffiti);
                                float newY = mGraffitiView.toTransY(mTouchCentreY, mToucheCentreYOnGraffiti);
                                mGraffitiView.setTrans(newX, newY);
                                // This tests the current finger spacing itself, not its change.
                                if (Math.abs(mNewDist) > 16) {
                                    isActionMove = true;
                                }
                            }
                        }
                        break;
                    case MotionEvent.ACTION_POINTER_UP:
                        mTouchMode--;

                        // Returns at once without the common return below.
                        return true;
                    case MotionEvent.ACTION_CANCEL:
                        mTouchMode = 0;
                        break;
                    case MotionEvent.ACTION_UP:
                        mTouchMode = 0;
                        // Only a gesture that never set isActionMove counts as a tap.
                        if (!isActionMove) {
                            mOnGraffitiHandleListener.onWhiteBoardOperation(10000, "");
                        }
                        break;
                }

                return true;
            }
        });
    }


    // 两指间距离
    private float spacing(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    /**
     * False makes the touch listener hand events to the view instead of panning and zooming.
     */
    public void setWhiteBroadModel(boolean bIsOpen) {
        mIsMovingPic = bIsOpen;
    }

    //主播接受倒计时指令
    @Override
    public void doTimer(String json) {
    }

    /**
     * The Class object itself is the tag passed to GraffitiLog.
     */
    private static final Class<GraffitiInstance> TAG = GraffitiInstance.class;

    @Override
    public void doLock(boolean isLocked) {
    }

    /**
     * A lock command always reaches the listener, but only an unlock changes mIsMovingPic, setting
     * it back to true.
     */
    @Override
    public void doLock(LockBean lockBean) {
        GraffitiLog.info(TAG, "");
        // The status string must be non-null, because each branch calls equals on it.
        int userid = lockBean.getUserid();
        String status = lockBean.getStatus();
        //userid为0 全班锁
        //老师锁
        if (0 == userid && (mUserType != 3 && mUserType != 4)) {
            if (status.equals("true")) {
                //全体白板锁定
                mOnGraffitiHandleListener.onWhiteBoardLock(true);
            } else {
                //白板全体解锁
                mOnGraffitiHandleListener.onWhiteBoardLock(false);
                mIsMovingPic = true;
            }
            //主播锁
        } else if (mUserType == 3) {
            if (status.equals("true")) {
                //白板锁定
                mOnGraffitiHandleListener.onWhiteBoardLock(true, userid);
            } else {
                //白板解锁
                mOnGraffitiHandleListener.onWhiteBoardLock(false, userid);
                mIsMovingPic = true;
            }
        } else {
            //学生消息
            if (userid == mUserID) {
                if (status.equals("true")) {
                    //白板锁定
                    mOnGraffitiHandleListener.onWhiteBoardLock(true);
                } else {
                    //白板解锁
                    mOnGraffitiHandleListener.onWhiteBoardLock(false);
                    mIsMovingPic = true;
                }
            }
        }
    }

    // 服务器下发的文本修改
    @Override
    public void doPaintTextChange(int paintId, String changeString) {
        // Text edits from the server are applied through the view and ignored while no view
        // exists.
        Logger.i(changeString + "");
        if (mGraffitiView != null) {
            mGraffitiView.undoTextChangeServer(paintId, changeString);
        }
    }


    @Override
    public void doSharescreen(ShareScreenBean shareScreenBean) {
    }

    @Override
    public void systemMessage(JSONObject jsonObject) {
    }

    @Override
    public void doMember(DzBean member) {
    }

    @Override
    public void doTransferMsg(ChatBody chatbody) {
    }

    @Override
    public void doRemoveAll() {
        // Clears the drawing on the server's instruction; nothing happens while the view is being
        // rebuilt.
        if (mGraffitiView != null) {
            mGraffitiView.clearService();
        }
    }

    @Override
    public void doMusic(MusicOrderBean musicOrderBean) {

        // The command's time is in seconds and is turned into milliseconds for musicPlay, for
        // example 12.5 becomes 12500.
        String command = musicOrderBean.getAction();
        String fileId = musicOrderBean.getFileid() + "";
        float time = musicOrderBean.getTime();


        //音频名字
        String musicName = PreferenceUtil.get(mContext, "music" + fileId, "").toString();
        String FilePath = Environment.getExternalStorageDirectory().getAbsolutePath()
                + "/download/" + new File(musicName).getName();
        Logger.i("播放音乐 的路径 " + FilePath);
        GraffitiLog.debug("", "播放音乐 的路径 " + FilePath);
        GraffitiLog.debug("", "播放音乐 的时间 " + time);


        // Commands other than play, pause and stop are ignored.
        if ("play".equals(command)) {
            musicPlay(FilePath, time * 1000);
        } else if ("pause".equals(command)) {
            musicPause(FilePath);
        } else if ("stop".equals(command)) {
            musicStop(FilePath);
        }
    }

    @Override
    public void doPageturn(int currentPage, int pageNum, String fileDir, WhiteBoardBean wbBean) {
        // A remote page turn overwrites page, file and page count, then either shows the audio
        // view and returns, or loads the page image.
        GraffitiLog.warn("LiveRoomActivity收到翻页指令", fileDir + "||" + wbBean.getFiledir());
        mMediaPlayer = null;
        this.currentPage = currentPage;
        mTeacherCurrentPage = currentPage;
        try {
            // When the file id is in the courseware list, that entry's directory replaces the
            // fileDir argument; if several entries share the id, the last one wins.
            boolean isFilterFileId = false;
            if (FileInfo_list != null) {
                for (FileInfo fileInfo : FileInfo_list) {
                    if (fileInfo.getFileID().equals(wbBean.getFileid())) {
                        this.fileDir = fileInfo.getFileDir();
                        isFilterFileId = true;
                    }
                }
            }

            if (!isFilterFileId) {
                this.fileDir = fileDir;
            }
            //保存涂鸦实例
            mWhiteBoardBean = wbBean;
            mFileID = wbBean.getFileid();

            this.mPageNums = pageNum;
            GraffitiLog.debug("", "翻页 指令,currentPage = " + this.currentPage + ",  mPageNums = " + this.mPageNums);

            if (FileInfo_list != null) {
                // The listener is called once for each list entry whose directory differs from the
                // fileDir argument, so with three entries and one match it fires twice, and it
                // never fires when all match.
                for (FileInfo fileInfo : FileInfo_list) {
                    if (!fileInfo.getFileDir().equals(fileDir)) {
                        //通知外部当前课件信息
                        mOnGraffitiHandleListener.onWhiteBoardUpLoad(wbBean.getFileid(), wbBean.getFilename(), fileDir, currentPage, mPageNums);
                    }
                }
            } else {
                //通知外部当前课件信息
                mOnGraffitiHandleListener.onWhiteBoardUpLoad(wbBean.getFileid(), wbBean.getFilename(), fileDir, currentPage, mPageNums);
            }

            //当前课件是音频文件
            if (mp3list != null && mp3list.contains(wbBean.getFileid())) {
                mMusicFileId = wbBean.getFileid();
                boolean isPlaying = false;
                for (Map.Entry<String, MediaPlayer> entry : map.entrySet()) {
                    if (entry.getValue().isPlaying()) {
                        isPlaying = true;
                        break;
                    }
                }
                if (!isPlaying) {
                    mOnGraffitiHandleListener.onWhiteBoardOperation(10001, mMusicFileId);
                    // 如果还暂停的话
                    String fileId = wbBean.getFileid();
                    String musicName = "";
                    // FileInfo_list is non-null here because mp3list is filled only while
                    // FileInfo_list is being built.
                    for (FileInfo fileInfo : FileInfo_list) {
                        if (fileInfo.getFileID().equals(fileId)) {
                            musicName = fileInfo.getFileName();
                        }
                    }
                    String FilePath = Environment.getExternalStorageDirectory().getAbsolutePath()
                            + "/download/" + new File(musicName).getName();
                    //如果map 已经保存了这个文件
                    if (map.containsKey(FilePath)) {
                        MediaPlayer mediaPlayer = map.get(FilePath);
                        //修改音频界面
                        mOnGraffitiHandleListener.onMusicOperation("play", mediaPlayer.getCurrentPosition(), mediaPlayer.getDuration());
                    } else {
                        mOnGraffitiHandleListener.onMusicOperation("stop", 0, 0);
                    }

                }
                return;
            }
            // Non-audio courseware: loading is shown, the view switches back to the board, and the
            // page image is requested with the directory chosen above.
            mOnGraffitiHandleListener.onLoadingStatus(false);
            //当前课件不是音频文件，切回白板
            mOnGraffitiHandleListener.onWhiteBoardOperation(10001, "whiteboard");
            String imgUrl = GraffitiConfig.FILE_SERVER_URL + this.fileDir + "/" + currentPage + ".jpg";
            Log.e("imgUrl", imgUrl);
            mLoadImagePresenter.requestImage(imgUrl, currentPage);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void doPaintShape(WhiteBoardBean wbBean) {
        doPaintGraffiti(wbBean);
    }

    @Override
    public void doPaintText(TextWhiteBoardBean wbBean) {
        doPaintTextGraffiti(wbBean);
    }

    @Override
    public void doPaintLine(WhiteBoardBean wbBean) {
        doPaintGraffiti(wbBean);

    }

    // 绘制涂鸦指令
    private void doPaintGraffiti(WhiteBoardBean wbBean) {
        // A command for another page makes this client load that page first and replays the
        // command in onReady; user type 1 ignores such commands and keeps its page.
        if (wbBean.getCurrentpage() != currentPage) {
            if (mUserType != 1) {
                differentPage = true;
                String downUrl;
                // File id "1" gets a URL made of the page name alone, without the server address
                // or directory.
                if ("1".equals(wbBean.getFileid())) {
                    downUrl = wbBean.getCurrentpage() + ".jpg";
                } else {
                    downUrl = GraffitiConfig.FILE_SERVER_URL + wbBean.getFiledir() + "/"
                            + wbBean.getCurrentpage() + ".jpg";
                }

                //图片加载器加载图片
                currentPage = wbBean.getCurrentpage();

                if (whiteBoardBeanPaint != null) {
                    whiteBoardBeanPaint = null;
                }
                // Only the latest waiting command is kept: if two strokes for page 4 arrive before
                // page 4 is shown, only the second is drawn.
                whiteBoardBeanPaint = wbBean;
                Log.e("url", downUrl);
                mLoadImagePresenter.requestImage(downUrl, currentPage);
            }

        } else if (mGraffitiView == null) {
            // 当前页还没显示：显示后(onReady)再画
            differentPage = true;
            whiteBoardBeanPaint = wbBean;
        } else {
            int objid = wbBean.getObjid();
            //画板铅笔笔迹
            if (wbBean.getSubcommand().equals("addobject") && wbBean.getObjtype().equals("pen")) {
                float previousx = wbBean.getObjdata().get(0).getX();
                float previousy = wbBean.getObjdata().get(0).getY();
                int colorLine = Color.parseColor(ColorUtil.replaceHexPrefix(wbBean.getColour()));

                GraffitiLog.debug("", "color = " + colorLine);
                // Remote widths are drawn 0.5 wider, for example 2 becomes 2.5.
                float paintsize = wbBean.getLinewidth() + 0.5f;
                //当前线的宽度
                mGraffitiView.setPaintSizePost(paintsize);
                int length = wbBean.getObjdata().size();
                for (int i = 0; i < length; i++) {
                    float currentx = wbBean.getObjdata().get(i).getX();
                    float currenty = wbBean.getObjdata().get(i).getY();
                    // The point count and index go with each segment, so the view knows when the
                    // last segment of a stroke arrives.
                    mGraffitiView.setDrawPaint(previousx, previousy, currentx, currenty, length, i, colorLine, paintsize, objid);
                    previousx = currentx;
                    previousy = currenty;
                }
                //矩形框
            } else if (wbBean.getSubcommand().equals("addobject") && wbBean.getShapetype().equals("emptyrect")) {
                int colorSquare = Color.parseColor(ColorUtil.replaceHexPrefix(wbBean.getColour()));
                float left = wbBean.getRect().getLeft();
                float top = wbBean.getRect().getTop();
                float right = wbBean.getRect().getRight();
                float bottom = wbBean.getRect().getBottom();
                mGraffitiView.setDrawPaintEmptyRect(left, top, right, bottom, colorSquare, "emptyrect", null, objid);
                //椭圆
            } else if (wbBean.getSubcommand().equals("addobject") && wbBean.getShapetype().equals("emptyellipse")) {
                int colorSquare = Color.parseColor(ColorUtil.replaceHexPrefix(wbBean.getColour()));
                float left = wbBean.getRect().getLeft();
                float top = wbBean.getRect().getTop();
                float right = wbBean.getRect().getRight();
                float bottom = wbBean.getRect().getBottom();
                mGraffitiView.setDrawPaintEmptyRect(left, top, right, bottom, colorSquare, "emptyellipse", null, objid);
                //直线
            } else if (wbBean.getSubcommand().equals("addobject") && wbBean.getShapetype().equals("line")) {
                int colorSquare = Color.parseColor(ColorUtil.replaceHexPrefix(wbBean.getColour()));
                float left = wbBean.getRect().getLeft();
                float top = wbBean.getRect().getTop();
                float right = wbBean.getRect().getRight();
                float bottom = wbBean.getRect().getBottom();
                mGraffitiView.setDrawPaintEmptyRect(left, top, right, bottom, colorSquare, "line", null, objid);
            }
        }
    }

    // 新建文本
    private void doPaintTextGraffiti(TextWhiteBoardBean wbBean) {
        // Unlike strokes, text for another page is followed by every user type.
        if (wbBean.getWhiteboard().getCurrentpage() != currentPage) {
            differentPageText = true;
            String downUrl;
            // Here the file id is an int and compared with 1, giving the same page-name-only URL
            // as for strokes.
            if (1 == wbBean.getWhiteboard().getFileid()) {
                downUrl = wbBean.getWhiteboard().getCurrentpage() + ".jpg";
            } else {
                downUrl = GraffitiConfig.FILE_SERVER_URL + wbBean.getWhiteboard().getFiledir() + "/"
                        + wbBean.getWhiteboard().getCurrentpage() + ".jpg";
            }

            //图片加载器加载图片
            if (whiteBoardBeanPaint != null) {
                whiteBoardBeanPaint = null;
                differentPage = false;
            }
            whiteBoardBeanTextPaint = wbBean;

            // Set before the request for the same reason as with strokes: the response must pass
            // the page check.
            currentPage = whiteBoardBeanTextPaint.getWhiteboard().getCurrentpage();
            mLoadImagePresenter.requestImage(downUrl, currentPage);
        } else if (mGraffitiView == null) {
            // 当前页还没显示：显示后(onReady)再画
            differentPageText = true;
            whiteBoardBeanTextPaint = wbBean;
        } else {
            // 添加的字体矩形框
            float top = wbBean.getWhiteboard().getRect().getTop();
            float bottom = wbBean.getWhiteboard().getRect().getBottom();
            float left = wbBean.getWhiteboard().getRect().getLeft();
            float right = wbBean.getWhiteboard().getRect().getRight();
            // 文本的内容
            String string = wbBean.getWhiteboard().getObjdata().getString();
            // 文字大小
            int fontsize = wbBean.getWhiteboard().getObjdata().getFontsize();
            int colorText = Color.parseColor(ColorUtil.replaceHexPrefix(wbBean.getWhiteboard().getObjdata().getColour()));
            int objid = wbBean.getWhiteboard().getObjid();
            mGraffitiView.setDrawPaintText(left, top, right, bottom, string, colorText, fontsize, objid);

        }
    }


    //涂鸦，当前页的涂鸦指令
    @Override
    public void doPaintSuc(String result) {

    }

    // 设置画笔颜色
    public void setDrawColor(ColorType type) {


        // Ignored until a view has reported ready; the hex value is also stored in the shared
        // params, which initializeSet reads.
        if (mGraffitiView != null && isReady) {
            // ColorType values other than these four leave the colour unchanged.
            if (ColorType.Red == type) {
                mGraffitiParams.penColor = "#FF0000";
                mGraffitiView.setColor(Color.parseColor(mGraffitiParams.penColor), "red");
            } else if (ColorType.Black == type) {
                mGraffitiParams.penColor = "#000000";
                mGraffitiView.setColor(Color.parseColor(mGraffitiParams.penColor), "black");
            } else if (ColorType.Blue == type) {
                mGraffitiParams.penColor = "#0000FF";
                mGraffitiView.setColor(Color.parseColor(mGraffitiParams.penColor), "blue");
            } else if (ColorType.Orange == type) {
                mGraffitiParams.penColor = "#FF9000";
                mGraffitiView.setColor(Color.parseColor(mGraffitiParams.penColor), "orange");
            }
        }

    }

    public void setChooseShapeType(int shapeType) {
        if (mGraffitiView != null && isReady) {
            // 1 freehand, 2 line, 3 hollow rectangle, 4 hollow oval; other numbers are ignored,
            // and nothing happens before the view is ready.
            switch (shapeType) {
                case 1://铅笔
                    mGraffitiParams.drawMode = ShapeType.HAND_WRITE;
                    mGraffitiView.setShape(ShapeType.HAND_WRITE);
                    break;
                case 2:
                    mGraffitiParams.drawMode = ShapeType.LINE;
                    mGraffitiView.setShape(ShapeType.LINE);
                    break;
                case 3:
                    mGraffitiParams.drawMode = ShapeType.HOLLOW_RECT;
                    mGraffitiView.setShape(ShapeType.HOLLOW_RECT);
                    break;
                case 4:
                    mGraffitiParams.drawMode = ShapeType.HOLLOW_OVAL;
                    mGraffitiView.setShape(ShapeType.HOLLOW_OVAL);
                    break;
            }
        }

    }


    @Override
    public void isMic(String switchX, int userId) {
    }


    @Override
    public void isCamera(String switchX, int userId) {
    }



    //设置当前页码
    public void doSendCurrentFilePage(String fileDir, int fileId, int currentPage, int pageNum) {
        // A null directory becomes "", which makes the URL the server address followed by "/" +
        // page + ".jpg".
        if (fileDir == null) {
            this.fileDir = "";
        } else {
            this.fileDir = fileDir;
        }
        this.currentPage = currentPage;
        this.mPageNums = pageNum;
        this.mFileID = fileId + "";

        // The bean is updated only while a view exists; otherwise onReady copies dir and id into
        // it when the next view is ready.
        if (mGraffitiView != null && mWhiteBoardBean != null) {
            mWhiteBoardBean.setFileid(mFileID);
            mWhiteBoardBean.setFiledir(this.fileDir);
            mWhiteBoardBean.setCurrentpage(currentPage);
            mGraffitiView.setWhiteBoardBeanInfo(mWhiteBoardBean);
        }

        String imgUrl = GraffitiConfig.FILE_SERVER_URL + this.fileDir + "/" + currentPage + ".jpg";
        Log.e("currentPage", "→自己手动翻页地址  " + imgUrl);
        mOnGraffitiHandleListener.onLoadingStatus(false);
        mLoadImagePresenter.requestImage(imgUrl, currentPage);
        // The page command is sent for every caller, unlike previousPage and nextPage, which send
        // it only for the host or anchor.
        upLoadCurrentTextBook(this.fileDir, currentPage);
    }

    //上一页
    private void previousPage() {
        // Steps back only when 1 < currentPage <= mPageNums: page 1 does nothing, and so does page
        // 5 of a 4-page file.
        if(!(currentPage <= mPageNums &&  currentPage > 1)){
            return;
        }
        // Lets the handler copy the new page into the shared bean once the image arrives.
        isTurnPage = true;
        --currentPage;
        // User type 1 also moves the page copied into each new view.
        if (mUserType == 1) {
            mTeacherCurrentPage = currentPage;
        }
        String imgUrl = GraffitiConfig.FILE_SERVER_URL + fileDir + "/" + currentPage + ".jpg";
        GraffitiLog.info(TAG, "←自己手动翻页地址  " + imgUrl);
        mLoadImagePresenter.requestImage(imgUrl, currentPage);

        mOnGraffitiHandleListener.onLoadingStatus(false);
        // Only the host or a caller who passed isAnchor tells others about the turn; for everyone
        // else the turn stays local.
        if (isTeacher() || mAnchor) {
            upLoadCurrentTextBook(fileDir, currentPage);
        }
    }

    //下一页
    private void nextPage() {
        Log.e("page", currentPage + "||" + mPageNums);
        // Steps forward only when 0 <= currentPage < mPageNums: on a 10-page file page 9 goes to
        // 10, page 10 does nothing.
        if(!(currentPage >= 0 &&  currentPage < mPageNums)){
            return;
        }
        isTurnPage = true;
        ++currentPage;
        if (mUserType == 1) {
            mTeacherCurrentPage = currentPage;
        }

        String imgUrl = GraffitiConfig.FILE_SERVER_URL + fileDir + "/" + currentPage + ".jpg";
        Log.e("pagenum", imgUrl);
        GraffitiLog.info(TAG, "→自己手动翻页地址  " + imgUrl);
        mLoadImagePresenter.requestImage(imgUrl, currentPage);

        mOnGraffitiHandleListener.onLoadingStatus(false);
        if (isTeacher() || mAnchor) {
            upLoadCurrentTextBook(fileDir, currentPage);
        }
    }

    // 当前课件id；没有课件的空白白板为0
    private int fileIdNumber() {
        // A non-numeric id makes parseInt throw.
        return TextUtils.isEmpty(mFileID) ? 0 : Integer.parseInt(mFileID);
    }

    // 发送当前课件页码指令
    private void upLoadCurrentTextBook(String fileDir, int page) {
        // Sends dir, numeric file id, page and page count as one encrypted page command through
        // the listener.
        String encode = SignatureUtil.encryptDefault(PageMessage.build(fileDir, fileIdNumber(), page, mPageNums));
        mOnGraffitiHandleListener.onWhiteBoardData(encode);
    }

    // 打开上传的图片作为课件
    private void openTeachResourcesImage(String fileId, String fileName, String fileDir) {
        // The uploaded image becomes a one-page courseware at page 1, and its directory is stored
        // under the same "filedir" key as voucher files.
        currentPage = 1;
        this.fileDir = fileDir;
        mPageNums = 1;
        if (mWhiteBoardBean == null) {
            mWhiteBoardBean = new WhiteBoardBean();
        }
        mFileID = fileId;
        mWhiteBoardBean.setFiledir(fileDir);
        mWhiteBoardBean.setFileid(fileId);
        mWhiteBoardBean.setFilename(fileName);
        PreferenceUtil.put(mContext, "filedir" + fileId, fileDir);
        String imgUrl = GraffitiConfig.FILE_SERVER_URL + fileDir + "/" + currentPage + ".jpg";
        GraffitiLog.warn("uploadimg", imgUrl);
        mLoadImagePresenter.requestImage(imgUrl, currentPage);
        // The file-open command goes out before the page command, and the listener is notified of
        // the new courseware last.
        String openCommand = SignatureUtil.encryptDefault(FileOpenMessage.build(mContext, fileId, fileName, fileDir, 1));
        mOnGraffitiHandleListener.onWhiteBoardData(openCommand);
        String pageCommand = SignatureUtil.encryptDefault(PageMessage.build(fileDir, 1, 1));
        mOnGraffitiHandleListener.onWhiteBoardData(pageCommand);
        mOnGraffitiHandleListener.onWhiteBoardUpLoad(fileId, fileName, fileDir, currentPage, mPageNums);
    }

    /**
     * One player per absolute local file path; entries leave on completion, stop, a failed setup
     * or release.
     */
    private Map<String, MediaPlayer> map = new HashMap<String, MediaPlayer>();

    /**
     * 白板锁定指令
     *
     * @return
     */
    public String doSendLockCommand(boolean islock, int userid) {

        // Builds and encrypts the lock command and returns it; the caller must send it.
        return SignatureUtil.encryptDefault(LockMessage.build(islock, userid));

    }

    @Override
    public void doCleanRoom() {

    }

    /**
     * 清屏
     *
     * @param showAlter 是否提示
     */
    private void clearScreen(boolean showAlter) {
        // With the prompt the board is cleared only when the positive button is pressed; both
        // paths need an existing view.
        if (showAlter) {

            new AlertDialog.Builder(mContext).setTitle("").setMessage("清屏后不可撤销").setPositiveButton("",
                    new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            mGraffitiView.clear();
                        }
                    }).setNegativeButton("", null).show();
        } else {
            mGraffitiView.clear();
        }
    }

    /**
     * 选择画笔样式
     *
     * @param penType 画笔样式
     */
    private void choosePenType(PenType penType) {
        // Needs an existing view.
        mGraffitiView.setPen(penType);
    }

    /**
     * 图片居中显示
     */
    private void centrePic() {
        mGraffitiView.centrePic();
    }

    public void doOpenFileCommand(String fileId, String fileName, String fileDir, int pageNum) {


        // The open command is built from the arguments before any state changes, then the first
        // page image is requested and the command sent through the listener.
        String s = SignatureUtil.encryptDefault(FileOpenMessage.build(mContext, fileId, fileName, fileDir, pageNum));
        currentPage = 1;
        this.fileDir = fileDir;
        this.mPageNums = pageNum;
        this.mFileID = fileId;

        String imgUrl = GraffitiConfig.FILE_SERVER_URL + this.fileDir + "/" + currentPage + ".jpg";
        GraffitiLog.warn("uploadimg", imgUrl);

        mLoadImagePresenter.requestImage(imgUrl, 1);
        mOnGraffitiHandleListener.onWhiteBoardData(s);
        // Without a view the bean is left alone; onReady copies dir and id into it when the next
        // view is ready.
        if (mGraffitiView != null) {
            if (mWhiteBoardBean != null) {
                mWhiteBoardBean.setFileid(mFileID);
                mWhiteBoardBean.setFiledir(fileDir);
                mWhiteBoardBean.setCurrentpage(currentPage);
                mGraffitiView.setWhiteBoardBeanInfo(mWhiteBoardBean);
            }

        }

    }

    public String doClearGraffito(String cbid) {
        // Uses the current page, the numeric file id (0 for a blank board) and the page count; the
        // command is returned, not sent.
        return SignatureUtil.encryptDefault(ClearGraffitiMessage.build(currentPage, fileIdNumber(), mPageNums));
    }

    public String doSendClockCommand(String content, int time) {
        // Returned encrypted, not sent.
        return SignatureUtil.encryptDefault(ClockMessage.build(content, time));

    }

    @Override
    public void doRemoveobject(String json) {
        // Only the first id in the "objid" array is removed from the view.
        try {
            JSONObject whiteboard = new JSONObject(json);
            try {
                // org.json returns an Integer for ids that fit in an int and a Long for larger
                // ones, so the int cast fails for an id like 5000000000 and the catch repeats it
                // as a long.
                int clickObjid = (int) whiteboard.getJSONArray("objid").get(0);
                if (mGraffitiView != null) {

                    mGraffitiView.undoServer(clickObjid + "");
                }
            } catch (ClassCastException e) {

                long clickObjid = (long) whiteboard.getJSONArray("objid").get(0);
                if (mGraffitiView != null) {
                    mGraffitiView.undoServer(clickObjid + "");
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void doPointer(PositionXYBean positionBean) {
        // "show" puts the pointer at (50,50), "hide" moves it to (-50,-50) outside the top-left
        // corner, and other statuses are ignored; nothing happens without a view.
        Logger.i("" + positionBean.toString());
        if (mGraffitiView != null) {
            if ("show".equals(positionBean.getStatus())) {
                mGraffitiView.setLocation(50, 50);
            } else if ("moving".equals(positionBean.getStatus())) {
                int positionX = positionBean.getPositionx();
                int positionY = positionBean.getPositiony();
                mGraffitiView.setLocation(positionX, positionY);
            } else if ("hide".equals(positionBean.getStatus())) {
                mGraffitiView.setLocation(-50, -50);
            }
        }
    }

    public String doSendMusicCommand(int time, int fileId, String action) {

        // Returned encrypted for the caller to send.
        return SignatureUtil.encryptDefault(MusicMessage.build(time, fileId, action));


    }

    @Override
    public void switchToAudio() {

    }

    @Override
    public void switchToVideo() {

    }


    /**
     * Direction for button zooming: 1 grows the scale, 0 shrinks it, any other value does nothing.
     */
    private int zoom = 1;

    private void scalePic(View v) {
        // mIsScaling blocks a second loop while one runs; it is cleared either by hitting a limit
        // or by ScaleTouchListener on release.
        if (!mIsScaling) {
            mIsScaling = true;
            mScale = mGraffitiView.getScale();
            // The view's centre is stored in drawing coordinates, so updateScale can keep it
            // centred while the scale changes.
            mCenterXOnGraffiti = mGraffitiView.toX(mGraffitiView.getWidth() / 2);
            mCenterYOnGraffiti = mGraffitiView.toY(mGraffitiView.getHeight() / 2);
            if (zoom == 1) {
                TaskExecutor.getInstance().execute(new Runnable() {

                    @Override
                    public void run() {
                        // Steps 0.05 every 40 ms on a background thread, so zooming from 1.0 to
                        // the 3.5 maximum takes 50 steps, about two seconds.
                        do {
                            mScale = mScale + 0.05f;
                            if (mScale > mMaxScale) {
                                mScale = mMaxScale;
                                mIsScaling = false;
                            }
                            updateScale();
                            try {
                                Thread.sleep(TIME_SPAN);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        } while (mIsScaling);

                    }
                });
            } else if (zoom == 0) {
                TaskExecutor.getInstance().execute(new Runnable() {

                    @Override
                    public void run() {
                        do {
                            mScale = mScale - 0.05f;
                            if (mScale < mMinScale) {
                                mScale = mMinScale;
                                mIsScaling = false;
                            }
                            updateScale();
                            try {
                                Thread.sleep(TIME_SPAN);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        } while (mIsScaling);

                    }
                });
            }
        }
    }


    private Runnable mUpdateScale;

    /**
     * The runnable is created once and reused; it applies mScale and moves the view so the centre
     * point recorded by scalePic stays in the middle.
     */
    private void updateScale() {
        // 修改scale
        if (mUpdateScale == null) {
            mUpdateScale = new Runnable() {

                @Override
                public void run() {
                    mGraffitiView.setScale(mScale);
                    float newX = mGraffitiView.toTransX(mGraffitiView.getWidth() / 2, mCenterXOnGraffiti);
                    float newY = mGraffitiView.toTransY(mGraffitiView.getHeight() / 2, mCenterYOnGraffiti);
                    mGraffitiView.setTrans(newX, newY);
                }
            };
        }
        TaskExecutor.getInstance().remove(mUpdateScale);
    }

    /**
     * Press-and-hold zoom button: pressing starts scaling and marks the button selected, release
     * or cancel stops the loop and clears the mark; every event is consumed.
     */
    private class ScaleTouchListener implements View.OnTouchListener {

        @Override
        public boolean onTouch(View v, MotionEvent event) {

            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    scalePic(v);
                    v.setSelected(true);
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    mIsScaling = false;
                    v.setSelected(false);
                    break;
                case MotionEvent.ACTION_POINTER_DOWN:
                    break;
                case MotionEvent.ACTION_POINTER_UP:
                    break;
                case MotionEvent.ACTION_MOVE:
                    break;
            }

            return true;
        }

    }

    /**
     * 当前用户是否为主持人
     *
     * @return
     */
    private boolean isTeacher() {
        // Both ids must be non-zero, because 0 is their value when the voucher lacks them.
        return mHostID != 0 && mUserID != 0 && mHostID == mUserID;
    }

    public void doOutAttachTextBook(int fileId, String certificateId, String key, OnAttachTextBookListener attachTextBookListener) {
        // The current room id is passed along with the caller's file, certificate id and key.
        TextBookUploader.attachTextBook(fileId, mRoomID, certificateId, key, attachTextBookListener);
    }

    @Override
    public void downLoadMusicFal() {

    }

    @Override
    public void downLoadMusicSuc() {

    }


    // 暂停音乐
    public void musicPause(String filePath) {
        // 查找这个文件的播放器，暂停操作
        //如果map 已经保存了这个文件
        if (map.containsKey(filePath)) {
            // Only a playing player is paused; it stays in the map, so a later play resumes it
            // where it paused.
            MediaPlayer mediaPlayer = map.get(filePath);
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
                // Stops the progress reports until playback starts again.
                upLoadHanler.removeCallbacks(mRunnable);
            }
        }
    }

    /**
     * position is in milliseconds and is used only for a new player; an existing player resumes
     * where it stopped.
     */
    public void musicPlay(final String path, final float position) {

        // 停止所有其他播放器，但是自身的不停
        for (Map.Entry<String, MediaPlayer> entry : map.entrySet()) {
            String filePath = entry.getKey();
            if (!filePath.equals(path)) {
                MediaPlayer mediaPlayerStop = entry.getValue();
                if (mediaPlayerStop.isPlaying()) {
                    mediaPlayerStop.pause();
                }
            }
        }


        // 音频视图切换
        if (mMusicFileId != null && !TextUtils.isEmpty(mMusicFileId)) {
            mOnGraffitiHandleListener.onWhiteBoardOperation(10001, mMusicFileId);
        }

        String fileId = mMusicFileId;
        String musicName = "";
        // Assumes the voucher had a FileInfo array, since the list is walked without a null check.
        for (FileInfo fileInfo : FileInfo_list) {
            if (fileInfo.getFileID().equals(fileId)) {
                musicName = fileInfo.getFileName();
            }
        }

        String FilePath = Environment.getExternalStorageDirectory().getAbsolutePath()
                + "/download/" + new File(musicName).getName();
        //如果map 已经保存了这个文件
        if (map.containsKey(FilePath)) {
            MediaPlayer mediaPlayer = map.get(FilePath);
            //修改音频界面
            mOnGraffitiHandleListener.onMusicOperation("play", mediaPlayer.getCurrentPosition(), mediaPlayer.getDuration());
        }


        //如果map 还没有保存这个文件，新建播放器
        if (!map.containsKey(path)) {
            GraffitiLog.info(TAG, map.size() + "");
            // Stored in the mediaPlayer field, so the progress runnable reports this player.
            mediaPlayer = new MediaPlayer();
            map.put(path, mediaPlayer);

            try {
                mediaPlayer.setDataSource(path);
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                mediaPlayer.setVolume(1, 1);
                // Playback starts asynchronously: seek, start and the first progress report happen
                // in onPrepared.
                mediaPlayer.prepareAsync();
                mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        mp.seekTo((int) position);
                        mp.start();
                        // Reports through the mediaPlayer field, which a later musicPlay call may
                        // already have replaced.
                        mOnGraffitiHandleListener.onMusicOperation("play", mediaPlayer.getCurrentPosition(), mediaPlayer.getDuration());

                        upLoadHanler.post(mRunnable);
                    }
                });

                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        // A finished player is released and removed, so the next play of that file
                        // builds a new one from the start.
                        mp.release();
                        if (map.containsKey(path)) {
                            map.remove(path);
                            upLoadHanler.removeCallbacks(mRunnable);
                            mOnGraffitiHandleListener.onMusicOperation("stop", 0, 0);
                        }
                    }
                });

            } catch (IOException e) {
                // If the file cannot be read yet, the unprepared player is removed and released,
                // so the next play tries again with a new one.
                e.printStackTrace();
                // 文件还不能读：不留这个没准备好的播放器，下次播放再新建
                map.remove(path);
                mediaPlayer.release();
            }
        } else {
            GraffitiLog.info(TAG, map.size() + "");
            // An existing player just starts again; the requested position is not applied.
            mediaPlayer = map.get(path);
            mediaPlayer.start();
            mOnGraffitiHandleListener.onMusicOperation("play", mediaPlayer.getCurrentPosition(), mediaPlayer.getDuration());
            upLoadHanler.post(mRunnable);

        }

    }


    /**
     * The audio file id set by doPageturn when a page turn lands on an audio file; musicPlay uses
     * it to pick the view and the file name.
     */
    private String mMusicFileId;

    /**
     * Stops every player, empties the map and ends progress reports, so later plays create new
     * players.
     */
    public void musicRelease() {
        // 停止所有播放器
        for (Map.Entry<String, MediaPlayer> entry : map.entrySet()) {

            if (entry.getValue() != null) {
                MediaPlayer mediaPlayer = entry.getValue();
                mediaPlayer.stop();
            }
        }
        map.clear();
        upLoadHanler.removeCallbacks(mRunnable);
    }


    /**
     * Stops and forgets the player, so the next play of that path creates a new player from the
     * position given.
     */
    public void musicStop(String filePath) {
        // 查找这个文件的播放器，停止操作
        //如果map 已经保存了这个文件
        if (map.containsKey(filePath)) {
            MediaPlayer mediaPlayer = map.get(filePath);
            if (mediaPlayer != null) {
                mediaPlayer.stop();
                map.remove(filePath);
                upLoadHanler.removeCallbacks(mRunnable);
                mOnGraffitiHandleListener.onMusicOperation("stop", 0, 0);
            }
        }
    }


    //获取课件从服务器取状态的回调
    public void getTextBookState(int fileId, OnGetTextBookStateListener listener) {
        // Passes the file id and listener straight to TextBookUploader.
        TextBookUploader.getTextBookState(fileId, listener);
    }

    SimpleDateFormat timeFormat = new SimpleDateFormat("");
    SimpleDateFormat secondFormat = new SimpleDateFormat("ss");

    /**
     * 上传教材文件，附加到某个房间，形成课件id
     *
     * @param filePath               教材文件路径
     * @param fileName               文件名字
     * @param attachTextBookListener 回调监听
     */
    public void uploadAndAttachTextBook(String filePath, String fileName, OnUpLoadTextBookListener attachTextBookListener) {
        // Uploads with the user and room ids as strings, attaching the file to the current room.
        TextBookUploader.uploadTextBook(filePath, fileName, mUserID + "", mRoomID + "", attachTextBookListener);
    }

    public void uploadTextBook(String filePath, String fileName, OnUpLoadTextBookListener uploadTextBookListener) {
        // Same upload as uploadAndAttachTextBook, but "0" is passed in place of the room id.
        TextBookUploader.uploadTextBook(filePath, fileName, mUserID + "", "0", uploadTextBookListener);
    }

    public void checkFileExist(String filePath, OnCheckFileHashListener checkFileHashListener) {
        // Passes the file path and listener straight to TextBookUploader.
        TextBookUploader.checkFileHash(filePath, checkFileHashListener);
    }

    //翻页按钮
    public void turnPage(String keyCode, boolean isAnchor) {
        // mAnchor is stored before paging because previousPage and nextPage read it to decide
        // whether to send the page command.
        mAnchor = isAnchor;
        // An empty key shows a toast; keys other than "up" and "down" are ignored.
        if (TextUtils.isEmpty(keyCode)) {
            Toast.makeText(mContext, "请选择翻页类型（上一页或下一页）", Toast.LENGTH_SHORT).show();
        } else if ("up".equals(keyCode)) {
            previousPage();
        } else if ("down".equals(keyCode)) {
            nextPage();
        }
    }

    public void whiteBoardProcessData(String data) {
        // Entry point for all incoming board data: it is decrypted here and parsed by the
        // presenter, which calls back the do methods of this class.
        String decoded = SignatureUtil.decryptDefault(data);
        mMsgOrderPresenter.onRawMessage(decoded);
        GraffitiLog.debug("", "onIMReceiveMessage处理接收到的数据信息" + decoded);
    }


    public void uploadPhoto(Context context, Bitmap bitmap) {
        // The upload handler gets upLoadHanler, so its result comes back to that handler on its
        // thread.
        String imageFileName = ImageStorage.newImageFileName();
        ImageUploadHandler imageUploadHandler = new ImageUploadHandler(upLoadHanler);
        imageUploadHandler.saveAndUpload(context, bitmap, imageFileName, mUserID);
    }

    private void justDrawOriginal(boolean isOnly) {
        // Needs an existing view.
        mGraffitiView.setJustDrawOriginal(isOnly);
    }

    private void isAmplifierScale(boolean isAmplifierScale) {
        // -1 is passed when the amplifier is turned off; otherwise the scale comes from the shared
        // params.
        if (isAmplifierScale) {
            mGraffitiView.setAmplifierScale(mGraffitiParams.amplifierScale);
        } else {
            mGraffitiView.setAmplifierScale(-1);
        }
    }


    public void destroy() {
        // Only audio is torn down: every player is stopped and progress reports end.
        musicRelease();
    }

}
