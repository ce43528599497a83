/*
 * Turns a list of pushed event records into list rows that show a type label with an icon, a
 * status badge, a time and a content line. getView reuses a recycled row when one is given,
 * finding its child views once and keeping them in a ViewHolder stored as the row's tag, then
 * fills them from the record at that position. Only the push type, read flag, push time and
 * operation name change what the row shows.
 */
package com.valrobex.timelyrains.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valrobex.timelyrains.R;
import com.valrobex.timelyrains.bean.EventInfoListBean;
import com.valrobex.timelyrains.utils.CheckUtil;

import java.util.List;

/**
 * 警告事件 审批事件 提醒事件 普通事件适配器
 */
public class ActionAdapter extends BaseAdapter {

    private Context context;
    /**
     * Kept as passed, not copied; getCount and getView read it on every call, so a null list fails
     * the first time the list view asks for its size.
     */
    private List<EventInfoListBean.Response> list;

    public ActionAdapter(Context context, List<EventInfoListBean.Response> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position boxed as an Integer, not the record, so callers that need the
        // record must index the list themselves.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflation and the findViewById lookups happen only for a new row; a recycled row keeps
        // the texts, icon and badge of the record it last showed until the code below overwrites
        // them.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.event_listview_item_info, null);
            holder.actionContent = convertView.findViewById(R.id.event_content);
            holder.actionType = convertView.findViewById(R.id.event_type);
            holder.actionIsReader = convertView.findViewById(R.id.event_isreader);
            holder.actionTime = convertView.findViewById(R.id.event_time);
            holder.action_type_image = convertView.findViewById(R.id.action_type_image);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        int push_bh = list.get(position).getPush_bh();// 推送事件编号
        String push_type = list.get(position).getPush_type();// 推送类型 0 警告 1 审批 2 提醒 3 普通
        String push_time = list.get(position).getPush_time();// 推送时间
        int user_bh = list.get(position).getUser_bh();// 用户编号
        String full_name = list.get(position).getFull_name();
        String user_name = list.get(position).getUser_name();// 用户名称
        String op_type = list.get(position).getOp_type();// 业务类型
        String op_obj = list.get(position).getOp_obj();// 操作对象
        String op_action = list.get(position).getOp_action();// 操作事件
        String op_name = list.get(position).getOp_name();// 操作名称
        String push_memo = list.get(position).getPush_memo();// 推送备注
        String sw_bh = list.get(position).getSw_bh();// 作业编号
        String is_read = list.get(position).getIs_read();// 是否已读
        if ("0".equals(push_type)) {
            // A push type other than 0 to 3 matches none of these branches, so the label and icon
            // are left as they were, which on a recycled row are the previous record's.
            holder.actionType.setText("警告事件");
            holder.action_type_image.setImageResource(R.mipmap.warn);
        } else if ("1".equals(push_type)) {
            holder.actionType.setText("审批事件");
            holder.action_type_image.setImageResource(R.mipmap.approval);
        } else if ("2".equals(push_type)) {
            holder.actionType.setText("提醒事件");
            holder.action_type_image.setImageResource(R.mipmap.remind);
        } else if ("3".equals(push_type)) {
            holder.actionType.setText("普通事件");
            holder.action_type_image.setImageResource(R.mipmap.ordinary);
        }
        /**
         * 审批事件有3种状态，其余事件按已读/未读显示
         */
        if ("1".equals(push_type) && "1".equals(is_read)) {
            // Approval events are tested before the plain read flags, so push type 1 with is_read
            // 1 shows 已审批, not 已读; push type 0 with is_read 2 matches no branch and the badge
            // keeps its old text and background.
            holder.actionIsReader.setText("已审批");
            holder.actionIsReader.setBackgroundResource(R.mipmap.message_yellow);
        } else if ("1".equals(push_type) && "0".equals(is_read)) {
            holder.actionIsReader.setText("未审批");
            holder.actionIsReader.setBackgroundResource(R.mipmap.message_green);
        } else if ("1".equals(push_type) && "2".equals(is_read)) {
            holder.actionIsReader.setText("已驳回");
            holder.actionIsReader.setBackgroundResource(R.mipmap.message_gray);
        } else if ("0".equals(is_read)) {
            holder.actionIsReader.setText("未读");
            holder.actionIsReader.setBackgroundResource(R.mipmap.message_green);
        } else if ("1".equals(is_read)) {
            holder.actionIsReader.setText("已读");
            holder.actionIsReader.setBackgroundResource(R.mipmap.message_yellow);
        }

        // When CheckUtil.IsEmpty reports the time empty the row shows two dashes; an empty
        // operation name below shows four.
        if (!CheckUtil.IsEmpty(push_time)) {
            holder.actionTime.setText(push_time);
        } else {
            holder.actionTime.setText("--");
        }
        if (!CheckUtil.IsEmpty(op_name)) {
            holder.actionContent.setText(op_name);
        } else {
            holder.actionContent.setText("----");
        }
        return convertView;
    }

    /**
     * Static, so it holds no reference to the adapter; one instance lives in each row's tag.
     */
    static class ViewHolder {
        public TextView actionType;// 类型
        public TextView actionTime;// 时间
        public TextView actionContent;// 内容
        public TextView actionIsReader;// 是否已读
        public ImageView action_type_image;
    }
}
