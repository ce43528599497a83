/*
 * Has getters only, so its code and message are set only when the reply is parsed into it.
 */
package com.valrobex.timelyrains.bean;

/**
 * The reply of the device switches (pump, filter, fertiliser): a result code (1 means success)
 * and a message.
 */
public class AppIrrigatePreludeActivityCodeBean {

    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
