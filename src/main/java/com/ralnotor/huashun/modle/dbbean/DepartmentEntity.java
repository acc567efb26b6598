/*
 * Maps one department row of the local "department" table through ORMLite annotations, with every
 * value kept as text. The class has setters but no getters, so outside code only writes its
 * values; ORMLite itself reads and writes the fields by reflection.
 */
package com.ralnotor.huashun.modle.dbbean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A department of the company organization, stored locally (filled by OrganizationDownloadService).
 */
@DatabaseTable(tableName = "department")
public class DepartmentEntity {

    /**
     * ORMLite assigns this key on insert, so a new entity needs no id. dep_id is a plain column
     * with no unique flag, so storing the same department twice gives two rows.
     */
    @DatabaseField(generatedId = true)
    private int id;
    @DatabaseField
    private String company_id;
    @DatabaseField
    private String dep_id;
    @DatabaseField
    private String dep_name;
    @DatabaseField
    private String pid;
    @DatabaseField
    private String num;
    @DatabaseField
    private String people_num;
    @DatabaseField
    private String all_parent_id;

    public void setCompany_id(String company_id) {
        this.company_id = company_id;
    }

    public void setDep_id(String dep_id) {
        this.dep_id = dep_id;
    }

    public void setDep_name(String dep_name) {
        this.dep_name = dep_name;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public void setPeople_num(String people_num) {
        this.people_num = people_num;
    }

    public void setAll_parent_id(String all_parent_id) {
        this.all_parent_id = all_parent_id;
    }
}
