/*
 * Bundles user_bh and dev_bh with irriPlans, a list of lists of
 * ApplyIrrigateProjectActivityBean_planList entries, through plain accessors.
 */
package com.valrobex.timelyrains.bean;

import java.util.List;

public class IrrigatePlanPostBean {

    private String user_bh;
    private String dev_bh;
    /**
     * Two levels deep: each outer element is itself a list. Both levels may be null or empty, and
     * the getter hands back the same outer list that was set, not a copy.
     */
    private List<List<ApplyIrrigateProjectActivityBean_planList>> irriPlans;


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

    public List<List<ApplyIrrigateProjectActivityBean_planList>> getIrriPlans() {
        return irriPlans;
    }

    public void setIrriPlans(List<List<ApplyIrrigateProjectActivityBean_planList>> irriPlans) {
        this.irriPlans = irriPlans;
    }
}
