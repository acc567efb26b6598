package com.obnelor.talklive.easylive.base;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Base64;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.gson.Gson;
import com.obnelor.talklive.easylive.bean.CourseRoomDetailInfo;
import com.obnelor.talklive.easylive.crypto.DesCipher;
import com.obnelor.talklive.easylive.interfaces.OnListHandlerListener;
import com.obnelor.talklive.easylive.util.LikeMessageBuilder;
import com.obnelor.talklive.easylive.util.LogUtil;
import com.obnelor.talklive.easylive.util.MediaMessageBuilder;
import com.obnelor.talklive.easylive.util.MemberMessageBuilder;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for the live audio/video engine. The real engine is a device/renderer library (camera,
 * microphone, network streams); this class keeps its facade: it joins the room's channel as the
 * voucher's user, shows local and remote video as plain SurfaceViews, records the camera/mic,
 * live-push and recording switches, and reports a remote stream's first frame through
 * OnListHandlerListener. No media is captured or sent.
 * The live commands it builds and reads are the real ones: the easylive message builders, in the
 * DesCipher form that the app hands to IMHelper.sendLiveData and gets back from
 * OnIMListener.onIMReceiveLiveData.
 */
public class EasyLiveHelper {
    private static final String TAG = "EasyLiveHelper";

    private static OnListHandlerListener mListener;
    private static Handler mHandler;

    private static CourseRoomDetailInfo mRoomDetailInfo;
    // channel joined: the room id, as the voucher's user
    private static String mChannel;
    private static int mUid;
    // key the engine joins the channel with: VerificationKey of the base host given to init
    private static String mChannelKey;
    private static boolean mJoined;
    private static long mJoinTime;

    private static boolean mLocalVideoEnabled = true;
    private static boolean mLocalAudioEnabled = true;
    private static boolean mLiveChannelStarted;
    private static boolean mRecording;

    private static FrameLayout mLocalContainer;
    private static boolean mLocalOverlay;
    // remote users whose stream has been shown in this channel
    private static Set<Integer> mRemoteUids = new HashSet<>();

    public static void init(Context context, String voucher, String baseUrl, OnListHandlerListener listener) {
        mListener = listener;
        mHandler = new Handler(Looper.getMainLooper());
        mRemoteUids.clear();

        mRoomDetailInfo = null;
        mUid = 0;
        mChannel = "";
        try {
            mRoomDetailInfo = new Gson().fromJson(decodeVoucher(voucher), CourseRoomDetailInfo.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (mRoomDetailInfo != null) {
            mUid = mRoomDetailInfo.getUserID();
            if (mRoomDetailInfo.getRoomInfo() != null) {
                mChannel = String.valueOf(mRoomDetailInfo.getRoomInfo().getRoomID());
            }
        }
        mChannelKey = DesCipher.encryptWithSuffix(baseUrl);

        mJoined = true;
        mJoinTime = SystemClock.elapsedRealtime();
        LogUtil.info(TAG, "joinChannel(" + mChannel + "," + mUid + ")");
    }

    // scheme://<Base64 JSON>, or the keyed form when the Base64 text is not the plain JSON
    private static String decodeVoucher(String voucher) {
        String payload = voucher.split("://")[1];
        String decoded = "";
        try {
            decoded = new String(Base64.decode(payload, Base64.DEFAULT), "utf-8");
            if (!decoded.contains("UserName")) {
                decoded = DesCipher.decryptDefault(payload);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return decoded;
    }

    public static void setupLocalVideo(FrameLayout container, boolean zOrderMediaOverlay) {
        mLocalContainer = container;
        mLocalOverlay = zOrderMediaOverlay;
        SurfaceView surfaceView = new SurfaceView(container.getContext());
        surfaceView.setZOrderMediaOverlay(zOrderMediaOverlay);
        container.removeAllViews();
        container.addView(surfaceView, 0, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        LogUtil.info(TAG, "setupLocalVideo(" + mUid + ")");
    }

    public static void setupRemoteVideo(final int uid, FrameLayout container, boolean zOrderMediaOverlay) {
        SurfaceView surfaceView = new SurfaceView(container.getContext());
        surfaceView.setZOrderMediaOverlay(zOrderMediaOverlay);
        surfaceView.setTag(uid);
        container.removeAllViews();
        container.addView(surfaceView, 0, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        LogUtil.info(TAG, "setupRemoteVideo(" + uid + ")");

        // first view of this user's stream in the channel: the engine reports its first decoded frame
        if (mJoined && mRemoteUids.add(uid)) {
            final int width = container.getWidth();
            final int height = container.getHeight();
            final int elapsed = (int) (SystemClock.elapsedRealtime() - mJoinTime);
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mJoined && mListener != null) {
                        mListener.onFirstRemoteVideoDecoded(uid, width, height, elapsed);
                    }
                }
            });
        }
    }

    public static void toggleLocalVideo(boolean on) {
        mLocalVideoEnabled = on;
        LogUtil.info(TAG, "enableLocalVideo(" + on + ")");
    }

    public static void toggleLocalAudio(boolean on) {
        mLocalAudioEnabled = on;
        LogUtil.info(TAG, "enableLocalAudio(" + on + ")");
    }

    // Reopens the camera: the local preview gets a new surface in the same container
    public static void restartVideo() {
        if (mLocalContainer != null) {
            setupLocalVideo(mLocalContainer, mLocalOverlay);
        }
        LogUtil.info(TAG, "restartVideo, camera " + (mLocalVideoEnabled ? "on" : "off"));
    }

    public static void startLiveChannel() {
        mLiveChannelStarted = true;
        LogUtil.info(TAG, "startLiveChannel(" + mChannel + ")");
    }

    public static void stopLiveChannel() {
        mLiveChannelStarted = false;
        LogUtil.info(TAG, "stopLiveChannel(" + mChannel + ")");
    }

    public static void startRecordService() {
        mRecording = true;
        LogUtil.info(TAG, "startRecordService(" + mChannel + ")");
    }

    public static void stopRecordService() {
        mRecording = false;
        LogUtil.info(TAG, "stopRecordService(" + mChannel + ")");
    }

    /**
     * Live data as received from IMHelper (DesCipher form of the "message" object, or that object
     * as plain JSON) -> the message object's JSON: type, subcommand, userid, ...
     */
    public static String processMsg(String data) {
        String text = data == null ? "" : data.trim();
        if (!text.startsWith("{")) {
            try {
                text = DesCipher.decryptDefault(text);
            } catch (Exception e) {
                e.printStackTrace();
                text = null;
            }
        }
        if (text == null) {
            return "";
        }
        try {
            JSONObject object = new JSONObject(text);
            if (object.has("message")) {
                return object.getJSONObject("message").toString();
            }
            return object.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String doSendControlCommand(String subcommand, int userid, int actoruserid) {
        return DesCipher.encryptDefault(MemberMessageBuilder.buildMemberMessage(subcommand, userid, actoruserid));
    }

    public static String doSendLiveMediaCommand(String subcommand, String switchStr, int userid) {
        return DesCipher.encryptDefault(MediaMessageBuilder.buildMediaMessage(subcommand, switchStr, userid));
    }

    public static String doSendPraiseCommand(String actoruseracount, String useracount) {
        return DesCipher.encryptDefault(LikeMessageBuilder.buildLikeMessage(actoruseracount, useracount));
    }

    // Leaves the channel and releases the views
    public static void destroy() {
        mJoined = false;
        mLiveChannelStarted = false;
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        mRemoteUids.clear();
        mLocalContainer = null;
        mListener = null;
        LogUtil.info(TAG, "leaveChannel(" + mChannel + ")");
    }
}
