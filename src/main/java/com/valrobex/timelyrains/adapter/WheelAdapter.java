/*
 * Declares the item count, indexed item text and maximum item length that a wheel-style picker
 * reads.
 */
package com.valrobex.timelyrains.adapter;

public interface WheelAdapter {

    int getItemsCount();

    String getItem(int index);

    int getMaximumLength();
}
