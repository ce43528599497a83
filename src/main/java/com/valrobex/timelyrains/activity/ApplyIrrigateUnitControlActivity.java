/*
 * Loads and shows the current irrigation unit for the device number saved under "dev_bh", and lets
 * the user pause or resume its irrigation round. Each onResume with a working network runs init, a
 * GET whose onResponse fills the header views from the first response entry and turns round_stat
 * into status text, an icon and a pause/resume label. pauseOrResume reads that label to pick a
 * confirmation dialog and a roundStat ("0" pause, "1" resume), then POSTs it with the planRound
 * kept from the last load. On success it flips the label, so repeated taps alternate. Other clicks
 * open the plan, single-valve and settings screens.
 */
package com.valrobex.timelyrains.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.valrobex.timelyrains.R;
import com.valrobex.timelyrains.adapter.ApplyIrrigateUnitControlPlantAdapter;
import com.valrobex.timelyrains.base.BaseActivity;
import com.valrobex.timelyrains.base.TitleActivity;
import com.valrobex.timelyrains.bean.ApplyIrrigationUnitControlBean;
import com.valrobex.timelyrains.bean.IrrigationProject;
import com.valrobex.timelyrains.bean.MBaseBean;
import com.valrobex.timelyrains.utils.CheckUtil;
import com.valrobex.timelyrains.utils.MToastUtils;
import com.valrobex.timelyrains.utils.NetStatusUtil;
import com.valrobex.timelyrains.utils.SharedPreferencesUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Call;

import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.ex.HttpException;
import org.xutils.http.HttpMethod;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Turns off lint's NewApi check for the whole class, so calls newer than the minimum API level are
 * not flagged here.
 */
@SuppressLint("NewApi")
public class ApplyIrrigateUnitControlActivity extends BaseActivity {

    private LayoutInflater mInflater;
    private TextView right;
    private TitleActivity actionBar;
    private TextView mHlvSimpleList;
    private ListView listView;
    private TextView area;
    private TextView group;
    private TextView irriunit;
    private Button btn_apply_irrigate_unit_control_trues;
    private Button btn_control_true;
    private TextView text_apply_plan;
    private TextView start_time;
    private TextView end_time;
    /**
     * Shared by both pause/resume requests and by init's callbacks; it holds the latest dialog
     * shown by pauseOrResume.
     */
    private ProgressDialog progressDialog;
    private TextView start;
    private TextView end;
    private ApplyIrrigateUnitControlPlantAdapter adapter;
    private ImageView unit_control_plan;
    private TextView text_apply_plan_pause;
    private String text;
    private Long deleteId;
    /**
     * Entries from the last successful load; only index 0 is read, both in onResponse and when the
     * settings screen is opened.
     */
    private List<ApplyIrrigationUnitControlBean.Response> beens;
    private int isSkips;
    private int isNot;
    /**
     * Round number from the first entry of the last load; pauseOrResume sends it as "planRound",
     * so a tap before any load sends 0.
     */
    private int planRound;
    /**
     * Read only by the handler to choose between the two project icons.
     */
    private List<IrrigationProject> listentity;
    /**
     * Snapshot of the pause/resume label taken at the end of each load; pauseOrResume reads the
     * live TextView instead.
     */
    private String actionLabel;
    /**
     * Device number read in initView and used as a path segment in init and as "dev_bh" in
     * pause/resume bodies, so initView must run before them.
     */
    private String dev_bh;


