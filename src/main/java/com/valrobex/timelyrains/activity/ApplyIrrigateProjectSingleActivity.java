/*
 * Builds one round of a rotational irrigation schedule and hands it back to the activity that
 * opened it. The caller passes a JSON group list and a round number in the intent. The user picks
 * a start time and a per-group duration in wheel dialogs, and can switch on a rest interval that
 * is fetched from the server. On confirm, tissueIrriPlans lays the groups end to end from the
 * start time, and the list goes back with result code 2. The fields time_start, nContinue,
 * rest_time and isOpen carry picker and network results into the confirm step, so both pickers
 * must be used before confirming.
 */
package com.valrobex.timelyrains.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.apkfuns.xprogressdialog.XProgressDialog;
import com.google.gson.Gson;
import com.valrobex.timelyrains.R;
import com.valrobex.timelyrains.adapter.NumericWheelAdapter;
import com.valrobex.timelyrains.base.BaseActivity;
import com.valrobex.timelyrains.base.TitleActivity;
import com.valrobex.timelyrains.bean.ApplyIrrigateProjectActivityGroupInfoBean;
import com.valrobex.timelyrains.bean.UserReleIrrInfoToOneBean;
import com.valrobex.timelyrains.bean.Wy_wpmodisch;
import com.valrobex.timelyrains.interfaces.OnWheelChangedListener;
import com.valrobex.timelyrains.utils.CheckUtil;
import com.valrobex.timelyrains.utils.DateUtil;
import com.valrobex.timelyrains.utils.MToastUtils;
import com.valrobex.timelyrains.utils.SharedPreferencesUtil;
import com.valrobex.timelyrains.utils.TimeTransitionUtil;
import com.valrobex.timelyrains.utils.TimeUtils;
import com.valrobex.timelyrains.view.CustomDialog;
import com.valrobex.timelyrains.view.WheelView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import okhttp3.Call;

//轮灌单轮配置
public class ApplyIrrigateProjectSingleActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {

    private TitleActivity actionBar;

    private LinearLayout layout_time_start;
    private LinearLayout layout_time_continue;
    /**
     * Device number read from shared preferences in initView; it is one of the path segments in
     * both rest-interval requests.
     */
    private String dev_bh;
    private String dev_memo;
    private LinearLayout layout_time_interval;
    private TextView tv_time_start;
    private TextView tv_time_continue;
    /**
     * Round number taken from the intent extra (1 when absent); it is shown on screen and stamped
     * on every plan built at confirm.
     */
    private int plan_round;
    private TextView text_apply_irriagte_project_single_time_plant;
    private Button button_single_this;
    private ToggleButton time_night;
    /**
     * Chosen duration as "HH:mm", set only by the duration picker's confirm button; onClick turns
     * it into seconds before building plans.
     */
    private String nContinue;
    /**
     * Chosen start as "yyyy-MM-dd HH:mm", set only when the picked time is strictly later than the
     * moment of confirming.
     */
    private String time_start;
    /**
     * True only after the server returned a rest interval whose formatted text is non-empty;
     * onClick uses it to stamp rest_switch "1" or "0" on every plan, overwriting the value
     * tissueIrriPlans set.
     */
    private boolean isOpen=false;
    /**
     * 1 when the picked start is later than now, -1 otherwise; it is recomputed on every press of
     * the start picker's confirm button.
     */
    private int isBefore;
    /**
     * Rest interval between groups, in seconds, because tissueIrriPlans multiplies it by 1000; it
     * is reset to 0 whenever the toggle is switched off.
     */
    private long rest_time;
    private XProgressDialog progressDialog;
    /**
     * Becomes 1 after the first response of getRestSwitchTime; from then on every onResume reloads
     * the interval, for example after returning from the settings screen.
     */
    private int tag=0;
    private TextView tv_apply_irriagte_project_single_time_night;
    private TextView tv_single_project_time;
    /**
     * Group entries parsed from the "single" extra; their order is the order in which groups are
     * scheduled.
     */
    private List<ApplyIrrigateProjectActivityGroupInfoBean.Response> responses;
    private TextView unit_name;
    /**
     * Group numbers parsed from responses in the same order, passed to tissueIrriPlans as the
     * groups to chain.
     */
    private List<Integer> group_list;
    private Dialog dialog;
    private LayoutInflater mInflater;
    /**
     * year to minute hold the clock at the moment the start picker opens; year is the base of the
     * year wheel, so wheel index 0 means the current year, and month is 0-based as Calendar
     * returns it.
     */
    private int year;
    private int month;
    private int day;
    private int hour;
    private int minute;
    private WheelView current_year;
    private WheelView current_month;
    private WheelView current_day;
    private WheelView current_hour;
    private WheelView current_minute;
    private String[] Continue;
    /**
     * aYear to aMinutes hold the picked date and time, with month and day converted to 1-based
     * values for the comparison against now.
     */
    private int aYear;
    private int aMonth;
    private int aDay;
    private int aHours;
    private int aMinutes;


