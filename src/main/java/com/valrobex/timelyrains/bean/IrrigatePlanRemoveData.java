/*
 * Holds dev_bh, user_bh, an int plan_round and a rest_switch string, read and written through
 * plain getters and setters.
 */
package com.valrobex.timelyrains.bean;

public class IrrigatePlanRemoveData {
    private String dev_bh;
    private String user_bh;
    /**
     * Primitive int, so it is 0 until set; a round numbered 0 and an unset round look the same.
     */
    private int plan_round;
    /**
     * Kept as free text with no check against allowed values.
     */
    private String rest_switch;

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

    public int getPlan_round() {
        return plan_round;
    }

    public void setPlan_round(int plan_round) {
        this.plan_round = plan_round;
    }

    public String getRest_switch() {
        return rest_switch;
    }

    public void setRest_switch(String rest_switch) {
        this.rest_switch = rest_switch;
    }
}
