/*
 * Shows the live status of one irrigation unit and lets the user switch its pump, filter and
 * fertilizer machine and pause or resume its irrigation plan. initView binds the views, builds the
 * pulse animations and starts getData, which fetches the unit details and fills the screen.
 * getData also stores each device's number, state code and confirmation text in fields. Taps on a
 * device icon read those fields to show a confirm dialog and then post a toggle; every successful
 * post calls getData again, so the fields always reflect the last successful fetch. Until a fetch
 * succeeds, the titles are empty and the device icons do nothing.
 */
package com.valrobex.timelyrains.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.apkfuns.xprogressdialog.XProgressDialog;
import com.google.gson.Gson;
import com.valrobex.timelyrains.R;
import com.valrobex.timelyrains.base.BaseActivity;
import com.valrobex.timelyrains.base.TitleActivity;
import com.valrobex.timelyrains.bean.ActivityIrrigateManagerPostBean;
import com.valrobex.timelyrains.bean.AppIrrigatePreludeActivityCodeBean;
import com.valrobex.timelyrains.bean.IrrigateManagerActivityBean;
import com.valrobex.timelyrains.bean.MBaseBean;
import com.valrobex.timelyrains.utils.CheckUtil;
import com.valrobex.timelyrains.utils.MToastUtils;
import com.valrobex.timelyrains.utils.NetStatusUtil;
import com.valrobex.timelyrains.utils.SharedPreferencesUtil;
import com.valrobex.timelyrains.view.CustomDialog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Call;
import okhttp3.MediaType;

/**
 *
 灌溉管理
 */
public class IrrigateManagerActivity extends BaseActivity {
    /**
     * Media type for every POST body in this class; each body is an
     * ActivityIrrigateManagerPostBean serialized with Gson.
     */
    public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static final String TAG = "IrrigateManagerActivity";

    /**
     * Read once in initView from shared preferences, falling back to "1" when nothing is stored.
     * It is used as a path segment of the details GET and as a field of every POST body, so all
     * requests target the same unit.
     */
    private String dev_bh;//设备编号
    private ImageView iv_shuibenshanye;//水泵扇叶图标
    private ImageView iv_guolvqi;//过滤器图标
    private ImageView iv_shifeiji;//施肥机图标
    /**
     * The three device numbers are overwritten by getData only when the response carries a
     * non-empty value. Otherwise they keep their previous value (null before the first fetch) and
     * are posted as they are.
     */
    private String pump_bh;//水泵编号
    private String filter_bh;//过滤器编号
    private String fertilizer_bh;//施肥机编号

    /**
     * Decides whether the plan button is visible and which image and dialog text it gets. Only "1"
     * (running) and "3" (paused) are turned into a new round state when the button is confirmed.
     */
    private String plan_stat;//灌溉计划状态 -1 暂无 0 待执行 1执行中 2 在执行中暂停 3 已被暂停 4 已结束
    /**
     * Pump state codes: "0" (unknown) and "4" (fault) stop a toggle after confirmation.
     * postShuiBeng swaps "1" and "2".
     */
    private String pump_state;//	水泵状态0:未知 1:正在灌溉 2:暂停灌溉 3:已下发休眠 4:设备故障
    /**
     * Filter state codes follow the same pattern: "0" and "4" block a toggle, and postGuoLvQi
     * swaps "1" (backwashing) and "2" (closed).
     */
    private String filter_state;//，0:未知状态; 1:正在反冲洗; 2:关闭状态 3 中间状态 4 故障
    /**
     * Fertilizer state codes: "0" and "4" block a toggle, and postShiFeiJi swaps "1" (fertilizing)
     * and "2" (paused).
     */
    private String fertilizer_state;// 0:未知状态; 1：正在施肥; 2：暂停施肥 3 中间状态 4 故障

    /**
     * The three titles are the tip messages copied from the last details response. A null or empty
     * title makes the matching icon tap a no-op, because the dialog is only built when the title
     * is non-empty.
     */
    private String guolvqi_title;//过滤器弹框文字
    private String shuibeng_title;//水泵弹框文字
    private String shifeiji_title;//施肥机弹框文字

    private LinearLayout ll_shuiben;
    /**
     * Rotation used for the pump fan while the pump state is "1". It is loaded in initView only
     * after getData has been started, so it must already be set by the time the response callback
     * runs.
     */
    private Animation rotate;
    private TitleActivity irrigateManagetTitle;
    private String dev_memo;
    private TextView activity_irrigate_control_dev_name;//设备名称
    private TextView activity_irrigate_control_online_state;//在线状态
    private TextView activity_irrigate_control_irrigate_state;//灌溉状态
    private TextView activity_irrigate_control_dianya_a;//电压A
    private TextView activity_irrigate_control_dianya_b;//电压B
    private TextView activity_irrigate_control_dianya_c;//电压C
    private TextView activity_irrigate_control_dianliu_a;//电流A
    private TextView activity_irrigate_control_dianliu_b;//电流B
    private TextView activity_irrigate_control_dianliu_c;//电流C
    private TextView activity_irrigate_control_pump_pressure;//水泵压力
    private TextView activity_irrigate_control_pump_flow;//流量
    private TextView activity_irrigate_control_filter_state;//过滤器状态
    private TextView activity_irrigate_control_filter_set_press;//设定压力
    private TextView activity_irrigate_control_filter_present_press;//当前压力
    private TextView activity_irrigate_control_filter_set_value;//设定压力值
    private TextView activity_irrigate_control_fiter_current_value;//当前压力值
    private TextView activity_irrigate_control_fertilizer_state;//施肥机状态
    private TextView activity_irrigate_control_fertilizer_total;//总施肥量
    private TextView activity_irrigate_control_fertilizer_already;//已施肥量
    private TextView activity_irrigate_control_fertilizer_rest_time;//剩余时间
    private TextView activity_irrigate_control_user_water;//灌溉用水
    private TextView activity_irrigate_control_user_power;//灌溉用电
    private TextView activity_irrigate_control_control;//手动控制
    private TextView activity_irrigate_control_plant;//灌溉计划
    private ImageView activity_irrigate_control_switch_irrigate;//一键开启灌溉
    /**
     * Alpha pulses for the filter (while backwashing) and the fertilizer machine (while
     * fertilizing). Each has its own instance, so starting or clearing one does not affect the
     * other icon.
     */
    private AlphaAnimation filterAnimation;
    private AlphaAnimation fertilizerAnimation;
    /**
     * Shown at the start of every request and dismissed in both onError and onResponse, so each
     * request always hides it again whichever way it ends.
     */
    private XProgressDialog progressDialog;
    private ImageView img_shuibenweike;
    private TextView right;
    /**
     * Confirmation text for the plan button, rebuilt on every tap from the current plan_stat.
     */
    private String guangai_title;
    /**
     * Plan round copied from the details response and sent back unchanged in the pause/resume
     * post, so the server can tell which round to change.
     */
    private int plan_round;
    private int tag1 = 0;
    private int tag2 = 0;
    private int tag3 = 0;

