package com.valrobex.timelyrains.interfaces;

import com.valrobex.timelyrains.view.WheelView;

/**
 * 滑轮变化，监听改变值
 */
public interface OnWheelChangedListener 
{
    /**
     * 回调改变值
     * wheel  报告哪个轮子
     * oldValue the old wheel value
     * newValue the new wheel value
     */
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
