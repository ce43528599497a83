/*
 * Reply of code, msg and a list of contact rows, each holding a phone number, QQ, WeChat and email
 * as text.
 */
package com.valrobex.timelyrains.bean;

import java.util.List;

/**
 * 客服与帮助：官方联系方式
 */
public class MineHelpBean {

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

        /**
         * Any contact the reply leaves out is null, so check each one before showing or dialling
         * it.
         */
        private String official_tel;
        private String official_qq;
        private String official_weChat;
        private String official_email;

        public String getOfficial_tel() {
            return official_tel;
        }

        public String getOfficial_qq() {
            return official_qq;
        }

        public String getOfficial_weChat() {
            return official_weChat;
        }

        public String getOfficial_email() {
            return official_email;
        }
    }
}
