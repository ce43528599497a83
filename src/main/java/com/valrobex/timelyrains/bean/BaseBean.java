/*
 * Holds four identifiers as text: user, department, device and device serial, with plain accessors
 * and no checks.
 */
package com.valrobex.timelyrains.bean;

public class BaseBean {
    private String user_bh;
    private String dep_bh;
    /**
     * dev_bh and dev_sn are set separately, so code holding one cannot assume the other is filled
     * in.
     */
    private String dev_bh;
    private String dev_sn;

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

    public String getDev_bh() {
        return dev_bh;
    }

    public void setDev_bh(String dev_bh) {
        this.dev_bh = dev_bh;
    }

    public String getDev_sn() {
        return dev_sn;
    }

    public void setDev_sn(String dev_sn) {
        this.dev_sn = dev_sn;
    }
}
