/*
 * Binds irrigation device responses to list rows that show a device name, a round state, an
 * online-state icon and a progress bar with a percentage. Rows are recycled through a ViewHolder
 * stored in the view tag, so each field is set on every call to overwrite values left by the
 * previous item.
 */
package com.valrobex.timelyrains.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.valrobex.timelyrains.R;
import com.valrobex.timelyrains.bean.GetIrrigateListBean;
import com.valrobex.timelyrains.utils.CheckUtil;

import java.util.List;

public class MainAdapter extends BaseAdapter {

	private Context context;
	private List<GetIrrigateListBean.Response> list;

	public MainAdapter(Context context, List<GetIrrigateListBean.Response> list) {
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
		// Returns the position itself rather than the response object.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;

		// A new row is inflated only when no recycled view is offered; otherwise the holder saved
		// in its tag is reused.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.activity_main_adapter, null);
			holder = new ViewHolder();

			holder.main_irrigate_managet_name=convertView.findViewById(R.id.main_irrigate_managet_name);
			holder.main_irrigate_manager_plant=convertView.findViewById(R.id.main_irrigate_manager_plant);
			holder.main_irrigate_manager_state=convertView.findViewById(R.id.main_irrigate_manager_state);
			holder.main_irrigate_manager_progressbar=convertView.findViewById(R.id.main_irrigate_manager_progressbar);
			holder.main_irrigate_manager_percent=convertView.findViewById(R.id.main_irrigate_manager_percent);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
        String dev_bh = list.get(position).getDev_bh();
        // The schedule is cast to int and used directly as both the progress value and the shown
        // percentage.
        Integer irri_process = (int)list.get(position).getIrri_schedule();
        String dev_memo = list.get(position).getDev_memo();
        String round_stat = list.get(position).getRound_stat();
        Integer onLineState = list.get(position).getOn_line_stat();
        // States 0 to 3 select the unknown, online, offline and error icons; any other value
        // leaves the recycled row's previous background.
        if(onLineState==0){
        	holder.main_irrigate_manager_state.setBackgroundResource(R.mipmap.unknow);
        }else if(1==onLineState){
        	holder.main_irrigate_manager_state.setBackgroundResource(R.mipmap.on_line);
        }else if(2==onLineState){
        	holder.main_irrigate_manager_state.setBackgroundResource(R.mipmap.off_line);
        }else if(3==onLineState){
        	holder.main_irrigate_manager_state.setBackgroundResource(R.mipmap.red_error_line);
        }
        
        // Zero progress shows the no-information text instead of "0 %", while the bar is still set
        // to 0. Example: a schedule of 45 shows "45 %" and a bar at 45.
        if(irri_process!=0){
        	holder.main_irrigate_manager_percent.setText(irri_process + " %");
        	holder.main_irrigate_manager_progressbar.setProgress(irri_process);
        }else{
        	holder.main_irrigate_manager_percent.setText("暂无信息");
        	holder.main_irrigate_manager_progressbar.setProgress(irri_process);
        }
		// An empty memo falls back to the placeholder text.
		if (!CheckUtil.IsEmpty(dev_memo)) {
			holder.main_irrigate_managet_name.setText(dev_memo);
		} else {
			holder.main_irrigate_managet_name.setText("暂无");
		}
		if (!CheckUtil.IsEmpty(round_stat)) {
			holder.main_irrigate_manager_plant.setText(round_stat);
		}else{
			// Cleared explicitly so a recycled row never keeps another device's round state.
			holder.main_irrigate_manager_plant.setText("");
		}

		return convertView;
	}

	/**
	 * Caches the row's child views so the lookups run once per inflated row.
	 */
	static class ViewHolder {
		private TextView main_irrigate_managet_name;
		private TextView main_irrigate_manager_plant;
		private TextView main_irrigate_manager_percent;
		private ImageView main_irrigate_manager_state;
		private ProgressBar main_irrigate_manager_progressbar;
	}
}
