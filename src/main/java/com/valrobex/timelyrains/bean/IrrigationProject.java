package com.valrobex.timelyrains.bean;

/**
 * An irrigation project of a unit. ApplyIrrigateUnitControlActivity only holds a list of them.
 */
public class IrrigationProject {
}