    /**
     * Reloads on every resume, so returning from the plan, valve or settings screens shows fresh
     * server state.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if(NetStatusUtil.isNetValid(ApplyIrrigateUnitControlActivity.this)){
            init();
        }else{
            // A background thread only posts message 0; the icon change itself runs in
            // handleMessage on the handler's thread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    handler.sendEmptyMessage(0);
                }
            }).start();


            // Offline, the screen keeps whatever the last load showed and only warns; nothing is
            // retried until the next resume.
            Toast.makeText(this,"当前网络不可用！请检查您的网络状态！",Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Created on the activity's thread as a field initializer, so messages from the worker thread
     * in onResume are handled where views may be touched.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 0:
                     // project1 is used when CheckUtil.IsEmpty reports listentity empty, project
                     // otherwise.
                     if(CheckUtil.IsEmpty(listentity)){
                         unit_control_plan.setImageResource(R.mipmap.project1);
                     }else{
                         unit_control_plan.setImageResource(R.mipmap.project);
                     }
            }

        }
    };

    @Override
    public void initView(View view) {
         // Falls back to "" when nothing is stored, which leaves an empty segment in init's
         // request path.
         dev_bh = (String)SharedPreferencesUtil.getData(ApplyIrrigateUnitControlActivity.this,"dev_bh","");
        actionBar = $(R.id.actionbar_apply_irrigate_unit_control);
        right = $(R.id.right);
        actionBar.setTitle("灌溉单元管理");
        actionBar.setRightTitle("设置");
        new Gson();
        mHlvSimpleList = $(R.id.hlvSimpleList);

        listView = $(R.id.list_apply_irrigate_unit_control_plant);
        area = $(R.id.tv_apply_unit_control_area);
        group = $(R.id.tv_apply_unit_control_class_number);
        irriunit = $(R.id.text_apply_unit_control_units);
        text_apply_plan = $(R.id.text_apply_plan);
        start_time = $(R.id.text_apply_plan_start_time);
        end_time = $(R.id.text_apply_plan_end_time);
        text_apply_plan_pause = $(R.id.text_apply_plan_pause);
        start = $(R.id.tv_apply_irrigate_unit_control_start);
        end = $(R.id.tv_apply_irrigate_unit_control_end);
        btn_apply_irrigate_unit_control_trues = $(R.id.btn_apply_irrigate_unit_control_trues);
        // All four click targets share this activity's onClick, which switches on the view id.
        btn_apply_irrigate_unit_control_trues.setOnClickListener(this);
        unit_control_plan = $(R.id.unit_control_plan);
        unit_control_plan.setOnClickListener(this);
        btn_control_true = $(R.id.btn_apply_irrigate_unit_control_true);
        btn_control_true.setOnClickListener(this);
        right.setOnClickListener(this);
    }

    /**
     * GET with 10-second connect, read and write timeouts; the path ends in dev_bh then user_bh,
     * e.g. dev_bh "A1" and user_bh "U7" give ".../findIrriUnitDetails/A1/U7".
     */
    private void init() {

                 OkHttpUtils.get().url("http://api.example:8088/growers/rest/irriApplicationManage/findIrriUnitDetails/"+(dev_bh)+"/"+(user_bh)).build().connTimeOut(10000L).readTimeOut(10000).writeTimeOut(10000L).execute(new StringCallback() {
                     @Override
                     public void onError(Call call, Exception e, int id) {
                         // The toast shows the call's string form, not the exception message.
                         String error = call.toString();
                         // progressDialog is created only by pauseOrResume, so on a first load it can
                         // still be null. Each callback checks for null before dismissing.
                         if(progressDialog != null){
                             progressDialog.dismiss();
                         }
                         MToastUtils.showToast(ApplyIrrigateUnitControlActivity.this, error);
                     }

                     @Override
                     public void onResponse(String s, int id) {
                         if(progressDialog != null){
                             progressDialog.dismiss();
                         }
                         Toast.makeText(ApplyIrrigateUnitControlActivity.this,"请求成功",Toast.LENGTH_SHORT).show();
                         Gson gson = new Gson();
                         System.out.println(s);
                         // Gson maps the whole body onto ApplyIrrigationUnitControlBean;
                         // getResponse supplies the entry list.
                         ApplyIrrigationUnitControlBean bean = gson.fromJson(s, ApplyIrrigationUnitControlBean.class);
                         beens = bean.getResponse();
                         // A new adapter is made on every load, but it is attached to the list
                         // only when the entry has crop plans.
                         adapter = new ApplyIrrigateUnitControlPlantAdapter(ApplyIrrigateUnitControlActivity.this);
                         // When the list is empty, only the start/end labels are hidden; header
                         // texts and status keep their previous values.
                         if(!CheckUtil.IsEmpty(beens)){
                             /*
                             * 取到当前灌溉轮次
                             * */
                             planRound = beens.get(0).getPlan_round();
                             // An empty name shows "--"; a non-empty one is also left-aligned and
                             // centred vertically.
                             if(!CheckUtil.IsEmpty(beens.get(0).getFull_name())){
                                 mHlvSimpleList.setText(beens.get(0).getFull_name());
                                 mHlvSimpleList.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
                             }else{
                                 mHlvSimpleList.setText("--");
                             }
                             // Units are appended here, e.g. area "12.5" shows "12.5亩" (mu) and
                             // group "3" shows "3组"; an empty value shows 0 with the same unit.
                             if(!CheckUtil.IsEmpty((beens.get(0).getArea())))
                                 area.setText(beens.get(0).getArea()+"亩");
                             else
                                 area.setText("0亩");
                             if(!CheckUtil.IsEmpty(beens.get(0).getGroupNum()))
                                 group.setText(beens.get(0).getGroupNum()+"组");
                             else
                                 group.setText("0组");
                             if(!CheckUtil.IsEmpty(beens.get(0).getDev_memo()))
                                 irriunit.setText(beens.get(0).getDev_memo());
                             else
                                 irriunit.setText("");

                             // round_stat "-1" is no plan and "0" is waiting; both hide the
                             // pause/resume icon, so no pause or resume can be started from them.
                             if("-1".equals(beens.get(0).getRound_stat())){
                                 text_apply_plan.setText("无计划");
                                 unit_control_plan.setVisibility(View.INVISIBLE);
                             }else if("0".equals(beens.get(0).getRound_stat())){
                                 text_apply_plan.setText("等待灌溉");
                                 unit_control_plan.setVisibility(View.INVISIBLE);
                             }
                             // Each status is tested separately; an unknown value leaves the texts
                             // from the previous load in place.
                             if("1".equals(beens.get(0).getRound_stat())){
                                 text_apply_plan.setText("正在灌溉");
                                 // The text of text_apply_plan_pause selects which action pauseOrResume
                                 // sends, so it must stay in step with round_stat.
                                 text_apply_plan_pause.setText("立即暂停");
                                 unit_control_plan.setVisibility(View.VISIBLE);
                                 unit_control_plan.setImageResource(R.mipmap.icon_pause);
                             }

                             // "2" (finished) changes only the status text; label, icon and
                             // visibility stay as they were.
                             if("2".equals(beens.get(0).getRound_stat())){
                                 text_apply_plan.setText("灌溉完毕");
                             }



                             // "3" (paused) sets the label to "立即开始" (start now), so a tap on the
                             // icon takes pauseOrResume's resume branch.
                             if("3".equals(beens.get(0).getRound_stat())){
                                 text_apply_plan.setText("暂停灌溉");
                                 text_apply_plan_pause.setText("立即开始");
                                 unit_control_plan.setVisibility(View.VISIBLE);
                                 unit_control_plan.setImageResource(R.mipmap.icon_start);
                             }

                             actionLabel = text_apply_plan_pause.getText().toString();
                             // When the start time is empty, the value is still written and the
                             // "start" caption is hidden; end time below works the same way.
                             if(!CheckUtil.IsEmpty(beens.get(0).getStart_time())){
                                 start_time.setText(beens.get(0).getStart_time());
                             }else{
                                 start_time.setText(beens.get(0).getStart_time());
                                 start.setVisibility(View.INVISIBLE);
                             }
                             if(!CheckUtil.IsEmpty(beens.get(0).getEnd_time())){
                                 end_time.setText(beens.get(0).getEnd_time());
                             }else{
                                 end_time.setText(beens.get(0).getEnd_time());
                                 end.setVisibility(View.INVISIBLE);
                             }
                             // With no crop plans the ListView keeps whatever adapter it had
                             // before.
                             if(!CheckUtil.IsEmpty(beens.get(0).getCrops_plan_List())){
                                 List<ApplyIrrigationUnitControlBean.CropsPlanList> crops_plan_list = beens.get(0).getCrops_plan_List();
                                 adapter.addData(crops_plan_list,false);
                                 listView.setAdapter(adapter);
                             }
                         }else{
                             start.setVisibility(View.INVISIBLE);
                             end.setVisibility(View.INVISIBLE);
                         }
                     }
                 });

        }

