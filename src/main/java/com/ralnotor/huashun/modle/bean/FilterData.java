/*
 * One selectable filter option. Its course type name and type id are paired with a local
 * isSelected flag, which is false until setSelected(true) is called.
 */
package com.ralnotor.huashun.modle.bean;

public class FilterData {
    private String coursetypename;
    private String type_id;
    /**
     * The accessors follow boolean bean naming: isSelected() reads this field and setSelected()
     * writes it.
     */
    private boolean isSelected;

    public void setCoursetypename(String coursetypename) {
        this.coursetypename = coursetypename;
    }

    public String getCoursetypename() {
        return coursetypename;
    }

    public void setType_id(String type_id) {
        this.type_id = type_id;
    }

    public String getType_id() {
        return type_id;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
