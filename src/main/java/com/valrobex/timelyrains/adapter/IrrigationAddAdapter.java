/*
 * Lists devices that can be added, each row showing its memo and a CheckBox whose initial state
 * comes from info_status. Checking or unchecking a box records the choice on the row's Response
 * through setCheckNo and reports it to the ChangeCheckStation callback given at construction, as
 * "1" or "0" with the row position. A click on the box then rebinds every visible row.
 */
package com.valrobex.timelyrains.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.valrobex.timelyrains.R;
import com.valrobex.timelyrains.bean.UserReleIrrInfoBeanAdd;
import com.valrobex.timelyrains.utils.CheckUtil;

import java.util.List;

public class IrrigationAddAdapter extends BaseAdapter {
    private Context context;
    private List<UserReleIrrInfoBeanAdd.Response> list;
    /**
     * Receives every check change; supplied by the owner and called without a null check.
     */
    private ChangeCheckStation mchangeCheckStation;

    public IrrigationAddAdapter(Context context,List<UserReleIrrInfoBeanAdd.Response> list,ChangeCheckStation mchangeCheckStation) {
        this.context = context;
        this.list = list;
        this.mchangeCheckStation = mchangeCheckStation;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    /**
     * Returns the position as an Integer rather than the row bean.
     */
    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from (context).inflate(R.layout.fragment_mine_irrigation_add_list, null);
            holder = new ViewHolder();
            holder.irrigation = convertView.findViewById(R.id.tv_equipment_add);
            holder.checkBox = convertView.findViewById(R.id.ck_equipment_add);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder)convertView.getTag();
        }
        if (!CheckUtil.IsEmpty (list.get(position).getDev_memo())){
            final String dev_memo = list.get(position).getDev_memo();
            holder.irrigation.setText(dev_memo);
        }


        // Set on each bind so the captured position matches the row now bound to this recycled
        // view.
        holder.checkBox.setOnCheckedChangeListener (new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checked maps to "1" and unchecked to "0", the same strings that info_status uses
                // below.
                if (isChecked){
                    list.get(position).setCheckNo(true);
                    mchangeCheckStation.toChangeCheckboxStaion("1",position);
                }else {
                    list.get(position).setCheckNo(false);
                    mchangeCheckStation.toChangeCheckboxStaion("0",position);

                }
            }
        });
        holder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int size = list.size();
                for (int i = 0; i < size; i++) {
                   boolean checkNo = list.get(i).isCheckNo();
                }
                // notifyDataSetChanged rebinds every visible row from the list.
                IrrigationAddAdapter.this.notifyDataSetChanged();
            }
        });
        if (!CheckUtil.IsEmpty (list.get(position).getInfo_status())){
            // Only "0" leaves the box unchecked; any other non-empty status, for example "1",
            // checks it, and an empty status leaves the box as it was.
            if ("0".equals(list.get(position).getInfo_status()) ){
                holder.checkBox.setChecked(false);
            }else holder.checkBox.setChecked(true);
        }

        return convertView;
    }
    class ViewHolder{
        TextView irrigation;
        CheckBox checkBox;
        String Tag;

    }
    /**
     * Implemented by the list's owner to collect selections; infoStatus is "1" or "0" and position
     * indexes this adapter's list.
     */
    public interface ChangeCheckStation{
        void toChangeCheckboxStaion(String infoStatus,int position);
    }
}
