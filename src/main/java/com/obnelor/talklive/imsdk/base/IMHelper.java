/*
 * A static helper connects an app to a group-messaging Channel and relays chat, live and
 * whiteboard data between that channel and an OnIMListener. init decodes the voucher into user,
 * room and file fields. It then starts a chain of background threads: getDocServer may set the
 * server IP and port, and verifyConnectionTime checks the voucher age against the server clock. If
 * the voucher passes, verifyConnectionTime builds the IMListener and force-registers, OnRegister
 * joins the room, and OnJoinGroup stores the group ID that the send methods and destroy use. A
 * connectivity receiver drops the channel when the network is lost and re-registers once it
 * returns. All state is static and is read and written from the main thread, pool threads and
 * ad-hoc threads.
 */
package com.obnelor.talklive.imsdk.base;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.widget.Toast;

import com.obnelor.talklive.easylive.crypto.DesCipher;
import com.obnelor.talklive.imsdk.config.ServerConfig;
import com.obnelor.talklive.imsdk.net.Channel;
import com.obnelor.talklive.imsdk.bean.CourseRoomInfo;
import com.obnelor.talklive.imsdk.bean.DocServerBean;
import com.obnelor.talklive.imsdk.bean.FileInfo;
import com.obnelor.talklive.imsdk.interfaces.OnIMListener;
import com.obnelor.talklive.imsdk.utils.StreamUtil;
import com.obnelor.talklive.imsdk.utils.LogUtil;
import com.obnelor.talklive.imsdk.utils.SuffixProvider;
import com.obnelor.talklive.imsdk.utils.crypto.DesUtil;
import com.obnelor.talklive.imsdk.utils.crypto.KeyedCodec;
import com.google.gson.Gson;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * All fields are static, so a process holds one session. init must run before any send method or
 * destroy, because the thread pool they submit to is created there.
 */
public class IMHelper {
    /**
     * Set by init and cast to Activity there, so the caller must pass an Activity. It is also the
     * context used to register and unregister the network receiver.
     */
    private static Context mContext;
    private static ExecutorService mCachedThreadPool;
    /**
     * Null while disconnected. It is assigned by verifyConnectionTime or by a receiver reconnect,
     * and cleared on network loss and in destroy. The send methods skip their send while it is
     * null.
     */
    private static Channel mImInstance;
    /**
     * The receiver and every IM callback call this listener without a null check, so init must
     * have stored it before any broadcast arrives.
     */
    private static OnIMListener mOnIMListener;
    /**
     * Built only after a voucher passes verification. The receiver reuses it whenever it rebuilds
     * the Channel after a network drop.
     */
    private static IMListener imListener;
    /**
     * Replaced with a fresh list on each init that gets past the user fields. It stays empty when
     * the voucher has no FileInfo array.
     */
    private static List<FileInfo> mFileInfoLists;
    private static WifiChangeBroadcastReceiver mWifiChangeBroadcastReceiver;
    /**
     * Time in milliseconds of the last weak-signal toast. It throttles that warning to one per
     * minute, and its initial 0 lets the first weak reading show.
     */
    private static long mShowWifiMsgTime;

    /**
     * The voucher's top-level user fields. A non-zero ID and type plus a non-empty name are what
     * the receiver checks before it re-registers.
     */
    private static int mUserID;
    private static String mUserName;
    private static int mUserType;
    /**
     * The room fields come from the optional RoomInfo object and keep their previous values when
     * the voucher has none. mRoomID is the group joined in OnRegister.
     */
    private static String mRoomName;
    private static int mRoomType;
    private static int mHostID;
    private static int mRoomID;
    private static boolean mNeedPassword;
    private static String mPassword;

    /**
     * The voucher's Timestamp, compared in seconds against the server's Unix time. A value of 0
     * disables the 30-minute age check.
     */
    private static long timestamp;
    /**
     * Set in OnJoinGroup and null until then. It is the target of sendGroupMessage and leaveGroup.
     */
    private static String mGroupID;
    private static boolean cutNet;//当前有没有断网
    /**
     * Together with cutNet this gates reconnects. A NONE event sets cutNet and clears this flag,
     * and the next WIFI or MOBILE event then starts exactly one re-register thread.
     */
    private static boolean registerTag;//是否已经调用过reigister方法

