/*
 * Holds four string values, user_bh, dep_bh, dev_bh and info_status, each read and written through
 * its own getter and setter with no checks or conversion.
 */
package com.valrobex.timelyrains.bean;

public class IrrigateEquipmentPostBean {
    private String user_bh;
    private String dep_bh;
    private String dev_bh;
    /**
     * Like the other three fields, this starts as null and stays null until its setter runs; null
     * and empty strings are stored unchanged.
     */
    private String info_status;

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

    public String getInfo_status() {
        return info_status;
    }

    public void setInfo_status(String info_status) {
        this.info_status = info_status;
    }
}
