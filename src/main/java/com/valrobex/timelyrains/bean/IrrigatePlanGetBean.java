/*
 * Declares only two private fields, an int code and a String msg.
 */
package com.valrobex.timelyrains.bean;

public class IrrigatePlanGetBean {

    private int code;
    private String msg;

}
