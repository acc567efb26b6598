/*
 * A getter-only live course row that extends RecyclerBaseModel so it can sit in the recycler
 * lists; all fields stay strings, including room_type and the two times.
 */
package com.ralnotor.huashun.modle.bean;

import com.shuyu.common.model.RecyclerBaseModel;

/**
 * A live course row. live_type "1" = app room (live_id), "2" = web live (web_live_url);
 * room_type 1 = 1V1, 2 = small class, other = large class; times are "yyyy-MM-dd HH:mm:ss".
 */
public class LiveCourseInfo extends RecyclerBaseModel {

    private String room_title;
    private String teacher_name;
    private String room_img;
    private String room_type;
    private String start_time;
    /**
     * Like start_time this is plain text, and it must be parsed with the yyyy-MM-dd HH:mm:ss
     * pattern to get a time value that can be compared with the clock.
     */
    private String end_time;
    private String live_type;
    private String web_live_url;
    private String live_id;

    public String getRoom_title() {
        return room_title;
    }

    public String getTeacher_name() {
        return teacher_name;
    }

    public String getRoom_img() {
        return room_img;
    }

    public String getRoom_type() {
        return room_type;
    }

    public String getStart_time() {
        return start_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public String getLive_type() {
        return live_type;
    }

    public String getWeb_live_url() {
        return web_live_url;
    }

    public String getLive_id() {
        return live_id;
    }
}
