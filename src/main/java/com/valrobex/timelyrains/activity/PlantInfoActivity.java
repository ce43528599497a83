/*
 * Detail screen for one row chosen in PlantActivity. It reads dev_bh and irrigate_name from the
 * intent and, while setting up its views, posts a BaseBean as JSON to fetch the plan summary
 * detail. A code-1 response with rows is shown through a new PlantInfoListviewAdapter, which
 * receives irrigate_name together with the rows.
 */
package com.valrobex.timelyrains.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.valrobex.timelyrains.R;
import com.valrobex.timelyrains.adapter.PlantInfoListviewAdapter;
import com.valrobex.timelyrains.base.BaseActivity;
import com.valrobex.timelyrains.base.TitleActivity;
import com.valrobex.timelyrains.bean.BaseBean;
import com.valrobex.timelyrains.bean.EventInfoListBean;
import com.valrobex.timelyrains.bean.PlantInfoActivityBean;
import com.valrobex.timelyrains.utils.CheckUtil;
import com.valrobex.timelyrains.utils.MToastUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Call;
import okhttp3.MediaType;

public class PlantInfoActivity extends BaseActivity {

    private TitleActivity plant_info_ltitle;
    private ListView activity_plant_listview;
    private View plant_info_emptyview;
    /**
     * Media type used for the JSON body posted by getPlantData.
     */
    public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private String dev_bh;
    private String stratTime = null;
    private String endTime = null;
    private String irrigate_name;
    private PlantInfoListviewAdapter plantInfoListviewAdapter;
    private ProgressDialog progressDialog;

    @Override
    public void initView(View view) {

        Intent intent = getIntent();
        // These extra keys must match what the caller puts; PlantActivity supplies "dev_bh" and
        // "irrigate_name".
        dev_bh = intent.getStringExtra("dev_bh");
        stratTime = intent.getStringExtra("start_time");
        endTime = intent.getStringExtra("end_time");
        irrigate_name = intent.getStringExtra("irrigate_name");

        plant_info_ltitle = $(R.id.plant_info_ltitle);
        plant_info_ltitle.setTitle("灌溉计划详情");
        activity_plant_listview = $(R.id.plant_info_listview);
        activity_plant_listview.setEmptyView(plant_info_emptyview);
        // The request is sent once each time the activity is created, right after its views are
        // found.
        getPlantData();
    }

    @Override
    public void onClick(View v) {

    }

    public void getPlantData(){
        BaseBean baseBean = new BaseBean();
        // The device number from the intent is sent in the bean's dep_bh field, together with
        // user_bh from BaseActivity.
        baseBean.setDep_bh(dev_bh);
        baseBean.setUser_bh(user_bh);
        final String content = new Gson().toJson(baseBean);
        OkHttpUtils
                .postString()
                .url("http://www.app-server.example:8088/growers/rest/irriPlanManage/findIrriPlanSummaryDetail")
                .content(content).mediaType(JSON).build()
                .connTimeOut(10000)
                .readTimeOut(10000)
                .writeTimeOut(10000)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // The error toast shows the call's string form rather than a fixed
                        // message.
                        MToastUtils.showToast(PlantInfoActivity.this,call.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.d("info",response);
                        PlantInfoActivityBean plantInfoActivityBean = new Gson().fromJson(response, PlantInfoActivityBean.class);
                        int code = plantInfoActivityBean.getCode();
                        String msg = plantInfoActivityBean.getMsg();
                        // A code other than 1, or a response CheckUtil counts as empty, leaves the
                        // list unchanged and shows no message. The toast branch runs only for a
                        // list that passes CheckUtil yet has no rows.
                        if (1 == code){
                            if (!CheckUtil.IsEmpty(plantInfoActivityBean.getResponse())){
                                List<PlantInfoActivityBean.Response> responses = plantInfoActivityBean.getResponse();
                                if (responses.size() > 0){
                                    // A new adapter is built for each successful response, so the
                                    // rows replace any earlier ones instead of adding to them.
                                    plantInfoListviewAdapter = new PlantInfoListviewAdapter(PlantInfoActivity.this, irrigate_name, responses);
                                    activity_plant_listview.setAdapter(plantInfoListviewAdapter);
                                }else {
                                    Toast.makeText(PlantInfoActivity.this,msg,Toast.LENGTH_SHORT).show();
                                }
                            }
                        }

                    }
                });
    }

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 258) {
                String resultInfo = (String) msg.obj;
                EventInfoListBean eventInfoListBean = new Gson().fromJson(resultInfo, EventInfoListBean.class);

            }
        }
    };

    @Override
    public void initParms(@org.jetbrains.annotations.Nullable Bundle parms) {

    }

    @Override
    public int bindLayout() {
        // Layout inflated for this screen.
        return R.layout.activity_plant_info;
    }

    @org.jetbrains.annotations.Nullable
    @Override
    public View bindView() {
        return null;
    }

    @Override
    public void setListener() {

    }

    @Override
    public void widgetClick(View v) {

    }

    @Override
    public void doBusiness(Context mContext) {

    }
}
