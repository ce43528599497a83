/*
 * Holds two Strings, user_bh and dep_bh, for one request; both start null and setters store
 * arguments unchanged.
 */
package com.valrobex.timelyrains.bean;

public class ApplyIrrigateManagerPostBean {
    private String user_bh;
    private String dep_bh;

    public String getUser_bh() {
        return user_bh;
    }

    public void setUser_bh(String user_bh) {
        this.user_bh = user_bh;
    }

    public String getDep_bh() {
        return dep_bh;
    }

    public void setDep_bh(String dep_bh) {
        this.dep_bh = dep_bh;
    }
}
