/*
 * Getter-only, so both fields are set only by parsing; dep_bh is text, not a number.
 */
package com.valrobex.timelyrains.bean;

/**
 * 授权单位：编号和名称
 */
public class AuthorizesUnitInfoListBean {

    private String dep_bh;
    private String dep_name;

    public String getDep_bh() {
        return dep_bh;
    }

    public String getDep_name() {
        return dep_name;
    }
}
