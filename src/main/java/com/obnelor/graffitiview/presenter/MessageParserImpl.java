/*
 * Decodes one JSON message text and routes it to a single WhiteBoardCallback method, chosen by the
 * top-level "type" field. Whiteboard messages are routed again by the "subcommand" of their nested
 * "whiteboard" object. Page handling carries state between calls: openfile saves the directory and
 * page count in preferences under keys built from the file id, and later pageturn messages read
 * them back. The fields fileDir and currentPage keep the values from the last openfile or
 * pageturn. Types and subcommands that match no branch produce no callback.
 */
package com.obnelor.graffitiview.presenter;

import android.content.Context;
import android.media.MediaPlayer;

import com.obnelor.graffitiview.bean.ChatMsgBody;
import com.obnelor.graffitiview.bean.LockBean;
import com.obnelor.graffitiview.bean.MicCameraBean;
import com.obnelor.graffitiview.bean.MusicOrderBean;
import com.obnelor.graffitiview.bean.PositionXYBean;
import com.obnelor.graffitiview.bean.ShareScreenBean;
import com.obnelor.graffitiview.bean.TextWhiteBoardBean;
import com.obnelor.graffitiview.bean.WhiteBoardBean;
import com.obnelor.graffitiview.util.PreferenceUtil;
import com.obnelor.graffitiview.graffitiViewDraw.GraffitiConfig;
import com.google.gson.Gson;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageParserImpl implements MessageParser {

    /**
     * Shared by every bean conversion in parse; parse recreates it if it is null.
     */
    private Gson gson;
    /**
     * Page number from the latest openfile or pageturn; each of those messages overwrites it.
     */
    private int currentPage;
    /**
     * Directory from the latest openfile or pageturn, taken from the message, from preferences or
     * from the sample folder, depending on the branch.
     */
    private String fileDir;
    private MediaPlayer mediaPlayer;
    /**
     * URL built by the last short pageturn message; the full pageturn branch builds its own local
     * URL instead.
     */
    private String pageUrl;
    /**
     * Passed to PreferenceUtil to save and read the per-file directory and page count.
     */
    private Context context;


    private ArrayList<String> fileList;

    private Map<String, MediaPlayer> audioPlayers;
    private List<ChatMsgBody> chatMsgs;
    private Map<String, MediaPlayer> mediaPlayers;

    /**
     * Keeps the context for preference access and creates the Gson instance that parse uses.
     */
    public MessageParserImpl( Context context) {
        this.context = context;
        mediaPlayers = new HashMap<>();
        gson = new Gson();
        mediaPlayer = new MediaPlayer();
        fileList = new ArrayList<>();
        audioPlayers = new HashMap<>();
        chatMsgs = new ArrayList<>();

    }

    @Override
    public void parse(String message,WhiteBoardCallback callback) {
        if (gson == null) {
            gson = new Gson();
        }
        try {
            // An invalid message, or one with no "type" key, throws JSONException here; the catch
            // at the end absorbs it, so no callback fires.
            JSONObject json = new JSONObject(message);
            String type = json.getString("type");
            if (type.equals("media")) {//音视频切换
                //判断摄像头还是麦克风
                MicCameraBean bean = gson.fromJson(json.toString(), MicCameraBean.class);
                String subcommand = bean.getSubcommand();
                // Calling equals on the constant avoids a null subcommand; a missing or unknown
                // subcommand triggers no callback.
                if ("camera".equals(subcommand)) {
                    //subcommand="camera"
                    callback.camera(bean.getSwitchX(), bean.getUserid());
                } else if ("mic".equals(subcommand)) {
                    //subcommand="mic"
                    callback.mic(bean.getSwitchX(), bean.getUserid());
                }else if ("switchToVideo".equals(subcommand)) {
                    callback.switchToVideo();
                }else if ("switchToAudio".equals(subcommand)) {
                    callback.switchToAudio();
                }
            } else if (type.equals("timer")) {//定时器
                // The timer payload goes on as raw JSON text, so the receiver does its own
                // parsing.
                callback.timer(json.toString());
            } else if (type.equals("sharescreen")) {//共享屏幕
                ShareScreenBean shareScreenBean = gson.fromJson(json.toString(), ShareScreenBean.class);
                callback.shareScreen(shareScreenBean);
            } else if (type.equals("signin")) {//签到，不处理
            } else if (type.equals("clearroom")) {//清房
                callback.clearRoom();
            } else if (type.equals("system")) {//系统消息
                callback.systemMessage(json);

            } else if (type.equals("whiteboard")) {//白板子类型
                Logger.i("白板消息:" + message);
                // The whiteboard payload sits in a nested "whiteboard" object; if it is missing or
                // is not an object, a JSONException ends the parse.
                JSONObject jsonObject = json.getJSONObject("whiteboard");
                String subcommand = jsonObject.getString("subcommand");
                if (subcommand.equals("openfile")) {//打开文件
                    WhiteBoardBean bean = gson.fromJson(jsonObject.toString(), WhiteBoardBean.class);
                    String docserver = bean.getDocserver();//文件根路径
                    String fileid = bean.getFileid();//文件id
                    int pagenum;
                    // fileid "1" is the image case, which gets a fixed count of 10 pages; any
                    // other id takes pagenum from the message.
                    if (fileid.equals("1")) {
                        //图片设置总页数为10
                        pagenum = 10;
                    } else {
                        pagenum = bean.getPagenum();//文件总页数
                    }
                    fileDir = bean.getFiledir();//文件目录
                    currentPage = bean.getCurrentpage();//当前页码
                    // Stores the directory and page count under keys derived from fileid, e.g.
                    // fileid "7" writes keys "filedir7" and "7pagenum", for later pageturn messages
                    // that omit them.
                    PreferenceUtil.put(context,"filedir"+fileid,fileDir);//保存文件目录
                    PreferenceUtil.put(context,fileid+"pagenum",pagenum);//保存文件总页数
                    // docserver is joined to the directory with no separator, then "/" and the
                    // page number are added: docserver "S", filedir "D" and page 3 give
                    // "SD/3.jpg".
                    String imgUrl = docserver + fileDir + "/" + currentPage + ".jpg";
                    Logger.i("openfile " + imgUrl + "");
                    callback.pageTurn(imgUrl, currentPage,pagenum,fileDir,bean);
                } else if (subcommand.equals("pageturn")) {//翻页
                    WhiteBoardBean bean;//白板消息体
                    int pagenum;//总页数
                    //不完整的翻页指令
                    if (jsonObject.length() == 3) {
                        bean = gson.fromJson(jsonObject.toString(), WhiteBoardBean.class);
                        int fileId = Integer.valueOf(bean.getFileid());
                        // File id 1 always uses the configured sample folder. Writing it into the
                        // bean means the callback's bean carries the same directory as the fileDir
                        // argument.
                        if (fileId==1){
                            String filedir=GraffitiConfig.SAMPLE_FOLDER;
                            fileDir = filedir;
                            bean.setFiledir(filedir);
                        }else {
                            // Reads key "filedir"+fileId, where openfile and the voucher store
                            // the directory.
                            String savedDir = PreferenceUtil.get(context, "filedir"+fileId, "").toString();
                            fileDir = savedDir;
                            // Copying the stored directory into the bean keeps the bean consistent
                            // with the fileDir argument passed to pageTurn.
                            bean.setFiledir(savedDir);
                        }
                        currentPage = bean.getCurrentpage();//获取当前页码
                        // The page count starts from the value saved by openfile for this id, or 1
                        // if none was saved. The cast expects the stored value to be an Integer.
                        pagenum = (int)PreferenceUtil.get(context,fileId+"pagenum",1);
                        // Only a message pagenum other than 0 or 1 replaces the saved count. With
                        // 12 saved, a message pagenum of 0 gives 12 and a pagenum of 20 gives 20.
                        if (bean.getPagenum()!=0&&bean.getPagenum()!=1){
                            pagenum = bean.getPagenum();
                        }
                        // Unlike openfile, this uses the configured FILE_SERVER_URL in place of
                        // the message's docserver: fileDir "D" and page 4 give FILE_SERVER_URL +
                        // "D/4.jpg".
                        pageUrl=GraffitiConfig.FILE_SERVER_URL+fileDir+"/"+currentPage+".jpg";
                        Logger.i("ModelImpl切换教材pageturn指令 " + pageUrl);
                        callback.pageTurn(pageUrl, currentPage,pagenum,fileDir,bean);
                    }else {
                        // Full page-turn message: the directory comes from the message itself,
                        // except for file id 1, which again uses the sample folder.
                        bean = gson.fromJson(jsonObject.toString(), WhiteBoardBean.class);
                        int fileId = Integer.valueOf(bean.getFileid());
                        if (fileId==1){
                            String filedir=GraffitiConfig.SAMPLE_FOLDER;
                            fileDir = filedir;
                            bean.setFiledir(filedir);
                        }else {
                            fileDir = bean.getFiledir();
                        }
                        currentPage = bean.getCurrentpage();
                        // Same page-count rule as the short branch: the saved value, overridden by
                        // any message pagenum other than 0 or 1.
                        pagenum = (int)PreferenceUtil.get(context,fileId+"pagenum",1);
                        if (bean.getPagenum()!=0&&bean.getPagenum()!=1) {
                            pagenum = bean.getPagenum();//文件总页数
                        }
                        String imgUrl=GraffitiConfig.FILE_SERVER_URL+fileDir+"/"+currentPage+".jpg";
                        Logger.i("ModelImpl收到翻页指令 RUL - " + imgUrl);
                        Logger.i("ModelImpl收到翻页指令 page - " + currentPage+"||"+pagenum);
                        callback.pageTurn(imgUrl, currentPage,pagenum,fileDir,bean);
                    }

                } else if (subcommand.equals("removeall")) {//清屏
                    callback.removeAll();
                } else if (subcommand.equals("lock")) {//上锁
                    // Lock, audio, pen and shape beans are mapped from the nested whiteboard
                    // object. The text branches below map the whole message instead.
                    LockBean lockBean = gson.fromJson(jsonObject.toString(), LockBean.class);
                    callback.lock(lockBean);
                } else if (subcommand.equals("audio")) {//MUSIC
                    MusicOrderBean musicOrderBean = gson.fromJson(jsonObject.toString(), MusicOrderBean.class);
                    callback.music(musicOrderBean);
                } else if (subcommand.equals("addobject")) {//添加
                    // A missing "objtype" throws JSONException and ends the parse; an unknown
                    // objtype draws nothing.
                    String objType = jsonObject.getString("objtype");
                    if (objType.equals("pen")) {//添加PEN
                        WhiteBoardBean whiteBoardBean = gson.fromJson(jsonObject.toString(), WhiteBoardBean.class);
                        callback.paintLine(whiteBoardBean);
                    } else if (objType.equals("text")) {//添加TEXT
                        Logger.i("输入文字 -" + message);
                        // The whole message is mapped here, so TextWhiteBoardBean mirrors the
                        // outer envelope, with the drawing data under its whiteboard part. A null
                        // result skips paintText.
                        TextWhiteBoardBean whiteBoardBean = gson.fromJson(message, TextWhiteBoardBean.class);
                        if (whiteBoardBean != null) {
                            callback.paintText(whiteBoardBean);
                        }
                    } else if (objType.equals("shape")) {//添加SHAPE
                        WhiteBoardBean whiteBoardBean = gson.fromJson(jsonObject.toString(), WhiteBoardBean.class);
                        callback.paintShape(whiteBoardBean);
                    }
                } else if (subcommand.equals("removeobject")) {
                    // The receiver gets the nested object's JSON text and picks out the object to
                    // remove itself.
                    callback.removeObject(jsonObject.toString());
                } else if (subcommand.equals("textchanged")) {
                    Logger.i("文字修改 -" + message);
                    // As in addobject text, the full message is mapped, and the object id and new
                    // string are read from its whiteboard and objdata parts.
                    TextWhiteBoardBean whiteBoardBean = gson.fromJson(message, TextWhiteBoardBean.class);
                    int objid = whiteBoardBean.getWhiteboard().getObjid();
                    whiteBoardBean.getWhiteboard().getObjdata().getFontsize();
                    String content = whiteBoardBean.getWhiteboard().getObjdata().getString();
                    callback.changeText(objid, content);
                } else if (subcommand.equals("pointer")) {
                    //指定序号,序号为作答序号指令
                    //{"id":"","username":"","class":"","proid":"","sessionid":"","type":"whiteboard","nodeid":"","status":"4",
                    // "whiteboard":{"pos_x":"415","pos_y":"102.76","fileid":"0","subcommand":"pointer"}}
                    String whiteboard = json.getString("whiteboard");
                    PositionXYBean positionXYBean = gson.fromJson(whiteboard, PositionXYBean.class);
                    callback.pointer(positionXYBean);
                }
            }
        }catch( JSONException e){
            e.printStackTrace();
        }

    }
}
