/*
 * Lists maps of strings, showing the value under the key "name" from each map in a single text
 * view per row. Row views are recycled, with the text view cached in a ViewHolder stored as the
 * tag.
 */
package com.valrobex.timelyrains.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valrobex.timelyrains.R;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class MineUserEventAdapter extends BaseAdapter {
	private Context context = null;
	/**
	 * Last key and value read by getView; being fields, they persist across calls, and the key is
	 * logged.
	 */
	private String keyString;
	private String value;
	private List<Map<String, String>> list;
	public MineUserEventAdapter(Context context, List<Map<String,String>> list) {
		super();
		this.context = context;
		this.list = list;
	}
	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position rather than the map at it.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.mine_user_role_listview_item, null);
			holder.textview = convertView.findViewById(R.id.mine_user_role_tv_text);
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder)convertView.getTag();
		}

		Map<String, String> maps = list.get(position);
		//将ListItem子项显示到界面
		Iterator iter = maps.entrySet().iterator();
		while(iter.hasNext()){
			Map.Entry entry = (Map.Entry) iter.next();
			keyString = (String) entry.getKey();
			value = (String) entry.getValue();
			if("name".equals(keyString)){
				holder.textview.setText(value);
			}
		}
		Log.d("post", "getActivitys="+keyString);
		return convertView;
	}


	static class ViewHolder {
		TextView textview;
	}

}
