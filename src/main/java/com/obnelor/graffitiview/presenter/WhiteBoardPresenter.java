/*
 * Connects incoming raw messages to the screen. onRawMessage hands each text to a
 * MessageParserImpl together with this presenter as the callback. The parser then calls back into
 * this class, and each callback forwards its arguments to the matching WhiteBoardView method. The
 * presenter keeps no message state of its own: page directories and counts live in the parser and
 * in preferences. Nothing here switches threads, so view methods run on whatever thread called
 * onRawMessage.
 */
package com.obnelor.graffitiview.presenter;

import android.content.Context;

import com.obnelor.graffitiview.bean.ChatBody;
import com.obnelor.graffitiview.bean.DzBean;
import com.obnelor.graffitiview.bean.LockBean;
import com.obnelor.graffitiview.bean.MusicOrderBean;
import com.obnelor.graffitiview.bean.PositionXYBean;
import com.obnelor.graffitiview.bean.ShareScreenBean;
import com.obnelor.graffitiview.bean.TextWhiteBoardBean;
import com.obnelor.graffitiview.bean.WhiteBoardBean;
import com.obnelor.graffitiview.util.GraffitiLog;

import org.json.JSONObject;

public class WhiteBoardPresenter implements RawMessageListener, WhiteBoardCallback {

    /**
     * Receives every decoded event; set once in the constructor.
     */
    private WhiteBoardView view;
    private Context context;
    /**
     * Owned by this presenter and built with the same context, so the parser's saved file data
     * lives in that context's preferences.
     */
    private MessageParser parser;

    public WhiteBoardPresenter(Context context, WhiteBoardView view) {
        this.view = view;
        this.context = context;
        parser = new MessageParserImpl(context);
    }

    @Override
    public void clearRoom() {
        view.doCleanRoom();
    }

    @Override
    public void changeText(int objId, String text) {
        GraffitiLog.logInfo("----paintChangeText----");
        view.doPaintTextChange(objId, text);
    }

    @Override
    public void transferMsg(ChatBody body) {
        GraffitiLog.logInfo("----chat----");
        view.doTransferMsg(body);
    }

    @Override
    public void member(DzBean bean) {
        view.doMember(bean);
    }

    @Override
    public void lock(LockBean bean) {
        view.doLock(bean);
    }

    @Override
    public void music(MusicOrderBean bean) {
        view.doMusic(bean);
    }

    @Override
    public void pointer(PositionXYBean bean) {
        view.doPointer(bean);
    }

    @Override
    public void shareScreen(ShareScreenBean bean) {
        view.doSharescreen(bean);
    }

    @Override
    public void paintText(TextWhiteBoardBean bean) {
        view.doPaintText(bean);
    }

    @Override
    public void paintLine(WhiteBoardBean bean) {
        view.doPaintLine(bean);
    }

    @Override
    public void onRawMessage(String message) {
        // Passing this as the callback means each decoded event comes back into this class and
        // reaches the view before onRawMessage returns.
        parser.parse(message,this);
    }

    @Override
    public void mic(String switchX, int userId) {
        // mic and camera both pass the switch value and user id unchanged to the view's isMic and
        // isCamera.
        view.isMic(switchX, userId);
    }

    @Override
    public void pageTurn(String imgUrl, int currentPage, int page, String fileDir, WhiteBoardBean bean) {
        GraffitiLog.logInfo("----Pageturn----");
        // The view gets the page number, the merged total page count, the directory and the bean;
        // the URL argument is not forwarded.
        view.doPageturn(currentPage, page, fileDir, bean);
    }

    @Override
    public void systemMessage(JSONObject json) {
        view.systemMessage(json);
    }

    @Override
    public void setLocked(boolean isLocked) {
        // Uses the boolean overload of doLock, separate from the LockBean overload that lock uses.
        view.doLock(isLocked);
    }

    @Override
    public void removeAll() {
        view.doRemoveAll();
    }

    @Override
    public void paintShape(WhiteBoardBean bean) {
        view.doPaintShape(bean);
    }

    @Override
    public void removeObject(String json) {
        view.doRemoveobject(json);
    }

    @Override
    public void camera(String switchX, int userId) {
        view.isCamera(switchX, userId);
    }

    @Override
    public void switchToVideo() {
        //语音切换为视频(进视频)
        view.switchToVideo();
    }

    @Override
    public void timer(String json) {
        view.doTimer(json);
    }

    @Override
    public void switchToAudio() {
        //视频切换为语音（出视频）
        view.switchToAudio();
    }
}
