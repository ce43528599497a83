/*
 * Carries four String values (push_bh, status, user_bh, r_user_bh) through plain getter and setter
 * pairs with no checks or conversion, so every value starts as null and is stored exactly as
 * passed.
 */
package com.valrobex.timelyrains.bean;

public class ActionPostBean {
    private String push_bh;
    private String status;
    private String user_bh;
    private String r_user_bh;

    public String getUser_bh() {
        return user_bh;
    }

    public void setUser_bh(String user_bh) {
        this.user_bh = user_bh;
    }

    public String getPush_bh() {
        return push_bh;
    }

    public void setPush_bh(String push_bh) {
        this.push_bh = push_bh;
    }

    public String getR_user_bh() {
        return r_user_bh;
    }

    public void setR_user_bh(String r_user_bh) {
        this.r_user_bh = r_user_bh;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
