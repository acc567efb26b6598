package com.ralnotor.huashun.modle.bean;

import java.util.List;

/**
 * The organization of a company: its departments and members.
 */
public class OrganizationData {

    private List<DepListBean> depList;
    private List<MemberListBean> memberList;

    public List<DepListBean> getDepList() {
        return depList;
    }

    public List<MemberListBean> getMemberList() {
        return memberList;
    }
}
