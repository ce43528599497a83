package com.valrobex.timelyrains.bean;

/**
 * An irrigation unit. The screens that import it only declare a field of this type.
 */
public class Irrigation {
}
