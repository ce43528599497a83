/*
 * Models a result envelope made of an int code, a String msg and a list of nested Response
 * records, each with descriptive strings for one dev_bh plus area, water and count figures. All
 * accessors pass values straight through, and the static Response class can be created on its own.
 */
package com.valrobex.timelyrains.bean;

import java.util.List;

public class ApplyIrrigateControlValueBean {

    /**
     * An unset code reads as 0 because the field is a primitive int.
     */
    private int code;
    private String msg;
    /**
     * Null until set; getResponse returns the stored list, not a copy.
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

        private String dev_bh;
        private String dev_memo;
        /**
         * total_irri_time, down_limit and duration are held as Strings, so arithmetic needs
         * parsing first; a value such as "90" must go through Integer.parseInt before it can be
         * added.
         */
        private String total_irri_time;
        private String down_limit;
        private String dev_status;
        private String head_dev_bh;
        private String full_name;
        /**
         * contr_area and total_irri_water are doubles defaulting to 0.0, so an unfilled record
         * looks like one with zero area and zero water.
         */
        private double contr_area;
        private double total_irri_water;
        private String duration;
        /**
         * Primitive int, so a record without a count shows 0.
         */
        private int irri_count;

        public int getIrri_count() {
            return irri_count;
        }

        public void setIrri_count(int irri_count) {
            this.irri_count = irri_count;
        }

        public String getDuration() {
            return duration;
        }

        public void setDuration(String duration) {
            this.duration = duration;
        }

        public double getTotal_irri_water() {
            return total_irri_water;
        }

        public void setTotal_irri_water(double total_irri_water) {
            this.total_irri_water = total_irri_water;
        }

        public String getDev_bh() {
            return dev_bh;
        }

        public void setDev_bh(String dev_bh) {
            this.dev_bh = dev_bh;
        }

        public String getDev_memo() {
            return dev_memo;
        }

        public void setDev_memo(String dev_memo) {
            this.dev_memo = dev_memo;
        }

        public String getTotal_irri_time() {
            return total_irri_time;
        }

        public void setTotal_irri_time(String total_irri_time) {
            this.total_irri_time = total_irri_time;
        }

        public String getDown_limit() {
            return down_limit;
        }

        public void setDown_limit(String down_limit) {
            this.down_limit = down_limit;
        }

        public String getDev_status() {
            return dev_status;
        }

        public void setDev_status(String dev_status) {
            this.dev_status = dev_status;
        }

        public double getContr_area() {
            return contr_area;
        }

        public void setContr_area(double contr_area) {
            this.contr_area = contr_area;
        }

        public String getHead_dev_bh() {
            return head_dev_bh;
        }

        public void setHead_dev_bh(String head_dev_bh) {
            this.head_dev_bh = head_dev_bh;
        }

        public String getFull_name() {
            return full_name;
        }

        public void setFull_name(String full_name) {
            this.full_name = full_name;
        }
    }
}