    @Override
    public int bindLayout() {
        return R.layout.fragment_apply_irrigate_project_single;
    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Switching the toggle off fires onCheckedChanged when it was on, which clears rest_time
        // and isOpen. When tag is 1, refreshRestSwitchTime then reloads rest_time and the label
        // text.
        time_night.setChecked(false);
        if(tag==1){
            refreshRestSwitchTime();
        }
    }

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public void initView(final View view) {

        // The round number defaults to 1 when the caller passed none.
        plan_round = getIntent().getIntExtra("plan_round", 1);
        String single = getIntent().getStringExtra("single");
        Gson gson = new Gson();
        // The "single" extra must hold JSON whose response list is present, because the loop below
        // reads its size without a null check.
        ApplyIrrigateProjectActivityGroupInfoBean groupInfoBean = gson.fromJson(single, ApplyIrrigateProjectActivityGroupInfoBean.class);
        groupInfoBean.getCode();
        groupInfoBean.getMsg();
        responses = groupInfoBean.getResponse();
        group_list = new ArrayList<>();
        for(int i=0;i<responses.size();i++){
            // Each group number is parsed from its string form; a non-numeric value throws
            // NumberFormatException here.
            group_list.add(Integer.valueOf(responses.get(i).getIrri_group_bh()));
        }
        // One progress dialog is shared by both rest-interval requests and dismissed in each of
        // their callbacks.
        progressDialog = new XProgressDialog(this,"加载中...",3);
        mInflater= LayoutInflater.from(this);
        dev_bh= (String)SharedPreferencesUtil.getData(this,"dev_bh","");
        actionBar = $(R.id.actionbar_apply_irrigat_project_single);
        actionBar.setTitle("单轮快速设定");
        dev_memo= (String) SharedPreferencesUtil.getData(this,"dev_memo","");
        layout_time_start = $(R.id.layout_apply_irriagte_project_single_time_start);
        layout_time_continue = $(R.id.layout_apply_irriagte_project_single_time_continue);
        text_apply_irriagte_project_single_time_plant = $(R.id.text_apply_irriagte_project_single_time_plant);
        layout_time_start.setOnClickListener(this);
        layout_time_continue.setOnClickListener(this);
        unit_name= $(R.id.text_apply_irriagte_project_single_element);
        // The unit label keeps its layout text unless a non-empty device memo is stored.
        if (!CheckUtil.IsEmpty(dev_memo)){
            unit_name.setText(dev_memo);}
        tv_single_project_time= $(R.id.tv_single_project_time);
        layout_time_interval = $(R.id.layout_apply_irriagte_project_single_time_interval);
        layout_time_interval.setOnClickListener(this);
        tv_time_start = $(R.id.text_apply_irriagte_project_single_time_start);
        tv_time_continue = $(R.id.text_apply_irriagte_project_single_time_continue);
        time_night  = $(R.id.toggle_apply_irriagte_project_single_time_night);
        tv_apply_irriagte_project_single_time_night = $(R.id.tv_apply_irriagte_project_single_time_night);
        // The toggle is wired to both listeners; only onCheckedChanged acts on it, since onClick
        // has no case for its id.
        time_night.setOnCheckedChangeListener(this);
        time_night.setOnClickListener(this);
        button_single_this = $(R.id.button_apply_irriagte_project_single_this);
        button_single_this.setOnClickListener(this);
        text_apply_irriagte_project_single_time_plant.setText(plan_round+"");
    }

