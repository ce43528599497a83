/*
 * Shows irrigation valve records as rows whose icon is picked from the group name, with the memo,
 * group name and crop name as texts, supplied through MyGetView from the inherited inflater and
 * list. Group names are matched as whole strings against 组A to 组Z and then 组AA to 组ZZ, each giving
 * its own icon resource. A row with an unmatched group, an empty channel count and an empty group
 * name is hidden. Every bind first makes all four views visible, so a recycled row does not stay
 * hidden.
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

public class ApplyIrrigateSingleValveAdapter extends MyBaseAdapter<ApplyIrrigateSingleValveBean.Response> implements DialogInterface.OnClickListener {
    private Context context;

    public ApplyIrrigateSingleValveAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public View MyGetView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated and its four child views are looked up once; a recycled row takes
        // them from its tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.fragment_apply_irrigate_single_valve_list, null);
            holder = new ViewHolder();
            holder.valves = convertView.findViewById(R.id.text_apply_irrigate_single_valve_list_text);
            holder.names = convertView.findViewById(R.id.text_apply_irrigate_single_valve_user_name);
            holder.crops = convertView.findViewById(R.id.text_apply_irrigate_single_valve_crop);
            holder.image = convertView.findViewById(R.id.text_apply_irrigate_single_valve_list);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The record is fetched once here for the text fields, while the icon tests below read it
        // again through list.get(position).
        final ApplyIrrigateSingleValveBean.Response response = list.get(position);
        // A recycled row may have been hidden below.
        holder.image.setVisibility(View.VISIBLE);
        holder.valves.setVisibility(View.VISIBLE);
        holder.names.setVisibility(View.VISIBLE);
        holder.crops.setVisibility(View.VISIBLE);
        // Each single letter maps to the icon two places after its position in the alphabet: 组A
        // gives icon_2, 组C gives icon_4 and 组Z gives icon_27. Matching is exact and
        // case-sensitive, so 组a, a bare A or a name with extra spaces reaches the fallback branch.
        if ("组A".equals(list.get(position).getIrri_group_name())) {
            holder.image.setImageResource(R.mipmap.icon_2);
        } else if ("组B".equals(list.get(position).getIrri_group_name())) {
            holder.image.setImageResource(R.mipmap.icon_3);
        } else if ("组C".equals(list.get(position).getIrri_group_name())) {
            holder.image.setImageResource(R.mipmap.icon_4);
        } else if ("组D".equals(list.get(position).getIrri_group_name())) {
            holder.image.setImageResource(R.mipmap.icon_5);
        } else if ("组E".equals(list.get(position).getIrri_group_name())) {
            holder.image.setImageResource(R.mipmap.icon_6);
        } else if ("组F".equals(list.get(position).getIrri_group_name())) {
            holder.image.setImageResource(R.mipmap.icon_7);
        } else if ("组G".equals(list.get(position).getIrri_group_name())) {
            holder.image.setImageResource(R.mipmap.icon_8);
        } else if ("组H".equals(list.get(position).getIrri_group_name())) {
            holder.image.setImageResource(R.mipmap.icon_9);
        } else if ("组I".equals(list.get(position).getIrri_group_name())) {
            holder.image.setImageResource(R.mipmap.icon_10);
        } else if ("组J".equals(list.get(position).getIrri_group_name())) {
            holder.image.setImageResource(R.mipmap.icon_11);
        } else if ("组K".equals(list.get(position).getIrri_group_name())) {
            holder.image.setImageResource(R.mipmap.icon_12);
        } else if ("组L".equals(list.get(position).getIrri_group_name())) {
            holder.image.setImageResource(R.mipmap.icon_13);
        } else if ("组M".equals(list.get(position).getIrri_group_name())) {
            holder.image.setImageResource(R.mipmap.icon_14);
        } else if ("组N".equals(list.get(position).getIrri_group_name())) {
            // No two literals in the chain are equal, so a name matches at most one branch and the
            // order of the tests does not change the result.
            holder.image.setImageResource(R.mipmap.icon_15);
        } else if ("组O".equals(list.get(position).getIrri_group_name())) {
            holder.image.setImageResource(R.mipmap.icon_16);
        } else if ("组P".equals(list.get(position).getIrri_group_name())) {
            holder.image.setImageResource(R.mipmap.icon_17);
        } else if ("组Q".equals(list.get(position).getIrri_group_name())) {
            holder.image.setImageResource(R.mipmap.icon_18);
        } else if ("组R".equals(list.get(position).getIrri_group_name())) {
            holder.image.setImageResource(R.mipmap.icon_19);
        } else if ("组S".equals(list.get(position).getIrri_group_name())) {
            // For example 组S, the nineteenth letter, gives icon_20.
            holder.image.setImageResource(R.mipmap.icon_20);
        } else if ("组T".equals(list.get(position).getIrri_group_name())) {
            holder.image.setImageResource(R.mipmap.icon_21);
        } else if ("组U".equals(list.get(position).getIrri_group_name())) {
            holder.image.setImageResource(R.mipmap.icon_22);
        } else if ("组V".equals(list.get(position).getIrri_group_name())) {
            holder.image.setImageResource(R.mipmap.icon_23);
        } else if ("组W".equals(list.get(position).getIrri_group_name())) {
            holder.image.setImageResource(R.mipmap.icon_24);
        } else if ("组X".equals(list.get(position).getIrri_group_name())) {
            holder.image.setImageResource(R.mipmap.icon_25);
        } else if ("组Y".equals(list.get(position).getIrri_group_name())) {
            holder.image.setImageResource(R.mipmap.icon_26);
        } else if ("组Z".equals(list.get(position).getIrri_group_name())) {
            holder.image.setImageResource(R.mipmap.icon_27);
        } else if ("组AA".equals(list.get(position).getIrri_group_name())) {
            // Doubled letters continue the numbering: 组AA gives icon_28, 组BB gives icon_29, up to
            // 组ZZ at icon_53, so each doubled name maps to its letter's index from zero plus 28.
            holder.image.setImageResource(R.mipmap.icon_28);
        } else if ("组BB".equals(list.get(position).getIrri_group_name())) {
            holder.image.setImageResource(R.mipmap.icon_29);
        } else if ("组CC".equals(list.get(position).getIrri_group_name())) {
            holder.image.setImageResource(R.mipmap.icon_30);
        } else if ("组DD".equals(list.get(position).getIrri_group_name())) {
            holder.image.setImageResource(R.mipmap.icon_31);
        } else if ("组EE".equals(list.get(position).getIrri_group_name())) {
            holder.image.setImageResource(R.mipmap.icon_32);
        } else if ("组FF".equals(list.get(position).getIrri_group_name())) {
            holder.image.setImageResource(R.mipmap.icon_33);
        } else if ("组GG".equals(list.get(position).getIrri_group_name())) {
            holder.image.setImageResource(R.mipmap.icon_34);
        } else if ("组HH".equals(list.get(position).getIrri_group_name())) {
            holder.image.setImageResource(R.mipmap.icon_35);
        } else if ("组II".equals(list.get(position).getIrri_group_name())) {
            holder.image.setImageResource(R.mipmap.icon_36);
        } else if ("组JJ".equals(list.get(position).getIrri_group_name())) {
            holder.image.setImageResource(R.mipmap.icon_37);
        } else if ("组KK".equals(list.get(position).getIrri_group_name())) {
            holder.image.setImageResource(R.mipmap.icon_38);
        } else if ("组LL".equals(list.get(position).getIrri_group_name())) {
            holder.image.setImageResource(R.mipmap.icon_39);
        } else if ("组MM".equals(list.get(position).getIrri_group_name())) {
            holder.image.setImageResource(R.mipmap.icon_40);
        } else if ("组NN".equals(list.get(position).getIrri_group_name())) {
            // With 52 names the chain covers icon_2 to icon_53 with no gaps and no icon used
            // twice.
            holder.image.setImageResource(R.mipmap.icon_41);
        } else if ("组OO".equals(list.get(position).getIrri_group_name())) {
            holder.image.setImageResource(R.mipmap.icon_42);
        } else if ("组PP".equals(list.get(position).getIrri_group_name())) {
            holder.image.setImageResource(R.mipmap.icon_43);
        } else if ("组QQ".equals(list.get(position).getIrri_group_name())) {
            holder.image.setImageResource(R.mipmap.icon_44);
        } else if ("组RR".equals(list.get(position).getIrri_group_name())) {
            holder.image.setImageResource(R.mipmap.icon_45);
        } else if ("组SS".equals(list.get(position).getIrri_group_name())) {
            holder.image.setImageResource(R.mipmap.icon_46);
        } else if ("组TT".equals(list.get(position).getIrri_group_name())) {
            holder.image.setImageResource(R.mipmap.icon_47);
        } else if ("组UU".equals(list.get(position).getIrri_group_name())) {
            holder.image.setImageResource(R.mipmap.icon_48);
        } else if ("组VV".equals(list.get(position).getIrri_group_name())) {
            holder.image.setImageResource(R.mipmap.icon_49);
        } else if ("组WW".equals(list.get(position).getIrri_group_name())) {
            holder.image.setImageResource(R.mipmap.icon_50);
        } else if ("组XX".equals(list.get(position).getIrri_group_name())) {
            holder.image.setImageResource(R.mipmap.icon_51);
        } else if ("组YY".equals(list.get(position).getIrri_group_name())) {
            holder.image.setImageResource(R.mipmap.icon_52);
        } else if ("组ZZ".equals(list.get(position).getIrri_group_name())) {
            holder.image.setImageResource(R.mipmap.icon_53);
        } else {
            // Any other name ends here, null included, since equals on a literal returns false for
            // null; the icon is cleared so a recycled row does not keep its previous record's
            // image.
            holder.image.setImageDrawable(null);
            // The row is hidden only if CheckUtil.IsEmpty reports both the channel count and the
            // group name empty; a record with an unknown but non-empty group name stays visible
            // with no icon. INVISIBLE keeps the row's space in the list.
            if (CheckUtil.IsEmpty(Integer.valueOf(list.get(position).getTotal_chan_num())) && CheckUtil.IsEmpty(list.get(position).getIrri_group_name())) {
                holder.image.setVisibility(View.INVISIBLE);
                holder.valves.setVisibility(View.INVISIBLE);
                holder.names.setVisibility(View.INVISIBLE);
                holder.crops.setVisibility(View.INVISIBLE);
            }
        }
        // Texts are written after the visibility decision and on every bind, hidden or not, so a
        // recycled row never keeps another record's memo, group or crop.
        holder.valves.setText(response.getDev_memo());
        holder.names.setText(response.getIrri_group_name());
        // Gravity is reapplied on each bind, not only when the row is inflated.
        holder.names.setGravity(Gravity.CENTER_HORIZONTAL);
        holder.crops.setText(response.getCrops_name());
        return convertView;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }

    /**
     * Not static, so each holder keeps a reference to its adapter instance.
     */
    class ViewHolder {
        TextView valves;
        TextView names;
        TextView crops;
        ImageView image;
    }
}
