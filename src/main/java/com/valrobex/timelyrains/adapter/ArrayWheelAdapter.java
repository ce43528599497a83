/*
 * Wheel adapter backed by an array, shown through toString. Indexes outside the array and null
 * entries yield null rather than throwing.
 */
package com.valrobex.timelyrains.adapter;

/**
 * Wheel items taken from an array; each item shows its toString().
 */
public class ArrayWheelAdapter<T> implements WheelAdapter {

    private T[] items;

    public ArrayWheelAdapter(T[] items) {
        this.items = items;
    }

    @Override
    public int getItemsCount() {
        return items.length;
    }

    @Override
    public String getItem(int index) {
        if (index >= 0 && index < items.length && items[index] != null) {
            return items[index].toString();
        }
        return null;
    }

    /**
     * Longest toString length over non-null items; null items count as 0, and an empty array gives
     * 0.
     */
    @Override
    public int getMaximumLength() {
        int maxLen = 0;
        for (T item : items) {
            if (item != null) {
                maxLen = Math.max(maxLen, item.toString().length());
            }
        }
        return maxLen;
    }
}
