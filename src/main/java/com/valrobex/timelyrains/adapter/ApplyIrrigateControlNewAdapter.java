/*
 * Shows each device record as a row with a status icon and its memo text, supplying the row
 * through MyGetView with the inflater and list inherited from MyBaseAdapter and caching the row's
 * two child views in a ViewHolder kept as the view tag.
 */
package com.valrobex.timelyrains.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.valrobex.timelyrains.R;
import com.valrobex.timelyrains.bean.ApplyIrrigateControlNewBean;

public class ApplyIrrigateControlNewAdapter extends MyBaseAdapter<ApplyIrrigateControlNewBean.Response> implements DialogInterface.OnClickListener {
    private Context context;

    public ApplyIrrigateControlNewAdapter(Context context) {
        super(context);
        this.context=context;
    }

    @Override
    public View MyGetView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated once; a recycled one reuses the holder from its tag.
        if (convertView==null) {
            convertView=inflater.inflate(R.layout.fragment_apply_irrigate_control_list, null);
            holder=new ViewHolder();
            holder.valves = convertView.findViewById(R.id.text_irriagte_control_list_text);
            holder.image= convertView.findViewById(R.id.text_irriagte_control_list);
            convertView.setTag(holder);
        } else {
            holder= (ViewHolder) convertView.getTag();
        }
        ApplyIrrigateControlNewBean.Response response= list.get(position);
        // dev_status 0, 1 and 2 pick icon_1, icon_4 and icon_7. Any other value shows no icon.
        if("0".equals(response.getDev_status())){
            holder.image.setImageResource(R.mipmap.icon_1);
        }else if("1".equals(response.getDev_status())){
            holder.image.setImageResource(R.mipmap.icon_4);
        }else if("2".equals(response.getDev_status())){
            holder.image.setImageResource(R.mipmap.icon_7);
        }else{
            // Clearing is needed because a recycled row would otherwise keep the icon of the
            // record it showed before.
            holder.image.setImageDrawable(null);
        }
        // The memo is set on every bind, so a recycled row never keeps old text.
        holder.valves.setText(response.getDev_memo());
        return convertView;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }

    class ViewHolder{
        TextView valves;
        ImageView image;
    }
}
