/*
 * Holds a result made of an int code, a text msg and a list of Response rows, each row describing
 * one group with its device, project and limit values. There is no logic here: every getter
 * returns its field as stored and every setter overwrites it. Values only get in through the
 * setters or through a tool that fills the fields directly. Response is a static nested class, so
 * rows can be built without an outer instance.
 */
package com.valrobex.timelyrains.bean;

import java.util.List;

public class MainTainPresentIrrigateGridBean {

    /**
     * A primitive int, so a result that never sets it reads as 0 rather than null, and callers
     * cannot tell an absent code from an explicit 0.
     */
    private int code;
    private String msg;
    /**
     * Stays null until set, so code that loops over getResponse() must check for null first, not
     * only for an empty list.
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
     * Returns the stored list itself, not a copy, so adding or removing rows through the returned
     * list changes this bean.
     */
    public List<Response> getResponse() {
        return response;
    }

    public void setResponse(List<Response> response) {
        this.response = response;
    }

    /**
     * Static nested type, so an instance needs no enclosing MainTainPresentIrrigateGridBean; new
     * MainTainPresentIrrigateGridBean.Response() works on its own.
     */
    public static class Response {

        private String bud_bh;
        private String dev_bh;
        private String dev_memo;
        private String pj_bh;
        /**
         * groupNum and irri_group_bh are the only int fields in the row. Both default to 0 when
         * unset, while every String field defaults to null.
         */
        private int groupNum;
        private int irri_group_bh;
        private String is_allocation_group;
        private String irri_group_name;
        private String irri_group_status;
        private String irri_group_alias; //组别名称
        private String memo;
        private String user_bh;
        /**
         * max_group, max_open_value and group_max_value are held as text here, whereas
         * UserReleIrrInfoToOneBean.Response keeps max_group and max_open_value as int. Copying "8"
         * across needs Integer.parseInt("8"), which gives 8, and a non-numeric or null value
         * throws NumberFormatException.
         */
        private String max_group;
        private String max_open_value;
        private String head_dev_bh;
        private String head_dev_memo;
        private String group_max_value;
        private String exist_status;

        public int getIrri_group_bh() {
            return irri_group_bh;
        }

        public void setIrri_group_bh(int irri_group_bh) {
            this.irri_group_bh = irri_group_bh;
        }

        public String getPj_bh() {
            return pj_bh;
        }

        public void setPj_bh(String pj_bh) {
            this.pj_bh = pj_bh;
        }

        public String getIrri_group_name() {
            return irri_group_name;
        }

        public void setIrri_group_name(String irri_group_name) {
            this.irri_group_name = irri_group_name;
        }

        public String getIrri_group_status() {
            return irri_group_status;
        }

        public void setIrri_group_status(String irri_group_status) {
            this.irri_group_status = irri_group_status;
        }

        public String getIrri_group_alias() {
            return irri_group_alias;
        }

        public void setIrri_group_alias(String irri_group_alias) {
            this.irri_group_alias = irri_group_alias;
        }

        public String getMemo() {
            return memo;
        }

        public void setMemo(String memo) {
            this.memo = memo;
        }

        public String getUser_bh() {
            return user_bh;
        }

        public void setUser_bh(String user_bh) {
            this.user_bh = user_bh;
        }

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

        public int getGroupNum() {
            return groupNum;
        }

        public void setGroupNum(int groupNum) {
            this.groupNum = groupNum;
        }

        public String getMax_group() {
            return max_group;
        }

        public void setMax_group(String max_group) {
            this.max_group = max_group;
        }

        public String getMax_open_value() {
            return max_open_value;
        }

        public void setMax_open_value(String max_open_value) {
            this.max_open_value = max_open_value;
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

        public String getIs_allocation_group() {
            return is_allocation_group;
        }

        public void setIs_allocation_group(String is_allocation_group) {
            this.is_allocation_group = is_allocation_group;
        }

        public String getGroup_max_value() {
            return group_max_value;
        }

        public void setGroup_max_value(String group_max_value) {
            this.group_max_value = group_max_value;
        }

        public String getExist_status() {
            return exist_status;
        }

        public void setExist_status(String exist_status) {
            this.exist_status = exist_status;
        }
    }
}
