/*
 * Callback contract through which an IM layer reports credential checks, errors, remote logins,
 * incoming chat, whiteboard and live-status payloads as raw strings, network state and group
 * membership changes.
 */
package com.obnelor.talklive.imsdk.interfaces;

public interface OnIMListener {
    /**
     * 校验 IM 与 HTTP凭证 是否通过
     */
    void onIMVoucherVerfity(boolean isPass);

    /**
     * 监听 IM 运行过程中的异常
     */
    void onIMError(Integer errorCode);

    /**
     * 监听异地登录
     */
    void onIMReuse(Integer errorCode);

    /**
     * 监听接收的聊天消息json（这里接收到通过互动发送的是json）
     */
    void onIMReceiveChatMsg(String info);

    /**
     * 监听接收的白板信息（这里是指接收白板的原始消息，我们没有处理）
     */
    void onIMReceiveWhiteBoardData(String info);

    /**
     * 接收到后端发送的直播状态消息
     */
    void onIMReceiveLiveData(String liveinfo);

    /**
     * 监听 IM 网络在线状态
     */
    void OnNewtWorkStatus(boolean isOnLine);

    /**
     * 群组目前状态
     */
    void OnIMUserJoinGroup(String userId, String userName, Integer type);
    /**
     * The boxed Integer type may be null, so implementers should not unbox it without checking.
     */
    void OnIMUserLeaveGroup(String userId, String userName, Integer type);
    /**
     * userList arrives as one String, not a parsed collection; its format is not defined here.
     */
    void OnIMJoinGroup(String groupId, String userList);

}
