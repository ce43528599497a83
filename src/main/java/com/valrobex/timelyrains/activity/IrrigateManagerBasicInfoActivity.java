/*
 * Shows the basic information of one irrigation system. initView reads the device number from
 * shared preferences, binds the text views, sets the title and then calls getData. getData shows a
 * loading dialog and sends a GET request whose path ends with the device number and user_bh, then
 * parses the JSON body with Gson into ActivityIrrigateManagerBasicInfoBean. On code 1 the first
 * entry of its response list fills the text views; any other code shows the server's message as a
 * toast, and a request error shows a fixed toast.
 */
package com.valrobex.timelyrains.activity;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.apkfuns.xprogressdialog.XProgressDialog;
import com.google.gson.Gson;
import com.valrobex.timelyrains.R;
import com.valrobex.timelyrains.base.BaseActivity;
import com.valrobex.timelyrains.base.TitleActivity;
import com.valrobex.timelyrains.bean.ActivityIrrigateManagerBasicInfoBean;
import com.valrobex.timelyrains.utils.CheckUtil;
import com.valrobex.timelyrains.utils.MToastUtils;
import com.valrobex.timelyrains.utils.SharedPreferencesUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Call;

/**
 * 灌溉系统基本信息
 */
public class IrrigateManagerBasicInfoActivity extends BaseActivity {

    /**
     * Device number sent as the first path segment of the request; set in initView before getData
     * reads it.
     */
    private String dev_bh;
    private TitleActivity activity_irrigate_manager_basic_info_title;
    private TextView tv_irrigate_manager_basic_info_irrigate_group;
    private TextView tv_irrigate_manager_basic_info_user_name;
    private TextView tv_irrigate_manager_basic_info_irrigate_area;
    private TextView tv_irrigate_manager_basic_info_plant;
    private TextView tv_irrigate_manager_basic_info_time;
    private TextView tv_irrigate_manager_basic_info_famen_num;
    private TextView tv_irrigate_manager_basic_info_run_time;
    private TextView tv_irrigate_manager_basic_info_use_water;
    private TextView tv_irrigate_manager_basic_info_use_electricity;
    private TextView tv_irrigate_manager_basic_info_shifei_num;
    private TextView tv_irrigate_manager_basic_info_shifei_times;
    /**
     * Created in initView and shown by getData, so it must exist before getData runs; both request
     * callbacks dismiss it.
     */
    private XProgressDialog progressDialog;
    /**
     * Log tag under which every raw response body is written.
     */
    public static String TAG="IrrigateManagerBasicInfoActivity";

    /**
     * The bundle is ignored; the device number comes from shared preferences instead.
     */
    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public View bindView() {
        return null;
    }

    /**
     * Layout inflated for this screen; it must contain every id looked up in initView.
     */
    @Override
    public int bindLayout() {
        return R.layout.activity_irrigate_manager_list;
    }

    @Override
    public void initView(final View view) {
        // Falls back to "1" when no "dev_bh" value was saved, so the request path always has a
        // device segment.
        dev_bh = (String) SharedPreferencesUtil.getData(this, "dev_bh", "1");
        activity_irrigate_manager_basic_info_title = $(R.id.activity_irrigate_manager_basic_info_title);
        tv_irrigate_manager_basic_info_irrigate_group = $(R.id.tv_irrigate_manager_basic_info_irrigate_group);
        tv_irrigate_manager_basic_info_user_name = $(R.id.tv_irrigate_manager_basic_info_user_name);
        tv_irrigate_manager_basic_info_irrigate_area = $(R.id.tv_irrigate_manager_basic_info_irrigate_area);
        tv_irrigate_manager_basic_info_plant = $(R.id.tv_irrigate_manager_basic_info_plant);
        tv_irrigate_manager_basic_info_time = $(R.id.tv_irrigate_manager_basic_info_time);
        tv_irrigate_manager_basic_info_famen_num = $(R.id.tv_irrigate_manager_basic_info_famen_num);
        tv_irrigate_manager_basic_info_run_time = $(R.id.tv_irrigate_manager_basic_info_run_time);
        tv_irrigate_manager_basic_info_use_water = $(R.id.tv_irrigate_manager_basic_info_use_water);
        tv_irrigate_manager_basic_info_use_electricity = $(R.id.tv_irrigate_manager_basic_info_use_electricity);
        tv_irrigate_manager_basic_info_shifei_num = $(R.id.tv_irrigate_manager_basic_info_shifei_num);
        tv_irrigate_manager_basic_info_shifei_times = $(R.id.tv_irrigate_manager_basic_info_shifei_times);
        progressDialog = new XProgressDialog(this, "加载中...", 2);
        activity_irrigate_manager_basic_info_title.setTitle("灌溉系统基本信息");
        // Must stay last, because getData needs dev_bh and the dialog set above, and its callbacks
        // write into the text views bound here.
        getData();
    }

