/*
 * Binds crop irrigation records to list rows of seven text views: device code, group name,
 * duration, full name, start and end times, and a project name that every row shares. Views are
 * looked up once per inflated row and cached in a ViewHolder on the tag. Each bind reads one
 * Response and writes every field, using "- -" for a null or empty value, so a reused row shows
 * either the new value or the placeholder.
 */
package com.valrobex.timelyrains.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valrobex.timelyrains.R;
import com.valrobex.timelyrains.bean.PlantInfoActivityBean;
import com.valrobex.timelyrains.utils.CheckUtil;

import java.util.List;

/** 作物信息适配器*/
public class PlantInfoListviewAdapter extends BaseAdapter {

	// 填充数据的list
	private List<PlantInfoActivityBean.Response> beans;
	// 上下文
	private Context context;
	/**
	 * Set once in the constructor and written into the plant_info_names view of every row,
	 * whatever its position.
	 */
	private String irrigate_name;

	public PlantInfoListviewAdapter(Context context, String irrigate_name, List<PlantInfoActivityBean.Response> beans) {
		this.context = context;
		this.beans = beans;
		this.irrigate_name = irrigate_name;
	}

	@Override
	public int getCount() {
		// A null list throws here, and an empty one yields no rows.
		return beans.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.activity_plant_info_listview_item, null);
			holder.plant_info_code = convertView.findViewById(R.id.plant_info_code);//编码
			holder.plant_info_name = convertView.findViewById(R.id.plant_info_name);//自定义名称
			holder.plant_info_all_time = convertView.findViewById(R.id.plant_info_all_time);//总灌溉量(秒)
			holder.plant_info_all_name = convertView.findViewById(R.id.plant_info_all_name);
			holder.plant_info_start_time = convertView.findViewById(R.id.plant_info_start_time);//开始时间
			holder.plant_info_end_time = convertView.findViewById(R.id.plant_info_end_time);//结束时间
			holder.plant_info_names = convertView.findViewById(R.id.plant_info_names);//灌片名称

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Fields are written only when CheckUtil.IsEmpty returns false for the list; otherwise a
		// reused view keeps its earlier text.
		if(!CheckUtil.IsEmpty(beans)){
			String dev_bh = beans.get(position).getDev_bh();//编码
			String irri_group_name = beans.get(position).getIrri_group_name();//自定义名称
			// Duration is shown as the raw string the bean returns, with no time formatting,
			// unlike the secondToString2 call in the plan adapter.
			String duration = beans.get(position).getDuration();//总灌溉量(秒)
			String full_name = beans.get(position).getFull_name();
			String start_time = beans.get(position).getStart_time();//开始时间
			String end_time = beans.get(position).getEnd_time();//结束时间

			holder.plant_info_names.setText(irrigate_name);
			// TextUtils.isEmpty is true for both null and "", so either case falls back to the "-
			// -" placeholder. The same pattern repeats for each field below.
			if(!TextUtils.isEmpty(dev_bh)){
				holder.plant_info_code.setText(dev_bh);
			}else{
				holder.plant_info_code.setText("- -");
			}


			if(!TextUtils.isEmpty(irri_group_name)){
				holder.plant_info_name.setText(irri_group_name);
			}else{
				holder.plant_info_name.setText("- -");
			}

			if(!TextUtils.isEmpty(duration)){
				holder.plant_info_all_time.setText(duration);
			}else{
				holder.plant_info_all_time.setText("- -");
			}

			if(!TextUtils.isEmpty(full_name)){
				holder.plant_info_all_name.setText(full_name);
			}else{
				holder.plant_info_all_name.setText("- -");
			}

			if(!TextUtils.isEmpty(start_time)){
				holder.plant_info_start_time.setText(start_time);
			}else{
				holder.plant_info_start_time.setText("- -");
			}

			if(!TextUtils.isEmpty(end_time)){
				holder.plant_info_end_time.setText(end_time);
			}else{
				holder.plant_info_end_time.setText("- -");
			}
		}

		return convertView;
	}

	static class ViewHolder {
		private TextView plant_info_code;
		private TextView plant_info_name;
		private TextView plant_info_all_time;
		private TextView plant_info_all_name;
		private TextView plant_info_start_time;
		private TextView plant_info_end_time;
		private TextView plant_info_names;
	}
}
