/*
 * Holds a user_bh and a full_name as text. Each setter stores its argument unchanged, and each
 * field is null until set.
 */
package com.valrobex.timelyrains.bean;

public class PersonalInfoPostBean {

    private String user_bh;
    private String full_name;

    public String getUser_bh() {
        return user_bh;
    }

    public void setUser_bh(String user_bh) {
        this.user_bh = user_bh;
    }

    public String getFull_name() {
        return full_name;
    }

    public void setFull_name(String full_name) {
        this.full_name = full_name;
    }

}
