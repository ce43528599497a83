/*
 * Collects season-wide irrigation settings (start time, per-group duration, number of rounds, days
 * between rounds and an optional rest gap between groups) through wheel-picker dialogs, then
 * expands them into a timed plan for every irrigation group in every round. initView reads the
 * group list from the "season" intent extra, and the picker dialogs write their choices both into
 * labels and into fields. The submit branch of onClick checks the labels and reads the fields.
 * tissueIrriPlans builds one round at a time, and addDataOfDay moves each later round forward by
 * whole days. The finished list of rounds is handed back to the caller with setResult, and the
 * activity finishes.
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
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import okhttp3.Call;

/**
 * 全季快速设定
 */
public class ApplyIrrigateProjectSeasonActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {

    /**
     * Views are looked up once in initView; the label fields are later read by the submit check,
     * so they must be bound before any click arrives.
     */
    private TitleActivity actionBar;
    private TextView unit_name;
    private ToggleButton time_night;
    private LinearLayout layout_time_continue,layout_time_number,layout_time_interval,layout_time_start;
    private TextView tv_time_continue,tv_time_number,tv_time_interval,tv_time_start,tv_season_project_time;
    private Button button_season;
    private LayoutInflater mInflater;
    private WheelView current_year,current_month,current_day,current_minute,current_hour;
    private Dialog dialog;
    /**
     * isBefore holds 1 when the chosen start time is later than now and -1 otherwise; time_number
     * and time_intervals hold the round count and the days between rounds, set only by the number
     * picker.
     */
    private int isBefore,time_number,time_intervals;
    /**
     * time_start is the chosen start as "yyyy-MM-dd HH:mm" and nContinue the chosen duration as
     * zero-padded "HH:mm"; both stay null until their pickers are confirmed.
     */
    private String time_start,dev_bh,nContinue,dev_memo;//continue为关键字
    /**
     * id records which row opened a picker (1 duration, 3 round count, 4 interval days) so the
     * shared number picker knows which label and field to fill.
     */
    private int id,switch_rest = 0,tag = 0;
    /**
     * Rest gap between groups in seconds, since tissueIrriPlans multiplies it by 1000; 0 means no
     * gap.
     */
    private long rest_time;
    private XProgressDialog progressDialog;
    /**
     * Group numbers in the order received; this order is the order in which groups water within
     * each round.
     */
    private List<Integer> group_list;
    private List<ApplyIrrigateProjectActivityGroupInfoBean.Response> responses;
    private List<Wy_wpmodisch> postList;
    /**
     * One inner list per round, in round order; this is the object returned as "season_result".
     */
    private List<List<Wy_wpmodisch>> postListAll;

