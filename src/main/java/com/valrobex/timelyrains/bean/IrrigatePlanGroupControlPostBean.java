/*
 * Carries user_bh, dev_bh, an int irri_group_bh, a plan_stat string and a duration string through
 * plain getters and setters.
 */
package com.valrobex.timelyrains.bean;

public class IrrigatePlanGroupControlPostBean {

    private String user_bh;
    private String dev_bh;
    /**
     * Defaults to 0 when never set, so a group numbered 0 cannot be told apart from a missing one.
     */
    private int irri_group_bh;
    private String plan_stat;
    /**
     * Kept as a String here, whereas IrrigatePlantChangedPostBean stores duration as a long;
     * moving a value between the two needs explicit parsing or formatting.
     */
    private String duration;

    public String getUser_bh() {
        return user_bh;
    }

    public void setUser_bh(String user_bh) {
        this.user_bh = user_bh;
    }

    public String getDev_bh() {
        return dev_bh;
    }

    public void setDev_bh(String dev_bh) {
        this.dev_bh = dev_bh;
    }

    public int getIrri_group_bh() {
        return irri_group_bh;
    }

    public void setIrri_group_bh(int irri_group_bh) {
        this.irri_group_bh = irri_group_bh;
    }

    public String getPlan_stat() {
        return plan_stat;
    }

    public void setPlan_stat(String plan_stat) {
        this.plan_stat = plan_stat;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }
}
