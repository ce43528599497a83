/*
 * Setter-only. isFirst is an int rather than a boolean, so its meaning rests on the values callers
 * pass.
 */
package com.valrobex.timelyrains.bean;

/**
 * Whether a unit's plan is opened for the first time. ApplyIrrigateProjectActivity only sets it.
 */
public class IrrigationIsFirst {

    private String irrigation;
    private int isFirst;

    public void setIrrigation(String irrigation) {
        this.irrigation = irrigation;
    }

    public void setIsFirst(int isFirst) {
        this.isFirst = isFirst;
    }
}
