/*
 * The outer class is the reply and the inner response is the request body; the two share no
 * fields.
 */
package com.valrobex.timelyrains.bean;

/**
 * 发送验证码：请求体为内部类response，返回code和msg
 */
public class SendCaptchaBean {

    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    /**
     * Despite the lowercase name it is a plain static nested class, built with new
     * SendCaptchaBean.response().
     */
    public static class response {

        private String user_name;

        public void setUser_name(String user_name) {
            this.user_name = user_name;
        }
    }
}
