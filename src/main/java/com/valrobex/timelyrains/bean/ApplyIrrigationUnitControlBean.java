/*
 * Read-only reply of code, msg and a list of Response rows. Each row holds the round number, state
 * code, times, area, group count and a nested list of crop plans. Only getResponse is exposed, so
 * code and msg are parsed but never read through this class.
 */
package com.valrobex.timelyrains.bean;

import java.util.List;

/**
 * The unit summary of irriApplicationManage/findIrriUnitDetails as ApplyIrrigateUnitControlActivity
 * reads it: the round, its state code and times, and the unit's crop plans.
 */
public class ApplyIrrigationUnitControlBean {

    private int code;
    private String msg;
    private List<Response> response;

    public List<Response> getResponse() {
        return response;
    }

    public static class Response {

        /**
         * plan_round is an int, but round_stat, area and groupNum arrive as text. Compare
         * round_stat as a String such as "-1", not as a number.
         */
        private int plan_round;
        private String full_name;
        private String dev_memo;
        /**
         * -1 无计划, 0 等待, 1 正在, 2 完毕, 3 暂停
         */
        private String round_stat;
        private String start_time;
        private String end_time;
        private String area;
        private String groupNum;
        private List<CropsPlanList> crops_plan_List;

        public int getPlan_round() {
            return plan_round;
        }

        public String getFull_name() {
            return full_name;
        }

        public String getDev_memo() {
            return dev_memo;
        }

        public String getRound_stat() {
            return round_stat;
        }

        public String getStart_time() {
            return start_time;
        }

        public String getEnd_time() {
            return end_time;
        }

        public String getArea() {
            return area;
        }

        public String getGroupNum() {
            return groupNum;
        }

        public List<CropsPlanList> getCrops_plan_List() {
            return crops_plan_List;
        }
    }

    /**
     * Entry of crops_plan_List: the crop name and planting time, both kept as text with no parsing
     * here.
     */
    public static class CropsPlanList {

        private String crops_name;
        private String planting_time;

        public String getCrops_name() {
            return crops_name;
        }

        public String getPlanting_time() {
            return planting_time;
        }
    }
}
