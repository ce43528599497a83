/*
 * Unlike MBaseBean, code is a String here, so an unset code is null rather than 0 and must be
 * compared as text.
 */
package com.valrobex.timelyrains.bean;

/**
 * State of an irrigation group. ApplyIrrigateControlActivity and IrrigateGroupPlanActivity only
 * declare a field of this type; ApplyIrrigateProjectActivity reads the result code, as text.
 */
public class IrriGroupStateBean {

    private String code;

    public String getCode() {
        return code;
    }
}
