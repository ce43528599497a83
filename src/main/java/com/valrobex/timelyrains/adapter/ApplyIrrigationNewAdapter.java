/*
 * Shows irrigation units as rows with a memo, a round status text, an online icon and a progress
 * bar whose width is the irrigation percentage of a stored screen width. The width and height
 * fields are read from SharedPreferencesUtil each time a new row is inflated and are shared by
 * every row bound after that.
 */
package com.valrobex.timelyrains.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valrobex.timelyrains.R;
import com.valrobex.timelyrains.bean.GetIrrigateListBean;
import com.valrobex.timelyrains.utils.CheckUtil;
import com.valrobex.timelyrains.utils.SharedPreferencesUtil;

public class ApplyIrrigationNewAdapter extends MyBaseAdapter<GetIrrigateListBean.Response> implements DialogInterface.OnClickListener {

    /**
     * Read under the key width with a default argument of 0; when it is 0 every bar gets width 0.
     */
    private int width;
    private int height;
    private Context context;

    public ApplyIrrigationNewAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public View MyGetView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.fragment_apply_irrigate_list_new, null);
            holder = new ViewHolder();
            holder.units = convertView.findViewById(R.id.text_apply_units_new);
            holder.whether = convertView.findViewById(R.id.text_apply_whether_new);
            holder.iv_true = convertView.findViewById(R.id.iv_true_new);
            holder.tv_baifenbi = convertView.findViewById(R.id.tv_baifenbi);
            holder.layout_baifenbi_new = convertView.findViewById(R.id.layout_baifenbi_new);
            width = (int) SharedPreferencesUtil.getData(context, "width", 0);
            height = (int) SharedPreferencesUtil.getData(context, "height", 0);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        GetIrrigateListBean.Response response = list.get(position);
        holder.units.setText(response.getDev_memo());
        String round_stat = response.getRound_stat();
        // A round status outside -1 to 3 leaves the text unchanged, so a recycled row keeps the
        // previous unit's status.
        if ("-1".equals(round_stat)) {
            holder.whether.setText("无计划");
        } else if ("0".equals(round_stat)) {
            holder.whether.setText("等待灌溉");
        } else if ("1".equals(round_stat)) {
            holder.whether.setText("正在灌溉");
        } else if ("2".equals(round_stat)) {
            holder.whether.setText("灌溉完毕");
        } else if ("3".equals(round_stat)) {
            holder.whether.setText("暂停灌溉");
        }
        // Only 1 counts as online. Every other value shows t_false.
        if (!CheckUtil.IsEmpty(Integer.valueOf(response.getOn_line_stat()))) {
            if (1 == response.getOn_line_stat()) {
                holder.iv_true.setImageResource(R.mipmap.t_true);
            } else {
                holder.iv_true.setImageResource(R.mipmap.t_false);
            }
        } else {
            holder.iv_true.setImageResource(R.mipmap.t_false);
        }
        // The percentage text comes from the same value that sizes the bar below.
        holder.tv_baifenbi.setText(response.getIrri_schedule() + "%");
        RelativeLayout.LayoutParams barParams = (RelativeLayout.LayoutParams) holder.layout_baifenbi_new.getLayoutParams(); //取进度条当前的布局参数
        // The product is taken before dividing, so truncation happens only once at the end: a
        // schedule of 40 on a width of 1080 gives 43200, then 432 pixels.
        float baifenbi = (Integer.valueOf(response.getIrri_schedule())) * width;
        barParams.width = (int) (baifenbi / 100);//宽度按灌溉进度占屏宽的百分比设置
        barParams.height = (100);//高度固定为100
        // The params object is changed in place and then set again so the layout picks up the new
        // size.
        holder.layout_baifenbi_new.setLayoutParams(barParams);
        return convertView;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }

    class ViewHolder {
        TextView units;
        TextView whether;
        TextView whether_percent;
        ImageView iv_true;
        TextView tv_baifenbi;
        RelativeLayout layout_baifenbi_new;
    }
}
