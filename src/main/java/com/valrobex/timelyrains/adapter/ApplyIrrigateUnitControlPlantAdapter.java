/*
 * Shows each crop plan as a row with the crop name and planting time, supplied through MyGetView
 * from the inherited inflater and list, with the two text views cached in a ViewHolder kept as the
 * view tag.
 */
package com.valrobex.timelyrains.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valrobex.timelyrains.R;
import com.valrobex.timelyrains.bean.ApplyIrrigationUnitControlBean;

public class ApplyIrrigateUnitControlPlantAdapter extends MyBaseAdapter<ApplyIrrigationUnitControlBean.CropsPlanList> implements DialogInterface.OnClickListener {
    private Context context;

    public ApplyIrrigateUnitControlPlantAdapter(Context context) {
        super(context);
        this.context=context;
    }

    @Override
    public View MyGetView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Only a new row is inflated; a recycled one reuses its holder.
        if (convertView==null) {
            convertView=inflater.inflate(R.layout.fragment_apply_irrigate_unit_control_plant,null);
            holder=new ViewHolder();
            holder.plant= convertView.findViewById(R.id.text_apply_irrigate_unit_control_crop);
            holder.time= convertView.findViewById(R.id.text_apply_irrigate_unit_control_time);
            convertView.setTag(holder);
        } else {
            holder= (ViewHolder) convertView.getTag();
        }
        ApplyIrrigationUnitControlBean.CropsPlanList plan=list.get(position);
        // Both texts are set on every bind, so a recycled row never keeps the previous plan's
        // values.
        holder.plant.setText(plan.getCrops_name());
        holder.time.setText(plan.getPlanting_time());
        return convertView;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }

    class ViewHolder{
        TextView plant;
        TextView time;
    }
}
