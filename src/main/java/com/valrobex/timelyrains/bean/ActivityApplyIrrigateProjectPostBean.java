/*
 * Collects one request's values in a mutable holder: several fields kept as Strings, plus a long
 * and two ints. Setters store their argument unchanged, with no range or format check, so callers
 * must fill every field they need before the object is passed on.
 */
package com.valrobex.timelyrains.bean;

public class ActivityApplyIrrigateProjectPostBean {
    private String user_bh;
    private String dev_bh;
    private String start_time;
    /**
     * Primitive long, so an unset duration reads as 0 rather than null.
     */
    private long duration;
    private String plan_round;
    private String interval_days;
    /**
     * rest_switch and randomArr are primitive ints and default to 0 when never set.
     */
    private int rest_switch;
    private int randomArr;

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

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public String getPlan_round() {
        return plan_round;
    }

    public void setPlan_round(String plan_round) {
        this.plan_round = plan_round;
    }

    public String getInterval_days() {
        return interval_days;
    }

    public void setInterval_days(String interval_days) {
        this.interval_days = interval_days;
    }

    public int getRest_switch() {
        return rest_switch;
    }

    public void setRest_switch(int rest_switch) {
        this.rest_switch = rest_switch;
    }

    public int getRandomArr() {
        return randomArr;
    }

    public void setRandomArr(int randomArr) {
        this.randomArr = randomArr;
    }
}