    /**
     * getNetWorkType returns -1 for a connected network that is neither of these types, and the
     * switch has no case for that value.
     */
    private static final int NETWORKTYPE_WIFI = 0;
    private static final int NETWORKTYPE_MOBILE = 1;
    private static final int NETWORKTYPE_NONE = 3;
    private static String mRourseUrl;


    /**
     * Registered by registerWifiStrenghtReceiver for connectivity, Wi-Fi state and RSSI
     * broadcasts. onReceive runs on the main thread, which is why registering and unregistering
     * the Channel are pushed onto new threads.
     */
    public static class WifiChangeBroadcastReceiver extends BroadcastReceiver {
        private Context mContext;
        @Override
        public void onReceive(Context context, Intent intent) {
            // Kept so that getWifiInfo and the toasts can use the context of the current
            // broadcast.
            this.mContext = context;
            Log.e("ContentValues", "Wifi发生变化");
            // A result of -1 matches no case, so connected networks of other types leave the
            // channel and flags untouched.
            switch (getNetWorkType(mContext)) {

                case NETWORKTYPE_WIFI:
                    mOnIMListener.OnNewtWorkStatus(true);
                    getWifiInfo();
                    // Re-registers only if no channel exists, init parsed a user, no reconnect is
                    // pending, and a NONE event came first. RSSI broadcasts repeat often, so
                    // without these flags each one could start another thread.
                    if (mImInstance == null && mUserID != 0 && !TextUtils.isEmpty(mUserName) && mUserType != 0 && registerTag == false && cutNet == true) {
                        // Both flags change on the main thread before the thread starts, so a
                        // broadcast that arrives before mImInstance is assigned fails the test
                        // above.
                        registerTag = true;
                        cutNet = false;
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // Keeps a channel that another thread created in the meantime.
                                // Otherwise it builds one with the listener from the last
                                // successful verification.
                                if (mImInstance == null) {
                                    mImInstance = new Channel(imListener);
                                }
                                // A successful registration fires OnRegister, which joins mRoomID
                                // again, so a reconnect restores group membership.
                                mImInstance.registerForce(mUserID, mUserName, mUserType, "YOUR_APP_KEY");
                            }
                        }).start();
                    }
                    break;

