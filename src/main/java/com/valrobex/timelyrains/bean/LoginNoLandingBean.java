/*
 * Holds three string values, user_bh, appBH and mobile_no, through plain getters and setters.
 */
package com.valrobex.timelyrains.bean;

public class LoginNoLandingBean {

    /**
     * A String here, whereas LoginBean.response stores user_bh as an int.
     */
    private String user_bh;
    private String appBH;
    private String mobile_no;

    public String getUser_bh() {
        return user_bh;
    }

    public void setUser_bh(String user_bh) {
        this.user_bh = user_bh;
    }

    public String getAppBH() {
        return appBH;
    }

    public void setAppBH(String appBH) {
        this.appBH = appBH;
    }

    public String getMobile_no() {
        return mobile_no;
    }

    public void setMobile_no(String mobile_no) {
        this.mobile_no = mobile_no;
    }
}