    /**
     * Only warns; it does not stop the caller or return the network state.
     */
    public void checkNetwork(){
        if(!NetStatusUtil.isNetValid(ApplyIrrigateUnitControlActivity.this)){
            Toast.makeText(this,"当前网络不可用！",Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Any label other than exactly "立即暂停" (pause now), including an empty one before the first
     * load, takes the resume branch.
     */
    public void pauseOrResume(){
        if("立即暂停".equals(text_apply_plan_pause.getText().toString())){
            // The positive button is labelled "取消" (cancel) and just closes the dialog; the
            // negative one, "确定" (confirm), sends the request.
            new AlertDialog.Builder(ApplyIrrigateUnitControlActivity.this).setTitle("系统提示")
                    .setMessage("您当前正在关闭一个执行灌溉计划的灌溉单元 是否将所有计划延后！")
                    .setPositiveButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).setNegativeButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                    // The network is checked again at confirm time, since it may have dropped
                    // while the dialog was open.
                    if(!NetStatusUtil.isNetValid(ApplyIrrigateUnitControlActivity.this)){
                        Toast.makeText(ApplyIrrigateUnitControlActivity.this,"当前网络不可用！",Toast.LENGTH_SHORT).show();
                    }else{
                        // 将applicationJson以post的形式上传到服务器
                        RequestParams params = new RequestParams("http://api.example:8088/growers/rest/irriImmControlManage/modifyIrriPlanPauseOrOpen");
                        // Indeterminate and not cancelable, so the user waits until a callback
                        // dismisses it.
                        progressDialog = ProgressDialog.show(ApplyIrrigateUnitControlActivity.this,
                                "Loading...", "Please wait...", true, false);
                        JSONObject applicationJson = new JSONObject();
                        try {
                            // The JSON body is e.g.
                            // {"dev_bh":"A1","user_bh":"U7","planRound":2,"roundStat":"0"}, with
                            // "0" asking the server to pause.
                            params.setAsJsonContent(true);
                            applicationJson.put("dev_bh", dev_bh);
                            applicationJson.put("user_bh", user_bh);
                            applicationJson.put("planRound", planRound);
                            applicationJson.put("roundStat","0");
                            params.setBodyContent(applicationJson.toString());
                        } catch (Exception e) {
                            e.printStackTrace();
                            params.setAsJsonContent(true);
                        }

                        // Asynchronous xUtils POST; the screen changes only inside these
                        // callbacks.
                        x.http().request(HttpMethod.POST, params, new Callback.CommonCallback<String>() {
                            @Override
                            public void onSuccess(String result) {
                                MBaseBean codeBean = new Gson().fromJson(result, MBaseBean.class);
                                // Any code other than 1 is treated as a rejection: the server's
                                // msg is shown and the labels stay unchanged.
                                if (1 != codeBean.getCode()) {
                                    MToastUtils.showToast(ApplyIrrigateUnitControlActivity.this, codeBean.getMsg());
                                    progressDialog.dismiss();
                                    return;
                                }
                                Toast.makeText(ApplyIrrigateUnitControlActivity.this,"暂停成功", Toast.LENGTH_SHORT).show();
                                 // After a pause the state shows "等待灌溉" with the "立即开始" label, so
                                 // the next pauseOrResume takes the resume branch.
                                 text_apply_plan.setText("等待灌溉");
                                 text_apply_plan_pause.setText("立即开始");
                                 unit_control_plan.setImageResource(R.mipmap.icon_start);
                                progressDialog.dismiss();
                            }

                            @Override
                            public void onError(Throwable ex, boolean isOnCallback) {
                                // Every error shows its message with the application context and
                                // dismisses the dialog; the labels stay unchanged.
                                Toast.makeText(x.app(), ex.getMessage(), Toast.LENGTH_LONG).show();
                                if (ex instanceof HttpException) { // 网络错误
                                    HttpException httpEx = (HttpException) ex;
                                    int responseCode = httpEx.getCode();
                                    String responseMsg = httpEx.getMessage();
                                    String errorResult = httpEx.getResult();
                                    progressDialog.dismiss();
                                } else { // 其他错误
                                    progressDialog.dismiss();
                                }
                            }

                            // Cancellation and completion need no handling; each outcome dismisses
                            // the dialog in onSuccess or onError.
                            @Override
                            public void onCancelled(Callback.CancelledException cex) {

                            }

                            @Override
                            public void onFinished() {

                            }
                        });
                    }
                }
            }).show();
        }else{
            // Resume branch: same flow as the pause branch but with roundStat "1" and the opposite
            // label change on success.
            new AlertDialog.Builder(ApplyIrrigateUnitControlActivity.this).setTitle("系统提示")
                    .setMessage("您当前正在打开一个处于暂停状态的灌溉单元 是否确认开始轮灌！")
                    .setPositiveButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).setNegativeButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if(!NetStatusUtil.isNetValid(ApplyIrrigateUnitControlActivity.this)){
                        Toast.makeText(ApplyIrrigateUnitControlActivity.this,"当前网络不可用！",Toast.LENGTH_SHORT).show();
                    }else{
                        // 将applicationJson以post的形式上传到服务器
                        RequestParams params = new RequestParams("http://api.example:8088/growers/rest/irriImmControlManage/modifyIrriPlanPauseOrOpen");
                        progressDialog = ProgressDialog.show(ApplyIrrigateUnitControlActivity.this,
                                "Loading...", "Please wait...", true, false);
                        JSONObject applicationJson = new JSONObject();
                        try {
                            params.setAsJsonContent(true);
                            applicationJson.put("dev_bh", dev_bh);
                            applicationJson.put("user_bh", user_bh);
                            applicationJson.put("planRound", planRound);
                            // "1" asks the server to start the round again.
                            applicationJson.put("roundStat","1");
                            params.setBodyContent(applicationJson.toString());
                        } catch (Exception e) {
                            e.printStackTrace();
                            params.setAsJsonContent(true);
                        }

                        x.http().request(HttpMethod.POST, params, new Callback.CommonCallback<String>() {
                            @Override
                            public void onSuccess(String result) {
                                MBaseBean codeBean = new Gson().fromJson(result, MBaseBean.class);
                                // As with pausing, only code 1 counts as success.
                                if (1 != codeBean.getCode()) {
                                    MToastUtils.showToast(ApplyIrrigateUnitControlActivity.this, codeBean.getMsg());
                                    progressDialog.dismiss();
                                    return;
                                }
                                Toast.makeText(ApplyIrrigateUnitControlActivity.this,"开启成功", Toast.LENGTH_SHORT).show();
                                // After a resume the label becomes "立即暂停", so the next pauseOrResume takes
                                // the pause branch again.
                                text_apply_plan.setText("正在灌溉");
                                text_apply_plan_pause.setText("立即暂停");
                                unit_control_plan.setImageResource(R.mipmap.icon_pause);
                                progressDialog.dismiss();
                            }

                            @Override
                            public void onError(Throwable ex, boolean isOnCallback) {
                                // Same error handling as the pause branch.
                                Toast.makeText(x.app(), ex.getMessage(), Toast.LENGTH_LONG).show();
                                if (ex instanceof HttpException) { // 网络错误
                                    HttpException httpEx = (HttpException) ex;
                                    int responseCode = httpEx.getCode();
                                    String responseMsg = httpEx.getMessage();
                                    String errorResult = httpEx.getResult();
                                    progressDialog.dismiss();
                                } else { // 其他错误
                                    progressDialog.dismiss();
                                }
                            }

                            @Override
                            public void onCancelled(Callback.CancelledException cex) {

                            }

                            @Override
                            public void onFinished() {

                            }
                        });
                    }
                }
            }).show();
        }

    }

    @Override
    public void onClick(View view) {
        // id is read once and dispatched by resource id; ids not listed fall through to default
        // and do nothing.
        Intent intent; int id = view.getId();
        switch (id) {
            // R.id.right passes beens.get(0)'s name on when a load returned an entry.
            case R.id.btn_apply_irrigate_unit_control_trues:
                intent = new Intent(ApplyIrrigateUnitControlActivity.this, IrrigatePlanActivity.class);
                startActivity(intent);
                break;

            case R.id.btn_apply_irrigate_unit_control_true:
                intent = new Intent(ApplyIrrigateUnitControlActivity.this,ApplyIrrigateSingleValveActivity.class);
                startActivity(intent);
                break;
            // Tapping the plan icon pauses or resumes the round (pauseOrResume).
            case R.id.unit_control_plan:
                pauseOrResume();
                break;
            case R.id.right:
                // Passes the first entry's dev_memo under "unit_name"; with no loaded entries the
                // settings screen opens without it.
                intent = new Intent(ApplyIrrigateUnitControlActivity.this,ApplyirrigatePreludeActivity.class);
                if(!CheckUtil.IsEmpty(beens)){
                    intent.putExtra("unit_name",beens.get(0).getDev_memo());
                }
                startActivity(intent);
                break;
            default:
                break;
        }
    }







    /**
     * Layout the base class inflates for this screen.
     */
    @Override
    public int bindLayout() {
        return  R.layout.fragment_apply_irrigate_unit_control;
    }

    /**
     * Returns null, leaving the screen to the layout from bindLayout.
     */
    @Override
    public View bindView() {
        return null;
    }

    /**
     * The remaining base-class hooks are empty because setup happens in initView, onResume and
     * onClick.
     */
    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public void doBusiness(Context mContext) {

    }

    @Override
    public void widgetClick(View v) {

    }

    @Override
    public void setListener() {

    }



}