    @Override
    public int bindLayout() {
        return R.layout.fragment_apply_irrigate_project_season;
    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Runs once at setup: parses the group JSON, builds group_list, reads the device number and
     * memo from shared preferences, then binds views and click listeners.
     */
    @Override
    public void initView(View view) {
        progressDialog=new XProgressDialog(this,"加载中...",3);
        // Falls back to an empty string when nothing is stored, so the rest-gap request later
        // builds its path from whatever is stored here.
        dev_bh = (String) SharedPreferencesUtil.getData(this, "dev_bh", "");
        String groupInfos  = getIntent().getStringExtra("season");
        ApplyIrrigateProjectActivityGroupInfoBean applyIrrigateProjectActivityGroupInfoBean = new Gson().fromJson(groupInfos, ApplyIrrigateProjectActivityGroupInfoBean.class);
        applyIrrigateProjectActivityGroupInfoBean.getCode();
        applyIrrigateProjectActivityGroupInfoBean.getMsg();
        // If the intent has no "season" extra or the JSON has no response array, the loop below
        // cannot run, so the previous screen must always pass this extra.
        responses = applyIrrigateProjectActivityGroupInfoBean.getResponse();
        group_list = new ArrayList<>();
        // Each group number is converted to an Integer because tissueIrriPlans stores it in each
        // plan entry as an int-valued group id.
        for (int i = 0;i<responses.size();i++){
            group_list.add(Integer.valueOf(responses.get(i).getIrri_group_bh()));
        }

        tv_season_project_time = $(R.id.tv_season_project_time);
        dev_memo = (String) SharedPreferencesUtil.getData(this, "dev_memo", "");
        mInflater = LayoutInflater.from(this);
        actionBar = $(R.id.actionbar_apply_irrigat_project_season);
        unit_name = $(R.id.text_apply_irriagte_project_season_element);
		// The memo replaces the header text only when one was stored; otherwise the layout's
		// default text stays.
		if (!CheckUtil.IsEmpty(dev_memo)) {
			unit_name.setText(dev_memo);
		}
        
        time_night = $(R.id.toggle_apply_irriagte_project_season_time_night);
        layout_time_continue = $(R.id.layout_apply_irriagte_project_season_time_continue);
        layout_time_number = $(R.id.layout_apply_irriagte_project_season_time_number);
        layout_time_interval = $(R.id.layout_apply_irriagte_project_season_time_interval);
        layout_time_start = $(R.id.layout_apply_irriagte_project_season_time_start);
        button_season = $(R.id.button_apply_irriagte_project_season);

        actionBar.setTitle("全季快速设定");
        // All four setting rows and the submit button route to onClick below; the toggle instead
        // routes to onCheckedChanged.
        layout_time_continue.setOnClickListener(this);
        layout_time_number.setOnClickListener(this);
        layout_time_interval.setOnClickListener(this);
        layout_time_start.setOnClickListener(this);
        button_season.setOnClickListener(this);
        time_night.setOnCheckedChangeListener(this);

        tv_time_continue = $(R.id.text_apply_irriagte_project_season_time_continue);
        tv_time_number = $(R.id.text_apply_irriagte_project_season_time_number);
        tv_time_interval = $(R.id.text_apply_irriagte_project_season_time_interval);
        tv_time_start = $(R.id.text_apply_irriagte_project_season_time_start);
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

    /**
     * Dispatches by view id: the setting rows open pickers, and the submit button validates and
     * builds the season plan.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.button_apply_irriagte_project_season:
                // Validation compares each label with its placeholder text, so a label still
                // showing the placeholder means its picker was never confirmed. The checks run in
                // order and only the first missing setting is reported.
                if(tv_time_start.getText().toString().equals("设置开始时间")){
                    MToastUtils.showToast(ApplyIrrigateProjectSeasonActivity.this,"您尚未设置开始时间，请您设置完开始时间再进行操作！");
                }else if(tv_time_continue.getText().toString().equals("设置灌溉时长") || tv_time_continue.getText().toString().equals("0小时0分钟")){
                    MToastUtils.showToast(ApplyIrrigateProjectSeasonActivity.this, "您尚未设置灌溉持续时间，请您设置完灌溉持续时间再进行操作！");
                }else if(tv_time_number.getText().toString().equals("设置灌溉次数")){
                    MToastUtils.showToast(ApplyIrrigateProjectSeasonActivity.this, "您尚未设置灌溉次数，请您设置完灌溉次数再进行操作！");
                }else if(tv_time_interval.getText().toString().equals("设置间隔天数")){
                    MToastUtils.showToast(ApplyIrrigateProjectSeasonActivity.this,"您尚未设置灌溉间隔时长，请您设置完灌溉间隔时间再进行操作！");
                }else{
                    // time_start is set only after the start picker accepted a future time, which
                    // the first check above guarantees.
                    Date time = TimeUtils.strToDateLong(time_start);
                    String continue_time = tv_time_continue.getText().toString();
                    String numbers = tv_time_number.getText().toString();
                    String intervals = tv_time_interval.getText().toString();
                    String start_time = TimeUtils.dateToStr(time);
                    // The "HH:mm" duration is turned into a number that tissueIrriPlans treats as
                    // seconds, for example "01:30" taken as 5400 seconds.
                    long  continues = TimeTransitionUtil.stringToSecond2(nContinue);
                    String   number = tv_time_number.getText().toString().substring(0,tv_time_number.getText().toString().length()-1);
                    String  interval = tv_time_interval.getText().toString().substring(0,tv_time_interval.getText().toString().length()-1);

                    String currenttime = tv_time_start.getText().toString();
                    // A single round is built directly as round 1; more rounds go through the loop
                    // so that each one starts from the previous round's end.
                    if(time_number == 1){
                        switch_rest = 1;
                        postListAll = new ArrayList<>();
                        // rest_time is 0 unless the night toggle is on and fetched a value. When it holds
                        // a value, that gap follows each group.
                        List<Wy_wpmodisch> wy_wpmodisches =tissueIrriPlans(time,continues,group_list,rest_time,1);
                        postListAll.add(wy_wpmodisches);
                        Log.d("info",wy_wpmodisches.toString());
                    }else{
                        postListAll = new ArrayList<>();
                        // Round numbers passed to tissueIrriPlans are 1-based (i+1), matching the
                        // plan_round value stored on each entry.
                        for (int i = 0;i<time_number;i++){
                            if(i==0){
                                postList = tissueIrriPlans(time,continues,group_list,rest_time,1);
                            }else{
                                // Later rounds start from the end_time of the previous round's
                                // last group. That end time does not include the trailing rest
                                // gap, so the gap after the last group does not push the next
                                // round back. Example: groups A and B, 30 minutes each, 10 minutes
                                // rest, start 08:00 gives A 08:00–08:30 and B 08:40–09:10. With a
                                // 2-day interval, round 2 starts two days later at 09:10.
                                String start_times = postList.get(postList.size()-1).getEnd_time();
                                // The interval is added as calendar days to the end time, keeping
                                // the time of day, and the result seeds the next round.
                                Date date_time = addDataOfDay(TimeUtils.strToDateLong(start_times),time_intervals);
                                String s_start = TimeUtils.dateToStr(date_time);
                                Log.d("info",start_times);
                                postList = tissueIrriPlans(date_time,continues,group_list,rest_time,i+1);
                            }
                            postListAll.add(postList);
                            Log.d("info",postListAll.toString());
                        }
                    }
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    // The list of rounds is passed as a Serializable extra, so the caller reads it
                    // with the same key and casts it back to a list of lists.
                    bundle.putSerializable("season_result",(Serializable) postListAll);
                    intent.putExtras(bundle);
                    // Result code 1 is the only result this screen sets before finishing.
                    setResult(1,intent);
                    this.finish();
                }

                break;
            // The duration picker writes both the visible label and nContinue, which is the value
            // the submit branch actually converts.
            case R.id.layout_apply_irriagte_project_season_time_continue:
                 id = 1;
                 showDurationPicker(mInflater);
                 break;
            // Round count and interval days share one picker; id is set first so that its confirm
            // button fills the right label.
            case R.id.layout_apply_irriagte_project_season_time_number:
                 id = 3;
                 showNumberPicker(mInflater);
                 break;
            case R.id.layout_apply_irriagte_project_season_time_interval:
                 id = 4;
                 showNumberPicker(mInflater);
                 break;
            case R.id.layout_apply_irriagte_project_season_time_start:
                 showStartTimePicker(mInflater);
                 break;
        }
    }

    /**
     * Builds one round: each group in list order gets a start, the duration in seconds and an end.
     * When the rest gap is positive, that gap is added after each group, including the last,
     * before the next group starts. Returns null rather than an empty list when any input is
     * missing or not positive.
     */
    public static List<Wy_wpmodisch> tissueIrriPlans(Date start_time, long continue_time, List<Integer> irri_group_bh,long wheelIrrigateInterval,int round){
        if(null ==start_time || continue_time <= 0 || irri_group_bh == null || irri_group_bh.size() == 0 || round <= 0 ){
            return null;
        }

        List<Wy_wpmodisch> wy_wpmodisches = new ArrayList<>();

        // ctime is the running clock for the round; each group starts exactly where the previous
        // one's rest ended.
        Date  ctime = start_time;
        for(Integer group_bh: irri_group_bh){
            Wy_wpmodisch modisch = new Wy_wpmodisch();
            modisch.setStart_time(DateUtil.DATE_2_YYYY_MM_DD_HH_MM(ctime));

            modisch.setDuration(continue_time);
            // Seconds are converted to milliseconds by the factor 1000; the end time is formatted
            // before any rest is added, so end_time never includes the gap.
            ctime = new Date(ctime.getTime() + continue_time *1000);
            modisch.setEnd_time(DateUtil.DATE_2_YYYY_MM_DD_HH_MM(ctime));

            modisch.setRest_switch("0");
            // The rest switch is "0" unless a positive gap exists; then it becomes "1" and the gap
            // is recorded on the entry as well as added to the clock.
            if(wheelIrrigateInterval > 0){
                modisch.setRest_switch("1");
                modisch.setRest_time(wheelIrrigateInterval);
                ctime = new Date(ctime.getTime() + wheelIrrigateInterval*1000);
            }
            // Every entry of the round carries the same round number so that the caller can
            // regroup entries if needed.
            modisch.setPlan_round(round);
            modisch.setIrri_group_bh(group_bh);
            wy_wpmodisches.add(modisch);
        }
        return wy_wpmodisches;
    }

    /**
     * Calendar.add on DATE rolls over month and year ends, so adding 3 days to the 30th of a
     * 30-day month gives the 3rd of the next month. A negative day count moves backwards.
     */
    public static Date addDataOfDay(Date date,int day){
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.DATE,day);
        return calendar.getTime();
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // Turning the toggle on fetches the rest gap. Turning it off clears the gap and resets the label.
        if(compoundButton.getId() == R.id.toggle_apply_irriagte_project_season_time_night){
            if(isChecked){
                getRestSwitchTime();
            }else{
                rest_time = 0;
                tv_season_project_time.setText("轮灌间隔时间/组");
            }
        }
    }

    /**
     * Shows one wheel whose item index is the chosen value minus one; confirming stores the value
     * into the round count or the interval days depending on id, and cancelling leaves both
     * untouched.
     */
    private void showNumberPicker(final LayoutInflater mInflater){
        final Calendar calendar = Calendar.getInstance();
        dialog = new Dialog(ApplyIrrigateProjectSeasonActivity.this);
        dialog.setTitle("请选择");
        this.mInflater = mInflater;
        View time_alert_dialog_for_list = mInflater.inflate(R.layout.chose_times, null);

        final WheelView wv_hours = time_alert_dialog_for_list.findViewById(R.id.wheelview_hour);
        // The wheel covers 1 to 23 inclusive, which bounds both the round count and the interval
        // days.
        wv_hours.setAdapter(new NumericWheelAdapter(1, 23));
        wv_hours.setCyclic(true);
        wv_hours.setCurrentItem(0);

        TextView chose_time_sures = time_alert_dialog_for_list.findViewById(R.id.chose_time_sures);
        TextView chose_time_canles = time_alert_dialog_for_list.findViewById(R.id.chose_time_canles);
        chose_time_sures.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Index plus one recovers the shown number, for example index 4 means 5 rounds
                // ("5次") or 5 days ("5天"). The label's last character is the unit, which the
                // submit branch strips off.
                if(id==3){
                    time_number = wv_hours.getCurrentItem()+1;
                    tv_time_number.setText((wv_hours.getCurrentItem()+1)+"次");
                }else if(id==4){
                    time_intervals = wv_hours.getCurrentItem()+1;
                    tv_time_interval.setText((wv_hours.getCurrentItem()+1)+"天");
                }
                dialog.dismiss();
            }
        });
        chose_time_canles.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(time_alert_dialog_for_list);
        dialog.show();
    }

    /**
     * Hours 0–23 and minutes 0–59; because wheel indexes start at 0, the index equals the value
     * with no offset.
     */
    private void showDurationPicker(final LayoutInflater mInflater) {
        final Calendar calendar = Calendar.getInstance();
        dialog = new Dialog(ApplyIrrigateProjectSeasonActivity.this);
        dialog.setTitle("请选择");
        this.mInflater = mInflater;
        View time_alert_dialog_for_list = mInflater.inflate(R.layout.time_filter, null);


        final WheelView wv_hours = time_alert_dialog_for_list.findViewById(R.id.hour_filter);
        wv_hours.setAdapter(new NumericWheelAdapter(0, 23));
        wv_hours.setCyclic(true);
        wv_hours.setLabel("时");
        wv_hours.setCurrentItem(0);

        final WheelView wv_minutes = time_alert_dialog_for_list.findViewById(R.id.minute_filter);
        wv_minutes.setAdapter(new NumericWheelAdapter(0, 59));
        wv_minutes.setCyclic(true);
        wv_minutes.setLabel("分");
        wv_minutes.setCurrentItem(0);

        final Button buttonSure_filter=time_alert_dialog_for_list.findViewById(R.id.time_sures_filter);
        Button buttonCancel = time_alert_dialog_for_list.findViewById(R.id.time_canles_filter);
        buttonSure_filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DecimalFormat df = new DecimalFormat("00");
                // The label shows hours and minutes unpadded, for example "1小时5分钟", while
                // nContinue gets the padded "01:05" form used for conversion.
                tv_time_continue.setText(wv_hours.getCurrentItem()+"小时"+wv_minutes.getCurrentItem()+"分钟");
                nContinue = df.format(wv_hours.getCurrentItem())+":"+df.format(wv_minutes.getCurrentItem());
                dialog.dismiss();
            }
        });
        buttonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(time_alert_dialog_for_list);
        dialog.show();
    }

    /**
     * Builds a year/month/day/hour/minute picker defaulting to now. The day wheel's range follows
     * the selected month and year, and confirming accepts only a time strictly later than the
     * current minute.
     */
    private void showStartTimePicker(final LayoutInflater mInflater){
        final Calendar calendar = Calendar.getInstance();
        final int year = calendar.get(Calendar.YEAR);
        final int month = calendar.get(Calendar.MONTH);// 月份从0开始
        final int day = calendar.get(Calendar.DAY_OF_MONTH);
        final int hour = calendar.get(Calendar.HOUR_OF_DAY);
        final int minute = calendar.get(Calendar.MINUTE);
        dialog = new Dialog(ApplyIrrigateProjectSeasonActivity.this);
        dialog.setTitle("请选择时间");
        this.mInflater = mInflater;
        View time_alert_dialog_for_list = mInflater.inflate(R.layout.chose_time, null);
        // Months with 31 and 30 days are listed as strings because the checks below compare
        // String.valueOf of the 1-based month number; any month in neither list is February.
        String[] bigMonthNames = { "1", "3", "5", "7", "8", "10", "12" };
        // 小月（月份中剩下的）
        String[] smallMonthNames = { "4", "6", "9", "11" };
        final List bigMonths = Arrays.asList(bigMonthNames); //将数组转换成list
        final List littleMonths = Arrays.asList(smallMonthNames);

        current_year = time_alert_dialog_for_list.findViewById(R.id.chose_year);
        // The year wheel spans this year through 20 years ahead, so a year index i stands for year
        // + i; index 0 is the current year.
        current_year.setAdapter(new NumericWheelAdapter(year, year+20));
        current_year.setCyclic(true);
        current_year.setLabel("年");
        current_year.setCurrentItem(year-year);

        current_month = time_alert_dialog_for_list.findViewById(R.id.chose_month);
        current_month.setAdapter(new NumericWheelAdapter(1, 12));
        current_month.setCyclic(true);
        current_month.setLabel("月");
        // Calendar.MONTH is 0-based, so it equals the wheel index of the 1..12 adapter directly.
        current_month.setCurrentItem(month);

        current_hour = time_alert_dialog_for_list.findViewById(R.id.chose_hour);
        current_hour.setAdapter(new NumericWheelAdapter(0, 23));
        current_hour.setCyclic(true);
        current_hour.setLabel("时") ;

        current_day = time_alert_dialog_for_list.findViewById(R.id.chose_day);
        current_day.setCyclic(true);
        current_day.setLabel("日");

        // The initial day range uses today's month and year, with the Gregorian leap rule:
        // divisible by 4 but not by 100, or divisible by 400.
        if (bigMonths.contains(String.valueOf(month+1))) {
            current_day.setAdapter(new NumericWheelAdapter(1, 31));
        } else if (littleMonths.contains(String.valueOf(month+1))) {
            current_day.setAdapter(new NumericWheelAdapter(1, 30));
        } else {
            // 闰年
            if ((year % 4 == 0 && year % 100 != 0) || year % 400 == 0)
                current_day.setAdapter(new NumericWheelAdapter(1, 29));
            else
                current_day.setAdapter(new NumericWheelAdapter(1, 28));
        }
        // Day index is the day of month minus one, since the day wheel starts at 1.
        current_day.setCurrentItem(day-1);

        current_minute = time_alert_dialog_for_list.findViewById(R.id.chose_minute);
        current_minute.setAdapter(new NumericWheelAdapter(0, 59));
        current_minute.setCyclic(true);
        current_minute.setLabel("分");

        current_hour.setCurrentItem(hour);
        // The minute wheel defaults one minute ahead so that confirming without changes passes the
        // later-than-now check below.
        current_minute.setCurrentItem(minute+1);
        // 添加"年"监听
        OnWheelChangedListener wheelListener_year = new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                // A new year matters only for February: 29 days when the leap rule holds,
                // otherwise 28; the other months keep 30 or 31.
                int year_num = newValue + year;
                // 判断大小月及是否闰年,用来确定"日"的数据
                if (bigMonths.contains(String.valueOf(current_month.getCurrentItem()+1))) {
                    current_day.setAdapter(new NumericWheelAdapter(1, 31));
                } else if (littleMonths.contains(String.valueOf(current_month.getCurrentItem()+1))) {
                    current_day.setAdapter(new NumericWheelAdapter(1, 30));
                } else {
                    if ((year_num % 4 == 0 && year_num % 100 != 0) || year_num % 400 == 0)
                        current_day.setAdapter(new NumericWheelAdapter(1, 29));
                    else
                        current_day.setAdapter(new NumericWheelAdapter(1, 28));
                }
            }
        };
        // 添加"月"监听
        OnWheelChangedListener wheelListener_month = new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                // The month wheel index is 0-based, so adding one gives the calendar month to look
                // up in the two lists.
                int month_num = newValue + 1;
                // 判断大小月及是否闰年,用来确定"日"的数据
                if (bigMonths.contains(String.valueOf(month_num))) {
                    current_day.setAdapter(new NumericWheelAdapter(1, 31));
                } else if (littleMonths.contains(String.valueOf(month_num))) {
                    current_day.setAdapter(new NumericWheelAdapter(1, 30));
                } else {
                    // The selected year is rebuilt as the base year plus the year wheel's index,
                    // because the index alone is an offset.
                    if (((year + current_year.getCurrentItem()) % 4 == 0 && (year + current_year.getCurrentItem()) % 100 != 0)
                            || (year + current_year.getCurrentItem()) % 400 == 0)
                        current_day.setAdapter(new NumericWheelAdapter(1, 29));
                    else
                        current_day.setAdapter(new NumericWheelAdapter(1, 28));
                }
            }
        };
        // The listeners are attached after the initial items are set, so the setup above does not
        // trigger them.
        current_year.addChangingListener(wheelListener_year);
        current_month.addChangingListener(wheelListener_month);
        TextView sure_button=time_alert_dialog_for_list.findViewById(R.id.chose_time_sure);
        TextView canle_button=time_alert_dialog_for_list.findViewById(R.id.chose_time_canle);
        sure_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DecimalFormat df = new DecimalFormat("00");
                // Builds the chosen time as "yyyy-MM-dd HH:mm", padding month, day, hour and
                // minute to two digits.
                String data = (current_year.getCurrentItem() + year) + "-" + (df.format(current_month.getCurrentItem() + 1)) + "-"
                        + (df.format(current_day.getCurrentItem() + 1)) + " " + (df.format(current_hour.getCurrentItem()))
                        + ":" + (df.format(current_minute.getCurrentItem()));
                // Current time is read again at confirm time, so a dialog left open for a while is
                // checked against the real moment of confirming.
                Calendar calendar = Calendar.getInstance();
                int years = calendar.get(Calendar.YEAR);//当前年
                int months = calendar.get(calendar.MONTH)+1;
                int days = calendar.get(Calendar.DAY_OF_MONTH);
                int hours = calendar.get(Calendar.HOUR_OF_DAY);
                int minutes = calendar.get(Calendar.MINUTE);

                int post_year = (current_year.getCurrentItem() + year);
                int post_month = current_month.getCurrentItem() + 1;
                int post_day = (current_day.getCurrentItem() + 1);
                int post_hour = (current_hour.getCurrentItem());
                int post_minute = current_minute.getCurrentItem();
                // Compares field by field from year down to minute; the first larger field decides
                // 1 and the first smaller field decides -1. An equal minute also gives -1.
                // Example: at 10:15 today, choosing 10:15 is rejected and 10:16 is accepted.
                if(post_year>years){
                    isBefore = 1;
                }else if(post_year ==  years){
                    if(post_month>months){
                        isBefore = 1;
                    }else if(post_month == months){
                        if( post_day > days){
                            isBefore = 1;
                        }else if( post_day == days){
                            if( post_hour > hours){
                                isBefore = 1;
                            }else if( post_hour == hours){
                                if( post_minute > minutes){
                                    isBefore = 1;
                                }else{
                                    isBefore = -1;
                                }
                            }else{
                                isBefore = -1;
                            }
                        }else{
                            isBefore =-1;
                        }
                    }else{
                        isBefore = -1;
                    }
                }else{
                    isBefore = -1;
                }
                // Only an accepted time updates time_start and the label and closes the picker; a
                // rejected one keeps the picker open behind a warning.
                if(isBefore==1){
                    time_start =  (current_year.getCurrentItem() + year) + "-" + (df.format(current_month.getCurrentItem() + 1)) + "-"
                            + (df.format(current_day.getCurrentItem() + 1)) + " " + (df.format(current_hour.getCurrentItem()))
                            + ":" + (df.format(current_minute.getCurrentItem()));
                    tv_time_start.setText(time_start);
                    dialog.dismiss();
                }else {
                    new AlertDialog.Builder(ApplyIrrigateProjectSeasonActivity.this).setTitle("系统提示")
                            .setMessage("设定计划的开始时间不可小于当前时间 请重新设定！").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).show();
                }
            }
        });
        canle_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(time_alert_dialog_for_list);
        dialog.show();

    }


    //请求网络获取轮灌间隔时间
    private void getRestSwitchTime(){
        // The progress dialog is closed in both callbacks, so each request path dismisses it
        // exactly once.
        progressDialog.show();
        String url = "http://www.irrigation-service.example:8088/growers/rest/irriConfigManage/findConfiIrriRunInfo/"+dev_bh+ "/"+ user_bh;
        // Connect, read and write timeouts are each 10 seconds; on a timeout onError runs.
        OkHttpUtils.get().url(url).build().connTimeOut(10000)
            .readTimeOut(10000)
            .writeTimeOut(10000)
            .execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int i) {
                    // On failure rest_time keeps its earlier value and the toggle stays on, so
                    // only turning the toggle off resets the gap.
                    progressDialog.dismiss();
                    MToastUtils.showToast(ApplyIrrigateProjectSeasonActivity.this,"服务器异常");
                }
                @Override
                public void onResponse(String result, int i) {
                    // tag is set on every response, before the code or the body is checked.
                    tag = 1;
                    progressDialog.dismiss();
                    UserReleIrrInfoToOneBean bean = new Gson().fromJson(result, UserReleIrrInfoToOneBean.class);
                    int code = bean.getCode();
                    String msg = bean.getMsg();
                    // Only code 1 with a non-empty response list updates anything; any other reply
                    // leaves rest_time and the label unchanged while the toggle stays checked.
                    if (code == 1){
                        if (!CheckUtil.IsEmpty(bean.getResponse())){
                            List<UserReleIrrInfoToOneBean.Response> response =  bean.getResponse();
                            // Only the first response entry is used for the rest gap.
                            if(!CheckUtil.IsEmpty((response.get(0).getRest_time()))){
                                // rest_time is stored before formatting, so the gap applies to
                                // later plans whether or not the formatted text turns out empty.
                                rest_time = (response.get(0).getRest_time());
                                String restTime = TimeUtils.setIrrigateTime2(rest_time);
                                //轮灌间隔时间赋值
                                if(!CheckUtil.IsEmpty(restTime)){
                                    // The formatted gap is appended to the label in parentheses so
                                    // the chosen gap stays visible next to the toggle.
                                    tv_season_project_time.setText("轮灌间隔时间/组 ("+restTime+")");
                                }else{
                                    // When the formatted gap is empty, the user is offered the
                                    // maintenance screen. Declining unchecks the toggle, which
                                    // runs onCheckedChanged and resets the label and the gap.
                                    tv_season_project_time.setText("轮灌间隔时间/组");
                                    new CustomDialog(ApplyIrrigateProjectSeasonActivity.this, R.style.dialog, "您当前尚未设置伦灌间隔时间，请问您是否需要去设置该时间？", new CustomDialog.OnCloseListener() {
                                        @Override
                                        public void onClick(Dialog dialog, boolean confirm) {
                                            //确定和取消事件
                                            if(confirm){
                                                Intent intent = new Intent(ApplyIrrigateProjectSeasonActivity.this,MainTainBasicInfoActivity.class);
                                                startActivity(intent);
                                                dialog.dismiss();
                                            }else{
                                                dialog.dismiss();
                                                time_night.setChecked(false);
                                            }
                                        }
                                    }).setTitle("温馨提示").show();
                                }
                            }
                        }

                    }
                }
            });
    }
}
