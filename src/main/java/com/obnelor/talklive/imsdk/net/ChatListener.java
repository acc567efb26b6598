/*
 * Callbacks by which the client reports outcomes: OnConnectionError gets ERROR_400 or ERROR_419,
 * OnSendError gets ERROR_415 or ERROR_418, and OnLostConnection gets ERROR_410. The client's own
 * code calls no other method; the parser it creates receives this listener.
 */
package com.obnelor.talklive.imsdk.net;

public interface ChatListener {
    void OnConnectionError(Integer error);

    void OnSendError(Integer error);

    /**
     * Called from the heartbeat timer's thread.
     */
    void OnLostConnection(Integer error);

    void OnServerNotification(Integer code);

    void OnRegister(Integer userId, Integer error, String account);

    int  OnUnRegister(Integer error);

    void OnJoinGroup(Integer error, String groupName, String members);

    void OnLeaveGroup(Integer error, String groupId);

    void OnReceiveMessage(String mid, String message);

    void OnUserJoinGroup(String groupId, String account, String userName, Integer mode);

    void OnUserLeaveGroup(String groupId, String account, String userName, Integer mode);

    void OnReceiveGroupMessage(String groupName, String message);

    void OnGroupUserList(String groupName, String members);
}
