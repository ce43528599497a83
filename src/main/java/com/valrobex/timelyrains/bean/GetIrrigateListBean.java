/*
 * Reply of code, msg and a list of units. Each unit has a number, a memo, a round state and two
 * numeric statuses.
 */
package com.valrobex.timelyrains.bean;

import java.util.List;

/**
 * 用户所属灌溉单元列表
 */
public class GetIrrigateListBean {

    private int code;
    private String msg;
    private List<Response> response;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<Response> getResponse() {
        return response;
    }

    public static class Response {

        private String dev_bh;
        private String dev_memo;
        /**
         * round_stat is text here, as in ApplyIrrigationUnitControlBean. on_line_stat and
         * irri_schedule are ints and stay 0 when the reply leaves them out.
         */
        private String round_stat;
        private int on_line_stat;
        private int irri_schedule;

        public String getDev_bh() {
            return dev_bh;
        }

        public String getDev_memo() {
            return dev_memo;
        }

        public String getRound_stat() {
            return round_stat;
        }

        public int getOn_line_stat() {
            return on_line_stat;
        }

        public int getIrri_schedule() {
            return irri_schedule;
        }
    }
}
