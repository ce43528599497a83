/*
 * Holds the values for one request: user_bh and dev_bh, the pump, filter and fertilizer _bh values
 * each paired with a _state string, and a round number with its status. Every accessor is a direct
 * field read or write without validation, so pairing pump_bh with a matching pump_state, for
 * example, is left to the caller.
 */
package com.valrobex.timelyrains.bean;

public class ActivityIrrigateManagerPostBean {
    private String user_bh;
    private String dev_bh;
    private String pump_bh;
    private String filter_bh;
    private String filter_state;
    private String pump_state;
    private String fertilizer_bh;
    private String fertilizer_state;
    /**
     * plan_round is a primitive int here and defaults to 0, whereas
     * ActivityApplyIrrigateProjectPostBean keeps a field of the same name as a String, so code
     * copying between the two must convert.
     */
    private int plan_round;
    /**
     * round_stat is a free String with no link to plan_round inside this class.
     */
    private String round_stat;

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

    public String getFilter_bh() {
        return filter_bh;
    }

    public void setFilter_bh(String filter_bh) {
        this.filter_bh = filter_bh;
    }

    public String getFilter_state() {
        return filter_state;
    }

    public void setFilter_state(String filter_state) {
        this.filter_state = filter_state;
    }

    public String getPump_bh() {
        return pump_bh;
    }

    public void setPump_bh(String pump_bh) {
        this.pump_bh = pump_bh;
    }

    public String getPump_state() {
        return pump_state;
    }

    public void setPump_state(String pump_state) {
        this.pump_state = pump_state;
    }

    public String getFertilizer_bh() {
        return fertilizer_bh;
    }

    public void setFertilizer_bh(String fertilizer_bh) {
        this.fertilizer_bh = fertilizer_bh;
    }

    public String getFertilizer_state() {
        return fertilizer_state;
    }

    public void setFertilizer_state(String fertilizer_state) {
        this.fertilizer_state = fertilizer_state;
    }

    public int getPlan_round() {
        return plan_round;
    }

    public void setPlan_round(int plan_round) {
        this.plan_round = plan_round;
    }

    public String getRound_stat() {
        return round_stat;
    }

    public void setRound_stat(String round_stat) {
        this.round_stat = round_stat;
    }
}
