package com.example.admin.eclassdemo.common;

import android.net.Uri;

import com.ralnotor.huashun.Config;

/**
 * Every endpoint is built by string concatenation, so BASE_URL and LIVE_URL must keep their
 * trailing slash.
 */
public class Constance {
    public static final String BASE_URL = Config.ServerIP + "/";
    /**
     * Host (host:port) of the live classroom's servers: document server, API domain, file server and
     * translation. It is the host of the API setting (huashun.server).
     */
    public static final String LIVE_HOST = Uri.parse(Config.ServerIP).getEncodedAuthority();
    public static final String CLASS_WATCHINFO =BASE_URL+"classWatchInfo";
    /**
     *  请求秘钥的秘钥
     */
    public static final String CERTIFICATE_ID ="YOUR_CERTIFICATE_ID" ;
    /**
     * 页面传输相询
     */
    public static final String LIVE_URL ="http://live.lessons.example/" ;
    /**
     * An empty prefix leaves table names exactly as given.
     */
    public static final String BASE_TABLE_NAME = "";
    /**
     * 上传H5课件
     */
    public static final String FILE_UPLOAD =LIVE_URL+ "file/upload";
    /**
     * 附件上传
     */
    public static final String FILE_ATTACHFILE =LIVE_URL+"file/attachfile";
    /**
     * 查询课堂列表
     */
    public static final String ROOM_GETROOMLIST =LIVE_URL+"room/getroomlist";
    /**
     *  创建课堂
     */
    public static final String ROOM_CREATEROOM =LIVE_URL+"room/createroom";
    /**
     * 验证口令进入课堂
     */
    public static final String ROOM_ENTERROOM=LIVE_URL+"room/enterroom";
    /**
     * H5界面协议头
     */
    public static final String H5_URL="http://test.course.example/H5/app/template/";
    /**
     * 通过直播列表
     */
    public static String LIVE_GETLIVELIST=BASE_URL+"live/getLiveList";
    /**
     * 获取直播录制文件
     */
    public static String LIVE_GETPLAYRECORD=BASE_URL+"live/getPlayRecord";
    /**
     * 进入直播房间
     */
    public static String LIVE_ENTERLIVEROOM=BASE_URL+"live/enterLiveRoom";
    /**
     * 获取 url 和key
     */
    public static final String PUB_GETQIANKEY =BASE_URL+"pub/getQianKey";
    /**
     * 创建直播间
     */
    public static String LIVE_CREATELIVEROOM=BASE_URL+"live/createLiveRoom";
    /**
     * create - 获取保存文件
     */
    public static String LIVE_SAVEFILE=BASE_URL+"live/saveFile";
    /**
     * 绑定文件
     */
    public static String LIVE_BINDFILE=BASE_URL+"live/bindFile";
    /**

     获取课件列表
     */
    public static String LIVE_GETFILELIST=BASE_URL+"live/getFileList";
    /**

     上传课件文件
     */
    public static String LIVE_CREATEFILE=BASE_URL+"live/createFile";

}
