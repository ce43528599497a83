/*
 * Serializable holder for a list of integers, so the whole list travels through a Bundle as one
 * object.
 */
package com.valrobex.timelyrains.base;

import java.io.Serializable;
import java.util.List;

/**
 * 序列化接口，用来传递bundle整个对象
 */
public class BundleList implements Serializable{
    private List<Integer> putList;

    public List<Integer> getPutList() {
        return putList;
    }

    public void setPutList(List<Integer> putList) {
        this.putList = putList;
    }
}
