package com.valrobex.timelyrains.bean;

/**
 * An irrigation plan. ApplyIrrigateProjectActivity only declares a field of this type.
 */
public class ApplyIrrigationProjectBean {
}
