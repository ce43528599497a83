/*
 * Models a result envelope made of an int code, a String msg and a list of nested Response
 * records. Each record gives a dev_name and dev_bh, the pump, filter and fer _bh values with a
 * status string for each, and five double readings. Accessors are plain field reads and writes,
 * and the static Response class can be built without an outer instance.
 */
package com.valrobex.timelyrains.bean;

import java.util.List;

public class ApplyIrrigatePreludeBean {

    /**
     * Primitive int, so an envelope that was never filled reports code 0.
     */
    private int code;
    private String msg;
    /**
     * Null until setResponse runs; the getter returns that same list, so callers share it.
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
         * dev_name and dev_bh are separate Strings, and a record can carry one without the other
         * because no setter checks for null.
         */
        private String dev_name;
        private String dev_bh;
        /**
         * Each *_dev_bh has a matching *_dev_status String; the class stores them independently,
         * so keeping a status aligned with its _bh value is up to whoever fills the record.
         */
        private String pump_dev_bh;
        private String pump_dev_status;
        private String filter_dev_bh;
        private String filter_dev_status;
        private String fer_dev_bh;
        private String fer_dev_status;
        /**
         * The five readings are primitive doubles: an unset reading is 0.0 and cannot be told
         * apart from a measured zero, while fractions such as 0.35 are kept.
         */
        private double work_pressure;
        private double filter_diff_pressure;
        private double instant_flow;
        private double total_water;
        /**
         * total_water and total_electricity are stored as given; nothing here checks that they are
         * non-negative.
         */
        private double total_electricity;

        public String getDev_name() {
            return dev_name;
        }

        public void setDev_name(String dev_name) {
            this.dev_name = dev_name;
        }

        public String getDev_bh() {
            return dev_bh;
        }

        public void setDev_bh(String dev_bh) {
            this.dev_bh = dev_bh;
        }

        public String getPump_dev_bh() {
            return pump_dev_bh;
        }

        public void setPump_dev_bh(String pump_dev_bh) {
            this.pump_dev_bh = pump_dev_bh;
        }

        public String getPump_dev_status() {
            return pump_dev_status;
        }

        public void setPump_dev_status(String pump_dev_status) {
            this.pump_dev_status = pump_dev_status;
        }

        public String getFilter_dev_bh() {
            return filter_dev_bh;
        }

        public void setFilter_dev_bh(String filter_dev_bh) {
            this.filter_dev_bh = filter_dev_bh;
        }

        public String getFilter_dev_status() {
            return filter_dev_status;
        }

        public void setFilter_dev_status(String filter_dev_status) {
            this.filter_dev_status = filter_dev_status;
        }

        public String getFer_dev_bh() {
            return fer_dev_bh;
        }

        public void setFer_dev_bh(String fer_dev_bh) {
            this.fer_dev_bh = fer_dev_bh;
        }

        public String getFer_dev_status() {
            return fer_dev_status;
        }

        public void setFer_dev_status(String fer_dev_status) {
            this.fer_dev_status = fer_dev_status;
        }

        public double getWork_pressure() {
            return work_pressure;
        }

        public void setWork_pressure(double work_pressure) {
            this.work_pressure = work_pressure;
        }

        public double getFilter_diff_pressure() {
            return filter_diff_pressure;
        }

        public void setFilter_diff_pressure(double filter_diff_pressure) {
            this.filter_diff_pressure = filter_diff_pressure;
        }

        public double getInstant_flow() {
            return instant_flow;
        }

        public void setInstant_flow(double instant_flow) {
            this.instant_flow = instant_flow;
        }

        public double getTotal_water() {
            return total_water;
        }

        public void setTotal_water(double total_water) {
            this.total_water = total_water;
        }

        public double getTotal_electricity() {
            return total_electricity;
        }

        public void setTotal_electricity(double total_electricity) {
            this.total_electricity = total_electricity;
        }
    }
}
