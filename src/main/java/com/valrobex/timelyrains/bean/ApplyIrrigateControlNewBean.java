/*
 * Models a result envelope with an int code, a String msg and a list of nested Response records
 * keyed by irri_group_bh and dev_bh. Unlike ActivityIrrigateManagerBasicInfoBean and
 * ApplyIrrigatePreludeBean, code, msg and most Response fields are public. Values can therefore be
 * read or assigned directly as well as through the accessors, and both paths touch the same field.
 */
package com.valrobex.timelyrains.bean;

import java.util.List;

public class ApplyIrrigateControlNewBean {

    /**
     * Public and primitive: direct writes bypass setCode, and an unset code reads as 0.
     */
    public int code;
    public String msg;
    /**
     * Private and null until setResponse runs; the getter hands back the stored list itself.
     */
    private List<Response> response;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<Response> getResponse() {
        return response;
    }

    public void setResponse(List<Response> response) {
        this.response = response;
    }

    public static class Response {

        /**
         * Boxed Integer rather than int, so these fields can be null when no value was set;
         * unboxing a null, as in int n = r.getIrri_group_bh(), throws NullPointerException.
         */
        public Integer irri_group_bh;
        public String irri_group_name;
        public String dev_bh;
        public Integer open_value_num;

        public String dev_memo;

        public Integer wp_modi_bh;

        /**
         * plan_stat, start_time, end_time and dev_status are raw Strings; nothing checks their
         * format or that start_time comes before end_time.
         */
        public String plan_stat;
        public String start_time;
        public String end_time;
        public String head_dev_name;
        public String head_dev_bh;
        public String dev_status;
        /**
         * group_num is a String while open_value_num is an Integer, so numeric use of group_num
         * needs parsing: Integer.parseInt("3") gives 3, and a non-numeric string throws
         * NumberFormatException.
         */
        public String group_num;

        public String getHead_dev_bh() {
            return head_dev_bh;
        }

        public void setHead_dev_bh(String head_dev_bh) {
            this.head_dev_bh = head_dev_bh;
        }

        public Integer getIrri_group_bh() {
            return irri_group_bh;
        }

        public void setIrri_group_bh(Integer irri_group_bh) {
            this.irri_group_bh = irri_group_bh;
        }

        public String getIrri_group_name() {
            return irri_group_name;
        }

        public void setIrri_group_name(String irri_group_name) {
            this.irri_group_name = irri_group_name;
        }

        public String getDev_bh() {
            return dev_bh;
        }

        public void setDev_bh(String dev_bh) {
            this.dev_bh = dev_bh;
        }

        public Integer getOpen_value_num() {
            return open_value_num;
        }

        public void setOpen_value_num(Integer open_value_num) {
            this.open_value_num = open_value_num;
        }

        public String getDev_memo() {
            return dev_memo;
        }

        public void setDev_memo(String dev_memo) {
            this.dev_memo = dev_memo;
        }

        public Integer getWp_modi_bh() {
            return wp_modi_bh;
        }

        public void setWp_modi_bh(Integer wp_modi_bh) {
            this.wp_modi_bh = wp_modi_bh;
        }

        public String getPlan_stat() {
            return plan_stat;
        }

        public void setPlan_stat(String plan_stat) {
            this.plan_stat = plan_stat;
        }

        public String getStart_time() {
            return start_time;
        }

        public void setStart_time(String start_time) {
            this.start_time = start_time;
        }

        public String getEnd_time() {
            return end_time;
        }

        public void setEnd_time(String end_time) {
            this.end_time = end_time;
        }

        public String getHead_dev_name() {
            return head_dev_name;
        }

        public void setHead_dev_name(String head_dev_name) {
            this.head_dev_name = head_dev_name;
        }

        public String getDev_status() {
            return dev_status;
        }

        public void setDev_status(String dev_status) {
            this.dev_status = dev_status;
        }

        public String getGroup_num() {
            return group_num;
        }

        public void setGroup_num(String group_num) {
            this.group_num = group_num;
        }

        /**
         * Unlike the other Response fields, down_limit is private, so it can be reached only
         * through getDown_limit and setDown_limit.
         */
        private String down_limit;

        public String getDown_limit() {
            return down_limit;
        }

        public void setDown_limit(String down_limit) {
            this.down_limit = down_limit;
        }
    }
}
