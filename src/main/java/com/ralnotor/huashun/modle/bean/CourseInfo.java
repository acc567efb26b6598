package com.ralnotor.huashun.modle.bean;

/**
 * An enterprise course, under the name that EnterpriseCourseActivity (myClass rows), Coursrdetail
 * (classDetail) and AllCourseAdapter use. It is the same row as EntCourseInfo (courseId,
 * courseName, courseInfo, courseImage, teacherName, ...), so it adds nothing to it.
 */
public class CourseInfo extends EntCourseInfo {
}
