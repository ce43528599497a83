/*
 * Supplies the rows of a user-unit list the same way MineUserRoleAdapter does, with the same
 * role-row layout and text view id. It makes one row per string map and shows the value stored
 * under "name".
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

import java.util.List;
import java.util.Map;

/** 我的--用户单位界面适配器*/
public class MineUserUtitsAdapter extends BaseAdapter {

	// 填充数据的list
	private List<Map<String, String>> list;
	// 上下文
	private Context context;
	/**
	 * These fields are shared across getView calls and are overwritten on every loop pass, so
	 * after a call they hold the last entry iterated.
	 */
	private String value;
	private String keyString;
	public MineUserUtitsAdapter(Context context, List<Map<String, String>> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position, not the map stored there.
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
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		//取到Map这个集合
		Map<String, String> map=list.get(position);
		//循环遍历
		for (Map.Entry<String, String> m : map.entrySet()) {
			// Entries come in the map's own iteration order. A map without a "name" key leaves the
			// reused text view unchanged.
			keyString = m.getKey();
			value = m.getValue();
			//判断
			if ("name".equals(keyString)) {
				holder.textview.setText(value);
			}
		}
		Log.d("post", "getActivitys="+ keyString);
		return convertView;
	}

	static class ViewHolder {
		TextView textview;
	}
}
