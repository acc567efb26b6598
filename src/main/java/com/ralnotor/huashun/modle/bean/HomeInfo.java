/*
 * Bundles five lists: activities, top images, recommended courses, hot courses and recommended
 * teachers. The class implements Serializable, so ActivityInfo, TopImgInfo, CourseModel and
 * TeacherModel must be serializable as well, or writing an instance throws
 * NotSerializableException. The getters return the stored list itself, so a caller that changes it
 * changes this object. Any list is null until it is set.
 */
package com.ralnotor.huashun.modle.bean;

import java.io.Serializable;
import java.util.List;

public class HomeInfo implements Serializable {
    private List<ActivityInfo> activityList;
    private List<TopImgInfo> topImg;

    public List<CourseModel> getRecommendCourse() {
        return recommendCourse;
    }

    public void setRecommendCourse(List<CourseModel> recommendCourse) {
        this.recommendCourse = recommendCourse;
    }

    public List<CourseModel> getHotCourse() {
        return hotCourse;
    }

    public void setHotCourse(List<CourseModel> hotCourse) {
        this.hotCourse = hotCourse;
    }

    public List<TeacherModel> getRecommendTeacher() {
        return recommendTeacher;
    }

    public void setRecommendTeacher(List<TeacherModel> recommendTeacher) {
        this.recommendTeacher = recommendTeacher;
    }

    /**
     * These fields are declared after their accessors; field order has no effect on behavior.
     */
    private List<CourseModel> recommendCourse;
    private List<CourseModel> hotCourse;
    private List<TeacherModel> recommendTeacher;




    public List<ActivityInfo> getActivityList() {
        return activityList;
    }

    public void setActivityList(List<ActivityInfo> activityList) {
        this.activityList = activityList;
    }

    public List<TopImgInfo> getTopImg() {
        return topImg;
    }

    public void setTopImg(List<TopImgInfo> topImg) {
        this.topImg = topImg;
    }
}