    @Override
    public int bindLayout() {
        return R.layout.activity_irrigate_control;
    }

    @Override
    public void initParms(Bundle parms) {

    }


    @Override
    public View bindView() {
        return null;
    }


    /**
     * Binds all views, sets up the two pulse animations, registers this activity as the click
     * listener and starts the first details fetch. The pump rotation is loaded at the end, after
     * the fetch has been started.
     */
    @Override
    public void initView(final View view) {
        // Progress dialog shared by all requests of this screen.
        progressDialog = new XProgressDialog(this, "加载中...", 2);

        // Device number and memo come from shared preferences rather than from the launching
        // intent.
        dev_bh = (String) SharedPreferencesUtil.getData(this, "dev_bh", "1");
        dev_memo = (String) SharedPreferencesUtil.getData(this, "dev_memo", "");
        irrigateManagetTitle = $(R.id.activity_irrigate_control_title);
        img_shuibenweike = $(R.id.img_shuibenweike);
        right = $(R.id.right);
        // Centers the title bar's right-hand text, whose tap opens the basic info screen.
        right.setGravity(Gravity.CENTER);
        ll_shuiben = $(R.id.ll_shuiben);
        iv_shuibenshanye = $(R.id.iv_shuibenshanye);
        iv_guolvqi = $(R.id.iv_guolvqi);
        iv_shifeiji = $(R.id.iv_shifeiji);


        // Pulse from 20% to full opacity over 1000 ms, reversed and repeated forever. One fade-in
        // plus fade-out therefore takes 2000 ms and only stops when the icon's animation is
        // cleared.
        filterAnimation = new AlphaAnimation(0.2f, 1.0f);
        filterAnimation.setDuration(1000L); // 设置动画执行时间
        filterAnimation.setRepeatCount(Animation.INFINITE); // 设置无限重复
        filterAnimation.setRepeatMode(Animation.REVERSE); // 设置反转重复

        fertilizerAnimation = new AlphaAnimation(0.2f, 1.0f);
        fertilizerAnimation.setDuration(1000L); // 设置动画执行时间
        fertilizerAnimation.setRepeatCount(Animation.INFINITE); // 设置无限重复
        fertilizerAnimation.setRepeatMode(Animation.REVERSE); // 设置反转重复


        activity_irrigate_control_dev_name = $(R.id.activity_irrigate_control_dev_name);
        activity_irrigate_control_online_state = $(R.id.activity_irrigate_control_online_state);
        activity_irrigate_control_irrigate_state = $(R.id.activity_irrigate_control_irrigate_state);
        activity_irrigate_control_dianya_a = $(R.id.activity_irrigate_control_dianya_a);
        activity_irrigate_control_dianya_b = $(R.id.activity_irrigate_control_dianya_b);
        activity_irrigate_control_dianya_c = $(R.id.activity_irrigate_control_dianya_c);
        activity_irrigate_control_dianliu_a = $(R.id.activity_irrigate_control_dianliu_a);
        activity_irrigate_control_dianliu_b = $(R.id.activity_irrigate_control_dianliu_b);
        activity_irrigate_control_dianliu_c = $(R.id.activity_irrigate_control_dianliu_c);
        activity_irrigate_control_pump_pressure = $(R.id.activity_irrigate_control_pump_pressure);
        activity_irrigate_control_pump_flow = $(R.id.activity_irrigate_control_pump_flow);
        activity_irrigate_control_filter_state = $(R.id.activity_irrigate_control_filter_state);
        activity_irrigate_control_filter_set_press = $(R.id.activity_irrigate_control_filter_set_press);
        activity_irrigate_control_filter_present_press = $(R.id.activity_irrigate_control_filter_present_press);
        activity_irrigate_control_filter_set_value = $(R.id.activity_irrigate_control_filter_set_value);
        activity_irrigate_control_fiter_current_value = $(R.id.activity_irrigate_control_fiter_current_value);
        activity_irrigate_control_fertilizer_state = $(R.id.activity_irrigate_control_fertilizer_state);
        activity_irrigate_control_fertilizer_total = $(R.id.activity_irrigate_control_fertilizer_total);
        activity_irrigate_control_fertilizer_already = $(R.id.activity_irrigate_control_fertilizer_already);
        activity_irrigate_control_fertilizer_rest_time = $(R.id.activity_irrigate_control_fertilizer_rest_time);
        activity_irrigate_control_user_water = $(R.id.activity_irrigate_control_user_water);
        activity_irrigate_control_user_power = $(R.id.activity_irrigate_control_user_power);
        activity_irrigate_control_control = $(R.id.activity_irrigate_control_control);
        activity_irrigate_control_plant = $(R.id.activity_irrigate_control_plant);
        activity_irrigate_control_switch_irrigate = $(R.id.activity_irrigate_control_switch_irrigate);
        irrigateManagetTitle.setTitle("灌溉控制");
        // All clickable views share this activity as listener, so every tap is routed through
        // onClick by view id.
        right.setOnClickListener(this);

        activity_irrigate_control_control.setOnClickListener(this);
        activity_irrigate_control_plant.setOnClickListener(this);
        activity_irrigate_control_switch_irrigate.setOnClickListener(this);
        irrigateManagetTitle.setRightIsGone(R.mipmap.tanhao);
        // First refresh of the screen; getData returns at once and fills the views from its
        // callback.
        getData();
        rotate = AnimationUtils.loadAnimation(this, R.anim.rotate_anim);
        iv_shuibenshanye.setOnClickListener(this);
        iv_guolvqi.setOnClickListener(this);
        iv_shifeiji.setOnClickListener(this);
    }

