/*
 * Backs a list of irrigation devices, each row showing the device memo and a toggle for its
 * relation status, taken from the UserReleIrrInfoBean.Response list passed in. Tapping a toggle
 * builds a one-element list of IrrigateEquipmentPostBean carrying the opposite status, posts it as
 * JSON through OkHttpUtils and shows a progress dialog until a callback arrives. The row list is
 * the only record of status: it changes only when the server answers with code 1, and any other
 * outcome rebinds rows from it so the toggle returns to the stored state.
 */
package com.valrobex.timelyrains.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.apkfuns.xprogressdialog.XProgressDialog;
import com.google.gson.Gson;
import com.valrobex.timelyrains.R;
import com.valrobex.timelyrains.activity.PlantInfoActivity;
import com.valrobex.timelyrains.base.BaseActivity;
import com.valrobex.timelyrains.bean.IrrigateEquipmentPostBean;
import com.valrobex.timelyrains.bean.MBaseBean;
import com.valrobex.timelyrains.bean.UserReleIrrInfoBean;
import com.valrobex.timelyrains.utils.CheckUtil;
import com.valrobex.timelyrains.utils.MToastUtils;
import com.valrobex.timelyrains.utils.SharedPreferencesUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class IrrigateEquipmentAdapter extends BaseAdapter {


    /**
     * Rebuilt on every toggle click; holds the single request body that Gson serializes.
     */
    private List<IrrigateEquipmentPostBean> post_list;
    private Context mcontext;
    /**
     * Row data held by reference from the constructor; a row's info_status is written here after a
     * successful request, so the caller's list sees the change.
     */
    private List<UserReleIrrInfoBean.Response> mlist ;
    /**
     * Created anew on each click and kept in a field so the response callbacks can dismiss it.
     */
    private XProgressDialog progressDialog;

    public IrrigateEquipmentAdapter(Context mcontext, List<UserReleIrrInfoBean.Response> mlist) {

        this.mcontext = mcontext;
        this.mlist = mlist;
        Log.d("info", "tst =" + mlist.size());
    }

    @Override
    public int getCount() {
        Log.d("info", "mlistsize = " + mlist.size());
        return mlist.size();
    }

    /**
     * Returns the position as an Integer, not the row bean, so code needing row data must index
     * mlist itself.
     */
    @Override
    public Object getItem(int position) {
        Log.d("info", "position=" + position);
        return position;
    }

    @Override
    public long getItemId(int position) {
        Log.d("info", "position=" + position);

        return position;
    }

    /**
     * Recycled rows reuse the ViewHolder stored in the view's tag, so the findViewById lookups
     * only happen on first inflation.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;

        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mcontext).inflate(R.layout.fragment_mine_irrigation_equipment_list, null);
            holder.tb = convertView.findViewById(R.id.toggle_persona_menstruation_message_sets);
            holder.tv = convertView.findViewById(R.id.tv_rrigation_equipment);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder)convertView.getTag();
        }
        // Memo and status are applied only when CheckUtil.IsEmpty reports a value.
        if (!CheckUtil.IsEmpty (mlist.get(position).getDev_memo())){
            final String dev_memo = mlist.get(position).getDev_memo();
            holder.tv.setText(dev_memo);
        }
        if (!CheckUtil.IsEmpty (mlist.get(position).getInfo_status())){
            // "1" checks the toggle; any other non-empty value, for example "0", unchecks it.
            if ("1".equals(mlist.get(position).getInfo_status())){
                holder.tb.setChecked(true);
            }else holder.tb.setChecked(false);
        }


        // A new listener is set on every bind, replacing the one from the row this view showed
        // before, so the captured position always matches the row now bound.
        holder.tb.setOnClickListener (new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                progressDialog = new XProgressDialog(mcontext,"加载中...",2);
                String user_bh = (String) SharedPreferencesUtil.getData (mcontext,"user_bh","3");

                // The single change is wrapped in a one-element list, so the body sent is a JSON
                // array.
                post_list = new ArrayList<>();
                IrrigateEquipmentPostBean post = new IrrigateEquipmentPostBean();
                post.setDep_bh(BaseActivity.dep_bh);
                post.setDev_bh(mlist.get(position).getDev_bh());
                post.setUser_bh(user_bh);
                // The new status is flipped from the stored value, not read from the toggle: "0"
                // becomes "1" and "1" becomes "0"; any other value leaves info_status unset on the
                // post bean.
                if ("0".equals(mlist.get(position).getInfo_status())){
                    post.setInfo_status("1");
                }else if ("1".equals(mlist.get(position).getInfo_status())){
                    post.setInfo_status("0");
                }
                post_list.add(post);
                progressDialog.show();
                OkHttpUtils
                        .postString ()
                        .url ("http://www.irrigation-service.example:8088/growers/rest/comEquManage/modifyRelaIrriEqus")
                        .content (new Gson ().toJson (post_list))
                        .mediaType (PlantInfoActivity.JSON)
                        .build()
                        .execute(new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e, int id) {
                                // The toggle has already changed state on screen;
                                // notifyDataSetChanged rebinds from mlist, which still holds the
                                // old status, so the toggle flips back.
                                progressDialog.dismiss ();
                                notifyDataSetChanged();
                                MToastUtils.showToast (mcontext,"服务器异常");
                            }

                            @Override
                            public void onResponse(String response, int id) {
                                progressDialog.dismiss ();
                                Log.d ("INFO",response);
                                MBaseBean postBean =  new Gson ().fromJson(response, MBaseBean.class);
                                // Code 1 counts as success: the new status is stored in the row,
                                // matching what the toggle already shows, so no rebind is needed;
                                // any other code rebinds and restores the old state.
                                if (1 == postBean.getCode()) {
                                    mlist.get(position).setInfo_status(post.getInfo_status());
                                } else {
                                    notifyDataSetChanged();
                                }
                                // The server's message is shown whether or not the change was
                                // accepted.
                                String msg = postBean.getMsg();
                                MToastUtils.showToast (mcontext,msg);
                            }
                        });
            }
        });
        return convertView;
    }


    /**
     * Cached in the row view's tag by getView.
     */
    static class ViewHolder{
        private ToggleButton tb;
        private TextView tv;

    }

}
