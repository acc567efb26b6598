/*
 * Carries the ids for up to three heading levels, plus a type string, each of which can be changed
 * through setters after construction.
 */
package com.ralnotor.huashun.modle.event;

public class CourseClickEvent {
    //第三级标题章节id
    private String section;
    //第二级标题topic id
    private String paperid;
    //第一级标题kid
    private String coureseid;

    private String type;

    public  CourseClickEvent(){}
    /**
     * Sets only the first-level coureseid; section, paperid and type stay null.
     */
    public CourseClickEvent(String coureseid) {
        this.coureseid = coureseid;
    }
    /**
     * Fills type and coureseid together; the second- and third-level ids must still be set through
     * setPaperid and setSection.
     */
    public CourseClickEvent(String type, String coureseid) {
        this.type = type;
        this.coureseid = coureseid;
    }

    public String getPaperid() {
        return paperid;
    }

    public void setPaperid(String paperid) {
        this.paperid = paperid;
    }

    public String getSection() {
        return section;
    }

    public void setSection(String section) {
        this.section = section;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getCoureseid() {
        return coureseid;
    }

    public void setCoureseid(String coureseid) {
        this.coureseid = coureseid;
    }
}
