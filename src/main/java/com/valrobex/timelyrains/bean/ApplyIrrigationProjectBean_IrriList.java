/*
 * Carries a plan round number and a rest switch, the same two values
 * ApplyIrrigateProjectActivityBean_planList and IrriPlans also hold.
 */
package com.valrobex.timelyrains.bean;

/**
 * 灌溉计划列表中的每一项
 */

public class ApplyIrrigationProjectBean_IrriList {

    private int plan_round;
    
    private String rest_switch;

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