    @Override
    public void doBusiness(Context mContext) {

    }

    @Override
    public void setListener() {

    }

    @Override
    public void widgetClick(View v) {

    }

    /**
     * Routes taps by view id. The three device icons share one flow: network check, a confirm
     * dialog with the server's tip text, a state check, and then the matching post method. The
     * plan button posts a pause or resume directly from its dialog.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.iv_shuibenshanye://水泵
                // The network check runs before the dialog, so no dialog is shown while offline.
                if (!NetStatusUtil.isNetValid(this)) {
                    MToastUtils.showToast(this, "当前网络不可用！");
                } else {
                    // Without a tip message from a successful fetch the tap does nothing, not even
                    // a toast.
                    if (!CheckUtil.IsEmpty(shuibeng_title)) {
                        new CustomDialog(this, R.style.dialog, shuibeng_title, new CustomDialog.OnCloseListener() {
                            @Override
                            public void onClick(Dialog dialog, boolean confirm) {
                                if (confirm) {
                                    dialog.dismiss();
                                    // The state is checked only after the user confirms. An
                                    // unknown ("0") or faulty ("4") pump gets a toast instead of a
                                    // request, and every other value, including null before any
                                    // state arrived, goes on to postShuiBeng.
                                    if ("0".equals(pump_state)) {
                                        MToastUtils.showToast(IrrigateManagerActivity.this, "水泵处于未知状态,请稍后再试！");
                                    } else if ("4".equals(pump_state)) {
                                        MToastUtils.showToast(IrrigateManagerActivity.this, "水泵故障,请您尽快检修！");
                                    } else {
                                        postShuiBeng();
                                    }
                                } else {
                                    dialog.dismiss();
                                }
                            }
                        }).setTitle("温馨提示").show();
                    }

                }

                break;
            // Same flow as the pump, gated on filter_state and ending in postGuoLvQi.
            case R.id.iv_guolvqi://过滤器
                if (!NetStatusUtil.isNetValid(this)) {
                    MToastUtils.showToast(this, "当前网络不可用！");
                } else {
                    if (!CheckUtil.IsEmpty(guolvqi_title)) {
                        new CustomDialog(this, R.style.dialog, guolvqi_title, new CustomDialog.OnCloseListener() {
                            @Override
                            public void onClick(Dialog dialog, boolean confirm) {
                                if (confirm) {
                                    dialog.dismiss();
                                    // Unknown and faulty filters are rejected here, so postGuoLvQi
                                    // in practice only receives "1", "2", "3" or null.
                                    if ("0".equals(filter_state)) {
                                        MToastUtils.showToast(IrrigateManagerActivity.this, "过滤器处于未知状态,请稍后再试！");
                                    } else if ("4".equals(filter_state)) {
                                        MToastUtils.showToast(IrrigateManagerActivity.this, "过滤器故障,请您尽快检修！");
                                    } else {
                                        postGuoLvQi();
                                    }

                                } else {
                                    dialog.dismiss();
                                }
                            }
                        }).setTitle("温馨提示").show();
                    }

                }

                break;
            // Same flow as the pump, gated on fertilizer_state and ending in postShiFeiJi.
            case R.id.iv_shifeiji://施肥机
                if (!NetStatusUtil.isNetValid(this)) {
                    MToastUtils.showToast(this, "当前网络不可用！");
                } else {
                    if (!CheckUtil.IsEmpty(shifeiji_title)) {
                        new CustomDialog(this, R.style.dialog, shifeiji_title, new CustomDialog.OnCloseListener() {
                            @Override
                            public void onClick(Dialog dialog, boolean confirm) {

                                if (confirm) {
                                    dialog.dismiss();
                                    // Unknown and faulty fertilizer machines are rejected here
                                    // before any request is sent.
                                    if ("0".equals(fertilizer_state)) {
                                        MToastUtils.showToast(IrrigateManagerActivity.this, "施肥机处于未知状态,请稍后再试！");
                                    } else if ("4".equals(fertilizer_state)) {
                                        MToastUtils.showToast(IrrigateManagerActivity.this, "施肥机故障,请您尽快检修！");
                                    } else {
                                        postShiFeiJi();
                                    }
                                } else {
                                    dialog.dismiss();
                                }
                            }
                        }).setTitle("温馨提示").show();
                    }

                }

                break;
            // Opens manual single-valve control; no extras are passed.
            case R.id.activity_irrigate_control_control:
                Intent intent = new Intent(IrrigateManagerActivity.this, ApplyIrrigateSingleValveActivity.class);
                startActivity(intent);
                break;
            // Opens the irrigation plan screen; no extras are passed.
            case R.id.activity_irrigate_control_plant:
                Intent planIntent = new Intent(IrrigateManagerActivity.this, IrrigatePlanActivity.class);
                startActivity(planIntent);
                break;
            // getData shows this button only for plan_stat "1" or "3". The dialog therefore asks
            // to pause when the plan is running and to start it in every other case.
            case R.id.activity_irrigate_control_switch_irrigate:
                // Both the dialog text and the round_stat sent after confirmation are based on
                // plan_stat as it was when the button was tapped.
                if ("1".equals(plan_stat)) {
                    guangai_title = "您确定要暂停该灌溉计划";
                } else {
                    guangai_title = "您确定要执行该灌溉计划";
                }
                // Unlike the device icons, this dialog skips the network check and is always
                // shown.
                new CustomDialog(this, R.style.dialog, guangai_title, new CustomDialog.OnCloseListener() {
                    @Override
                    public void onClick(final Dialog dialog, boolean confirm) {
                        if (confirm) {
                            dialog.dismiss();
                            // The progress dialog is shown before the request is built; both
                            // callbacks below dismiss it.
                            progressDialog.show();
                            ActivityIrrigateManagerPostBean bean = new ActivityIrrigateManagerPostBean();
                            String round_stat = null;
                            round_stat = plan_stat;
                            // The body carries user, device and plan round so the server can
                            // identify the round to change.
                            bean.setUser_bh(user_bh);
                            bean.setDev_bh(dev_bh);
                            bean.setPlan_round(plan_round);
                            // Running ("1") is sent as round_stat "0" to pause, and paused ("3")
                            // as "1" to resume. Any other plan_stat leaves round_stat unset in the
                            // body.
                            if ("1".equals(plan_stat)) {
                                bean.setRound_stat("0");
                            } else if ("3".equals(plan_stat)) {
                                bean.setRound_stat("1");
                            }



                            String url = "http://growers-api.example:8088/growers/rest/irriImmControlManage/modifyIrriPlanPauseOrOpen";
                            // JSON POST with 10-second connect, read and write timeouts, the same
                            // limits used by every request in this class.
                            OkHttpUtils.postString()
                                    .url(url)
                                    .content(new Gson().toJson(bean))
                                    .mediaType(JSON)
                                    .build()
                                    .connTimeOut(10000L)
                                    .readTimeOut(10000L)
                                    .writeTimeOut(10000L)
                                    .execute(new StringCallback() {
                                        @Override
                                        public void onError(Call call, Exception e, int id) {
                                            // On a transport failure only a toast is shown, and
                                            // the screen keeps the previous data.
                                            progressDialog.dismiss();
                                            MToastUtils.showToast(IrrigateManagerActivity.this, "服务器异常......");

                                        }

                                        @Override
                                        public void onResponse(String response, int id) {
                                            progressDialog.dismiss();
                                            // The reply is read as the common code/message bean.
                                            // Code 1 triggers a full refresh, which also updates
                                            // plan_stat and the button image; any other code shows
                                            // the server's message.
                                            MBaseBean reponseBean = new Gson().fromJson(response, MBaseBean.class);
                                            int code = reponseBean.getCode();
                                            String msg = reponseBean.getMsg();
                                            if (1 == code) {
                                                getData();
                                            } else {
                                                MToastUtils.showToast(IrrigateManagerActivity.this, msg);
                                            }

                                        }
                                    });

                        } else {
                            dialog.dismiss();
                        }
                    }
                }).setTitle("温馨提示").show();
                break;
            case R.id.right:
                startActivity(new Intent(this, IrrigateManagerBasicInfoActivity.class));
                break;
            default:

                break;
        }

    }

    /**
     * Fetches the unit details with the device and user numbers as path segments and repaints the
     * whole screen from the first entry of the response list. It also refreshes the state, number
     * and title fields that onClick and the post methods read. It is called on start and after
     * every successful post.
     */
    public void getData() {
        progressDialog.show();
        String url = "http://growers-api.example:8088/growers" + "/rest/irriApplicationManage/findIrriUnitDetails" + "/" +
                dev_bh + "/" + user_bh;
        OkHttpUtils.get()
                .url(url)
                .build()
                .connTimeOut(10000L)
                .readTimeOut(10000L)
                .writeTimeOut(10000L)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // On failure the fields keep their old values, so the icons keep acting on
                        // the last known states.
                        progressDialog.dismiss();
                        call.toString();
                        String error = "服务器数据异常......";
                        MToastUtils.showToast(IrrigateManagerActivity.this, error);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        progressDialog.dismiss();
                        Log.d(TAG, response);
                        // The whole body is mapped onto IrrigateManagerActivityBean. Only code 1
                        // with a non-empty response list updates the screen.
                        IrrigateManagerActivityBean bean = new Gson().fromJson(response, IrrigateManagerActivityBean.class);
                        int code = bean.getCode();
                        String msg = bean.getMsg();
                        if (1 == code) {
                            if (!CheckUtil.IsEmpty(bean.getResponse())) {
                                // Every value below is taken from the first entry; further entries
                                // are not read.
                                List<IrrigateManagerActivityBean.Response> details = bean.getResponse();

                                if (!CheckUtil.IsEmpty(details.get(0).getDev_bh())) {
                                    String dev_bh = details.get(0).getDev_bh();
                                }

                                // The device name is replaced only when the memo is non-empty, so
                                // an empty memo leaves the text from the layout or from an earlier
                                // fetch.
                                if (!CheckUtil.IsEmpty(details.get(0).getDev_memo())) {
                                    String memo = details.get(0).getDev_memo();
                                    activity_irrigate_control_dev_name.setText(memo);
                                }
                                // Online codes 0 to 3 map to unknown, online, offline and fault.
                                // Any other number shows the "no online info" text.
                                int on_line_stat = details.get(0).getOn_line_stat();
                                if (on_line_stat == 0) {
                                    activity_irrigate_control_online_state.setText("设备未知状态");
                                } else if (1 == on_line_stat) {
                                    activity_irrigate_control_online_state.setText("设备在线");
                                } else if (2 == on_line_stat) {
                                    activity_irrigate_control_online_state.setText("设备不在线");
                                } else if (3 == on_line_stat) {
                                    activity_irrigate_control_online_state.setText("设备故障");
                                } else {
                                    activity_irrigate_control_online_state.setText("设备暂无在线信息");
                                }
                                // Stored before the plan status is checked, so a later
                                // pause/resume post always uses the latest round.
                                plan_round = details.get(0).getPlan_round();
                                // When plan_stat is empty the field and the button keep their
                                // previous values.
                                if (!CheckUtil.IsEmpty(details.get(0).getPlan_stat())) {

                                    plan_stat = details.get(0).getPlan_stat();
                                    // Only "1" (running, end image) and "3" (paused, start image)
                                    // make the button visible. States -1, 0, 2 and 4 hide it, and
                                    // an unlisted code leaves its visibility unchanged.
                                    if ("-1".equals(plan_stat)) {
                                        //表示暂无
                                        activity_irrigate_control_switch_irrigate.setVisibility(View.GONE);
                                    } else if ("0".equals(plan_stat)) {
                                        //表示待执行
                                        activity_irrigate_control_switch_irrigate.setVisibility(View.GONE);
                                    } else if ("1".equals(plan_stat)) {
                                        //表示执行中
                                        activity_irrigate_control_switch_irrigate.setVisibility(View.VISIBLE);
                                        activity_irrigate_control_switch_irrigate.setBackgroundResource(R.mipmap.end_but);
                                    } else if ("2".equals(plan_stat)) {
                                        //表示在执行中暂停
                                        activity_irrigate_control_switch_irrigate.setVisibility(View.GONE);
                                    } else if ("3".equals(plan_stat)) {
                                        //表示已被暂停
                                        activity_irrigate_control_switch_irrigate.setVisibility(View.VISIBLE);
                                        activity_irrigate_control_switch_irrigate.setBackgroundResource(R.mipmap.start_but);
                                    } else if ("4".equals(plan_stat)) {
                                        //表示已结束
                                        activity_irrigate_control_switch_irrigate.setVisibility(View.GONE);
                                    }

                                }


                                // The round status text is shown exactly as the server sends it,
                                // with no mapping.
                                if (!CheckUtil.IsEmpty(details.get(0).getRound_stat())) {
                                    String round_stat = details.get(0).getRound_stat();
                                    activity_irrigate_control_irrigate_state.setText(round_stat);
                                }

                                // Doubles are joined to units with Java's default formatting, so
                                // 12.5 shows as "12.5 m³" and 3 shows as "3.0 m³".
                                double water_consumption = details.get(0).getWater_consumption();
                                double power_consumption = details.get(0).getPower_consumption();
                                activity_irrigate_control_user_water.setText(water_consumption + " m³");
                                activity_irrigate_control_user_power.setText(power_consumption + " kW·h");

                                // The pump block runs only when a pump object is present;
                                // otherwise all pump fields and views keep their previous values.
                                if (!CheckUtil.IsEmpty(bean.getResponse().get(0).getPump())) {
                                    IrrigateManagerActivityBean.Pump pump = bean.getResponse().get(0).getPump();
                                    // A missing pump number leaves pump_bh unchanged and greys out
                                    // the pump shell image.
                                    if (!CheckUtil.IsEmpty(pump.getPump_bh())) {
                                        pump_bh = pump.getPump_bh();
                                    } else {
                                        img_shuibenweike.setImageResource(R.mipmap.shuibenweike_meitu_gray);
                                    }
                                    if (!CheckUtil.IsEmpty(pump.getPump_state())) {
                                        pump_state = pump.getPump_state();
                                    }
                                    // Assigned without an emptiness check, so a missing message
                                    // makes the pump icon tap silent from now on.
                                    shuibeng_title = pump.getPump_tips_message();
                                    double pump_pressure = pump.getPump_pressure();
                                    activity_irrigate_control_pump_pressure.setText(pump_pressure + " MPa");
                                    double pump_flow = pump.getPump_flow();
                                    activity_irrigate_control_pump_flow.setText(pump_flow + " m³/h");


                                    // Only state "1" starts the fan rotation. Every other listed
                                    // state clears it, and an unlisted code leaves the current
                                    // animation running.
                                    if (!CheckUtil.IsEmpty(pump.getPump_state())) {
                                        String state = pump.getPump_state();
                                        if ("0".equals(state)) {
                                            //未知
                                            iv_shuibenshanye.clearAnimation();
                                        } else if ("1".equals(state)) {
                                            //正在灌溉
                                            iv_shuibenshanye.startAnimation(rotate);
                                        } else if ("2".equals(state)) {
                                            //暂停灌溉
                                            iv_shuibenshanye.clearAnimation();
                                        } else if ("3".equals(state)) {
                                            //已下发休眠
                                            iv_shuibenshanye.clearAnimation();
                                        } else if ("4".equals(state)) {
                                            //设备故障
                                            iv_shuibenshanye.clearAnimation();
                                        }
                                    }

                                    // The three phase voltages and currents are shown with V and A
                                    // suffixes in the same default double format.
                                    double pump_voltage_a = pump.getPump_voltage_a();
                                    double pump_current_a = pump.getPump_current_a();
                                    double pump_voltage_b = pump.getPump_voltage_b();
                                    double pump_current_b = pump.getPump_current_b();
                                    double pump_voltage_c = pump.getPump_voltage_c();
                                    double pump_current_c = pump.getPump_current_c();
                                    activity_irrigate_control_dianya_a.setText(pump_voltage_a + " V");
                                    activity_irrigate_control_dianya_b.setText(pump_voltage_b + " V");
                                    activity_irrigate_control_dianya_c.setText(pump_voltage_c + " V");
                                    activity_irrigate_control_dianliu_a.setText(pump_current_a + " A");
                                    activity_irrigate_control_dianliu_b.setText(pump_current_b + " A");
                                    activity_irrigate_control_dianliu_c.setText(pump_current_c + " A");
                                }

                                // With no fertilizer number, all fertilizer texts show the
                                // placeholder and the icon turns grey. The state, title and
                                // amounts are filled only when a number is present.
                                if (!CheckUtil.IsEmpty(bean.getResponse().get(0).getFertilizer())) {
                                    IrrigateManagerActivityBean.Fertilizer fertilizer = bean.getResponse().get(0).getFertilizer();
                                    if (!CheckUtil.IsEmpty(fertilizer.getFertilizer_bh())) {
                                        fertilizer_bh = fertilizer.getFertilizer_bh();

                                        if (!CheckUtil.IsEmpty(fertilizer.getFertilizer_state())) {
                                            fertilizer_state = fertilizer.getFertilizer_state();
                                            // State codes map to a text and an animation. Only "1"
                                            // pulses the icon, and any code outside 0 to 4 shows
                                            // the placeholder text.
                                            if ("0".equals(fertilizer_state)) {
                                                //未知
                                                activity_irrigate_control_fertilizer_state.setText("未知");
                                                iv_shifeiji.clearAnimation();
                                            } else if ("1".equals(fertilizer_state)) {
                                                //正在施肥
                                                activity_irrigate_control_fertilizer_state.setText("正在施肥");
                                                // Any running animation is cleared before the pulse
                                                // is attached and started, so repeated refreshes
                                                // restart one pulse rather than keeping an older
                                                // one.
                                                iv_shifeiji.clearAnimation();
                                                iv_shifeiji.setAnimation(fertilizerAnimation);
                                                fertilizerAnimation.start();
                                            } else if ("2".equals(fertilizer_state)) {
                                                //暂停施肥
                                                if (fertilizer.getFertilizer_already() > 0.0 && fertilizer.getFertilizer_total() > 0.0) {
                                                    activity_irrigate_control_fertilizer_state.setText("暂停施肥");
                                                } else if (fertilizer.getFertilizer_total() == 0.0 && fertilizer.getFertilizer_already() == 0.0) {
                                                    activity_irrigate_control_fertilizer_state.setText("未施肥");
                                                } else if (fertilizer.getFertilizer_total() > 0.0 && fertilizer.getFertilizer_already() == 0.0) {
                                                    activity_irrigate_control_fertilizer_state.setText("等待施肥");
                                                }

                                                iv_shifeiji.clearAnimation();
                                            } else if ("3".equals(fertilizer_state)) {
                                                //中间状态
                                                activity_irrigate_control_fertilizer_state.setText("中间状态");
                                                iv_shifeiji.clearAnimation();
                                            } else if ("4".equals(fertilizer_state)) {
                                                //故障
                                                activity_irrigate_control_fertilizer_state.setText("故障");
                                                iv_shifeiji.clearAnimation();
                                            } else {
                                                //暂无
                                                activity_irrigate_control_fertilizer_state.setText("暂无");
                                                iv_shifeiji.clearAnimation();
                                            }

                                        }
                                        // Assigned without an emptiness check, so a missing
                                        // message silences the fertilizer icon.
                                        shifeiji_title = fertilizer.getFertilizer_tips_message();
                                        double fertilizer_total = fertilizer.getFertilizer_total();
                                        double fertilizer_already = fertilizer.getFertilizer_already();
                                        long fertilizer_remaining_time = fertilizer.getFertilizer_remaining_time();
                                        activity_irrigate_control_fertilizer_total.setText(fertilizer_total + " kg");
                                        activity_irrigate_control_fertilizer_already.setText(fertilizer_already + " kg");

                                        // Remaining time in seconds is formatted by
                                        // setIrrigateTime2; for example 5400 becomes one hour
                                        // thirty minutes. Zero or negative shows the placeholder,
                                        // while 1 to 59 seconds formats to an empty string and
                                        // leaves the view blank.
                                        if (fertilizer_remaining_time > 0) {
                                            String resttime = setIrrigateTime2(fertilizer_remaining_time);
                                            activity_irrigate_control_fertilizer_rest_time.setText("" + resttime);
                                        } else {
                                            activity_irrigate_control_fertilizer_rest_time.setText("暂无");
                                        }

                                    } else {
                                        // Greyed icon plus placeholder texts for a fertilizer
                                        // object without a device number. fertilizer_bh and the
                                        // state keep their old values.
                                        iv_shifeiji.setImageResource(R.mipmap.shifeiji_g);
                                        activity_irrigate_control_fertilizer_state.setText("暂无");
                                        activity_irrigate_control_fertilizer_total.setText("暂无");
                                        activity_irrigate_control_fertilizer_already.setText("暂无");
                                        activity_irrigate_control_fertilizer_rest_time.setText("暂无");
                                    }
                                }


                                // A missing filter number keeps the old filter_bh and greys the
                                // icon, but the tip message and state are still read from the
                                // response.
                                if (!CheckUtil.IsEmpty(bean.getResponse().get(0).getFilter())) {
                                    IrrigateManagerActivityBean.Filter filter = bean.getResponse().get(0).getFilter();
                                    if (!CheckUtil.IsEmpty(filter.getFilter_bh())) {
                                        filter_bh = filter.getFilter_bh();
                                    } else {
                                        iv_guolvqi.setImageResource(R.mipmap.guolvqi_g);
                                    }
                                    guolvqi_title = filter.getFilter_tips_message();

                                    // Codes 0 to 4 map to texts, and only "1" (backwashing) pulses
                                    // the icon. An empty state shows the placeholder but keeps
                                    // filter_state, and the icon's current animation, from before.
                                    if (!CheckUtil.IsEmpty(filter.getFilter_state())) {
                                        filter_state = filter.getFilter_state();
                                        if ("0".equals(filter_state)) {
                                            //未知
                                            activity_irrigate_control_filter_state.setText("未知");
                                            iv_guolvqi.clearAnimation();
                                        } else if ("1".equals(filter_state)) {
                                            //正在反冲洗
                                            activity_irrigate_control_filter_state.setText("正在反冲洗");
                                            iv_guolvqi.clearAnimation();
                                            iv_guolvqi.setAnimation(filterAnimation);
                                            filterAnimation.start();
                                        } else if ("2".equals(filter_state)) {
                                            //关闭状态
                                            activity_irrigate_control_filter_state.setText("关闭");
                                            iv_guolvqi.clearAnimation();
                                        } else if ("3".equals(filter_state)) {
                                            //中间状态
                                            activity_irrigate_control_filter_state.setText("中间状态");
                                            iv_guolvqi.clearAnimation();
                                        } else if ("4".equals(filter_state)) {
                                            //故障
                                            activity_irrigate_control_filter_state.setText("故障");
                                            iv_guolvqi.clearAnimation();
                                        }
                                    } else {
                                        activity_irrigate_control_filter_state.setText("暂无");
                                    }

                                    // The filter type picks the labels. Type "1" shows start and
                                    // end time labels with the bare values, and type "2" shows set
                                    // and current pressure difference with an MPa suffix. Other
                                    // types leave the labels and values unchanged.
                                    if (!CheckUtil.IsEmpty(filter.getFilter_type())) {
                                        double filter_set_value = filter.getFilter_set_value();
                                        double filter_current_value = filter.getFilter_current_value();
                                        String filter_type = filter.getFilter_type();
                                        if ("1".equals(filter_type)) {
                                            //时间
                                            activity_irrigate_control_filter_set_press.setText("开始时间");
                                            activity_irrigate_control_filter_present_press.setText("结束时间");
                                            activity_irrigate_control_filter_set_value.setText(filter_set_value + "");
                                            activity_irrigate_control_fiter_current_value.setText(filter_current_value + "");
                                        } else if ("2".equals(filter_type)) {
                                            //压差
                                            activity_irrigate_control_filter_set_press.setText("设定压差");
                                            activity_irrigate_control_filter_present_press.setText("当前压差");
                                            activity_irrigate_control_filter_set_value.setText(filter_set_value + "MPa");
                                            activity_irrigate_control_fiter_current_value.setText(filter_current_value + "MPa");
                                        }

                                    } else {
                                        // Without a filter type only the two values are reset to
                                        // the placeholder; the labels keep their last text.
                                        activity_irrigate_control_filter_set_value.setText("暂无");
                                        activity_irrigate_control_fiter_current_value.setText("暂无");
                                    }
                                }
                            }
                        } else {
                            // A non-1 code shows the server's message and leaves every field and
                            // view as it was.
                            MToastUtils.showToast(IrrigateManagerActivity.this, msg);
                        }

                    }
                });

    }

    /**
     * Posts a fertilizer toggle built from the fields set by the last getData. "1" is sent as "2"
     * (pause) and "2" as "1" (resume), while any other state is sent unchanged. Because onClick
     * rejects "0" and "4", that other state is in practice "3" or null.
     */
    public void postShiFeiJi() {
        progressDialog.show();
        ActivityIrrigateManagerPostBean bean = new ActivityIrrigateManagerPostBean();
        bean.setUser_bh(user_bh);
        bean.setDev_bh(dev_bh);
        // fertilizer_bh may be null if no fetch has delivered one; it is serialized as it is.
        bean.setFertilizer_bh(fertilizer_bh);
        if ("1".equals(fertilizer_state)) {
            bean.setFertilizer_state("2");
        } else if ("2".equals(fertilizer_state)) {
            bean.setFertilizer_state("1");
        } else {
            bean.setFertilizer_state(fertilizer_state);
        }

        String url = "http://growers-api.example:8088/growers" + "/rest/irriImmControlManage/modifyFerDevStatus";
        OkHttpUtils.postString()
                .url(url)
                .content(new Gson().toJson(bean))
                .mediaType(JSON)
                .build()
                .connTimeOut(10000L)
                .readTimeOut(10000L)
                .writeTimeOut(10000L)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        progressDialog.dismiss();
                        // On failure no refresh happens, so the icon and the state field stay as
                        // before.
                        MToastUtils.showToast(IrrigateManagerActivity.this, "数据获取失败");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        progressDialog.dismiss();
                        Log.d(TAG, response);
                        // The reply is read with the code/message bean. Code 1 re-fetches the
                        // details so the icon, the state text and fertilizer_state reflect what
                        // the server now reports.
                        AppIrrigatePreludeActivityCodeBean codeBean = new Gson().fromJson(response, AppIrrigatePreludeActivityCodeBean.class);
                        int code = codeBean.getCode();
                        String msg = codeBean.getMsg();
                        if (code == 1) {
                            getData();
                        } else {
                            MToastUtils.showToast(IrrigateManagerActivity.this, msg);
                        }
                    }
                });
    }


    /**
     * Posts a pump toggle: "1" (irrigating) is sent as "2" (pause), "2" as "1", and anything else
     * unchanged. A success triggers getData, which restarts or clears the fan rotation.
     */
    public void postShuiBeng() {
        progressDialog.show();
        ActivityIrrigateManagerPostBean bean = new ActivityIrrigateManagerPostBean();
        bean.setUser_bh(user_bh);
        bean.setDev_bh(dev_bh);
        // pump_bh is the value from the last fetch that had a non-empty pump number, or null.
        bean.setPump_bh(pump_bh);
        if ("1".equals(pump_state)) {
            bean.setPump_state("2");
        } else if ("2".equals(pump_state)) {
            bean.setPump_state("1");
        } else {
            bean.setPump_state(pump_state);
        }

        String url = "http://growers-api.example:8088/growers" + "/rest/irriImmControlManage/modifyPumpDevStatus";
        OkHttpUtils.postString()
                .url(url)
                .content(new Gson().toJson(bean))
                .mediaType(JSON)
                .build()
                .connTimeOut(10000L)
                .readTimeOut(10000L)
                .writeTimeOut(10000L)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        progressDialog.dismiss();
                        MToastUtils.showToast(IrrigateManagerActivity.this, "数据获取失败");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        progressDialog.dismiss();
                        Log.d(TAG, response);
                        AppIrrigatePreludeActivityCodeBean codeBean = new Gson().fromJson(response, AppIrrigatePreludeActivityCodeBean.class);
                        int code = codeBean.getCode();
                        String msg = codeBean.getMsg();
                        // Only code 1 refreshes; other codes show the server message and keep the
                        // old pump_state, so the next tap sends the same request.
                        if (1 == code) {
                            getData();
                        } else {
                            MToastUtils.showToast(IrrigateManagerActivity.this, msg);
                        }
                    }
                });

    }

    /**
     * Posts a filter toggle: "1" (backwashing) is sent as "2" (closed), "2" as "1", and anything
     * else unchanged. A success triggers getData, which updates the pulse.
     */
    public void postGuoLvQi() {
        progressDialog.show();
        ActivityIrrigateManagerPostBean bean = new ActivityIrrigateManagerPostBean();
        bean.setUser_bh(user_bh);
        bean.setDev_bh(dev_bh);
        bean.setFilter_bh(filter_bh);
        if ("1".equals(filter_state)) {
            bean.setFilter_state("2");
        } else if ("2".equals(filter_state)) {
            bean.setFilter_state("1");
        } else {
            bean.setFilter_state(filter_state);
        }
        bean.toString();
        // The URL is logged alongside the response so filter requests can be followed in logcat.
        String url = "http://growers-api.example:8088/growers" + "/rest/irriImmControlManage/modifyFilterDevStatus";
        Log.d(TAG, url);
        OkHttpUtils.postString()
                .url(url)
                .content(new Gson().toJson(bean))
                .mediaType(JSON)
                .build()
                .connTimeOut(10000L)
                .readTimeOut(10000L)
                .writeTimeOut(10000L)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        progressDialog.dismiss();
                        MToastUtils.showToast(IrrigateManagerActivity.this, "数据获取失败");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        progressDialog.dismiss();
                        Log.d(TAG, response);
                        AppIrrigatePreludeActivityCodeBean codeBean = new Gson().fromJson(response, AppIrrigatePreludeActivityCodeBean.class);
                        int code = codeBean.getCode();
                        String msg = codeBean.getMsg();
                        // Code 1 re-fetches the details; any other code shows the server's message
                        // without changing filter_state.
                        if (code == 1) {
                            getData();
                        } else {
                            MToastUtils.showToast(IrrigateManagerActivity.this, msg);
                        }
                    }
                });
    }


    //  秒转换为时分
    public String setIrrigateTime2(long time) {
        // Turns a count of seconds into hours and minutes, dropping leftover seconds. For example,
        // 3720 gives hour 1 and minute 2 with both units, 7200 gives hours only, and 90 gives
        // minute 1 with minutes only. Anything under 60 seconds returns an empty string.
        String text = "";
        long hour = time / 3600;
        long minute = (time % 3600) / 60;
        long second = time % 60;

        // Also covers negative input under one minute, since both quotients truncate towards zero.
        if (time == 0 || (hour == 0 && minute == 0)) {
            text = "";//若时间为0或者时分都是0就不显示
        } else if (hour == 0 && minute != 0) {
            text = minute + "分钟";

        } else if (hour != 0 && minute == 0) {
            text = hour + "小时";

        } else {
            text = hour + "小时" + minute + "分";
        }
        return text;
    }

    private void refreshInfo() {
        // Counts down 30000 ms with 1000 ms ticks that do nothing, then runs getData once. Each
        // call creates and starts a new timer, which is not kept in a field and so cannot be
        // cancelled from here.
        CountDownTimer countDownTimer = new CountDownTimer(30000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                getData();
            }
        };
        countDownTimer.start();
    }

}
