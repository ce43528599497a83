package com.valrobex.timelyrains.bean;

/**
 * A search keyword. MineIrrigationAddActivity only declares a field of this type.
 */
public class KeyWordBean {
}
