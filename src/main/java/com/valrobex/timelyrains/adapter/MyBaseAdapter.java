/*
 * Base list adapter that keeps its rows in its own list; subclasses render each row through
 * MyGetView.
 */
package com.valrobex.timelyrains.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter over a list of T. Subclasses inflate their rows with inflater and build them in
 * MyGetView; count, items and ids come from list, which starts empty so the adapter can be set
 * before any data has arrived.
 */
public abstract class MyBaseAdapter<T> extends BaseAdapter {

    protected LayoutInflater inflater;

    /**
     * Owned by the adapter. addData copies into it rather than keeping the caller's list.
     */
    protected List<T> list = new ArrayList<T>();

    public MyBaseAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    /**
     * Sets the rows: isRefresh true replaces the current rows (first page or reload), false
     * appends them (next page). The incoming list is copied, and null adds nothing.
     */
    public void addData(List<T> data, boolean isRefresh) {
        if (isRefresh) {
            list.clear();
        }
        if (data != null) {
            list.addAll(data);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public T getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids change whenever rows are replaced or prepended.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // All row building is passed to MyGetView, with the same arguments and view recycling as
        // getView.
        return MyGetView(position, convertView, parent);
    }

    public abstract View MyGetView(int position, View convertView, ViewGroup parent);
}
