package com.obnelor.talklive.imsdk.net;

public class Channel extends ChatClient {
    public Channel(ChatListener listener) {
        super(listener);
    }

    @Override
    public int register(int consNick, String consNickNum, int errCode, String account) {
        return super.register(consNick, consNickNum, errCode, account);
    }

    @Override
    public int registerForce(int errCode, String account, int consNick, String consNickNum) {
        return super.registerForce(errCode, account, consNick, consNickNum);
    }

    @Override
    public int unRegister() {
        return super.unRegister();
    }

    @Override
    public int joinGroup(int groupId, String nickid, int localGroupId) {
        return super.joinGroup(groupId, nickid, localGroupId);
    }

    @Override
    public int sendGroupMessage(String message, String groupId) {
        return super.sendGroupMessage(message, groupId);
    }
}
