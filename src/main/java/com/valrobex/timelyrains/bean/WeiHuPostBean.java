/*
 * Gathers one device's settings, identified by dev_bh: group and open-value limits, flush and
 * filter-wash settings, pressure, rest time, season bounds and help_bh. Its fields match
 * UserReleIrrInfoToOneBean.Response by name and type, so values can be moved across with paired
 * getter and setter calls. The class does no checking; each setter stores exactly what it is
 * given.
 */
package com.valrobex.timelyrains.bean;

public class WeiHuPostBean {

    private String dev_bh;
    /**
     * The three limits are primitive int, so any one left unset reads as 0 rather than null.
     */
    private int max_group;
    private int max_open_value;
    private int min_open_value;
    private String flush_time;
    private String filter_wash_type;
    /**
     * A double, so an unset pressure is 0.0, which cannot be told apart from an explicit 0.0.
     */
    private double differential_pressure;
    /**
     * rest_time is the only time value held as a number; flush_time and the season bounds are
     * text.
     */
    private long rest_time;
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
