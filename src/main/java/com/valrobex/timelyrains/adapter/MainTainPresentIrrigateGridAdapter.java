/*
 * Shows each present-irrigation grid response as a row with its group name and device memo, using
 * the inflater and list inherited from MyBaseAdapter. Both text views are cached in a ViewHolder
 * set as the row's tag.
 */
package com.valrobex.timelyrains.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valrobex.timelyrains.R;
import com.valrobex.timelyrains.bean.MainTainPresentIrrigateGridBean;

public class MainTainPresentIrrigateGridAdapter extends MyBaseAdapter<MainTainPresentIrrigateGridBean.Response> implements DialogInterface.OnClickListener{
	private Context context;

	public MainTainPresentIrrigateGridAdapter(Context context) {
		super(context);
		this.context = context;
	}

	@Override
	public View MyGetView(int position, View convertView, ViewGroup parent) {
		
		ViewHolder holder = null;
		// Inflation happens only for a new row; recycled rows reuse the holder, and both texts are
		// overwritten on every call so no stale values remain.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.fragment_maintain_irrigate_grid_list,null);
			holder = new ViewHolder();
			holder.group = convertView.findViewById(R.id.text_fragment_maintain_present_groups);
			holder.value = convertView.findViewById(R.id.text_maintain_present_grid_list);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		MainTainPresentIrrigateGridBean.Response item = list.get(position);
		holder.group.setText(item.getIrri_group_name());
		holder.value.setText(item.getDev_memo());
		return convertView;
	}
	class ViewHolder {
		TextView group;
		TextView value;
	}

	/**
	 * Dialog clicks are ignored.
	 */
	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