    @Override
    public void widgetClick(View v) {


    }

    @Override
    public void doBusiness(Context mContext) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.layout_apply_irriagte_project_single_time_start:
                showStartTimePicker(mInflater);
                break;
            case R.id.layout_apply_irriagte_project_single_time_continue:
                showDurationPicker(mInflater);
                break;
            case R.id.button_apply_irriagte_project_single_this:
                tv_time_continue.getText().toString();
                tv_time_start.getText().toString();
                // This is the exact label the duration picker writes for zero hours and zero
                // minutes. It is rejected because tissueIrriPlans returns null for a duration of 0
                // or less.
                if(tv_time_continue.getText().toString().equals("0小时0分钟")){
                MToastUtils.showToast(ApplyIrrigateProjectSingleActivity.this,"请设置灌溉时长");
                break;}
                // The duration label still holds its layout placeholder until the picker confirms,
                // so this check also ensures nContinue has been set.
                if(tv_time_continue.getText().toString().equals("设置灌溉时长")){
                    MToastUtils.showToast(ApplyIrrigateProjectSingleActivity.this,"请设置灌溉时长");
                    break;}
                // Same guard for the start time: while the placeholder is shown, time_start has
                // never been set.
                if(tv_time_start.getText().toString().equals("设置开始时间")){
                    MToastUtils.showToast(ApplyIrrigateProjectSingleActivity.this,"请设置开始时间");
                    break;}
                // Parses the stored start string back into a Date for the schedule builder.
                Date startDate = TimeUtils.strToDateLong(time_start);
                TimeUtils.dateToStr(startDate);
                // Turns "HH:mm" into a count that tissueIrriPlans treats as seconds, so "01:30"
                // stands for 90 minutes of watering per group.
                long duration = TimeTransitionUtil.stringToSecond2(nContinue);
                // Schedules the groups in group_list order, starting at startDate, each lasting
                // duration seconds and separated by rest_time.
                List<Wy_wpmodisch> wy_wpmodisches = tissueIrriPlans(startDate, duration, group_list, rest_time,plan_round);
                for(int i=0;i<wy_wpmodisches.size();i++){
                    wy_wpmodisches.get(i).setPlan_round(plan_round);
                    // The rest flag follows the toggle state in isOpen, not whether rest_time is
                    // positive, so it overwrites what tissueIrriPlans chose.
                    if(isOpen){
                    wy_wpmodisches.get(i).setRest_switch("1");
                    }else{
                        wy_wpmodisches.get(i).setRest_switch("0");
                    }
                }
                Log.d("info",wy_wpmodisches.toString());
                Intent intent = new Intent();
                Bundle bundle=new Bundle();
                // The ArrayList built by tissueIrriPlans is passed whole as one serializable extra
                // under "single_result".
                bundle.putSerializable("single_result", (Serializable) wy_wpmodisches);
                intent.putExtras(bundle);
                // Result code 2 lets the calling activity tell this result apart from its other
                // requests.
                setResult(2,intent);
                finish();
                break;
        }
    }

    public  void setListener() {

    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only the rest toggle is handled; switching it on starts a network fetch, and switching
        // it off locally drops the interval and restores the plain label.
        if (buttonView.getId() == R.id.toggle_apply_irriagte_project_single_time_night) {
            if(isChecked){
                getRestSwitchTime();
            }else{
                rest_time = 0;
                isOpen = false;
                tv_single_project_time.setText("轮灌间隔时间");
            }
        }
    }

    /**
     * 选择开始时间
     * @param mInflater
     */
    private void showStartTimePicker(LayoutInflater mInflater) {
        // Each opening creates a new dialog and stores it in the shared dialog field, and the
        // button handlers dismiss whatever that field holds at click time.
        dialog = new Dialog(this);
        dialog.setTitle("请选择时间");
        this.mInflater = mInflater;
        View timepickerview = mInflater.inflate(R.layout.chose_time, null);
        // Month numbers with 31 and 30 days, kept as strings and matched against the 1-based month
        // number; any other month is February.
        String[] month_big = {"1", "3", "5", "7", "8", "10", "12"};
        String[] month_little = {"4", "6", "9", "11"};
        final List<String> list_big = Arrays.asList(month_big);
        final List<String> list_little = Arrays.asList(month_little);
        Calendar calendar = Calendar.getInstance();
        // 获取系统的日期
        // 年
        year = calendar.get(Calendar.YEAR);
        // 月
        month = calendar.get(Calendar.MONTH);
        // 日
        day = calendar.get(Calendar.DATE);
        //时
        hour = calendar.get(Calendar.HOUR_OF_DAY);
        minute = calendar.get(Calendar.MINUTE);
        current_year = timepickerview.findViewById(R.id.chose_year);
        // Year wheel spans the current year to 20 years ahead, so an item index is the offset from
        // the current year, and index 0 is selected.
        current_year.setAdapter(new NumericWheelAdapter(year, year + 20));// 设置"年"的显示数据
        current_year.setCyclic(true);// 可循环滚动
        current_year.setLabel("年");// 添加文字
        current_year.setCurrentItem(year - year);// 初始化时显示的数据

        current_month = timepickerview.findViewById(R.id.chose_month);
        current_month.setAdapter(new NumericWheelAdapter(1, 12));
        current_month.setCyclic(true);
        current_month.setLabel("月");
        // The month wheel shows 1 to 12 while Calendar.MONTH is 0-based, so the Calendar value is
        // used directly as the wheel index.
        current_month.setCurrentItem(month);

        current_hour= timepickerview.findViewById(R.id.chose_hour);
        current_hour.setAdapter(new NumericWheelAdapter(0, 23));
        current_hour.setCyclic(true);
        current_hour.setLabel("时");

        current_day = timepickerview.findViewById(R.id.chose_day);
        current_day.setCyclic(true);
        current_day.setLabel("日");

        // Sets how many days the day wheel offers for the current month. February uses the
        // Gregorian leap rule: 2024 gives 29, 2100 gives 28, 2000 gives 29.
        if (list_big.contains(String.valueOf(month + 1))) {
            current_day.setAdapter(new NumericWheelAdapter(1, 31));
        } else if (list_little.contains(String.valueOf(month + 1))) {
            current_day.setAdapter(new NumericWheelAdapter(1, 30));
        } else {
            // 闰年
            if ((year % 4 == 0) && (year % 100 != 0) || (year % 400 == 0))
                current_day.setAdapter(new NumericWheelAdapter(1, 29));
            else
                current_day.setAdapter(new NumericWheelAdapter(1, 28));
        }
        // Day values start at 1, so today's date minus one is its wheel index.
        current_day.setCurrentItem(day - 1);



        current_minute = timepickerview.findViewById(R.id.chose_minute);
        current_minute.setAdapter(new NumericWheelAdapter(0, 59));
        current_minute.setCyclic(true);
        current_minute.setLabel("分");

        current_hour.setCurrentItem(hour);
        // The minute wheel starts one minute ahead of now, so the default selection passes the
        // "later than now" check, for example 14:05 shows 06.
        current_minute.setCurrentItem(minute+1);

        // 添加"年"监听
        OnWheelChangedListener wheelListener_year = new OnWheelChangedListener() {
            // Rebuilds the day range whenever the year changes, because February's length depends
            // on the selected year.
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                // newValue is the year wheel index, so adding the base year gives the calendar
                // year.
                int year_num = newValue + year;
                // 判断大小月及是否闰年,用来确定"日"的数据
                if (list_big.contains(String.valueOf(current_month.getCurrentItem() + 1))) {
                    current_day.setAdapter(new NumericWheelAdapter(1, 31));
                } else if (list_little.contains(String.valueOf(current_month
                        .getCurrentItem() + 1))) {
                    current_day.setAdapter(new NumericWheelAdapter(1, 30));
                } else {
                    if (((year_num % 4 == 0) && (year_num % 100 != 0))
                            || (year_num % 400 == 0))
                        current_day.setAdapter(new NumericWheelAdapter(1, 29));
                    else
                        current_day.setAdapter(new NumericWheelAdapter(1, 28));
                }
            }
        };
        // 添加"月"监听
        OnWheelChangedListener wheelListener_month = new OnWheelChangedListener() {
            // Rebuilds the day range for the newly selected month, taking the selected year into
            // account for February.
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                int month_num = newValue + 1;
                // 判断大小月及是否闰年,用来确定"日"的数据
                if (list_big.contains(String.valueOf(month_num))) {
                    current_day.setAdapter(new NumericWheelAdapter(1, 31));
                } else if (list_little.contains(String.valueOf(month_num))) {
                    current_day.setAdapter(new NumericWheelAdapter(1, 30));
                } else {
                    if (((current_year.getCurrentItem() + year) % 4 == 0 && (current_year
                            .getCurrentItem() + year) % 100 != 0)
                            || (current_year.getCurrentItem() + year) % 400 == 0)
                        current_day.setAdapter(new NumericWheelAdapter(1, 29));
                    else
                        current_day.setAdapter(new NumericWheelAdapter(1, 28));
                }
            }
        };
        current_year.addChangingListener(wheelListener_year);
        current_month.addChangingListener(wheelListener_month);

        TextView btn_sure = timepickerview
                .findViewById(R.id.chose_time_sure);
        TextView btn_cancel = timepickerview
                .findViewById(R.id.chose_time_canle);
        // 确定
        btn_sure.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The "00" pattern pads single digits, so month 5 and minute 7 become "05" and
                // "07".
                DecimalFormat df = new DecimalFormat("00");
                //获取选中时间
                String chosenTime = year+current_year.getCurrentItem() + "-"
                        + df.format(current_month.getCurrentItem() + 1) + "-"
                        + df.format(current_day.getCurrentItem() + 1) + " "
                        + df.format(current_hour.getCurrentItem())
                        + ":" + df.format(current_minute.getCurrentItem());

                // These locals shadow the year, month and other fields, which is why the picked
                // year is built from ApplyIrrigateProjectSingleActivity.this.year.
                Calendar calendar = Calendar.getInstance();
                int year= calendar.get(Calendar.YEAR);
                // Adding 1 makes the current month 1-based, matching aMonth.
                int month= calendar.get(Calendar.MONTH)+1;
                int day= calendar.get(Calendar.DATE);
                int hours= calendar.get(Calendar.HOUR_OF_DAY);
                int minute= calendar.get(Calendar.MINUTE);
                aYear = ApplyIrrigateProjectSingleActivity.this.year+current_year.getCurrentItem();
                aMonth = current_month.getCurrentItem()+1;
                aDay = current_day.getCurrentItem()+1;
                aHours = current_hour.getCurrentItem();
                aMinutes = current_minute.getCurrentItem();
                // 检测所选日期是否大于当前时间
                if(aYear > year){
                    isBefore = 1;
                }else {
                    if(aYear == year){
                        if(aMonth > month){
                            isBefore = 1;
                        }else{
                            if(aMonth == month){
                                if(aDay > day){
                                    isBefore = 1;
                                }else{
                                    if(aDay == day){
                                        if(aHours > hours){
                                            isBefore = 1;
                                        }else{
                                            if(aHours == hours) {
                                                if (aMinutes > minute) {
                                                    isBefore = 1;
                                                }else{
                                                    isBefore = -1;
                                                }
                                            }else{
                                                isBefore = -1;
                                            }
                                        }
                                    }else{
                                        isBefore = -1;
                                    }
                                }
                            }else{
                                isBefore = -1;
                            }
                        }
                    }else{
                        isBefore = -1;
                    }
                }
                // Only a later start is accepted: it updates the label, is persisted under
                // "time_start" in shared preferences, and closes the picker.
                if (isBefore ==1) {
                    time_start = ApplyIrrigateProjectSingleActivity.this.year+current_year.getCurrentItem() + "-"
                            + df.format(current_month.getCurrentItem() + 1) + "-"
                            + df.format(current_day.getCurrentItem() + 1) + " "
                            + df.format(current_hour.getCurrentItem())
                            + ":" + df.format(current_minute.getCurrentItem());
                    tv_time_start.setText(time_start);
                    SharedPreferencesUtil.saveData(ApplyIrrigateProjectSingleActivity.this,"time_start",time_start);
                    dialog.dismiss();
                }else{
                    // An earlier or equal start shows a warning while the picker stays open, so
                    // the user can adjust the wheels and confirm again.
                    new AlertDialog.Builder(ApplyIrrigateProjectSingleActivity.this)
                            .setTitle("系统提示")
                            .setMessage("设定计划的开始时间不可小于当前时间 请重新设定！")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }).show();
                }
            }
        });
        // 取消
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(timepickerview);
        dialog.show();
    }

    /**
     * Duration wheels offer 0 to 23 hours and 0 to 59 minutes, so one group can run for at most
     * 23:59; both wheels start at zero each time the dialog opens.
     */
    private void showDurationPicker(LayoutInflater mInflater) {
        Calendar.getInstance();
        dialog = new Dialog(this);
        dialog.setTitle("请选择");
        this.mInflater = mInflater;
        final View timepickerview = mInflater.inflate(R.layout.time_filter, null);
        //时
        final WheelView wv_hours = timepickerview.findViewById(R.id.hour_filter);
        wv_hours.setAdapter(new NumericWheelAdapter(0, 23));
        wv_hours.setCyclic(true);//是否是无限循环
        wv_hours.setLabel("时");//添加文字
        wv_hours.setCurrentItem(0);//初始化时间
        //分
        final WheelView wv_minute = timepickerview.findViewById(R.id.minute_filter);
        wv_minute.setAdapter(new NumericWheelAdapter(0, 59));
        wv_minute.setCyclic(true);//是否是无限循环
        wv_minute.setLabel("分");//添加文字
        wv_minute.setCurrentItem(0);//初始化时间

        Button btn_sure = timepickerview.findViewById(R.id.time_sures_filter);
        Button btn_cancel = timepickerview.findViewById(R.id.time_canles_filter);
        //确定
        btn_sure.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                DecimalFormat df = new DecimalFormat("00");
                //获取选中时长
                tv_time_continue.setText(wv_hours.getCurrentItem()+"小时"+wv_minute.getCurrentItem()+"分钟");
                nContinue = df.format(wv_hours.getCurrentItem())+":"+df.format(wv_minute.getCurrentItem());

                dialog.dismiss();
            }
        });
        //取消
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(timepickerview);
        dialog.show();
    }


    /**
     * 检测日期大小
     */
    public static int compare_date(String DATE1, String DATE2) {
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        try {
            Date dt1 = df.parse(DATE1);
            Date dt2 = df.parse(DATE2);
            System.out.println("data1= "+ TimeUtils.dateToStrLong(dt1));
            System.out.println("data2 = "+ TimeUtils.dateToStrLong(dt2));
            if (dt1.getTime() > dt2.getTime()) {
                return 1;
            } else if (dt1.getTime() < dt2.getTime()) {
                System.out.println("dt1在dt2后");
                return -1;
            } else {
                return 0;
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return 0;
    }

    /**
     * Fetches the device's irrigation run configuration with 10-second connect, read and write
     * timeouts. Only the first configuration's rest time is used.
     */
    private void getRestSwitchTime() {
        progressDialog.show();
        OkHttpUtils.
                get().
                url("http://www.farm-service.example:8088/growers/rest/irriConfigManage/findConfiIrriRunInfo/" + dev_bh + "/" + user_bh).
                build().
                connTimeOut(10 * 1000).
                readTimeOut(10 * 1000).
                writeTimeOut(10 * 1000).
                execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // On failure the toggle stays on but rest_time and isOpen keep the values
                        // the earlier switch-off left, so no rest interval is applied.
                        call.toString();
                        progressDialog.dismiss();
                        MToastUtils.showToast(ApplyIrrigateProjectSingleActivity.this, "服务器异常");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // tag is set on any HTTP response, before the code is checked, so later
                        // resumes always refetch once a request has got through.
                        tag = 1;
                        progressDialog.dismiss();
                        Gson gson = new Gson();
                        UserReleIrrInfoToOneBean irriInfoToOneBean = gson.fromJson(response, UserReleIrrInfoToOneBean.class);
                        int code = irriInfoToOneBean.getCode();
                        irriInfoToOneBean.getMsg();
                        // A response is used only when code is 1 and the list is non-empty;
                        // otherwise the label and flags stay as they were.
                        if (1 == code && !CheckUtil.IsEmpty(irriInfoToOneBean.getResponse())) {
                            List<UserReleIrrInfoToOneBean.Response> configs = irriInfoToOneBean.getResponse();
                            if (!CheckUtil.IsEmpty(configs.get(0).getRest_time())) {
                                rest_time = configs.get(0).getRest_time();
                                // The seconds are formatted for display, and an empty result is
                                // treated as "no interval configured".
                                String restTime = TimeUtils.setIrrigateTime2(rest_time);
                                if (!CheckUtil.IsEmpty(restTime)){
                                    tv_single_project_time.setText("轮灌间隔时间/组 ("+restTime+")");
                                    isOpen = true;
                                }else {
                                    isOpen = false;
                                    tv_single_project_time.setText("轮灌间隔时间/组");

                                /*未设置休眠时间*/
                                    new CustomDialog(ApplyIrrigateProjectSingleActivity.this, R.style.dialog,
                                            "您当前尚未设置伦灌间隔时间，请问您是否需要去设置该时间？",
                                            new CustomDialog.OnCloseListener() {
                                                @Override
                                                public void onClick(Dialog dialog, boolean confirm) {
                                                    if (confirm) {
                                                        // Opens the basic-info screen where the interval is
                                                        // set; on coming back, onResume refetches because
                                                        // tag is already 1.
                                                        Intent intent = new Intent(ApplyIrrigateProjectSingleActivity.this, MainTainBasicInfoActivity.class);
                                                        startActivity(intent);
                                                        dialog.dismiss();
                                                    } else {
                                                        dialog.dismiss();
                                                        // Declining switches the toggle off, which through
                                                        // onCheckedChanged clears rest_time and isOpen.
                                                        time_night.setChecked(false);
                                                    }
                                                }
                                            }).setTitle("温馨提示").show();
                                }
                            }
                        }

                    }

                });
    }

    /**
     * Repeats the same request as getRestSwitchTime but only updates rest_time and the label; it
     * leaves tag and isOpen unchanged and keeps the spaced label format.
     */
    private void refreshRestSwitchTime() {
        progressDialog.show();
        OkHttpUtils.
                get().
                url("http://www.farm-service.example:8088/growers/rest/irriConfigManage/findConfiIrriRunInfo/" + dev_bh + "/" + user_bh).
                build().
                connTimeOut(10 * 1000).
                readTimeOut(10 * 1000).
                writeTimeOut(10 * 1000).
                execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        progressDialog.dismiss();
                        MToastUtils.showToast(ApplyIrrigateProjectSingleActivity.this, "服务器异常");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        progressDialog.dismiss();
                        Gson gson = new Gson();
                        UserReleIrrInfoToOneBean irriInfoToOneBean = gson.fromJson(response, UserReleIrrInfoToOneBean.class);
                        int code = irriInfoToOneBean.getCode();
                        irriInfoToOneBean.getMsg();
                        if (1 == code && !CheckUtil.IsEmpty(irriInfoToOneBean.getResponse())) {
                            List<UserReleIrrInfoToOneBean.Response> configs = irriInfoToOneBean.getResponse();
                            // As in the first fetch, only the first configuration's rest time is
                            // read, and the dialog appears again when its formatted text is empty.
                            if (!CheckUtil.IsEmpty(configs.get(0).getRest_time())) {
                                rest_time = configs.get(0).getRest_time();
                                String restTime = TimeUtils.setIrrigateTime2(rest_time);
                                if (!CheckUtil.IsEmpty(restTime)){
                                    tv_single_project_time.setText("轮灌间隔时间 / 组 ("+restTime+")");
                                }else {
                                    tv_single_project_time.setText("轮灌间隔时间 / 组");

                                /*未设置休眠时间*/
                                    new CustomDialog(ApplyIrrigateProjectSingleActivity.this, R.style.dialog,
                                            "您当前尚未设置伦灌间隔时间，请问您是否需要去设置该时间？",
                                            new CustomDialog.OnCloseListener() {
                                                @Override
                                                public void onClick(Dialog dialog, boolean confirm) {
                                                    if (confirm) {
                                                        Intent intent = new Intent(ApplyIrrigateProjectSingleActivity.this, MainTainBasicInfoActivity.class);
                                                        startActivity(intent);
                                                        dialog.dismiss();
                                                    } else {
                                                        dialog.dismiss();
                                                        time_night.setChecked(false);
                                                    }
                                                }
                                            }).setTitle("温馨提示").show();
                                }
                            }
                        }

                    }

                });

    }
    /**
     * Chains one plan per group back to back. With 08:00, 1800 s, groups [3,5] and 600 s rest,
     * group 3 runs 08:00 to 08:30 and group 5 runs 08:40 to 09:10. end_time never includes the
     * rest, which only pushes the next start later.
     */
    public static List<Wy_wpmodisch> tissueIrriPlans(Date fromTime, long tpIrriTime, List<Integer> FloodGroupCodes, long restTime,int cycleIndex) {
        Date endTime = null;
        List<Wy_wpmodisch> irriPlans = null;
        // Returns null, not an empty list, for a null start, a non-positive duration, no groups or
        // a round below 1.
        if (null == fromTime || tpIrriTime <= 0 || null == FloodGroupCodes || FloodGroupCodes.size() == 0 || cycleIndex <= 0) {
            return irriPlans;
        } else {
            irriPlans = new ArrayList<Wy_wpmodisch>();
            // endTime carries the running clock from one group to the next, and each plan's start
            // is the previous plan's end plus any rest.
            endTime = fromTime;
            for (Integer groupBh : FloodGroupCodes) {
                Wy_wpmodisch irriPlan = new Wy_wpmodisch();

                irriPlan.setStart_time(DateUtil.DATE_2_YYYY_MM_DD_HH_MM(endTime));
                irriPlan.setDuration(tpIrriTime);
                // Seconds are multiplied by 1000 in long arithmetic to add milliseconds to the
                // Date.
                endTime = new Date(endTime.getTime() + (tpIrriTime * 1000));
                irriPlan.setEnd_time(DateUtil.DATE_2_YYYY_MM_DD_HH_MM(endTime));
                irriPlan.setRest_switch("0");//是否设置了轮灌间隔时间 0未设置，1：已设置

                // A rest interval is recorded on the plan and added to the clock only when it is
                // positive, including after the last group.
                if (restTime > 0) {
                    irriPlan.setRest_switch("1");
                    irriPlan.setRest_time(restTime);
                    endTime = new Date(endTime.getTime() + (restTime * 1000));
                }

                irriPlan.setPlan_round(cycleIndex);//批次(轮次)
                irriPlan.setIrri_group_bh(groupBh);
                irriPlans.add(irriPlan);
            }

        }
        return irriPlans;
    }


}
