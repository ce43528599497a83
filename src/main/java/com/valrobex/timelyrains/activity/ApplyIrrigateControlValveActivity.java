/*
 * Shows one irrigation valve's details and lets the user open it, close it, or cancel a pending
 * change through a remote HTTP/JSON service. init() fetches the valve record, fills the text views
 * and sets the fields that later clicks read: isOpens (the valve state) and down_limit (the
 * pending direction). Clicking the valve image calls value_controls(), which picks a dialog from
 * isOpens. Clicking the duration row calls showDateTimePickers(). Every write request reloads the
 * page through init() when the reply code is 1. While the state stays 2 (waiting), end() keeps
 * scheduling another reload.
 */
package com.valrobex.timelyrains.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.valrobex.timelyrains.R;
import com.valrobex.timelyrains.adapter.NumericWheelAdapter;
import com.valrobex.timelyrains.base.BaseActivity;
import com.valrobex.timelyrains.base.TitleActivity;
import com.valrobex.timelyrains.bean.ApplyIrrigateControlPostBean;
import com.valrobex.timelyrains.bean.ApplyIrrigateControlValueBean;
import com.valrobex.timelyrains.bean.MBaseBean;
import com.valrobex.timelyrains.utils.CheckUtil;
import com.valrobex.timelyrains.utils.MToastUtils;
import com.valrobex.timelyrains.utils.NetStatusUtil;
import com.valrobex.timelyrains.utils.SharedPreferencesUtil;
import com.valrobex.timelyrains.view.VpSwipeRefreshLayout;
import com.valrobex.timelyrains.view.WheelView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class ApplyIrrigateControlValveActivity extends BaseActivity{
    private TitleActivity actionBar;
    private TextView tv_ChanNum,tv_irriUnit,tv_userName;
    private TextView tv_area,tv_count,tv_totalIrriTime,tv_irriWater,tv_irriDuration;
    private LinearLayout valve_control;
    /**
     * Holds the last successful response list; only element 0 is ever read, and it is replaced on
     * each successful load.
     */
    private List<ApplyIrrigateControlValueBean.Response> beens;
    /**
     * Valve and head identifiers taken from the launching Intent in initParms; they are the path
     * segments of the detail URL and the keys of every POST body.
     */
    private String dev_bh;
    private String head_dev_bh;
    /**
     * Pending direction of a waiting valve as a string ("0" or "1" as compared in value_controls);
     * it is kept from the last non-empty value, so an empty field in a later response leaves the
     * old value in place.
     */
    private String down_limit;
    private VpSwipeRefreshLayout ggfmkz_refresh_main;
    private TextView text_apply_irriagte_valve_control;
    private Button but_apply_irriagte_valve_control;
    private ImageView imageView;
    /**
     * Starts at 0 until the first successful load, so tapping the image before data arrives takes
     * the closed-valve branch in value_controls.
     */
    private int isOpens;/*1是打开 0是关闭 2是等待中*/
    /**
     * Kept as a field so the confirm and cancel listeners built inside showDateTimePickers can
     * dismiss the same picker dialog.
     */
    private Dialog dialog;
    private LayoutInflater mInflater;
    /**
     * Last hour and minute chosen in the picker; they are written only in the confirm handler and
     * used right away to build the duration.
     */
    private int hour;
    private int minute;
    private int second;
    private String dev_memo;
    @Override
    public int bindLayout() {
        return R.layout.fragment_apply_irrigate_valve_control;
    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public void widgetClick(View v) {

    }

    @Override
    public void initView(final View view) {
        mInflater = LayoutInflater.from(this);
        actionBar = $(R.id.actionbar_apply_irrigat_valve_control);
        actionBar.setTitle("灌溉阀门控制");
        // The unit label falls back to the layout's own text when the stored preference is empty,
        // because setText is skipped in that case.
        dev_memo = (String) SharedPreferencesUtil.getData(this,"dev_memo","");
        valve_control = $(R.id.layout_apply_irriagte_valve_control);
        valve_control.setOnClickListener(this);
        tv_irriUnit = $(R.id.text_apply_irriagte_valve_control_unit);
        if (!CheckUtil.IsEmpty(dev_memo)){
            tv_irriUnit.setText(dev_memo);
        }
        tv_ChanNum = $(R.id.tv_ChanNum);
        tv_userName = $(R.id.text_apply_irriagte_valve_control_name);
        tv_area = $(R.id.text_apply_irriagte_valve_control_area);
        tv_count = $(R.id.text_apply_irriagte_valve_control_number);
        tv_totalIrriTime = $(R.id.text_apply_irriagte_valve_control_time);
        tv_irriWater = $(R.id.text_apply_irriagte_valve_control_water);
        tv_irriDuration = $(R.id.text_apply_irriagte_valve_control);
        imageView = $(R.id.image_apply_irriagte_valve_control_unit);
        imageView.setOnClickListener(this);
        but_apply_irriagte_valve_control = $(R.id.but_apply_irriagte_valve_control);
        but_apply_irriagte_valve_control.setOnClickListener(this);
        ggfmkz_refresh_main = $(R.id.ggfmkz_refresh_main);
        // The swipe listener reloads without the network check made below, and it stops the
        // spinner at once: init() only enqueues the request, so the data arrives after the
        // indicator is gone.
        ggfmkz_refresh_main.setColorSchemeResources(R.color.red,R.color.red,R.color.backgroundcolor,R.color.black);
        ggfmkz_refresh_main.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                init();
                ggfmkz_refresh_main.setRefreshing(false);
            }
        });
        // The first load depends on dev_bh and head_dev_bh already being set by initParms; when
        // the network check fails, the fields stay at their defaults (isOpens 0, down_limit null)
        // until a swipe refresh succeeds.
        if (NetStatusUtil.isNetValid(this)) {
            init();
        }else {
            Toast.makeText(this, "当前网络不可用！请检查您的网络状态！", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.d("destroy","destroy =de");
    }

    @Override
    public void doBusiness(Context mContext) {

    }

    @Override
    public void setListener() {

    }

    @Override
    public void initParms(Bundle parms) {
         // Both extras may be absent, in which case they are null and are sent as the text "null"
         // in the URL built by init().
         dev_bh = getIntent().getStringExtra("dev_bh");
        head_dev_bh = getIntent().getStringExtra("head_dev_bh");
    }

    /**
     * Loads the valve record with a GET whose path ends with dev_bh, head_dev_bh and the inherited
     * user_bh, then fills the views from the first element of the response and updates isOpens and
     * down_limit. It is the single refresh point that every write callback and the wait timer
     * call.
     */
    private void init(){
        OkHttpUtils
                .get()
                .url("http://www.irrigation-service.example:8088/growers/rest/irriImmControlManage/findIrriValueDetails"+"/"+dev_bh+"/"+head_dev_bh+"/"+user_bh)
                .build()
                .connTimeOut(10000).readTimeOut(10000).writeTimeOut(10000)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        MToastUtils.showToast(ApplyIrrigateControlValveActivity.this, "服务器异常");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // Any network or HTTP failure goes to onError with a fixed toast; only a
                        // parsed body reaches here, and a code other than 1 shows the server's msg
                        // instead of updating the views.
                        ApplyIrrigateControlValueBean bean = new Gson().fromJson(response, ApplyIrrigateControlValueBean.class);
                        int code = bean.getCode();
                        String msg = bean.getMsg();
                        if (1 == code) {
                            beens = bean.getResponse();
                            // An empty list leaves every view, isOpens and down_limit unchanged
                            // from the previous load.
                            if (!CheckUtil.IsEmpty(beens)) {
                                if (!CheckUtil.IsEmpty(beens.get(0).getDev_memo())) {
                                    tv_ChanNum.setText(beens.get(0).getDev_memo());
                                } else {
                                    tv_ChanNum.setText("");
                                }
                                // This icon choice is provisional: the dev_status block below runs
                                // later and overwrites the image whenever the status is 0, 1 or 2.
                                if ("1".equals(beens.get(0).getDown_limit())) {
                                    imageView.setImageResource(R.mipmap.icon_4);
                                } else if ("0".equals(beens.get(0).getDown_limit())) {
                                    imageView.setImageResource(R.mipmap.icon_1);
                                }
                                // Missing values get visible defaults with units, for example an
                                // empty contr_area shows "0 亩" and an empty irri_count shows "0次".
                                if (!CheckUtil.IsEmpty(beens.get(0).getFull_name())) {
                                    tv_userName.setText(beens.get(0).getFull_name());
                                } else {
                                    tv_userName.setText("暂无");
                                }
                                if (!CheckUtil.IsEmpty(beens.get(0).getContr_area())) {
                                    tv_area.setText(beens.get(0).getContr_area() + " 亩");
                                } else {
                                    tv_area.setText("0 亩");
                                }
                                if (!CheckUtil.IsEmpty(beens.get(0).getIrri_count())) {
                                    tv_count.setText(beens.get(0).getIrri_count() + " 次");
                                } else {
                                    tv_count.setText("0次");
                                }
                                if (!CheckUtil.IsEmpty(beens.get(0).getTotal_irri_time())) {
                                    tv_totalIrriTime.setText(beens.get(0).getTotal_irri_time());
                                } else {
                                    tv_totalIrriTime.setText("00:00:00");
                                }
                                if (!CheckUtil.IsEmpty(beens.get(0).getTotal_irri_water())) {
                                    tv_irriWater.setText(beens.get(0).getTotal_irri_water() + " m³");
                                } else {
                                    tv_irriWater.setText("0 m³");
                                }
                                // When duration is empty, the view keeps whatever text it had
                                // before, which is the text later read by the close path.
                                if (!CheckUtil.IsEmpty(beens.get(0).getDuration())) {
                                    if ("00:00".equals(beens.get(0).getDuration())) {
                                        tv_irriDuration.setText(beens.get(0).getDuration());
                                    } else {
                                        tv_irriDuration.setText(beens.get(0).getDuration());
                                    }
                                }
                                // Maps the status string to isOpens and the valve icon: "0" gives
                                // closed with icon_1, "1" gives open with icon_4, and "2" gives
                                // waiting with icon_7. Any other value leaves isOpens at its
                                // previous value.
                                if ("0".equalsIgnoreCase(beens.get(0).getDev_status())) {
                                    isOpens = 0;
                                    imageView.setImageResource(R.mipmap.icon_1);
                                } else if ("1".equalsIgnoreCase(beens.get(0).getDev_status())) {
                                    isOpens = 1;
                                    imageView.setImageResource(R.mipmap.icon_4);
                                } else if ("2".equalsIgnoreCase(beens.get(0).getDev_status())) {
                                    isOpens = 2;
                                    imageView.setImageResource(R.mipmap.icon_7);
                                    // Each response that reports state 2 starts a new 10-second
                                    // reload, so the page polls about every 10 seconds until the
                                    // server reports another state.
                                    end();
                                }
                                // Stored only when non-empty, so value_controls sees the most
                                // recent non-empty pending direction.
                                if (!CheckUtil.IsEmpty(beens.get(0).getDown_limit())) {
                                    down_limit = beens.get(0).getDown_limit();
                                }
                            }
                        } else {
                            MToastUtils.showToast(ApplyIrrigateControlValveActivity.this, msg);
                        }
                    }
                });
    }

    @Override
    public void onClick(View v) {
        // The duration row always opens the picker, whatever the current state, while the image
        // goes through the state-dependent dialogs.
        switch (v.getId()){
            case R.id.layout_apply_irriagte_valve_control:
                showDateTimePickers(mInflater);
                break;
            case R.id.image_apply_irriagte_valve_control_unit:
                value_controls();
                break;
        }
    }
    /**
     * Builds a dialog with hour and minute wheels. On confirm it posts an open request (dev_status
     * "1") carrying the chosen duration in seconds, then reloads on success. Cancel only dismisses
     * the dialog.
     */
    private void showDateTimePickers(LayoutInflater mInflater) {
        dialog = new Dialog(this);
        dialog.setTitle("请选择灌水持续时间");
        // The argument is the same inflater stored in initView at both call sites, so this
        // assignment does not change the field.
        this.mInflater = mInflater;
        View view;
        view = mInflater.inflate(R.layout.time_crop, null);
        final WheelView wv_hours = view.findViewById(R.id.hour_filter);
        // Hour wheel values run from 0 to 23 and its index equals the value, so getCurrentItem()
        // is used directly.
        wv_hours.setAdapter(new NumericWheelAdapter(0, 23));
        wv_hours.setCyclic(true);
        wv_hours.setLabel("时");
        wv_hours.setCurrentItem(0);
        final WheelView wv_minute = view.findViewById(R.id.minute_filter);
        // Minute wheel values start at 1, so index 0 shows 1; the confirm handler adds 1 to the
        // index to get the displayed value, which means a duration can never be shorter than one
        // minute.
        wv_minute.setAdapter(new NumericWheelAdapter(1, 59));
        wv_minute.setCyclic(true);
        wv_minute.setLabel("分");
        wv_minute.setCurrentItem(0);
        Button sures = view.findViewById(R.id.time_sures_filter);
        Button canles = view.findViewById(R.id.time_canles_filter);
        sures.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DecimalFormat format = new DecimalFormat("00");
                hour = wv_hours.getCurrentItem();
                // Example: the wheels at hour index 2 and minute index 29 give hour 2 and minute
                // 30.
                minute = wv_minute.getCurrentItem()+1;
                ApplyIrrigateControlPostBean bean = new ApplyIrrigateControlPostBean();
                bean.setUser_bh(user_bh);
                bean.setDev_bh(dev_bh);
                bean.setHead_dev_bh(head_dev_bh);
                // The duration is sent in seconds. With hour 2 and minute 30 this gives 2*3600 +
                // 30*60 = 9000. The range is 60 (0 h 1 min) up to 23*3600 + 59*60 = 86340.
                bean.setDuration(hour*3600+minute*60);
                // This path always requests opening, even when the picker was reached from the row
                // while the valve was already open.
                bean.setDev_status("1");
                OkHttpUtils
                        .postString()
                        .url("http://www.irrigation-service.example:8088/growers/rest/irriImmControlManage/modifyValueSwitchStatus")
                        .content(new Gson().toJson(bean))
                        .mediaType(PlantInfoActivity.JSON)
                        .build()
                        .connTimeOut(10000).readTimeOut(10000).writeTimeOut(10000)
                        .execute(new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e, int id) {
                                String error = call.toString();
                                MToastUtils.showToast(ApplyIrrigateControlValveActivity.this,error);
                            }

                            @Override
                            public void onResponse(String response, int id) {
                                ApplyIrrigateControlValueBean bean = new Gson().fromJson(response,ApplyIrrigateControlValueBean.class);
                                int code = bean.getCode();
                                String msg = bean.getMsg();
                                // Only code 1 triggers a reload, so the views show the server's
                                // new state instead of an assumed one; any other code leaves the
                                // views as they are and shows msg.
                                if (1==code){
                                    init();
                                }else {
                                    MToastUtils.showToast(ApplyIrrigateControlValveActivity.this, msg);
                                }
                            }
                        });
                // The dialog closes as soon as the request is enqueued, without waiting for the
                // reply; the result appears only through the toast or the reload.
                dialog.dismiss();
            }
        });
        canles.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);
        dialog.show();
    }
    /**
     * Chooses the dialog from isOpens as set by the last load. For 1 it asks to confirm closing.
     * For 0 it offers a timed open, an untimed open or cancel. For 2 it offers to cancel the
     * pending change, with the wording taken from down_limit. It does nothing when the network
     * check fails.
     */
    private void value_controls(){
        if (!NetStatusUtil.isNetValid(this)){
            Toast.makeText(this,"当前网络不可用！", Toast.LENGTH_SHORT).show();
            return;
        }
        // isOpens is read at click time, so a reload that finished after the last tap decides the
        // branch.
        if (isOpens==1){
            AlertDialog.Builder builder = new AlertDialog.Builder(this)
                    .setTitle("系统提示").setMessage("您确定要关闭该阀门？");
            builder.setPositiveButton("确定",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            String duration = tv_irriDuration.getText().toString();
                            ApplyIrrigateControlPostBean bean = new ApplyIrrigateControlPostBean();
                            bean.setUser_bh(user_bh);
                            bean.setDev_bh(dev_bh);
                            bean.setHead_dev_bh(head_dev_bh);
                            // The close request carries no duration; only status "0" and the
                            // identifiers are sent.
                            bean.setDev_status("0");
                            OkHttpUtils
                                    .postString()
                                    .url("http://www.irrigation-service.example:8088/growers/rest/irriImmControlManage/modifyValueSwitchStatus")
                                    .content(new Gson().toJson(bean))
                                    .mediaType(PlantInfoActivity.JSON)
                                    .build()
                                    .connTimeOut(10000).readTimeOut(10000).writeTimeOut(10000)
                                    .execute(new StringCallback() {
                                        @Override
                                        public void onError(Call call, Exception e, int id) {
                                            String error = call.toString();
                                            MToastUtils.showToast(ApplyIrrigateControlValveActivity.this,error);
                                        }

                                        @Override
                                        public void onResponse(String response, int id) {
                                            ApplyIrrigateControlValueBean bean = new Gson().fromJson(response,ApplyIrrigateControlValueBean.class);
                                            int code = bean.getCode();
                                            String msg = bean.getMsg();
                                            if (1==code){
                                                init();
                                            }else {
                                                MToastUtils.showToast(ApplyIrrigateControlValveActivity.this, msg);
                                            }
                                        }
                                    });

                        }
                    });
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            // Outside touches dismiss the dialog; the buttons are restyled only after show(), and
            // they all get the same size and colour.
            AlertDialog mAlertDialog = builder.create();
            mAlertDialog.setCancelable(false);
            mAlertDialog.setCanceledOnTouchOutside(true);
            mAlertDialog.show();
            mAlertDialog.getButton(AlertDialog.BUTTON_NEUTRAL).setTextSize(16);
            mAlertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextSize(16);
            mAlertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextSize(16);
            mAlertDialog.getButton(AlertDialog.BUTTON_NEUTRAL).setTextColor(getResources().getColor(R.color.backgroundcolor));
            mAlertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.backgroundcolor));
            mAlertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.backgroundcolor));
        }else if (isOpens==0){
            // When the valve is closed, the user chooses between a timed open through the picker
            // ("设置时长"), an open without duration ("不设置"), or cancel.
            AlertDialog.Builder builder = new AlertDialog.Builder(this)
                    .setTitle("系统提示").setMessage("您将会打开一个没有灌溉计划的阀门 是否设置持续时长？");
            builder.setPositiveButton("设置时长",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // This opens a second dialog; the timed-open request is sent only when
                            // the picker's confirm button is pressed.
                            showDateTimePickers(mInflater);
                        }
                    });

            builder.setNegativeButton("不设置", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    ApplyIrrigateControlPostBean bean = new ApplyIrrigateControlPostBean();
                    bean.setUser_bh(user_bh);
                    bean.setDev_bh(dev_bh);
                    bean.setHead_dev_bh(head_dev_bh);
                    // isOpens is read again when the button is pressed, so a reload in between
                    // could change the status that gets sent.
                    if (isOpens==0) {
                        bean.setDev_status("1");
                    }else {
                        bean.setDev_status("0");
                    }
                    OkHttpUtils
                            .postString()
                            .url("http://www.irrigation-service.example:8088/growers/rest/irriImmControlManage/modifyValueSwitchStatus")
                            .content(new Gson().toJson(bean))
                            .mediaType(PlantInfoActivity.JSON)
                            .build()
                            .connTimeOut(10000).readTimeOut(10000).writeTimeOut(10000)
                            .execute(new StringCallback() {
                                @Override
                                public void onError(Call call, Exception e, int id) {
                                    String error = call.toString();
                                    MToastUtils.showToast(ApplyIrrigateControlValveActivity.this,error);
                                }

                                @Override
                                public void onResponse(String response, int id) {
                                    ApplyIrrigateControlValueBean bean = new Gson().fromJson(response,ApplyIrrigateControlValueBean.class);
                                    int code = bean.getCode();
                                    String msg = bean.getMsg();
                                    if (1==code){
                                        init();
                                    }else {
                                        MToastUtils.showToast(ApplyIrrigateControlValveActivity.this, msg);
                                    }
                                }
                            });
                }
            });
            builder.setNeutralButton("取消", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            AlertDialog mAlertDialog = builder.create();
            mAlertDialog.setCancelable(false);
            mAlertDialog.setCanceledOnTouchOutside(true);
            mAlertDialog.show();
            mAlertDialog.getButton(AlertDialog.BUTTON_NEUTRAL).setTextSize(16);
            mAlertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextSize(16);
            mAlertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextSize(16);
            mAlertDialog.getButton(AlertDialog.BUTTON_NEUTRAL).setTextColor(getResources().getColor(R.color.backgroundcolor));
            mAlertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.backgroundcolor));
            mAlertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.backgroundcolor));
        }else {
            if ("0".equalsIgnoreCase(down_limit)){
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("温馨提示").setMessage("因存在网络延时，您当前阀门处于等待开启，请确认是否取消等待！");
                builder.setNeutralButton("取消", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                            // Confirming sends the cancel-wait request, and the reload that
                            // follows shows whatever state the server then reports.
                            value_canle();
                        dialog.dismiss();
                    }
                });
                AlertDialog alertDialog = builder.create();
                alertDialog.setCancelable(false);
                alertDialog.setCanceledOnTouchOutside(true);
                alertDialog.show();
                alertDialog.getButton(AlertDialog.BUTTON_NEUTRAL).setTextSize(16);
                alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextSize(16);
                alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextSize(16);
                alertDialog.getButton(AlertDialog.BUTTON_NEUTRAL).setTextColor(getResources().getColor(R.color.backgroundcolor));
                alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.backgroundcolor));
                alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.backgroundcolor));
            }
            // This is a separate if, not an else, but down_limit cannot match both "0" and "1", so
            // at most one dialog is shown.
            if ("1".equalsIgnoreCase(down_limit)){
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("温馨提示").setMessage("因存在网络延时，您当前阀门处于等待关闭，请确认是否取消等待！");
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        value_canle();
                        dialog.dismiss();
                    }
                });
                AlertDialog alertDialog = builder.create();
                alertDialog.setCancelable(false);
                alertDialog.setCanceledOnTouchOutside(true);
                alertDialog.show();
                alertDialog.getButton(AlertDialog.BUTTON_NEUTRAL).setTextSize(16);
                alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextSize(16);
                alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextSize(16);
                alertDialog.getButton(AlertDialog.BUTTON_NEUTRAL).setTextColor(getResources().getColor(R.color.backgroundcolor));
                alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.backgroundcolor));
                alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.backgroundcolor));
            }
        }
    }
    /**
     * Asks the server to cancel the pending change for this valve through the cancelWait endpoint.
     * The body holds user_bh, head_dev_bh and a list of device ids instead of the single dev_bh
     * field.
     */
    private void value_canle(){
        if (!NetStatusUtil.isNetValid(this)){
            Toast.makeText(this,"当前网络不可用！",Toast.LENGTH_SHORT).show();
            return;
        }
        ApplyIrrigateControlPostBean bean = new ApplyIrrigateControlPostBean();
        bean.setUser_bh(user_bh);
        bean.setHead_dev_bh(head_dev_bh);
        // The endpoint takes a list, and here it always holds exactly one id, the current dev_bh.
        List<String> list = new ArrayList<>();
        list.add(dev_bh);
        bean.setDev_bhs(list);
        OkHttpUtils
                .postString()
                .url("http://www.irrigation-service.example:8088/growers/rest/irriImmControlManage/modifyValueSwitchStatus/cancelWait")
                .content(new Gson().toJson(bean))
                .mediaType(PlantInfoActivity.JSON)
                .build()
                .connTimeOut(10000).readTimeOut(10000).writeTimeOut(10000)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        MToastUtils.showToast(ApplyIrrigateControlValveActivity.this,"服务器异常");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        MBaseBean bean = new Gson().fromJson(response,MBaseBean.class);
                        int code = bean.getCode();
                        String msg = bean.getMsg();
                        // The server message is shown for every parsed reply, and the page reloads
                        // whatever the code is, so the views always follow the server after a
                        // cancel attempt.
                        MToastUtils.showToast(ApplyIrrigateControlValveActivity.this,msg);
                        if (1==code){
                            init();
                        }else {
                            init();
                        }
                    }
                });
    }
    // Reloads the valve details once after 10 seconds while the valve is waiting
    private void end(){
        // A 10-second one-shot timer; the 1-second tick interval has no effect because onTick is
        // empty, and the timer runs independently of this screen.
        new CountDownTimer(10000,1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                init();
            }
        }.start();
    }
}
