/*
 * Maps wheel positions to the consecutive whole numbers minValue..maxValue. The item count, the
 * labels and the width reserved for a label all come from the two bounds fixed at construction.
 */
package com.valrobex.timelyrains.adapter;

/**
 * Wheel items for the whole numbers from minValue to maxValue, both included. Item i shows
 * minValue + i, so callers get the value back as getCurrentItem() + minValue.
 */
public class NumericWheelAdapter implements WheelAdapter {

    private int minValue;

    private int maxValue;

    public NumericWheelAdapter(int minValue, int maxValue) {
        this.minValue = minValue;
        this.maxValue = maxValue;
    }

    @Override
    public int getItemsCount() {
        // Both ends count, so 1 to 12 gives 12 - 1 + 1 = 12 items.
        return maxValue - minValue + 1;
    }

    @Override
    public String getItem(int index) {
        if (index >= 0 && index < getItemsCount()) {
            return Integer.toString(minValue + index);
        }
        return null;
    }

    @Override
    public int getMaximumLength() {
        // The width is the digits of the larger magnitude, plus one for the minus sign: -5..12
        // gives "12", length 2, plus 1 = 3.
        int max = Math.max(Math.abs(maxValue), Math.abs(minValue));
        int maxLen = Integer.toString(max).length();
        if (minValue < 0) {
            maxLen++;
        }
        return maxLen;
    }
}
