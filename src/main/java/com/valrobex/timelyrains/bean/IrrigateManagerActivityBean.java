/*
 * Models a reply made of an int code, a msg string and a list of Response entries. Each Response
 * describes one dev_bh with its status fields and two consumption totals, and holds one Pump, one
 * Filter and one Fertilizer object. The nested classes are static, so each can be created and
 * filled without an outer instance. No method here computes, checks or links values: every getter
 * returns exactly what its setter stored. Numeric fields start at 0 and object fields at null
 * until set, so a reader must tell absent data from zero by other means.
 */
package com.valrobex.timelyrains.bean;

import java.util.List;

public class IrrigateManagerActivityBean {

    /**
     * Primitive int, so it defaults to 0 when never assigned; a caller reading it cannot tell "not
     * set" from 0.
     */
    private int code;
    private String msg;
    /**
     * Stays null until setResponse is called, so callers that loop over getResponse need a null
     * check first.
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

    /**
     * Returns the stored list itself, not a copy, so adding or removing entries through the result
     * changes this object's contents.
     */
    public List<Response> getResponse() {
        return response;
    }

    public void setResponse(List<Response> response) {
        this.response = response;
    }

    /**
     * One entry of the response list; the scalar fields describe the device and its plan state,
     * while the last three fields hold nested objects.
     */
    public static class Response {

        private String dev_bh;
        private String dev_memo;
        /**
         * An int, unlike the String-typed plan_stat and round_stat below, so these status values
         * are compared numerically while the others are compared as text.
         */
        private int on_line_stat;
        private int plan_round;
        /**
         * Stored as raw text with no parsing or validation; an unexpected value is kept as-is.
         */
        private String plan_stat;
        private String round_stat;
        /**
         * Both consumption values are doubles and default to 0.0 when absent, so a missing reading
         * and a true zero look the same.
         */
        private double water_consumption;
        private double power_consumption;
        /**
         * These three references are null until their setters run; each getter returns that null
         * rather than an empty object, so callers must check before reading nested fields.
         */
        private Pump pump;
        private Filter filter;
        private Fertilizer fertilizer;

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

        public int getOn_line_stat() {
            return on_line_stat;
        }

        public void setOn_line_stat(int on_line_stat) {
            this.on_line_stat = on_line_stat;
        }

        public int getPlan_round() {
            return plan_round;
        }

        public void setPlan_round(int plan_round) {
            this.plan_round = plan_round;
        }

        public String getPlan_stat() {
            return plan_stat;
        }

        public void setPlan_stat(String plan_stat) {
            this.plan_stat = plan_stat;
        }

        public String getRound_stat() {
            return round_stat;
        }

        public void setRound_stat(String round_stat) {
            this.round_stat = round_stat;
        }

        public double getWater_consumption() {
            return water_consumption;
        }

        public void setWater_consumption(double water_consumption) {
            this.water_consumption = water_consumption;
        }

        public double getPower_consumption() {
            return power_consumption;
        }

        public void setPower_consumption(double power_consumption) {
            this.power_consumption = power_consumption;
        }

        /**
         * Returns the same Pump instance that was set, so changes made to it are seen through this
         * Response as well.
         */
        public Pump getPump() {
            return pump;
        }

        public void setPump(Pump pump) {
            this.pump = pump;
        }

        public Filter getFilter() {
            return filter;
        }

        public void setFilter(Filter filter) {
            this.filter = filter;
        }

        public Fertilizer getFertilizer() {
            return fertilizer;
        }

        public void setFertilizer(Fertilizer fertilizer) {
            this.fertilizer = fertilizer;
        }
    }

    /**
     * Pump readings for one pump_bh: a state string, three voltage and current pairs labelled a, b
     * and c, pressure, flow and a tips message.
     */
    public static class Pump {

        private String pump_bh;
        private String pump_state;
        /**
         * Each voltage and its matching current share a suffix; the suffixes a, b and c are kept
         * in separate fields, not in an array, so code reading all three must name each pair.
         */
        private double pump_voltage_a;
        private double pump_current_a;
        private double pump_voltage_b;
        private double pump_current_b;
        private double pump_voltage_c;
        private double pump_current_c;
        /**
         * Pressure and flow are plain doubles with no unit or range enforced here; any value given
         * is stored.
         */
        private double pump_pressure;
        private double pump_flow;
        /**
         * Free text stored unchanged; may be null when no message was supplied.
         */
        private String pump_tips_message;

        public String getPump_bh() {
            return pump_bh;
        }

        public void setPump_bh(String pump_bh) {
            this.pump_bh = pump_bh;
        }

        public String getPump_state() {
            return pump_state;
        }

        public void setPump_state(String pump_state) {
            this.pump_state = pump_state;
        }

        public double getPump_voltage_a() {
            return pump_voltage_a;
        }

        public void setPump_voltage_a(double pump_voltage_a) {
            this.pump_voltage_a = pump_voltage_a;
        }

