/*
 * Holds one top-level reply of a comment thread, with its nested replies in childList. It has the
 * same id, member, time, title, head image and tag fields as ChildReplyModel, plus
 * activity_space_id. Every scalar is a String with a plain getter and setter and no validation. A
 * reply and its children can be linked through top_space_reply_id.
 */
package com.ralnotor.huashun.modle.bean;

import java.util.List;

public class LeaveReplyModel {
    private String space_reply_id;
    private String created_at;
    /**
     * The only field not also in ChildReplyModel; its name matches
     * LeaveWordInfo.activity_space_id, so the two can be matched as equal strings.
     */
    private String activity_space_id;
    /**
     * Same meaning as in ChildReplyModel; compare it there with equals, not ==, since both are
     * Strings.
     */
    private String top_space_reply_id;
    private String reply_member_id;
    private String reply_member_name;
    /**
     * parent_reply_member_* identifies the member being answered, while reply_member_* identifies
     * the member who replied.
     */
    private String parent_reply_member_id;
    private String parent_reply_member_name;
    private String reply_member_head_image;
    private String title;
    private String reply_member_tag;
    /**
     * Null until setChildList is called, so check for null before iterating. getChildList returns
     * this same list, so adding or removing children through it changes this model.
     */
    private List<ChildReplyModel> childList;

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSpace_reply_id() {
        return space_reply_id;
    }

    public void setSpace_reply_id(String space_reply_id) {
        this.space_reply_id = space_reply_id;
    }

    public String getActivity_space_id() {
        return activity_space_id;
    }

    public void setActivity_space_id(String activity_space_id) {
        this.activity_space_id = activity_space_id;
    }

    public String getTop_space_reply_id() {
        return top_space_reply_id;
    }

    public void setTop_space_reply_id(String top_space_reply_id) {
        this.top_space_reply_id = top_space_reply_id;
    }

    public String getReply_member_id() {
        return reply_member_id;
    }

    public void setReply_member_id(String reply_member_id) {
        this.reply_member_id = reply_member_id;
    }

    public String getReply_member_name() {
        return reply_member_name;
    }

    public void setReply_member_name(String reply_member_name) {
        this.reply_member_name = reply_member_name;
    }

    public String getParent_reply_member_id() {
        return parent_reply_member_id;
    }

    public void setParent_reply_member_id(String parent_reply_member_id) {
        this.parent_reply_member_id = parent_reply_member_id;
    }

    public String getReply_member_head_image() {
        return reply_member_head_image;
    }

    public void setReply_member_head_image(String reply_member_head_image) {
        this.reply_member_head_image = reply_member_head_image;
    }

    public String getParent_reply_member_name() {
        return parent_reply_member_name;
    }

    public void setParent_reply_member_name(String parent_reply_member_name) {
        this.parent_reply_member_name = parent_reply_member_name;
    }

    public String getReply_member_tag() {
        return reply_member_tag;
    }

    public void setReply_member_tag(String reply_member_tag) {
        this.reply_member_tag = reply_member_tag;
    }

    public List<ChildReplyModel> getChildList() {
        return childList;
    }

    public void setChildList(List<ChildReplyModel> childList) {
        this.childList = childList;
    }
}
