/*
 * Shows each UserReleIrrInfoBean response's device memo as one row, using the inflater and list
 * inherited from MyBaseAdapter. The single text view is cached in a ViewHolder kept as the row's
 * tag.
 */
package com.valrobex.timelyrains.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valrobex.timelyrains.R;
import com.valrobex.timelyrains.bean.UserReleIrrInfoBean;

public class MainTainIrrigationAdapter extends MyBaseAdapter<UserReleIrrInfoBean.Response> implements
DialogInterface.OnClickListener {
	private Context context;
	public MainTainIrrigationAdapter(Context context) {
		super(context);
		this.context = context;
	}

	@Override
	public View MyGetView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Inflates only when no recycled row is supplied; reused rows take their holder from the
		// tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.fragment_maintain_irrigate_list,	null);
			holder=new ViewHolder();
			holder.maintain = convertView.findViewById(R.id.text_maintain_units);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.maintain.setText(list.get(position).getDev_memo());
		return convertView;
	}
	class ViewHolder{
		TextView maintain;
		
	}
	/**
	 * The dialog click callback does nothing.
	 */
	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
	
}
