/*
 * Wraps a result code, a message and a list of Response rows that each hold one device's settings.
 * Limits, area and coordinates are numbers, while timing and season values are partly text. The
 * row fields match WeiHuPostBean by name and type, so a row read here can be copied into that bean
 * setter by setter without conversion. No method computes anything; each accessor reads or writes
 * one field.
 */
package com.valrobex.timelyrains.bean;

import java.util.List;

public class UserReleIrrInfoToOneBean {

    /**
     * An int code, which defaults to 0 when unset.
     */
    private int code;
    private String msg;
    /**
     * Null until set, and the getter returns this same list rather than a copy.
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
     * Static nested row type, so instances need no outer bean.
     */
    public static class Response {

        private String dev_bh;
        private String dev_memo;
        /**
         * contr_area and the two coordinates are double, so an unset value reads as 0.0, and a
         * location at 0.0, 0.0 cannot be told apart from a missing one.
         */
        private double contr_area;
        private double dev_coor_x;
        private double dev_coor_y;
        private double differential_pressure;
        /**
         * flush_time is text while rest_time below is a long, so only rest_time can be used in
         * arithmetic directly.
         */
        private String flush_time;
        private long rest_time;
        private String up_dev_bh;
        private String up_dev_memo;
        /**
         * max_group, max_open_value and min_open_value are int here but String in
         * MainTainPresentIrrigateGridBean.Response. Converting those strings needs
         * Integer.parseInt; for example "8" gives 8.
         */
        private int max_group;
        private int max_open_value;
        /**
         * The setters accept any int, including negatives, and this class does not check how
         * min_open_value relates to max_open_value.
         */
        private int min_open_value;
        private String filter_wash_type;
        /**
         * Season start and end are plain strings with no parsing, so their format is whatever the
         * caller sets.
         */
        private String irri_season_start;
        private String irri_season_end;
        private String help_bh;

        public String getHelp_bh() {
            return help_bh;
        }

        public void setHelp_bh(String help_bh) {
            this.help_bh = help_bh;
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

        public double getContr_area() {
            return contr_area;
        }

        public void setContr_area(double contr_area) {
            this.contr_area = contr_area;
        }

        public double getDev_coor_x() {
            return dev_coor_x;
        }

        public void setDev_coor_x(double dev_coor_x) {
            this.dev_coor_x = dev_coor_x;
        }

        public double getDev_coor_y() {
            return dev_coor_y;
        }

        public void setDev_coor_y(double dev_coor_y) {
            this.dev_coor_y = dev_coor_y;
        }

        public String getUp_dev_bh() {
            return up_dev_bh;
        }

        public void setUp_dev_bh(String up_dev_bh) {
            this.up_dev_bh = up_dev_bh;
        }

        public String getUp_dev_memo() {
            return up_dev_memo;
        }

        public void setUp_dev_memo(String up_dev_memo) {
            this.up_dev_memo = up_dev_memo;
        }

        public int getMax_group() {
            return max_group;
        }

        public void setMax_group(int max_group) {
            this.max_group = max_group;
        }

        public int getMax_open_value() {
            return max_open_value;
        }

        public void setMax_open_value(int max_open_value) {
            this.max_open_value = max_open_value;
        }

        public int getMin_open_value() {
            return min_open_value;
        }

        public void setMin_open_value(int min_open_value) {
            this.min_open_value = min_open_value;
        }

        public String getFilter_wash_type() {
            return filter_wash_type;
        }

        public void setFilter_wash_type(String filter_wash_type) {
            this.filter_wash_type = filter_wash_type;
        }

        public String getFlush_time() {
            return flush_time;
        }

        public void setFlush_time(String flush_time) {
            this.flush_time = flush_time;
        }

        public double getDifferential_pressure() {
            return differential_pressure;
        }

        public void setDifferential_pressure(double differential_pressure) {
            this.differential_pressure = differential_pressure;
        }

        public long getRest_time() {
            return rest_time;
        }

        public void setRest_time(long rest_time) {
            this.rest_time = rest_time;
        }

        public String getIrri_season_start() {
            return irri_season_start;
        }

        public void setIrri_season_start(String irri_season_start) {
            this.irri_season_start = irri_season_start;
        }

        public String getIrri_season_end() {
            return irri_season_end;
        }

        public void setIrri_season_end(String irri_season_end) {
            this.irri_season_end = irri_season_end;
        }
    }
}
