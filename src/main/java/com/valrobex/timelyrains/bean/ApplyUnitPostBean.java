/*
 * Request body with setters only; both ids are sent as text and stay null unless set.
 */
package com.valrobex.timelyrains.bean;

/**
 * 申请加入授权单位的请求体
 */
public class ApplyUnitPostBean {

    private String user_bh;
    private String dep_bh;

    public void setUser_bh(String user_bh) {
        this.user_bh = user_bh;
    }

    public void setDep_bh(String dep_bh) {
        this.dep_bh = dep_bh;
    }
}
