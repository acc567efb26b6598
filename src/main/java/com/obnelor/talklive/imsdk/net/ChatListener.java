package com.obnelor.talklive.imsdk.net;

public interface ChatListener {
    void OnConnectionError(Integer error);

    void OnSendError(Integer error);

    void OnLostConnection(Integer error);

    void OnServerNotification(Integer message);

    void OnRegister(Integer error, Integer userId, String account);

    int  OnUnRegister(Integer error);

    void OnJoinGroup(Integer error, String groupId, String groupName);

    void OnLeaveGroup(Integer error, String groupId);

    void OnReceiveMessage(String mid, String message);

    void OnUserJoinGroup(String groupId, String userId, String userName, Integer mode);

    void OnUserLeaveGroup(String groupId, String userId, String userName, Integer mode);

    void OnReceiveGroupMessage(String mid, String message);

    void OnGroupUserList(String userIds, String amount);
}
