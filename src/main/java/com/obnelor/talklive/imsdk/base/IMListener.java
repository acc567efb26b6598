package com.obnelor.talklive.imsdk.base;

import com.obnelor.talklive.imsdk.net.ChatListener;

/**
 * Base listener: the callbacks that are not abstract default to doing nothing, and OnUnRegister
 * defaults to returning 0.
 */
public abstract class IMListener implements ChatListener {

	public abstract void OnRegister(Integer i, Integer did, String szName);

	public int OnUnRegister(Integer i) {
		return 0;
	}

	/**
	 * The last parameter is an Integer although its name suggests a string.
	 */
	public abstract void OnUserLeaveGroup(String szAuank, String szUserName, String szUserID, Integer szGroupId);

	public abstract void OnGroupUserList(String uid, String szUserName);

	public abstract void OnUserJoinGroup(String szAuank, String szUserName, String szUserID, Integer szGroupId);

	public void OnConnectionError(Integer i) {
	}

	public void OnLostConnection(Integer reason) {
	}

	public abstract void OnJoinGroup(Integer res, String szName, String szUid);

	public void OnLeaveGroup(Integer i, String szuid) {
	}

	public abstract void OnReceiveGroupMessage(String uid, String szText);

	public void OnReceiveMessage(String szText, String szTime) {
	}

	public abstract void OnServerNotification(Integer mImsdkServerNotificationCode);

}
