package com.obnelor.graffitiview.presenter;

import com.obnelor.graffitiview.bean.ChatBody;
import com.obnelor.graffitiview.bean.DzBean;
import com.obnelor.graffitiview.bean.LockBean;
import com.obnelor.graffitiview.bean.MusicOrderBean;
import com.obnelor.graffitiview.bean.PositionXYBean;
import com.obnelor.graffitiview.bean.ShareScreenBean;
import com.obnelor.graffitiview.bean.TextWhiteBoardBean;
import com.obnelor.graffitiview.bean.WhiteBoardBean;

import org.json.JSONObject;

/**
 * 白板功能回调接口
 */
public interface WhiteBoardCallback {
    /**
     * Called for each message type or subcommand recognised by the parser.
     */
    void clearRoom();//清房

    /**
     * Not called by MessageParserImpl; chat, member and setLocked are fed from elsewhere.
     */
    void transferMsg(ChatBody msgBody);//传递消息

    void member(DzBean bean);//打赏

    void systemMessage(JSONObject json);//系统消息

    void lock(LockBean bean);//锁屏

    void music(MusicOrderBean bean);//音乐

    void pointer(PositionXYBean positionXYBean);//指定序号

    void shareScreen(ShareScreenBean shareScreenBean);//共享屏幕

    /**
     * switchX holds the switch value from the media message, not its subcommand.
     */
    void mic(String switchX, int uid);//语音

    /**
     * pagenum is never less than 1 when it comes from the parser's stored fallback.
     */
    void pageTurn(String imgUrl, int currentPage, int pagenum, String fileDir, WhiteBoardBean bean);//翻页

    void paintText(TextWhiteBoardBean whiteBoardBean);//绘制文字

    void paintLine(WhiteBoardBean whiteBoardBean);//绘制线

    void setLocked(boolean b);//锁屏

    void changeText(int objid, String content);//修改文字

    void removeAll();//清屏

    /**
     * json is the nested whiteboard object as a string.
     */
    void removeObject(String json);//移除对象

    void camera(String switchX, int uid);//摄像头

    void paintShape(WhiteBoardBean bean);//图形

    void switchToVideo();//语音模式切换为摄像模式

    /**
     * json is the whole top-level timer message, left undecoded.
     */
    void timer(String json); //定时器

    void switchToAudio();//摄像模式切换为语音模式
}
