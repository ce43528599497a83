/*
 * Wraps a reply made of an int code, a message and a list of nested Response rows. Each row
 * carries a device's key, memo and status, the unit, crop and group names tied to it, a head
 * device's key and memo, and two counts. Every member is a plain accessor pair. Nothing checks
 * code before response is read, so callers decide what a code means and must allow for a null
 * response.
 */
package com.valrobex.timelyrains.bean;

import java.util.List;

public class ApplyIrrigateSingleValveBean {

    /**
     * Reads 0 when never set, so a default and a real 0 code look alike.
     */
    private int code;
    private String msg;
    /**
     * Null until setResponse runs; getResponse returns this same list object, so changes made
     * through it show here.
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
     * Static, so rows can be created without an enclosing ApplyIrrigateSingleValveBean instance.
     */
    public static class Response {

        private String bud_bh;
        private String dev_bh;
        private String dev_memo;
        private String dev_status;
        private String full_name;
        private String crops_name;
        private String irri_group_name;
        /**
         * The only numeric field in a row; it reads 0 when never set.
         */
        private int total_chan_num;
        private String up_bud_bh;
        /**
         * A second device key kept beside dev_bh; head_dev_memo pairs with it the way dev_memo
         * pairs with dev_bh.
         */
        private String head_dev_bh;
        private String head_dev_memo;
        /**
         * Held as a String, unlike total_chan_num, so any arithmetic on it needs a parse that must
         * handle null or non-numeric text.
         */
        private String groupNum;//当前阀组参与单元灌溉计划的总数

        public String getBud_bh() {
            return bud_bh;
        }
        public void setBud_bh(String bud_bh) {
            this.bud_bh = bud_bh;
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
        public String getDev_status() {
            return dev_status;
        }
        public void setDev_status(String dev_status) {
            this.dev_status = dev_status;
        }
        public String getFull_name() {
            return full_name;
        }
        public void setFull_name(String full_name) {
            this.full_name = full_name;
        }
        public String getCrops_name() {
            return crops_name;
        }
        public void setCrops_name(String crops_name) {
            this.crops_name = crops_name;
        }
        public String getIrri_group_name() {
            return irri_group_name;
        }
        public void setIrri_group_name(String irri_group_name) {
            this.irri_group_name = irri_group_name;
        }
        public int getTotal_chan_num() {
            return total_chan_num;
        }
        public void setTotal_chan_num(int total_chan_num) {
            this.total_chan_num = total_chan_num;
        }

        public String getUp_bud_bh() {
            return up_bud_bh;
        }
        public void setUp_bud_bh(String up_bud_bh) {
            this.up_bud_bh = up_bud_bh;
        }

        public String getHead_dev_bh() {
            return head_dev_bh;
        }

        public void setHead_dev_bh(String head_dev_bh) {
            this.head_dev_bh = head_dev_bh;
        }

        public String getHead_dev_memo() {
            return head_dev_memo;
        }

        public void setHead_dev_memo(String head_dev_memo) {
            this.head_dev_memo = head_dev_memo;
        }

        public String getGroupNum() {
            return groupNum;
        }

        public void setGroupNum(String groupNum) {
            this.groupNum = groupNum;
        }
    }
}
