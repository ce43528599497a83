package com.valrobex.timelyrains.adapter;

/**
 * The same numeric wheel items as NumericWheelAdapter, under the other spelling the date and
 * time pickers use.
 */
public class NumbericWheelAdapter extends NumericWheelAdapter {

    public NumbericWheelAdapter(int minValue, int maxValue) {
        super(minValue, maxValue);
    }
}
