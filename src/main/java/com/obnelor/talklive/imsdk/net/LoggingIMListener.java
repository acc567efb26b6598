package com.obnelor.talklive.imsdk.net;

import android.util.Log;

/**
 * Listener that only prints each callback; it performs no other action on events.
 */
public class LoggingIMListener implements ChatListener {

	@Override
	public void OnConnectionError(Integer e) {
		// The Integer arguments are unboxed or dereferenced by toString, so a null argument throws
		// NullPointerException here.
		System.out.println("OnConnectionError:"+e.toString());
	}

	@Override
	public void OnJoinGroup(Integer res, String szGroupName, String createTime) {

		System.out.println("OnJoinGroup:"+szGroupName+","+createTime+","+res.toString());
		 
	}

	@Override
	public void OnLeaveGroup(Integer id, String szUserID) {
		
		System.out.println("OnLeaveGroup:"+szUserID+","+id.toString());
		
	}

	@Override
	public void OnGroupUserList(String groupNameString, String userList) {

	}

	@Override
	public void OnLostConnection(Integer reason) {
		
		System.out.println("OnLostConnection:"+reason.toString());
		
	}

	@Override
	public void OnReceiveGroupMessage(String uid, String szText) {
		System.out.println("OnReceiveGroupMessage:"+uid+","+szText);
		
	}

	@Override
	public void OnReceiveMessage(String szMsg, String szTime) {
		System.out.println("OnReceiveMessage:"+szMsg+","+szTime);
		
	}

	@Override
	public void OnRegister(Integer i, Integer did, String szName) {
		// Unlike the other callbacks, this writes to the Android error log instead of standard
		// output.
		Log.e("OnRegister:" , i + "," + szName + "," +did.toString());
		
	}

	@Override
	public int OnUnRegister(Integer i) {

        System.out.println("OnUnRegister:"+i.toString());
        // Returns the code it was given, so 0 stays 0 and any other value passes through
        // unchanged.
        int result = 0;
		if(i != 0){
			result = i;
		}
		return result;

	}

	@Override
	public void OnUserJoinGroup(String szAcount, String szUserID,
			String szGroupId, Integer res) {
		System.out.println("OnUserJoinGroup:"+szAcount+","+szUserID+","+szGroupId+ res.toString());
		
	}

	@Override
	public void OnUserLeaveGroup(String szAcount, String szUserID,
			String szGroupId,Integer res) {
		System.out.println("OnUserLeaveGroup:"+szAcount+","+szUserID+","+szGroupId+ res.toString());
		
	}

	@Override
	public void OnSendError(Integer i) {
		
		System.out.println("xxOnError:"+i.toString());
		
	}
	
	
	/**
	 * Not part of ChatListener; count must be non-null.
	 */
	public void logReceiveMessage(String domain, String toUserID, int commandID, String message,Integer count){
		System.out.println("OnReceiveMessage:" + domain + "," +message +"," + count.toString());
	}

	@Override
	public void OnServerNotification(Integer mImsdkServerNotificationCode) {
		System.out.println("OnServerNotification" + mImsdkServerNotificationCode); 
		
	}

}
