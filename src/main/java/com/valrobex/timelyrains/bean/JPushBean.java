/*
 * The custom push message, read field by field. It is Serializable, so the whole message can be
 * written with ObjectOutputStream or putObject.
 */
package com.valrobex.timelyrains.bean;

import java.io.Serializable;

/**
 * 极光推送自定义消息内容（JSON）
 */
public class JPushBean implements Serializable {

    /**
     * push_type and user_bh are ints and stay 0 when absent; every other field is text and null
     * when absent.
     */
    private int push_type;
    private int user_bh;
    private String full_name;
    private String push_title;
    private String push_content;
    private String push_primary_key;
    /**
     * The six custom fields carry no fixed meaning in this class; the code that reads them decides
     * how each is used.
     */
    private String custom_field_1;
    private String custom_field_2;
    private String custom_field_3;
    private String custom_field_4;
    private String custom_field_5;
    private String custom_field_6;

    public int getPush_type() {
        return push_type;
    }

    public int getUser_bh() {
        return user_bh;
    }

    public String getFull_name() {
        return full_name;
    }

    public String getPush_title() {
        return push_title;
    }

    public String getPush_content() {
        return push_content;
    }

    public String getPush_primary_key() {
        return push_primary_key;
    }

    public String getCustom_field_1() {
        return custom_field_1;
    }

    public String getCustom_field_2() {
        return custom_field_2;
    }

    public String getCustom_field_3() {
        return custom_field_3;
    }

    public String getCustom_field_4() {
        return custom_field_4;
    }

    public String getCustom_field_5() {
        return custom_field_5;
    }

    public String getCustom_field_6() {
        return custom_field_6;
    }
}
