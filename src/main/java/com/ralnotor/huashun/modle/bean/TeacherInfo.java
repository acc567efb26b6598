package com.ralnotor.huashun.modle.bean;

/**
 * A lecturer entry; LecturerDetailActivity only declares a list of them, no field is read.
 */
public class TeacherInfo {
}
