/*
 * Setter-only request body. A field left unset stays null, so one instance can carry just the
 * fields a given request needs.
 */
package com.valrobex.timelyrains.bean;

/**
 * 修改手机号：发送验证码和确认修改的请求体
 */
public class ChangePhoneNumber {

    private String user_bh;
    private String user_name;
    private String captchaInput;
    private String appBH;

    public void setUser_bh(String user_bh) {
        this.user_bh = user_bh;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public void setCaptchaInput(String captchaInput) {
        this.captchaInput = captchaInput;
    }

    public void setAppBH(String appBH) {
        this.appBH = appBH;
    }
}
