/*
 * Models a reply with an int code, a msg string and a list of Response entries. Each entry
 * describes one dev_bh together with head_dev_bh, group counts and limits, and several flags.
 * Nothing is computed or checked: each accessor stores or returns its field as given, so ints
 * start at 0, the boolean at false and strings at null.
 */
package com.valrobex.timelyrains.bean;

import java.util.List;

public class MainTainIrrigationInfoBean {

    private int code;
    private String msg;
    /**
     * Null until setResponse runs; the getter returns this same list reference.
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
         * These three ints default to 0 when absent. Nothing here keeps groupNum within max_group;
         * for example, a groupNum of 5 with a max_group of 3 is stored as given.
         */
        private int groupNum;
        private int max_group;
        private int max_open_value;
        private String head_dev_bh;
        private String head_dev_memo;
        /**
         * Kept as a String rather than a boolean, so callers compare it as text; no set of allowed
         * values is enforced.
         */
        private String is_allocation_group;
        /**
         * A String, although max_open_value above is an int; comparing the two needs a parse,
         * which fails on non-numeric text.
         */
        private String group_max_value;
        private String irri_group_name;
        private int total_chan_num;
        /**
         * An int flag defaulting to 0, unlike istrue below, which is a boolean defaulting to
         * false.
         */
        private int isChange;
        private boolean istrue;

        /**
         * Follows the JavaBeans is-prefix rule for a boolean, so the exposed property name is
         * istrue, matching the field.
         */
        public boolean isIstrue() {
            return istrue;
        }

        public void setIstrue(boolean istrue) {
            this.istrue = istrue;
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

        public int getIsChange() {
            return isChange;
        }

        public void setIsChange(int isChange) {
            this.isChange = isChange;
        }
    }
}
