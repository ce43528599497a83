/*
 * Carries the values for one plan entry: user_bh, dev_bh, a start_time string, a long duration and
 * four int fields, irri_group_bh, wp_modi_bh, plan_round and two_confirm. Every accessor stores or
 * returns its field unchanged.
 */
package com.valrobex.timelyrains.bean;

public class IrrigatePlantChangedPostBean {

    private String user_bh;
    private String dev_bh;
    /**
     * Held as an unparsed String, so no date or time format is checked here; a malformed value is
     * stored as given.
     */
    private String start_time;
    /**
     * A long that defaults to 0 when never set; no unit is enforced by this class.
     */
    private long duration;
    /**
     * These four ints all default to 0. For example, an object built without calling
     * setTwo_confirm reports two_confirm as 0, exactly as if 0 had been set.
     */
    private int irri_group_bh;
    private int wp_modi_bh;
    private int plan_round;
    private int two_confirm;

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

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public int getIrri_group_bh() {
        return irri_group_bh;
    }

    public void setIrri_group_bh(int irri_group_bh) {
        this.irri_group_bh = irri_group_bh;
    }

    public int getPlan_round() {
        return plan_round;
    }

    public void setPlan_round(int plan_round) {
        this.plan_round = plan_round;
    }

    public int getWp_modi_bh() {
        return wp_modi_bh;
    }

    public void setWp_modi_bh(int wp_modi_bh) {
        this.wp_modi_bh = wp_modi_bh;
    }

    public int getTwo_confirm() {
        return two_confirm;
    }

    public void setTwo_confirm(int two_confirm) {
        this.two_confirm = two_confirm;
    }
}
