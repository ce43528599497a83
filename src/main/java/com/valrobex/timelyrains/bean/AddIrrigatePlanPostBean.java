/*
 * Groups user_bh, dev_bh and a ListIrriPlan list, with an empty nested Response.
 */
package com.valrobex.timelyrains.bean;

import java.util.List;

public class AddIrrigatePlanPostBean {
    private String user_bh;
    private String dev_bh;
    private List<ListIrriPlan> irriPlans;

    public static class Response {

    }
}
