/*
 * Wraps a reply of an int code, a message and a list of Response rows, each one event record. A
 * record holds a numeric id, its type and time, the acting user's number, full name and user name,
 * operation type, object, action and name, a memo, a related key and a read flag. Every member is
 * a plain accessor pair. Nothing parses push_time or is_read, so ordering by time or filtering
 * unread rows is left to callers.
 */
package com.valrobex.timelyrains.bean;

import java.util.List;

public class EventInfoListBean {

    private int code;
    private String msg;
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
         * An int id that reads 0 when never set; this class cannot tell that apart from a real 0.
         */
        private int push_bh;
        private String push_type;
        /**
         * Kept as text, so any ordering on it is string ordering unless the caller parses it.
         */
        private String push_time;
        /**
         * An int here but a String in BaseBean and ApplyIrrigateProjectActivityBean_planList, so
         * matching users across them needs a conversion.
         */
        private int user_bh;
        private String full_name;
        private String user_name;
        private String op_type;
        private String op_obj;
        private String op_action;
        private String op_name;
        private String push_memo;
        private String sw_bh;
        /**
         * A String flag, not a boolean; no value is checked or given meaning here.
         */
        private String is_read;

        public int getPush_bh() {
            return push_bh;
        }

        public void setPush_bh(int push_bh) {
            this.push_bh = push_bh;
        }

        public String getPush_type() {
            return push_type;
        }

        public void setPush_type(String push_type) {
            this.push_type = push_type;
        }

        public String getPush_time() {
            return push_time;
        }

        public void setPush_time(String push_time) {
            this.push_time = push_time;
        }

        public int getUser_bh() {
            return user_bh;
        }

        public void setUser_bh(int user_bh) {
            this.user_bh = user_bh;
        }

        public String getFull_name() {
            return full_name;
        }

        public void setFull_name(String full_name) {
            this.full_name = full_name;
        }

        public String getUser_name() {
            return user_name;
        }

        public void setUser_name(String user_name) {
            this.user_name = user_name;
        }

        public String getOp_type() {
            return op_type;
        }

        public void setOp_type(String op_type) {
            this.op_type = op_type;
        }

        public String getOp_obj() {
            return op_obj;
        }

        public void setOp_obj(String op_obj) {
            this.op_obj = op_obj;
        }

        public String getOp_action() {
            return op_action;
        }

        public void setOp_action(String op_action) {
            this.op_action = op_action;
        }

        public String getOp_name() {
            return op_name;
        }

        public void setOp_name(String op_name) {
            this.op_name = op_name;
        }

        public String getPush_memo() {
            return push_memo;
        }

        public void setPush_memo(String push_memo) {
            this.push_memo = push_memo;
        }

        public String getSw_bh() {
            return sw_bh;
        }

        public void setSw_bh(String sw_bh) {
            this.sw_bh = sw_bh;
        }

        public String getIs_read() {
            return is_read;
        }

        public void setIs_read(String is_read) {
            this.is_read = is_read;
        }
    }
}
