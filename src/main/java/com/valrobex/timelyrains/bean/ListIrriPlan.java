/*
 * Wraps a single list of IrriPlans objects, stored and returned as the same reference with no
 * copying.
 */
package com.valrobex.timelyrains.bean;

import java.util.List;

public class ListIrriPlan {
    private List<IrriPlans> listIrriPlan;

    public List<IrriPlans> getListIrriPlan() {
        return listIrriPlan;
    }

    public void setListIrriPlan(List<IrriPlans> listIrriPlan) {
        this.listIrriPlan = listIrriPlan;
    }
}
