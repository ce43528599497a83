/*
 * Holds one round of a plan schedule: start and end time text, duration and rest time, a rest
 * switch, the round number, and a group key and name. ApplyIrrigateProjectActivityBean_planList
 * keeps duration and rest_time as primitive longs. This class uses boxed Long instead, so either
 * value may be null, and unboxing a null into a long throws NullPointerException.
 */
package com.valrobex.timelyrains.bean;

public class IrriPlans {

    private String start_time;
    private Long duration;
    private String end_time;
    private String rest_switch;
    private Long rest_time;
    /**
     * plan_round and irri_group_bh stay primitive ints, so they read 0 when never set rather than
     * null.
     */
    private int plan_round;
    private int irri_group_bh;
    private String irri_group_name;

    public String getStart_time() {
        return start_time;
    }
    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }
    public Long getDuration() {
        return duration;
    }
    public void setDuration(Long duration) {
        this.duration = duration;
    }
    public String getEnd_time() {
        return end_time;
    }
    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }
    public String getRest_switch() {
        return rest_switch;
    }
    public void setRest_switch(String rest_switch) {
        this.rest_switch = rest_switch;
    }
    public Long getRest_time() {
        return rest_time;
    }
    public void setRest_time(Long rest_time) {
        this.rest_time = rest_time;
    }
    public int getPlan_round() {
        return plan_round;
    }
    public void setPlan_round(int plan_round) {
        this.plan_round = plan_round;
    }
    public int getIrri_group_bh() {
        return irri_group_bh;
    }
    public void setIrri_group_bh(int irri_group_bh) {
        this.irri_group_bh = irri_group_bh;
    }
    public String getIrri_group_name() {
        return irri_group_name;
    }
    public void setIrri_group_name(String irri_group_name) {
        this.irri_group_name = irri_group_name;
    }

}
