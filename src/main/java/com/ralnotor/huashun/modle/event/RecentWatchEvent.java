/*
 * Bundles seven string fields describing one watched chapter, all filled through setters after the
 * no-arg constructor, so any field left unset stays null.
 */
package com.ralnotor.huashun.modle.event;

public class RecentWatchEvent {
    /**
     * Kept as plain text, with no time format checked or enforced here.
     */
    private String watch_time;
    private String chapter_name;
    private String class_chapter_id;
    private String vedio_url;
    private String chapter_type;
    /**
     * A string rather than a boolean, so readers compare its text instead of testing a flag.
     */
    private String is_free;
    /**
     * Kept as text, so a reader needing a number must parse it and handle the null left when it
     * was never set.
     */
    private String progress;
    public RecentWatchEvent() {
    }

    public String getIs_free() {
        return is_free;
    }

    public void setIs_free(String is_free) {
        this.is_free = is_free;
    }

    public String getChapter_type() {
        return chapter_type;
    }

    public void setChapter_type(String chapter_type) {
        this.chapter_type = chapter_type;
    }

    public String getVedio_url() {
        return vedio_url;
    }

    public void setVedio_url(String vedio_url) {
        this.vedio_url = vedio_url;
    }

    public String getClass_chapter_id() {
        return class_chapter_id;
    }

    public void setClass_chapter_id(String class_chapter_id) {
        this.class_chapter_id = class_chapter_id;
    }

    public String getWatch_time() {
        return watch_time;
    }

    public void setWatch_time(String watch_time) {
        this.watch_time = watch_time;
    }

    public String getChapter_name() {
        return chapter_name;
    }

    public void setChapter_name(String chapter_name) {
        this.chapter_name = chapter_name;
    }

    public String getProgress() {
        return progress;
    }

    public void setProgress(String progress) {
        this.progress = progress;
    }


}
