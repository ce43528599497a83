/*
 * Holds one department record: key, name, parent key, discrib, user_number, memo and region id,
 * all as Strings. It is the element type of the gvList in ApplyIrrigateUnitVBean.Response.
 */
package com.valrobex.timelyrains.bean;

public class GvList {

    private String dep_bh;
    private String dep_name;
    /**
     * Another dep_bh-style key kept as plain text; nothing here checks that it matches any loaded
     * record.
     */
    private String up_dep_bh;
    private String discrib;
    /**
     * A String, so any arithmetic on it needs a parse that must handle null or non-numeric text.
     */
    private String user_number;
    private String memo;
    /**
     * A String here but an int in ApplyIrrigateUnitBSBean, so linking a record to a region record
     * needs a conversion.
     */
    private String prov_city_id;

    public String getDep_bh() {
        return dep_bh;
    }

    public void setDep_bh(String dep_bh) {
        this.dep_bh = dep_bh;
    }

    public String getDep_name() {
        return dep_name;
    }

    public void setDep_name(String dep_name) {
        this.dep_name = dep_name;
    }

    public String getUp_dep_bh() {
        return up_dep_bh;
    }

    public void setUp_dep_bh(String up_dep_bh) {
        this.up_dep_bh = up_dep_bh;
    }

    public String getDiscrib() {
        return discrib;
    }

    public void setDiscrib(String discrib) {
        this.discrib = discrib;
    }

    public String getUser_number() {
        return user_number;
    }

    public void setUser_number(String user_number) {
        this.user_number = user_number;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public String getProv_city_id() {
        return prov_city_id;
    }

    public void setProv_city_id(String prov_city_id) {
        this.prov_city_id = prov_city_id;
    }
}