                case NETWORKTYPE_MOBILE:
                    mOnIMListener.OnNewtWorkStatus(true);
                    // Unlike the weak-signal warning, this toast is not throttled and shows on
                    // every broadcast that resolves to mobile.
                    Toast.makeText(mContext, "当前网络为移动网络，可能会产生流量费用，建议切换WIFI网络", Toast.LENGTH_SHORT).show();
                    // Uses the same reconnect gate and steps as the Wi-Fi case.
                    if (mImInstance == null && mUserID != 0 && !TextUtils.isEmpty(mUserName) && mUserType != 0 && registerTag == false && cutNet == true) {
                        registerTag = true;
                        cutNet = false;
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                if (mImInstance == null) {
                                    mImInstance = new Channel(imListener);
                                }
                                mImInstance.registerForce(mUserID, mUserName, mUserType, "YOUR_APP_KEY");

                            }
                        }).start();
                    }
                    break;
                case NETWORKTYPE_NONE:
                    // Marks the loss so that the next WIFI or MOBILE broadcast is allowed to
                    // re-register.
                    cutNet = true;
                    mOnIMListener.OnNewtWorkStatus(false);
                    Toast.makeText(mContext, "网络连接异常，断线重连中，请检查网络！", Toast.LENGTH_SHORT).show();
                    //取消
                    if (mImInstance != null) {
                        // The field is cleared before unRegister runs, so sends and the reconnect
                        // check already see no channel while the old one shuts down on its own
                        // thread.
                        final Channel cut = mImInstance;
                        mImInstance = null;
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                cut.unRegister();
                            }
                        }).start();
                    }
                    // Clears the reconnect guard so that exactly one re-register can follow when
                    // the network returns.
                    registerTag = false;
                    break;
            }

        }

        /**
         * Warns about weak Wi-Fi. It is called on every broadcast classed as Wi-Fi, including RSSI
         * changes.
         */
        private void getWifiInfo() {
            WifiManager wifiManager = (WifiManager) mContext.getSystemService(mContext.WIFI_SERVICE);

            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            // A null BSSID means no access point is associated, so nothing is measured or shown.
            if (wifiInfo.getBSSID() != null) {
                String ssidNetword = wifiInfo.getSSID();
                // Maps RSSI into levels 0 to 4. For example, level 2 is below the threshold of 3
                // and counts as weak.
                int signalLevel = WifiManager.calculateSignalLevel(wifiInfo.getRssi(), 5);//获得信号强度值
                int linkSpeed = wifiInfo.getLinkSpeed();//连接速度
                String showst = "ssid=" + ssidNetword + "," + "signalLevel=" + signalLevel + "," + "speed=" + linkSpeed + "," + "units=" + WifiInfo.LINK_SPEED_UNITS;
                Log.e("---", showst);
                long showwifimsgtime = System.currentTimeMillis();
                // With the last toast at time 0, a weak reading at 45 s is skipped and one at 61 s
                // shows the toast and resets the clock.
                if (signalLevel < 3 && showwifimsgtime - mShowWifiMsgTime > 60 * 1000) {
                    mShowWifiMsgTime = showwifimsgtime;
                    Toast.makeText(mContext, "您的网络质量较差，有可能影响音视频通话效果，请保证信号满格!", Toast.LENGTH_SHORT).show();
                }
            }
        }

        /**
         * Classifies the active network by its type name into the three constants, or -1.
         */
        public int getNetWorkType(Context context) {
            int mNetWorkType = -1;
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = manager.getActiveNetworkInfo();
            // No active network, or one that is not connected, counts as NONE.
            if (networkInfo != null && networkInfo.isConnected()) {
                String type = networkInfo.getTypeName();
                // Names are compared ignoring case. Any other name leaves the result at -1.
                if (type.equalsIgnoreCase("WIFI")) {
                    mNetWorkType = NETWORKTYPE_WIFI;
                } else if (type.equalsIgnoreCase("MOBILE")) {
                    mNetWorkType = NETWORKTYPE_MOBILE;
                }
            } else {
                mNetWorkType = NETWORKTYPE_NONE;
            }
            return mNetWorkType;

        }

    }

    /**
     * Returns quickly; the doc-server query, verification and registration finish later on other
     * threads. The voucher must contain "://", because decodeUri indexes the part after it.
     */
    public static void init(Context context, String voucher, String rourseUrl, OnIMListener listener) {

        LogUtil.setEnabled(false);
        mContext = context;
        mOnIMListener = listener;

        // The proxy host set here is later DES-encrypted into the VerificationKey form field of
        // both server requests.
        ServerConfig.setProxyHost(rourseUrl);

        // decodeUri returns an empty string on failure. The JSONObject constructor then throws,
        // and the catch below leaves the fields at their previous values.
        String decoAuth = decodeUri(voucher);
        LogUtil.error("voucher", decoAuth);
        // A new pool is created on each init, and the send methods and destroy submit their work
        // to it.
        mCachedThreadPool = Executors.newCachedThreadPool();
        // Reset before parsing so that a voucher without a readable Timestamp leaves 0, which
        // skips the age check later.
        timestamp = 0;
        try {
            JSONObject authObject = new JSONObject(decoAuth);
            // getInt and getString throw if a key is missing. That aborts the rest of the parse,
            // including the file list reset.
            mUserID = authObject.getInt("UserID");
            mUserName = authObject.getString("UserName");
            mUserType = authObject.getInt("UserType");
            timestamp = authObject.getLong("Timestamp");


            // RoomInfo is optional, but once it is present all six keys must be there.
            if (authObject.has("RoomInfo")) {
                JSONObject roomObject = authObject.getJSONObject("RoomInfo");
                mHostID = roomObject.getInt("HostID");
                mRoomType = roomObject.getInt("RoomType");
                mRoomID = roomObject.getInt("RoomID");
                mRoomName = roomObject.getString("RoomName");
                mNeedPassword = roomObject.getBoolean("NeedPassword");
                mPassword = roomObject.getString("Password");


            }
            // Created after the user fields parse successfully, so a voucher without FileInfo
            // leaves an empty list rather than the old one.
            mFileInfoLists = new ArrayList<>();
            if (authObject.has("FileInfo")) {
                JSONArray fileArray = authObject.getJSONArray("FileInfo");
                for (int i = 0; i < fileArray.length(); i++) {
                    JSONObject fileObject = fileArray.getJSONObject(i);
                    String fileDir = fileObject.getString("FileDir");
                    int fileID = fileObject.getInt("FileID");
                    String fileName = fileObject.getString("FileName");
                    // PageNums is read as a string and passed to FileInfo unchanged.
                    String pageNums = fileObject.getString("PageNums");
                    mFileInfoLists.add(new FileInfo(fileID, pageNums, fileName, fileDir));

                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        //获得课堂内互动服务器
        getDocServer();

        //注册网络变化监听
        ((Activity) mContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Registration is posted to the Activity's UI thread. From then on, broadcasts
                // reach onReceive on the main thread.
                registerWifiStrenghtReceiver();
            }
        });


    }


    /**
     * Returns the live list from the last init, not a copy. It is null if no init has reached the
     * list creation.
     */
    public static List<FileInfo> getFileInfoList() {
        return mFileInfoLists;
    }


    /**
     * Builds a new snapshot on every call from the current static fields. mRoomID is not part of
     * it.
     */
    public static CourseRoomInfo getRoomDetailInfo() {
        return new CourseRoomInfo(mUserName, mUserID, mUserType, mRoomName, mRoomType, mHostID, mNeedPassword, mPassword);
    }

    /**
     * Uploads the crash log if it exists at a fixed path on external storage. logFileName only
     * appears in the uploaded FileName value, for example "<time>-user1-crash-demo_SDK.log" for
     * "user1".
     */
    public static void setLogFile(final String logFileName) {

        String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/DemoSDKCrash/";
        File logFile = new File(path + "crash-demo_SDK.log");
        SimpleDateFormat sd = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
        final String fileName = sd.format(new Date()) + "-" + logFileName + "-" + "crash-demo_SDK.log";
        if (logFile.exists()) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Map<String, String> textParams = new HashMap<>();
                        textParams.put("Version", "2.2");
                        textParams.put("UA", "Android");
                        textParams.put("Source", "Android");
                        textParams.put("FileName", fileName);
                        // The key sent is the DES encryption of the literal four-character text
                        // "null".
                        textParams.put("VerificationKey", DesUtil.encrypt("null"));
                        // Runs on its own thread. Any failure is printed and otherwise dropped.
                        uploadForm(textParams, "file", logFile, "crash-demo_SDK.log", ServerConfig.getLogUploadUrl());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }).start();
        }
    }


    /**
     * Writes a multipart/form-data body by hand: one part per text field in HashMap iteration
     * order, then the file part, then the closing delimiter.
     */
    private static void uploadForm(Map<String, String> textParams, String fileparam, File file, String filename, String uploadfileURL) throws IOException {
        // A null or blank part filename falls back to the file's own name.
        if (filename == null || filename.trim().equals("")) {
            filename = file.getName();
        }
        StringBuilder sb = new StringBuilder();
        String HEAD = "------WebKitFormBoundarybZeLGbA1pOqftLvk";
        // Parts open with "--" plus HEAD and the body closes with "--" plus HEAD plus "--". The
        // Content-Type header below advertises HEAD itself, so these delimiters match it.
        String END_MP_BOUNDARY = "--" + HEAD + "--";
        String MP_BOUNDARY = "--" + HEAD;

        for (String key : textParams.keySet()) {
            sb.append(MP_BOUNDARY + "\r\n");
            sb.append("Content-Disposition: form-data; name=\"" + key + "\"" + "\r\n");
            sb.append("\r\n");
            sb.append(textParams.get(key) + "\r\n");
        }

        sb.append(MP_BOUNDARY + "\r\n");
        sb.append("Content-Disposition: form-data; name=\"" + fileparam + "\"; filename=\"" + filename + "\"\r\n");
        sb.append("Content-Type: image/jpeg" + "\r\n");
        sb.append("\r\n");
        // The byte counts in UTF-8 are used rather than character counts, because Content-Length
        // must equal the exact bytes written when names or values are not ASCII.
        byte[] topData = sb.toString().getBytes("UTF-8");
        byte[] endData = ("\r\n" + END_MP_BOUNDARY + "\r\n").getBytes("UTF-8");
        System.out.println(sb.toString());


        URL url = new URL(uploadfileURL);
        HttpURLConnection httpURLConnection = (HttpURLConnection) url.openConnection();
        httpURLConnection.setRequestMethod("POST");
        httpURLConnection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + HEAD);
        // The trailer is 48 bytes, so a 300-byte header and a 10,000-byte file declare 10,348.
        httpURLConnection.setRequestProperty("Content-Length", String.valueOf(topData.length + file.length() + endData.length));
        httpURLConnection.setDoOutput(true);
        OutputStream outputStream = httpURLConnection.getOutputStream();
        FileInputStream fileInputStream = new FileInputStream(file);
        outputStream.write(topData);
        byte[] buffer = new byte[1024];
        int len = 0;
        // Copies the file in chunks of up to 1 KB between the header bytes and the trailer.
        while ((len = fileInputStream.read(buffer)) != -1) {
            outputStream.write(buffer, 0, len);
        }
        outputStream.write(endData);
        fileInputStream.close();
        outputStream.close();
        // Reading the response code completes the exchange. A response other than 200 is not
        // reported, and exceptions propagate to the caller in setLogFile.
        if (httpURLConnection.getResponseCode() == 200) {
            System.out.println("上传成功");
        }
    }

    /**
     * Wraps the chat as {"message":{"type":"chat","body":{...}}}, the same shape
     * OnReceiveGroupMessage parses. The body is built on a pool thread and dropped if no channel
     * exists.
     */
    public static void sendChatMessage(final String user, final int usertype, final String text) {
        mCachedThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> chatMap = new HashMap<>();
                chatMap.put("text", text);
                chatMap.put("user", user);
                chatMap.put("time", SuffixProvider.currentTime());
                chatMap.put("usertype", usertype);
                JSONObject chatObject = new JSONObject(chatMap);
                Map<String, Object> dataMap = new HashMap<>();
                dataMap.put("type", "chat");
                dataMap.put("body", chatObject);
                JSONObject sendObject = new JSONObject(dataMap);
                Map<String, Object> messageMap = new HashMap<>();
                messageMap.put("message", sendObject);
                JSONObject messageObject = new JSONObject(messageMap);
                if (mImInstance != null) {
                    mImInstance.sendGroupMessage(mGroupID, messageObject.toString());
                }

            }
        });


    }

    /**
     * The text arrives DES-encrypted and is decrypted on a pool thread before being sent. This
     * mirrors the encryptDefault applied to received live data.
     */
    public static void sendLiveData(final String text) {
        mCachedThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                String liveData = DesCipher.decryptDefault(text);
                if (mImInstance != null) {
                    mImInstance.sendGroupMessage(mGroupID, liveData);
                }
            }
        });

    }

    /**
     * Follows the same decrypt-then-send path as sendLiveData. Incoming whiteboard messages are
     * re-encrypted before they reach the app.
     */
    public static void sendWhiteboardData(final String text) {
        mCachedThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                String whiteboardData = DesCipher.decryptDefault(text);
                if (mImInstance != null) {
                    mImInstance.sendGroupMessage(mGroupID, whiteboardData);
                }
            }
        });

    }


    /**
     * First step after init. On success, on a non-200 reply and on an exception alike, it hands
     * over to verifyConnectionTime, so registration is attempted even with the default server
     * settings.
     */
    private static void getDocServer() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    URL imUrl = new URL(ServerConfig.getDocServerUrl());
                    HttpURLConnection httpURLConnection = (HttpURLConnection) imUrl.openConnection();
                    httpURLConnection.setRequestMethod("POST");

                    // The form body is URL-encoded ASCII, so data.length() below equals its byte
                    // count and data.getBytes() writes exactly that many bytes.
                    String data = "UA=" + URLEncoder.encode("Android", "UTF-8");

                    data += "&Version=" + URLEncoder.encode("2.2", "UTF-8");

                    data += "&VerificationKey=" + URLEncoder.encode(DesUtil.encrypt(ServerConfig.getProxyHost()), "UTF-8");

                    httpURLConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                    httpURLConnection.setRequestProperty("Content-Length", "" + data.length());
                    httpURLConnection.setDoOutput(true);
                    LogUtil.error("request", data);
                    httpURLConnection.getOutputStream().write(data.getBytes());
                    if (httpURLConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                        String temp = StreamUtil.readToString(httpURLConnection.getInputStream());
                        LogUtil.error("getdocserver", temp);
                        Gson gson = new Gson();
                        DocServerBean doc = gson.fromJson(temp, DocServerBean.class);
                        // When the result flag is false, the server config is left as it was, and
                        // verification still runs at the end of the block.
                        if (doc.isResult()) {
                            String countryCode = doc.getCountryCode();
                            List<DocServerBean.IMIPListBean.IPBean> ipBeen = null;
                            // Both known country codes point the domain at the doc server host and
                            // pick that region's IP list.
                            if (countryCode.equals("CN")) {
                                ServerConfig.setDomain(ServerConfig.getDocServerHost());
                                ipBeen = doc.getIMIPList().getCN();

                            } else if (countryCode.equals("EN")) {
                                ServerConfig.setDomain(ServerConfig.getDocServerHost());
                                ipBeen = doc.getIMIPList().getEN();

                            }
                            String ipUdp = "";
                            String ipTcp = "";

                            // Of the priority-1 entries, type 1 goes into ipUdp and type 3 into
                            // ipTcp. A later matching entry overwrites an earlier one.
                            for (DocServerBean.IMIPListBean.IPBean ipBean : ipBeen) {
                                if (ipBean.getPriority() == 1 && ipBean.getType() == 1) {
                                    ipUdp = ipBean.getIP();
                                } else if (ipBean.getPriority() == 1 && ipBean.getType() == 3) {
                                    ipTcp = ipBean.getIP();
                                }
                            }
                            String[] ips = ipUdp.split(":");
                            if (!TextUtils.isEmpty(ips[0]) && !TextUtils.isEmpty(ips[1])) {
                                ServerConfig.setLocalIp(ips[0]);
                                ServerConfig.setPort(Integer.parseInt(ips[1]));
                            }
                        }

                        // Called after the IP and port are stored, so the Channel created during
                        // verification sees the updated values.
                        verifyConnectionTime(timestamp, ServerConfig.getProxyHost());
                    } else {
                        verifyConnectionTime(timestamp, ServerConfig.getProxyHost());
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    verifyConnectionTime(timestamp, ServerConfig.getProxyHost());
                }
            }
        }).start();


    }

    /**
     * Second step. It asks the server for its Unix time and accepts the voucher if it is at most
     * 30 minutes old, or if the voucher had no timestamp. Only on acceptance does it build the
     * listener and register.
     */
    private static void verifyConnectionTime(long timestamp, final String mRourseUrl) {

        // A final local copy that the anonymous Thread can capture.
        final long initTimestamp = timestamp;
        Thread thread = new Thread() {
            @Override
            public void run() {
                try {
                    URL timestampurl = new URL(ServerConfig.getTimestampUrl());
                    HttpURLConnection httpURLConnection = (HttpURLConnection) timestampurl.openConnection();
                    httpURLConnection.setRequestMethod("POST");

                    String data = "UA=" + URLEncoder.encode("Android", "UTF-8");

                    data += "&Version=" + URLEncoder.encode("2.2", "UTF-8");

                    data += "&VerificationKey=" + URLEncoder.encode(DesUtil.encrypt(mRourseUrl), "UTF-8");

                    httpURLConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                    httpURLConnection.setRequestProperty("Content-Length", "" + data.length());
                    httpURLConnection.setDoOutput(true);
                    LogUtil.error("request", data);
                    httpURLConnection.getOutputStream().write(data.getBytes());
                    // A non-200 reply ends the attempt without any voucher callback.
                    if (httpURLConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                        String temp = StreamUtil.readToString(httpURLConnection.getInputStream());
                        LogUtil.error("timestamp", temp);
                        JSONObject object = new JSONObject(temp);
                        if (object.getString("Result").equals("true")) {
                            String serTimestamp = object.getString("Unix");
                            Log.e("timestamp", serTimestamp + "||" + initTimestamp);
                            // The 30 * 60 = 1800-second limit: with a voucher at 1,000,000, a
                            // server time of 1,001,800 is accepted and 1,001,801 is rejected.
                            if (initTimestamp != 0 && Long.parseLong(serTimestamp) - initTimestamp > 30 * 60) {
                                // A rejected voucher creates no channel, so nothing registers and
                                // the receiver has no listener to reconnect with.
                                mOnIMListener.onIMVoucherVerfity(false);
                            } else {
                                mOnIMListener.onIMVoucherVerfity(true);
                                // connect To IM Service
                                imListener = new IMListener() {
                                    @Override
                                    public void OnJoinGroup(Integer errcode, String channel, String members) {
                                        LogUtil.error("OnJoinGroup", channel + "||" + members);
                                        // A non-zero error goes to onIMError and leaves mGroupID
                                        // unchanged, so sends keep their previous target.
                                        if (errcode != 0) {
                                            mOnIMListener.onIMError(errcode);
                                            return;
                                        }
                                        // Setting the group ID enables sends to this group.
                                        mGroupID = channel;
                                        mOnIMListener.OnIMJoinGroup(channel, members);
                                    }

                                    @Override
                                    public void OnReceiveGroupMessage(String channel, String message) {
                                        LogUtil.error("ReceiveGroupMsg", message);
                                        try {
                                            // Expects {"message":{"type":...}}. original is the
                                            // nested object's JSON text, which is re-encrypted
                                            // before being passed on. Other types are ignored, and
                                            // parse errors drop the message.
                                            JSONObject object = new JSONObject(message);
                                            String original = object.getString("message");

                                            JSONObject msgObject = (JSONObject) object.get("message");
                                            if (msgObject.getString("type").equals("chat")) {
                                                String msgBody = msgObject.getString("body");
                                                mOnIMListener.onIMReceiveChatMsg(msgBody);
                                            } else if (msgObject.getString("type").equals("member") || msgObject.getString("type").equals("media") || msgObject.get("type").equals("timer")) {
                                                String msgBody = DesCipher.encryptDefault(original);
                                                mOnIMListener.onIMReceiveLiveData(msgBody);
                                            } else if (msgObject.getString("type").equals("whiteboard")) {
                                                String msgBody = DesCipher.encryptDefault(original);
                                                mOnIMListener.onIMReceiveWhiteBoardData(msgBody);
                                            }


                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }

                                    }

                                    @Override
                                    public void OnRegister(Integer usercode, Integer errcode, String key) {
                                        // A successful registration joins room mRoomID, and
                                        // OnJoinGroup follows. A failed one is only logged.
                                        if (errcode == 0) {
                                            //注册成功加入组
                                            mImInstance.joinGroup(mRoomID, "demo", usercode);
                                        }
                                        LogUtil.info("IMHelper", "OnRegister: errcode =" + errcode);


                                    }

                                    @Override
                                    public void OnServerNotification(Integer code) {
                                        LogUtil.error("OnServerNotification", "||" + code);
                                        // Only -403 reaches the app. Other codes are only logged.
                                        if (code == -403) {
                                            Log.i("", "OnServerNotification: " + code + "用户在其他地方登记被迫下线");
                                            mOnIMListener.onIMReuse(code);

                                        }

                                    }

                                    @Override
                                    public void OnUserJoinGroup(String usercode, String userID, String nickname, Integer usertype) {
                                        LogUtil.error("OnUserJoinGroup", userID + "||" + nickname + "||" + usertype);
                                        mOnIMListener.OnIMUserJoinGroup(userID, nickname, usertype);
                                    }

                                    @Override
                                    public void OnUserLeaveGroup(String usercode, String userID, String nickname, Integer usertype) {
                                        LogUtil.error("OnUserLeaveGroup", userID + "||" + nickname + "||" + usertype);
                                        mOnIMListener.OnIMUserLeaveGroup(userID, nickname, usertype);

                                    }

                                    // The group user list is ignored.
                                    @Override
                                    public void OnGroupUserList(String channel, String userlist) {

                                    }

                                    @Override
                                    public void OnSendError(final Integer err_code) {
                                        LogUtil.error("OnError", "||" + err_code);
                                        mOnIMListener.onIMError(err_code);
                                    }
                                };

                                LogUtil.error("IMIP", ServerConfig.getLocalIp());
                                LogUtil.error("IMPORT", "" + ServerConfig.getPort());
                                // Keeps a channel that a receiver reconnect may already have
                                // created.
                                if (mImInstance == null) {
                                    mImInstance = new Channel(imListener);
                                }
                                // Starts the chain OnRegister, then joinGroup, then OnJoinGroup.
                                mImInstance.registerForce(mUserID, mUserName, mUserType, "YOUR_APP_KEY");
                                LogUtil.info("IMHelper", "RegisterForce 强制注册");

                            }
                        }

                    }

                } catch (Exception e) {
                    // Any network or parse failure ends the attempt without calling
                    // onIMVoucherVerfity, so the app receives neither result.
                    e.printStackTrace();
                }
            }
        };
        thread.start();
    }

    /**
     * Takes the text after the first "://" and Base64-decodes it. If the result mentions UserName
     * it is used as JSON; otherwise the same payload is decoded with KeyedCodec. Input without
     * "://" throws before the try.
     */
    public static String decodeUri(String query) {
        String svoucher;
        String[] arry = query.toString().split("://");
        String vouch1 = arry[1];
        byte[] vouch2 = Base64.decode(vouch1, Base64.DEFAULT);
        try {
            svoucher = new String(vouch2, "utf-8");
            if (!svoucher.contains("UserName")) {
                svoucher = KeyedCodec.decodeText(vouch1, "YOUR_VOUCHER_KEY");
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Failure yields an empty string, which init's JSON parse then rejects.
            svoucher = "";
        }
        return svoucher;
    }

    /**
     * Listens for connectivity changes, Wi-Fi on/off and signal-strength changes. The RSSI updates
     * are what keep the weak-signal check running.
     */
    private static void registerWifiStrenghtReceiver() {
        mWifiChangeBroadcastReceiver = new WifiChangeBroadcastReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        intentFilter.addAction(WifiManager.RSSI_CHANGED_ACTION);
        mContext.registerReceiver(mWifiChangeBroadcastReceiver, intentFilter);
    }

    /**
     * Leaving the group and unregistering run on a pool thread, while the receiver is removed at
     * once on the caller's thread. The null check makes a second call skip the unregister.
     */
    public static void destroy() {
        //退出群组并注销
        mCachedThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                if (mImInstance != null) {
                    // Leaves the group before unregistering, while the channel is still
                    // registered. The channel is then cleared so later sends are skipped.
                    mImInstance.leaveGroup(mGroupID);
                    mImInstance.unRegister();
                    mImInstance = null;
                }
            }
        });
        //取消监听网络
        if (mWifiChangeBroadcastReceiver != null) {
            mContext.unregisterReceiver(mWifiChangeBroadcastReceiver);
            mWifiChangeBroadcastReceiver = null;
        }
    }


}
