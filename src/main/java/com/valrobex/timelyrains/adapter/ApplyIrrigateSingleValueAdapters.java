/*
 * Shows irrigation valve records as rows with a status icon, memo, group name and crop name,
 * supplying each row through MyGetView from the inherited inflater and list. A row whose status is
 * not 0, 1 or 2 and whose channel count and group name are both empty is hidden. Every bind first
 * makes all four views visible again, so a hidden state does not carry over to a recycled row.
 */
package com.valrobex.timelyrains.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.valrobex.timelyrains.R;
import com.valrobex.timelyrains.bean.ApplyIrrigateSingleValveBean;
import com.valrobex.timelyrains.utils.CheckUtil;

public class ApplyIrrigateSingleValueAdapters extends MyBaseAdapter<ApplyIrrigateSingleValveBean.Response> implements DialogInterface.OnClickListener {
    private Context context;

    public ApplyIrrigateSingleValueAdapters(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public View MyGetView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        // Child views are looked up only when a new row is inflated.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.fragment_apply_irrigate_single_valve_list, null);
            holder = new ViewHolder();
            holder.image = convertView.findViewById(R.id.text_apply_irrigate_single_valve_list);
            holder.names = convertView.findViewById(R.id.text_apply_irrigate_single_valve_user_name);
            holder.crops = convertView.findViewById(R.id.text_apply_irrigate_single_valve_crop);
            holder.valves = convertView.findViewById(R.id.text_apply_irrigate_single_valve_list_text);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final ApplyIrrigateSingleValveBean.Response response = list.get(position);
        // A recycled row may have been hidden below.
        holder.image.setVisibility(View.VISIBLE);
        holder.valves.setVisibility(View.VISIBLE);
        holder.names.setVisibility(View.VISIBLE);
        holder.crops.setVisibility(View.VISIBLE);
        if ("0".equals(list.get(position).getDev_status())) {
            holder.image.setImageResource(R.mipmap.icon_1);
        } else if ("1".equals(list.get(position).getDev_status())) {
            holder.image.setImageResource(R.mipmap.icon_4);
        } else if ("2".equals(list.get(position).getDev_status())) {
            holder.image.setImageResource(R.mipmap.icon_7);
        } else {
            holder.image.setImageDrawable(null);
            // Hiding is checked only in the fallback branch, after the icon is cleared; INVISIBLE
            // keeps the row's space in the layout, so a blank record still takes up a slot.
            if (CheckUtil.IsEmpty(Integer.valueOf(list.get(position).getTotal_chan_num())) && CheckUtil.IsEmpty(list.get(position).getIrri_group_name())) {
                holder.image.setVisibility(View.INVISIBLE);
                holder.valves.setVisibility(View.INVISIBLE);
                holder.names.setVisibility(View.INVISIBLE);
                holder.crops.setVisibility(View.INVISIBLE);
            }
        }
        // Texts are set even when the row was hidden above; they are simply not drawn.
        holder.valves.setText(response.getDev_memo());
        holder.names.setText(response.getIrri_group_name());
        // Gravity is reapplied on each bind rather than only when the row is inflated.
        holder.names.setGravity(Gravity.CENTER_HORIZONTAL);
        holder.crops.setText(response.getCrops_name());
        return convertView;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }

    class ViewHolder {
        TextView valves;
        TextView names;
        TextView crops;
        ImageView image;
    }
}
