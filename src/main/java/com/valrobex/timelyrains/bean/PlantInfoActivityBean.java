/*
 * Reply of code, msg and a list of plan rows. Each row names the device, group, duration, user and
 * times.
 */
package com.valrobex.timelyrains.bean;

import java.util.List;

/**
 * 灌溉计划详情（findIrriPlanSummaryDetail）
 */
public class PlantInfoActivityBean {

    private int code;
    private String msg;
    private List<Response> response;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<Response> getResponse() {
        return response;
    }

    public static class Response {

        private String dev_bh;
        private String irri_group_name;
        /**
         * duration, start_time and end_time stay as the text sent. Times in "yyyy-MM-dd HH:mm"
         * form convert with DateUtil.YYYY_MM_DD_HH_MM_2_DATE, which throws ParseException when the
         * start of the text does not fit.
         */
        private String duration;
        private String full_name;
        private String start_time;
        private String end_time;

        public String getDev_bh() {
            return dev_bh;
        }

        public String getIrri_group_name() {
            return irri_group_name;
        }

        public String getDuration() {
            return duration;
        }

        public String getFull_name() {
            return full_name;
        }

        public String getStart_time() {
            return start_time;
        }

        public String getEnd_time() {
            return end_time;
        }
    }
}
