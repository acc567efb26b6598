package com.ralnotor.huashun.modle.dbbean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.shuyu.common.model.RecyclerBaseModel;

/**
 * A recently studied course, stored locally. company_Id holds the id the rows are queried by
 * (RecentStudyDao matches it with the user id); is_Task "1" = a task course. An id left at 0 is
 * generated on insert; a set id makes createOrUpdate replace that row.
 */
@DatabaseTable(tableName = "recent_study")
public class RecentStudyEntity extends RecyclerBaseModel {

    @DatabaseField(generatedId = true, allowGeneratedIdInsert = true)
    private int id;
    @DatabaseField
    private String company_Id;
    @DatabaseField
    private String course_Id;
    @DatabaseField
    private String course_Ima;
    @DatabaseField
    private String course_name;
    @DatabaseField
    private String is_Task;
    @DatabaseField
    private String last_Study_Time;

    public void setId(int id) {
        this.id = id;
    }

    public void setCompany_Id(String company_Id) {
        this.company_Id = company_Id;
    }

    public String getCourse_Id() {
        return course_Id;
    }

    public void setCourse_Id(String course_Id) {
        this.course_Id = course_Id;
    }

    public String getCourse_Ima() {
        return course_Ima;
    }

    public void setCourse_Ima(String course_Ima) {
        this.course_Ima = course_Ima;
    }

    public String getCourse_name() {
        return course_name;
    }

    public void setCourse_name(String course_name) {
        this.course_name = course_name;
    }

    public String getIs_Task() {
        return is_Task;
    }

    public void setIs_Task(String is_Task) {
        this.is_Task = is_Task;
    }

    public String getLast_Study_Time() {
        return last_Study_Time;
    }

    public void setLast_Study_Time(String last_Study_Time) {
        this.last_Study_Time = last_Study_Time;
    }
}