    /**
     * 加载数据
     */
    private void getData() {
        progressDialog.show();
        // The path is the base address plus dev_bh, "/" and user_bh; the connect, read and write
        // timeouts are each 10000 ms.
        OkHttpUtils.get().url("http://app-server.example:8088/growers/rest/irriApplicationManage/findIrriUnitDataDetails/"
                + dev_bh + "/" + user_bh).build()
                .connTimeOut(10000)
                .readTimeOut(10000)
                .writeTimeOut(10000).execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // The dialog is dismissed before the toast so the spinner does not stay up after a
                // failed request.
                progressDialog.dismiss();
                MToastUtils.showToast(IrrigateManagerBasicInfoActivity.this, "服务器异常");
            }

            @Override
            public void onResponse(String response, int id) {
                progressDialog.dismiss();
                Log.d(TAG, response);

                // Gson maps the JSON fields onto the bean; only code 1 is treated as success
                // below.
                ActivityIrrigateManagerBasicInfoBean basicInfo = new Gson().fromJson(response, ActivityIrrigateManagerBasicInfoBean.class);
                int code = basicInfo.getCode();
                String msg = basicInfo.getMsg();
                if (code == 1) {
                    // Only element 0 is read, so a list with several entries shows just the first;
                    // an empty list leaves every view with its layout text.
                    if (!CheckUtil.IsEmpty(basicInfo.getResponse())) {
                        List<ActivityIrrigateManagerBasicInfoBean.Response> infos = basicInfo.getResponse();
                        String deviceId = infos.get(0).getDev_bh();
                        String deviceMemo = infos.get(0).getDev_memo();
                        String start_time = infos.get(0).getFirst_irri_time();
                        double area = infos.get(0).getArea();
                        String plantName = infos.get(0).getCrops_name();
                        String userName = infos.get(0).getUser_name();
                        int group_num = infos.get(0).getIrri_group_num();
                        double run_time = infos.get(0).getSeason_runtime_length();
                        double use_water = infos.get(0).getSeason_water_consumption();
                        double use_electricity = infos.get(0).getSeason_power_consumption();
                        double fertilizer_amount = infos.get(0).getSeason_fertilizer_amount();
                        int irri_times = infos.get(0).getSeason_irri_times();
                        int fertilizer_times = infos.get(0).getSeason_fertilizer_times();
                        int fanmen_all_num = infos.get(0).getTotal_value_num();
                        int fanmen_use_num = infos.get(0).getOpen_value_num();


                        // The group count gets the " 组" suffix, for example 4 becomes "4 组".
                        if (!CheckUtil.IsEmpty(group_num)) {
                            tv_irrigate_manager_basic_info_irrigate_group.setText(group_num + " 组");
                        }
                        // An empty user name, crop name or start time is shown as "暂无" instead of
                        // a blank view.
                        if (!CheckUtil.IsEmpty(infos.get(0).getUser_name())) {
                            tv_irrigate_manager_basic_info_user_name.setText(infos.get(0).getUser_name());
                        } else {
                            tv_irrigate_manager_basic_info_user_name.setText("暂无");
                        }


                        // The area uses Java double formatting, so 12.5 shows "12.5 亩" and a whole
                        // 12 shows "12.0 亩".
                        tv_irrigate_manager_basic_info_irrigate_area.setText(area + " 亩");
                        if (!CheckUtil.IsEmpty(infos.get(0).getCrops_name())) {
                            tv_irrigate_manager_basic_info_plant.setText(plantName);
                        } else {
                            tv_irrigate_manager_basic_info_plant.setText("暂无");
                        }
                        if (!CheckUtil.IsEmpty(start_time)) {
                            tv_irrigate_manager_basic_info_time.setText(start_time);
                        } else {
                            tv_irrigate_manager_basic_info_time.setText("暂无");
                        }
                        // Open valves over total valves, for example 3 open out of 8 shows "3 /
                        // 8".
                        tv_irrigate_manager_basic_info_famen_num.setText(fanmen_use_num + " / " + fanmen_all_num);
                        // Run time, water, power and fertilizer amount are shown as raw double
                        // strings with no unit, for example 6.0 shows "6.0".
                        tv_irrigate_manager_basic_info_run_time.setText(run_time + "");
                        tv_irrigate_manager_basic_info_use_water.setText(use_water + "");
                        tv_irrigate_manager_basic_info_use_electricity.setText(use_electricity + "");
                        tv_irrigate_manager_basic_info_shifei_num.setText(fertilizer_amount + "");
                        // Fertilizer count over irrigation count for the season, for example 2
                        // fertilizations in 5 irrigations shows "2 / 5".
                        tv_irrigate_manager_basic_info_shifei_times.setText(fertilizer_times + " / " + irri_times);

                    }
                } else {
                    // For any code other than 1, the server's msg is shown as a toast and the
                    // views keep their current text.
                    MToastUtils.showToast(IrrigateManagerBasicInfoActivity.this, msg);
                }
            }
        });
    }

    /**
     * Left empty because all loading starts from initView.
     */
    @Override
    public void doBusiness(Context context) {

    }

    @Override
    public void setListener() {

    }

    /**
     * Left empty because no view on this screen has a click handler registered.
     */
    @Override
    public void widgetClick(View v) {

    }

    @Override
    public void onClick(View v) {

    }
}
