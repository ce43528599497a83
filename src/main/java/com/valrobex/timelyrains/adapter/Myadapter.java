/*
 * Binds a list of irrigation plan entries to rows that show group name, start and end times,
 * duration, rest time and a status label. Each row's text views are found once after inflation and
 * cached in a myV holder on the view tag. Every getView call then rereads the entry at that
 * position and rewrites the row's labels.
 */
package com.valrobex.timelyrains.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valrobex.timelyrains.R;
import com.valrobex.timelyrains.bean.ApplyIrrigateProjectActivityBean_planList;
import com.valrobex.timelyrains.utils.TimeTransitionUtil;

import java.util.List;

/** 申请灌溉计划时间表*/
public class Myadapter extends BaseAdapter {
	/**
	 * Holds the group name of the row bound most recently; it is written and read only inside
	 * getView.
	 */
	private String group;
	/**
	 * The constructor stores the caller's list reference rather than a copy, and getCount reads
	 * its size on every call.
	 */
	public List<ApplyIrrigateProjectActivityBean_planList> mType = null;
	private Context con;

	public Myadapter(Context con, List<ApplyIrrigateProjectActivityBean_planList> mType) {
		this.con=con;
		this.mType=mType;
	}
	@Override
	public int getCount() {
		return mType.size();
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
	public View getView(final int position, View view, ViewGroup parent) {
		myV mV;
		if (view == null) {
			view = LayoutInflater.from(con).inflate(R.layout.fragment_apply_irrigate_project_list,
					null);
			mV = new myV();

			mV.group =   view.findViewById(R.id.image_apply_group);
			mV.time_start = view.findViewById(R.id.text_apply_irriagte_time_start);
			mV.time_end =view.findViewById(R.id.text_apply_irriagte_time_end);
			mV.time_continue =view.findViewById(R.id.text_apply_irriagte_time_continue);
			mV.time_rest =view.findViewById(R.id.text_apply_irriagte_time_rest);

            mV.irrigate_state = view.findViewById(R.id.text_apply_irriagte_time_state);

			view.setTag(mV);

		} else {
			mV = (myV) view.getTag();
		}

		this.group=mType.get(position).getIrri_group_name();
		mV.group.setText(group);
		mV.time_start.setText("开始 "+mType.get(position).getStart_time());
		mV.time_end.setText("结束 "+mType.get(position).getEnd_time());

		// The values from getDuration and getRest_time go through
		// TimeTransitionUtil.secondToString2 before the label prefix is added.
		String duration = TimeTransitionUtil.secondToString2(mType.get(position).getDuration());
		mV.time_continue.setText("持续 "+duration);

		String restTime = TimeTransitionUtil.secondToString2(mType.get(position).getRest_time());
		mV.time_rest.setText("休息" +restTime);

		// Maps the status codes "-1" through "5" to labels meaning no plan time, waiting,
		// irrigating, done, paused, stopped and overdue. Any other code, null included, leaves the
		// status text as the reused view already had it.
		if ("-1".equals(mType.get(position).getPlan_stat())) {
			mV.irrigate_state.setText("无计划时间");
		} else if ("0".equals(mType.get(position).getPlan_stat())) {
			mV.irrigate_state.setText("等待灌溉");
		} else if ("1".equals(mType.get(position).getPlan_stat())) {
			mV.irrigate_state.setText("正在灌溉");
		} else if ("2".equals(mType.get(position).getPlan_stat())) {
			mV.irrigate_state.setText("灌溉完成");
		} else if ("3".equals(mType.get(position).getPlan_stat())) {
			mV.irrigate_state.setText("暂停灌溉");
		} else if ("4".equals(mType.get(position).getPlan_stat())) {
			mV.irrigate_state.setText("灌溉终止");
		} else if ("5".equals(mType.get(position).getPlan_stat())) {
			mV.irrigate_state.setText("逾期未执行");
		}
		return view;
	}


	static class myV {
		TextView irrigate_state;
		TextView group;
		TextView time_start;
		TextView time_end;
		TextView time_continue;
		TextView time_rest;
	}

}
