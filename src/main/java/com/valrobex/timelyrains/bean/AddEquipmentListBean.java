/*
 * Bundles user_bh, dep_bh, info_status and a dev_bhs list for one request, exposed through plain
 * accessors.
 */
package com.valrobex.timelyrains.bean;

import java.util.List;

public class AddEquipmentListBean {
    private String user_bh;

    public String getUser_bh() {
        return user_bh;
    }

    public void setUser_bh(String user_bh) {
        this.user_bh = user_bh;
    }

    private String dep_bh;
    private String info_status;
    /**
     * The list is stored and returned by reference, so a caller that edits its own list after
     * setDev_bhs also changes this bean; it is null until set.
     */
    private List<String> dev_bhs;

    public String getDep_bh() {
        return dep_bh;
    }

    public void setDep_bh(String dep_bh) {
        this.dep_bh = dep_bh;
    }

    public String getInfo_status() {
        return info_status;
    }

    public void setInfo_status(String info_status) {
        this.info_status = info_status;
    }

    public List<String> getDev_bhs() {
        return dev_bhs;
    }

    public void setDev_bhs(List<String> dev_bhs) {
        this.dev_bhs = dev_bhs;
    }
}
