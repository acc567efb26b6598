package com.obnelor.talklive.imsdk.net;

/**
 * One member of a group, as listed in the join reply and the group user list.
 */
public class MemberInfo {
    public String userId;
    public String type;
    public String userName;
    public int domainId;
    public String domain;
    public String node;
}
