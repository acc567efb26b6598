/*
 * Holds the member list of a join packet; the packet's result value has no field here and is not
 * kept. Each ListBean is one member, and its setters allow entries to be edited after parsing,
 * which likenum needs because the packet never fills it.
 */
package com.example.admin.eclassdemo.bean;

import java.util.List;

/**
 * Member list of the IM join packet: {"result":"...","list":[{"account","type","username","userid"}]}.
 * likenum is not in the packet; it counts the likes received in this session.
 */
public class MemberInfo {
    /**
     * Stays null when the packet has no list, and getList returns it as is, so callers must handle
     * null.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        /**
         * "id:name@node.domain"
         */
        private String account;
        /**
         * 1 teacher, 2 student, 3 assistant, 4 inspector
         */
        private int type;
        private String username;
        /**
         * Kept as a String, unlike type, which is an int.
         */
        private String userid;
        /**
         * Starts at 0, the int default, because the packet carries no value for it.
         */
        private int likenum;

        public String getAccount() {
            return account;
        }

        public void setAccount(String account) {
            this.account = account;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getUserid() {
            return userid;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }

        public int getLikenum() {
            return likenum;
        }

        public void setLikenum(int likenum) {
            this.likenum = likenum;
        }
    }
}
