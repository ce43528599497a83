/*
 * Models a result envelope made of an int code, a String msg and a list of nested Response
 * records, each holding one dev_bh's descriptive strings and season totals. The outer getters and
 * setters pass values straight through. The static Response class lets records be built and filled
 * on their own, without an outer instance. Numeric fields are primitives, so a missing value shows
 * up as 0 or 0.0 rather than null, while String fields stay null until set.
 */
package com.valrobex.timelyrains.bean;

import java.util.List;

public class ActivityIrrigateManagerBasicInfoBean {

    /**
     * Primitive int, so an instance that was never filled reports code 0, and callers cannot tell
     * that apart from a real 0.
     */
    private int code;
    private String msg;
    /**
     * Null until setResponse runs; getResponse then returns that same list object, so changes made
     * through it are seen by every holder of this bean.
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

    /**
     * Static nested type, created with new ActivityIrrigateManagerBasicInfoBean.Response() and
     * needing no enclosing bean.
     */
    public static class Response {

        private String dev_bh;
        private String dev_memo;
        /**
         * Kept as a String with no parsing, so its format is whatever the setter receives.
         */
        private String first_irri_time;
        /**
         * area and the four season_* amounts are doubles, so fractional totals such as 12.5 keep
         * their decimals; they default to 0.0.
         */
        private double area;
        private String crops_name;
        private String user_name;
        private int irri_group_num;
        private double season_runtime_length;
        private double season_water_consumption;
        private double season_power_consumption;
        private double season_fertilizer_amount;
        /**
         * Counts are ints and default to 0; nothing here ties open_value_num to total_value_num,
         * so open can exceed total if set that way.
         */
        private int season_irri_times;
        private int season_fertilizer_times;
        private int total_value_num;
        private int open_value_num;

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

        public String getFirst_irri_time() {
            return first_irri_time;
        }

        public void setFirst_irri_time(String first_irri_time) {
            this.first_irri_time = first_irri_time;
        }

        public double getArea() {
            return area;
        }

        public void setArea(double area) {
            this.area = area;
        }

        public String getCrops_name() {
            return crops_name;
        }

        public void setCrops_name(String crops_name) {
            this.crops_name = crops_name;
        }


        public String getUser_name() {
            return user_name;
        }

        public void setUser_name(String user_name) {
            this.user_name = user_name;
        }

        public int getIrri_group_num() {
            return irri_group_num;
        }

        public void setIrri_group_num(int irri_group_num) {
            this.irri_group_num = irri_group_num;
        }

        public double getSeason_runtime_length() {
            return season_runtime_length;
        }

        public void setSeason_runtime_length(double season_runtime_length) {
            this.season_runtime_length = season_runtime_length;
        }

        public double getSeason_water_consumption() {
            return season_water_consumption;
        }

        public void setSeason_water_consumption(double season_water_consumption) {
            this.season_water_consumption = season_water_consumption;
        }

        public double getSeason_power_consumption() {
            return season_power_consumption;
        }

        public void setSeason_power_consumption(double season_power_consumption) {
            this.season_power_consumption = season_power_consumption;
        }

        public double getSeason_fertilizer_amount() {
            return season_fertilizer_amount;
        }

        public void setSeason_fertilizer_amount(double season_fertilizer_amount) {
            this.season_fertilizer_amount = season_fertilizer_amount;
        }

        public int getSeason_irri_times() {
            return season_irri_times;
        }

        public void setSeason_irri_times(int season_irri_times) {
            this.season_irri_times = season_irri_times;
        }

        public int getSeason_fertilizer_times() {
            return season_fertilizer_times;
        }

        public void setSeason_fertilizer_times(int season_fertilizer_times) {
            this.season_fertilizer_times = season_fertilizer_times;
        }

        public int getTotal_value_num() {
            return total_value_num;
        }

        public void setTotal_value_num(int total_value_num) {
            this.total_value_num = total_value_num;
        }

        public int getOpen_value_num() {
            return open_value_num;
        }

        public void setOpen_value_num(int open_value_num) {
            this.open_value_num = open_value_num;
        }
    }
}
