/*
 * Mutable member row for the sorted member list. PinyinComparator orders rows by sortLetters
 * first, with "#" after every letter, then by the pinyin of username. The other fields match the
 * like-named fields of MemberInfo.ListBean.
 */
package com.example.admin.eclassdemo.bean;

/**
 * A member row of the member list, with the index letter (A-Z or "#") of its name's pinyin.
 */
public class SortMemberBean {
    private String username;
    private String account;
    private String userid;
    /**
     * Must be non-null before sorting, since PinyinComparator calls compareTo on it whenever it is
     * not "#".
     */
    private String sortLetters;
    private int likenum;
    private int type;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }

    public int getLikenum() {
        return likenum;
    }

    public void setLikenum(int likenum) {
        this.likenum = likenum;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
