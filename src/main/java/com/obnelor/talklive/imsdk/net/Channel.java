/*
 * Channel is a ChatClient subclass whose overrides pass every argument unchanged to ChatClient and
 * return its int result, so all registration, group and messaging behaviour comes from the
 * superclass.
 */
package com.obnelor.talklive.imsdk.net;

public class Channel extends ChatClient {
    /**
     * The listener is handed straight to the ChatClient constructor.
     */
    public Channel(ChatListener listener) {
        super(listener);
    }

    @Override
    public int register(int id, String alias, int mode, String passwd) {
        return super.register(id, alias, mode, passwd);
    }

    @Override
    public int registerForce(int id, String alias, int mode, String passwd) {
        return super.registerForce(id, alias, mode, passwd);
    }

    @Override
    public int unRegister() {
        return super.unRegister();
    }

    @Override
    public int joinGroup(int gid, String gname, int uid) {
        return super.joinGroup(gid, gname, uid);
    }

    @Override
    public int sendGroupMessage(String gname, String message) {
        return super.sendGroupMessage(gname, message);
    }
}
