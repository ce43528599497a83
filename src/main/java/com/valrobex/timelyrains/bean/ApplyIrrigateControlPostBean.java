/*
 * Carries one request's values: user_bh, a single dev_bh and a dev_bhs list, a dev_status string,
 * a head_dev_bh and a long duration, each with a direct getter and setter.
 */
package com.valrobex.timelyrains.bean;

import java.util.List;

public class ApplyIrrigateControlPostBean {
    private String user_bh;
    private String dev_bh;
    private String dev_status;
    /**
     * Primitive long, so it reads 0 unless set.
     */
    private long duration;
    /**
     * Both dev_bh and dev_bhs can be filled at once; nothing here keeps them consistent, and the
     * list is kept by reference.
     */
    private List<String> dev_bhs;
    private String head_dev_bh;

    public String getUser_bh() {
        return user_bh;
    }

    public void setUser_bh(String user_bh) {
        this.user_bh = user_bh;
    }

    public List<String> getDev_bhs() {
        return dev_bhs;
    }

    public void setDev_bhs(List<String> dev_bhs) {
        this.dev_bhs = dev_bhs;
    }

    public String getDev_bh() {
        return dev_bh;
    }

    public void setDev_bh(String dev_bh) {
        this.dev_bh = dev_bh;
    }

    public String getDev_status() {
        return dev_status;
    }

    public void setDev_status(String dev_status) {
        this.dev_status = dev_status;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public String getHead_dev_bh() {
        return head_dev_bh;
    }

    public void setHead_dev_bh(String head_dev_bh) {
        this.head_dev_bh = head_dev_bh;
    }
}
