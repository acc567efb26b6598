/*
 * Screen-side actions that WhiteBoardPresenter drives, with one method per decoded whiteboard,
 * media, chat or room event. Each receives a decoded bean, raw JSON text or plain values.
 * Implementations decide how to render each one, and they are called on whatever thread delivered
 * the raw message.
 */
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

public interface WhiteBoardView {
    void doPaintSuc(String msgStr);//画面
    /**
     * page is the current page. totalPage is the saved count, or the message's count when that is
     * neither 0 nor 1.
     */
    void doPageturn(int page, int totalPage, String fileDir, WhiteBoardBean bean);//翻页
    void doMember(DzBean bean);//打赏
    void doLock(LockBean bean);//锁屏
    /**
     * Boolean overload that sets the lock state without a LockBean.
     */
    void doLock(boolean b);//锁屏
    void switchToVideo();//语音模式切换为摄像模式
    void switchToAudio();//摄像模式切换为语音模式
    /**
     * switchX is the switch value from the media message, and uid is the user it applies to.
     */
    void isCamera(String switchX,int uid);//摄像头指令(rtc音视频切换)
    void isMic(String switchX,int uid);
    void doMusic(MusicOrderBean bean);//音频
    void doPointer(PositionXYBean bean);//指定序号
    void doSharescreen(ShareScreenBean bean);//共享屏幕
    void doPaintLine(WhiteBoardBean bean);//画笔画线
    void doPaintText(TextWhiteBoardBean bean);//文字输入
    void systemMessage(JSONObject jsonObject);//系统消息
    void doPaintTextChange(int objid, String content);//修改文字
    void doRemoveAll();//清屏
    void doPaintShape(WhiteBoardBean bean);//图形
    void doCleanRoom();//清房
    void doRemoveobject(String json);//删除对象
    void doTransferMsg(ChatBody msgBody);//发送消息
    void doTimer(String json);//定时器
}
