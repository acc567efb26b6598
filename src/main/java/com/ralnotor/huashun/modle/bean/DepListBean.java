/*
 * Data holder for one department entry: company id, name, its own did, parent pid, all_parent_id
 * and two counts. Every value is a String.
 */
package com.ralnotor.huashun.modle.bean;

public class DepListBean {

    /**
     * all_parent_id : -1,
     * company_id : 154
     * did : 181
     * num : 6
     * people_num : 0
     * pid : -1
     */

    private String all_parent_id;
    private String company_id;
    /**
     * dep_name does not appear in the sample above, so it is null until setDep_name is called.
     */
    private String dep_name;
    private String did;
    /**
     * num and people_num are counts stored as text, 6 and 0 in the sample; Integer.parseInt throws
     * on a null or empty value.
     */
    private String num;
    private String people_num;
    /**
     * The sample shows -1 for both pid and all_parent_id; because these are Strings, a check for
     * that value needs equals("-1"), not an int comparison.
     */
    private String pid;

    public String getAll_parent_id() {
        return all_parent_id;
    }

    public void setAll_parent_id(String all_parent_id) {
        this.all_parent_id = all_parent_id;
    }

    public String getCompany_id() {
        return company_id;
    }

    public void setCompany_id(String company_id) {
        this.company_id = company_id;
    }

    public String getDep_name() {
        return dep_name;
    }

    public void setDep_name(String dep_name) {
        this.dep_name = dep_name;
    }

    public String getDid() {
        return did;
    }

    public void setDid(String did) {
        this.did = did;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getPeople_num() {
        return people_num;
    }

    public void setPeople_num(String people_num) {
        this.people_num = people_num;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }
}
