/*
 * Prints each ChatListener callback's arguments to standard output, except OnRegister, which goes
 * through Android's Log.e, and OnGroupUserList, which does nothing. It implements ChatListener
 * directly rather than extending IMListener, so it supplies OnSendError itself.
 */
package com.obnelor.talklive.imsdk.net;

import android.util.Log;

public class LoggingIMListener implements ChatListener {

	@Override
	public void OnConnectionError(Integer error) {
		// Calling error.toString() means a null error throws NullPointerException; the other
		// callbacks that call toString on an Integer behave the same way.
		System.out.println("OnConnectionError:"+error.toString());
	}

	@Override
	public void OnJoinGroup(Integer error, String groupName, String members) {

		System.out.println("OnJoinGroup:"+groupName+","+members+","+error.toString());
		 
	}

	@Override
	public void OnLeaveGroup(Integer error, String groupId) {
		
		System.out.println("OnLeaveGroup:"+groupId+","+error.toString());
		
	}

	@Override
	public void OnGroupUserList(String groupName, String members) {

	}

	@Override
	public void OnLostConnection(Integer reason) {
		
		System.out.println("OnLostConnection:"+reason.toString());
		
	}

	@Override
	public void OnReceiveGroupMessage(String groupName, String message) {
		System.out.println("OnReceiveGroupMessage:"+groupName+","+message);
		
	}

	@Override
	public void OnReceiveMessage(String mid, String message) {
		System.out.println("OnReceiveMessage:"+mid+","+message);
		
	}

	@Override
	public void OnRegister(Integer userId, Integer error, String account) {
		Log.e("OnRegister:" , userId + "," + account + "," +error.toString());
		
	}

	@Override
	public int OnUnRegister(Integer error) {

        System.out.println("OnUnRegister:"+error.toString());
        int result = 0;
		// error is auto-unboxed for the test, so the result always equals error: 0 returns 0 and 5
		// returns 5.
		if(error != 0){
			result = error;
		}
		return result;

	}

	@Override
	public void OnUserJoinGroup(String groupId, String account,
			String userName, Integer mode) {
		// No separator goes between userName and mode, so name u1 with mode 2 prints as u12.
		System.out.println("OnUserJoinGroup:"+groupId+","+account+","+userName+ mode.toString());
		
	}

	@Override
	public void OnUserLeaveGroup(String groupId, String account,
			String userName,Integer mode) {
		System.out.println("OnUserLeaveGroup:"+groupId+","+account+","+userName+ mode.toString());
		
	}

	@Override
	public void OnSendError(Integer error) {
		
		System.out.println("xxOnError:"+error.toString());
		
	}
	
	
	public void logReceiveMessage(String domain, String toUserID, int commandID, String message,Integer count){
		System.out.println("OnReceiveMessage:" + domain + "," +message +"," + count.toString());
	}

	@Override
	public void OnServerNotification(Integer code) {
		// code is joined by plain concatenation, so null prints as null instead of throwing, and 7
		// prints as OnServerNotification7.
		System.out.println("OnServerNotification" + code); 
		
	}

}
