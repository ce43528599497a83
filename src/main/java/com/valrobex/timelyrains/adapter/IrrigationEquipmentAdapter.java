/*
 * Shows the user's irrigation devices as memo-and-toggle rows, built on MyBaseAdapter, whose list
 * and inflater fields it uses. Listeners are attached once per inflated view and find their row
 * through the Integer position stored as the toggle's tag on every bind. A toggle change writes
 * "1" or "0" into the row's info_status, and the click that follows posts that status for the
 * device as a one-element JSON array, with a blocking ProgressDialog shown until the server
 * replies. The reply's message, or the failed call's text, is shown as a toast.
 */
package com.valrobex.timelyrains.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.google.gson.Gson;
import com.valrobex.timelyrains.R;
import com.valrobex.timelyrains.activity.PlantInfoActivity;
import com.valrobex.timelyrains.base.BaseActivity;
import com.valrobex.timelyrains.bean.IrrigateEquipmentPostBean;
import com.valrobex.timelyrains.bean.MBaseBean;
import com.valrobex.timelyrains.bean.UserReleIrrInfoBean;
import com.valrobex.timelyrains.utils.MToastUtils;
import com.valrobex.timelyrains.utils.SharedPreferencesUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class IrrigationEquipmentAdapter extends MyBaseAdapter<UserReleIrrInfoBean.Response> {


    private List<IrrigateEquipmentPostBean> post_list;
    private Context context;
    /**
     * Kept in a field so the response callbacks can dismiss the dialog opened by the click.
     */
    private ProgressDialog progressDialog;
    private int IrrCode;


    public IrrigationEquipmentAdapter(Context context,int IrrCode) {
        super (context);
        this.context = context;
        this.IrrCode = IrrCode;
    }

    @Override
    public View MyGetView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;

        if (convertView == null) {

            convertView = inflater.inflate(R.layout.fragment_mine_irrigation_equipment_list, null);
            holder = new ViewHolder();
            holder.Irrigation = convertView.findViewById(R.id.tv_rrigation_equipment);
            holder.button = convertView.findViewById(R.id.toggle_persona_menstruation_message_sets);
            // Attached only when the view is inflated, not on every bind, so one listener serves
            // every row this view later shows and must not capture position.
            holder.button.setOnCheckedChangeListener (new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // the view may be recycled, so the current row is read from the tag
                    int current = (Integer) buttonView.getTag();
                    if(isChecked){
                        list.get(current).setInfo_status("1");
                    }else{
                        list.get(current).setInfo_status("0");
                    }
                }
            });
            // A ToggleButton flips its checked state, running the change listener above, before
            // onClick is called, so info_status already holds the new value here; for example,
            // tapping a row stored as "0" sets it to "1" and the request then sends "1".
            holder.button.setOnClickListener (new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int current = (Integer) v.getTag();
                    // Indeterminate and not cancelable, so the list can't be tapped again until a
                    // callback dismisses it.
                    progressDialog = ProgressDialog.show (context,"Loading...","Please wait...",true,false);
                    String user_bh = (String) SharedPreferencesUtil.getData (context,"user_bh","3");

                    post_list = new ArrayList<>();
                    IrrigateEquipmentPostBean post = new IrrigateEquipmentPostBean();
                    post.setDep_bh(BaseActivity.dep_bh);
                    post.setDev_bh(list.get(current).getDev_bh());
                    post.setUser_bh(user_bh);
                    // Sends the stored status as it stands, since the change listener has already
                    // updated it.
                    post.setInfo_status(list.get(current).getInfo_status());
                    post_list.add(post);
                    OkHttpUtils
                            .postString ()
                            .url ("http://www.irrigation-service.example:8088/growers/rest/comEquManage/modifyRelaIrriEqus")
                            .content (new Gson ().toJson (post_list))
                            .mediaType (PlantInfoActivity.JSON)
                            .build()
                            .execute(new StringCallback() {
                                @Override
                                public void onError(Call call, Exception e, int id) {
                                    // Shows the call's string form rather than the exception's
                                    // message.
                                    MToastUtils.showToast (context,call.toString ());
                                    progressDialog.dismiss ();
                                }

                                @Override
                                public void onResponse(String response, int id) {

                                    progressDialog.dismiss ();
                                    Log.d ("INFO",response);
                                    // The reply is parsed as MBaseBean only to read its message
                                    // for the toast.
                                    MBaseBean postBean =  new Gson ().fromJson(response, MBaseBean.class);
                                    postBean.getCode();
                                    String msg = postBean.getMsg();
                                    MToastUtils.showToast (context,msg);
                                }
                            });
                }

            });
            convertView.setTag(holder);


        }else {
            holder = (ViewHolder)convertView.getTag();
        }
        // Binding runs for both fresh and recycled views, so every field below is reset from the
        // current row.
        UserReleIrrInfoBean.Response response = list.get(position);
        // The tag is set before setChecked because setChecked runs the change listener when the
        // state differs, and that listener reads the tag; with a recycled view moving from row 3
        // to row 7, a stale tag would make the listener write into row 3.
        holder.button.setTag(position);
        holder.Irrigation.setText(response.getDev_memo());
        String info_status = list.get(position).getInfo_status();
        // Statuses other than "1" and "0" leave the toggle in whatever state the view already had.
        if ("1".equals(info_status)){
            holder.button.setChecked(true);
        }else if ("0".equals(info_status)){
            holder.button.setChecked(false);
        }

        return convertView;
    }


    public interface CallBack{
        void OnCheckedChangeListener();
    }


    /**
     * Cached in the row view's tag, while the toggle's own tag holds the row position.
     */
    class ViewHolder {
        TextView Irrigation;
        ToggleButton button ;

    }
}