        public double getPump_current_a() {
            return pump_current_a;
        }

        public void setPump_current_a(double pump_current_a) {
            this.pump_current_a = pump_current_a;
        }

        public double getPump_voltage_b() {
            return pump_voltage_b;
        }

        public void setPump_voltage_b(double pump_voltage_b) {
            this.pump_voltage_b = pump_voltage_b;
        }

        public double getPump_current_b() {
            return pump_current_b;
        }

        public void setPump_current_b(double pump_current_b) {
            this.pump_current_b = pump_current_b;
        }

        public double getPump_voltage_c() {
            return pump_voltage_c;
        }

        public void setPump_voltage_c(double pump_voltage_c) {
            this.pump_voltage_c = pump_voltage_c;
        }

        public double getPump_current_c() {
            return pump_current_c;
        }

        public void setPump_current_c(double pump_current_c) {
            this.pump_current_c = pump_current_c;
        }

        public double getPump_pressure() {
            return pump_pressure;
        }

        public void setPump_pressure(double pump_pressure) {
            this.pump_pressure = pump_pressure;
        }

        public double getPump_flow() {
            return pump_flow;
        }

        public void setPump_flow(double pump_flow) {
            this.pump_flow = pump_flow;
        }

        public String getPump_tips_message() {
            return pump_tips_message;
        }

        public void setPump_tips_message(String pump_tips_message) {
            this.pump_tips_message = pump_tips_message;
        }
    }

    /**
     * Filter readings for one filter_bh: state and type as strings, a set value, a current value
     * and a tips message.
     */
    public static class Filter {

        private String filter_bh;
        private String filter_state;
        private String filter_type;
        /**
         * The set value and the current value are stored side by side, and nothing here compares
         * them or flags when one passes the other; any such check has to be done by the reader.
         */
        private double filter_set_value;
        private double filter_current_value;
        private String filter_tips_message;

        public String getFilter_bh() {
            return filter_bh;
        }

        public void setFilter_bh(String filter_bh) {
            this.filter_bh = filter_bh;
        }

        public String getFilter_state() {
            return filter_state;
        }

        public void setFilter_state(String filter_state) {
            this.filter_state = filter_state;
        }

        public String getFilter_type() {
            return filter_type;
        }

        public void setFilter_type(String filter_type) {
            this.filter_type = filter_type;
        }

        public double getFilter_set_value() {
            return filter_set_value;
        }

        public void setFilter_set_value(double filter_set_value) {
            this.filter_set_value = filter_set_value;
        }

        public double getFilter_current_value() {
            return filter_current_value;
        }

        public void setFilter_current_value(double filter_current_value) {
            this.filter_current_value = filter_current_value;
        }

        public String getFilter_tips_message() {
            return filter_tips_message;
        }

        public void setFilter_tips_message(String filter_tips_message) {
            this.filter_tips_message = filter_tips_message;
        }
    }

    /**
     * Fertilizer readings for one fertilizer_bh: a state string, a total and an already amount, a
     * remaining time and a tips message.
     */
    public static class Fertilizer {

        private String fertilizer_bh;
        private String fertilizer_state;
        /**
         * No field holds the difference between fertilizer_total and fertilizer_already, and no
         * method computes it; for example, a total of 10.0 and an already value of 4.0 are stored
         * only as those two numbers.
         */
        private double fertilizer_total;
        private double fertilizer_already;
        /**
         * A long, unlike the double amounts above; it defaults to 0 when absent, and no unit is
         * fixed by this class.
         */
        private long fertilizer_remaining_time;
        private String fertilizer_tips_message;

        public String getFertilizer_bh() {
            return fertilizer_bh;
        }

        public void setFertilizer_bh(String fertilizer_bh) {
            this.fertilizer_bh = fertilizer_bh;
        }

        public String getFertilizer_state() {
            return fertilizer_state;
        }

        public void setFertilizer_state(String fertilizer_state) {
            this.fertilizer_state = fertilizer_state;
        }

        public double getFertilizer_total() {
            return fertilizer_total;
        }

        public void setFertilizer_total(double fertilizer_total) {
            this.fertilizer_total = fertilizer_total;
        }

        public double getFertilizer_already() {
            return fertilizer_already;
        }

        public void setFertilizer_already(double fertilizer_already) {
            this.fertilizer_already = fertilizer_already;
        }

        public long getFertilizer_remaining_time() {
            return fertilizer_remaining_time;
        }

        public void setFertilizer_remaining_time(long fertilizer_remaining_time) {
            this.fertilizer_remaining_time = fertilizer_remaining_time;
        }

        public String getFertilizer_tips_message() {
            return fertilizer_tips_message;
        }

        public void setFertilizer_tips_message(String fertilizer_tips_message) {
            this.fertilizer_tips_message = fertilizer_tips_message;
        }
    }
}
