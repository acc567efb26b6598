/*
 * Abstract ChatListener base that forces subclasses to handle registration, group join and leave
 * events, group member lists, group messages and server notifications, while giving empty defaults
 * for connection errors, lost connection, leaving a group and direct messages.
 */
package com.obnelor.talklive.imsdk.base;

import com.obnelor.talklive.imsdk.net.ChatListener;

public abstract class IMListener implements ChatListener {

	public abstract void OnRegister(Integer userId, Integer error, String account);

	/**
	 * Returns 0 whatever error is, so a subclass that needs to report a failure code must override
	 * it.
	 */
	public int OnUnRegister(Integer error) {
		return 0;
	}

	public abstract void OnUserLeaveGroup(String groupId, String account, String userName, Integer mode);

	public abstract void OnGroupUserList(String groupName, String members);

	public abstract void OnUserJoinGroup(String groupId, String account, String userName, Integer mode);

	public void OnConnectionError(Integer error) {
	}

	public void OnLostConnection(Integer reason) {
	}

	public abstract void OnJoinGroup(Integer error, String groupName, String members);

	public void OnLeaveGroup(Integer error, String groupId) {
	}

	public abstract void OnReceiveGroupMessage(String groupName, String message);

	public void OnReceiveMessage(String mid, String message) {
	}

	public abstract void OnServerNotification(Integer code);

}
