/*
 * Reply wrapper: code, msg and a Response holding two lists, the group plans of each round and the
 * rest switch of each round.
 */
package com.valrobex.timelyrains.bean;

import java.util.List;

/**
 * 灌溉计划列表（findIrriPlanList）: the rows of every round and, per round, its rest switch.
 */
public class ApplyIrrigateProjectActivityBean {

    private int code;
    private String msg;
    /**
     * Left null when the reply carries no response object, so check getResponse() before reading
     * its lists.
     */
    private Response response;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public Response getResponse() {
        return response;
    }

    public static class Response {

        /** 各轮次各灌溉组的计划 */
        private List<ApplyIrrigateProjectActivityBean_planList> planList;
        /** 各轮次的休息开关，第一项为最大轮次 */
        private List<ApplyIrrigationProjectBean_IrriList> irriList;

        public List<ApplyIrrigateProjectActivityBean_planList> getPlanList() {
            return planList;
        }

        public List<ApplyIrrigationProjectBean_IrriList> getIrriList() {
            return irriList;
        }
    }
}
