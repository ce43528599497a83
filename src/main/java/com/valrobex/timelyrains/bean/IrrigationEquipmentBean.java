package com.valrobex.timelyrains.bean;

/**
 * An item of irrigation equipment. MineIrrigationEquipmentActivity only declares a list of them.
 */
public class IrrigationEquipmentBean {
}
