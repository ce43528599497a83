/*
 * Lets the user pick a new start time and duration on wheels, validates them, and submits the
 * change for one group in one round of a saved plan. Date wheels hold indexes, not values: year
 * index plus currentYear gives the year, and month or day index plus 1 gives the month or day. The
 * day wheel is rebuilt whenever year or month changes. A save can need a second request when the
 * server reports a conflict and the user confirms it. Cancelling or saving writes isSkips, which
 * the calling screen reads.
 */
package com.valrobex.timelyrains.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.apkfuns.xprogressdialog.XProgressDialog;
import com.google.gson.Gson;
import com.valrobex.timelyrains.R;
import com.valrobex.timelyrains.adapter.NumericWheelAdapter;
import com.valrobex.timelyrains.base.BaseActivity;
import com.valrobex.timelyrains.bean.IrrigatePlantChangedPostBean;
import com.valrobex.timelyrains.bean.MBaseBean;
import com.valrobex.timelyrains.interfaces.OnWheelChangedListener;
import com.valrobex.timelyrains.utils.DateUtil;
import com.valrobex.timelyrains.utils.MToastUtils;
import com.valrobex.timelyrains.utils.SharedPreferencesUtil;
import com.valrobex.timelyrains.view.WheelView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import okhttp3.Call;

/**
 * 修改已保存灌溉计划中某一轮某一组的开始时间与灌溉时长。由 ApplyIrrigateProjectActivity 的分页列表
 * (ListViewPagerAdapter1) 打开，extras: groupID, planRound, itemID (wp_modi_bh), nowItem, nowPage,
 * position. The change goes to modifyCustomRoundIrriPlans; once saved, isSkips 2 makes
 * ApplyIrrigateProjectActivity reload the plan when it resumes.
 */
public class TimeAvtivityDialog extends BaseActivity {
    private WheelView year;
    private WheelView month;
    private WheelView day;
    private WheelView hour;
    private WheelView minute;
    private WheelView hours;
    private WheelView minutes;
    private Button time_sure;
    private Button time_canle;
    private TextView tv_time_dialog_show;
    private XProgressDialog progressDialog;
    /**
     * Kept as a field so the conflict dialog can resend the same body with only two_confirm
     * changed.
     */
    private IrrigatePlantChangedPostBean mpostBean;
    /**
     * Base of the year wheel. Index 0 is the current year and index n is currentYear + n.
     */
    private int currentYear;
    private int nowItem;
    private int nowPage;
    private int position;
    private String groupID;
    private String planRound;
    private String itemID;
    private String dev_bh;

    @Override
    public int bindLayout() {
        return R.layout.time;
    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public void initView(View view) {
        // The extras are required: without them getExtras gives no bundle to read from.
        Bundle bundle = getIntent().getExtras();
        nowItem = bundle.getInt("nowItem");
        nowPage = bundle.getInt("nowPage");
        position = bundle.getInt("position"); // 计划列表中的下标
        groupID = bundle.getString("groupID"); // 灌溉组编号
        planRound = bundle.getString("planRound"); // 轮次
        itemID = bundle.getString("itemID"); // 方案模版编号 wp_modi_bh
        dev_bh = (String) SharedPreferencesUtil.getData(this, "dev_bh", "");
        progressDialog = new XProgressDialog(this, "正在上传...", 2);

        Calendar c = Calendar.getInstance();
        currentYear = c.get(Calendar.YEAR);
        // Months are stored as strings because daysOf looks them up with String.valueOf(month).
        final List<String> list_big = Arrays.asList("1", "3", "5", "7", "8", "10", "12");
        final List<String> list_little = Arrays.asList("4", "6", "9", "11");

        time_sure = $(R.id.time_sure);
        time_sure.setOnClickListener(this);
        time_canle = $(R.id.time_canle);
        time_canle.setOnClickListener(this);
        tv_time_dialog_show = $(R.id.tv_time_dialog_show);
        tv_time_dialog_show.setVisibility(View.VISIBLE);

        year = $(R.id.year);
        // The year wheel offers the current year and the ten years after it, 11 entries in all.
        year.setAdapter(new NumericWheelAdapter(currentYear, currentYear + 10));
        year.setCyclic(true);
        year.setLabel("年");
        year.setCurrentItem(0);

        month = $(R.id.month);
        month.setAdapter(new NumericWheelAdapter(1, 12));
        month.setCyclic(true);
        month.setLabel("月");
        // Calendar.MONTH is zero-based, so it already equals the wheel index (month − 1).
        month.setCurrentItem(c.get(Calendar.MONTH));

        day = $(R.id.day);
        day.setCyclic(true);
        day.setLabel("日");
        // The first day wheel is sized for the current month, for example 29 entries for February
        // of a leap year.
        day.setAdapter(new NumericWheelAdapter(1, daysOf(currentYear, c.get(Calendar.MONTH) + 1, list_big, list_little)));
        // DAY_OF_MONTH is 1-based while the wheel index is 0-based, hence the − 1.
        day.setCurrentItem(c.get(Calendar.DAY_OF_MONTH) - 1);

        hour = $(R.id.hour);
        hour.setAdapter(new NumericWheelAdapter(0, 23));
        hour.setCyclic(true);
        hour.setLabel("时");
        hour.setCurrentItem(c.get(Calendar.HOUR_OF_DAY));

        minute = $(R.id.minute);
        minute.setAdapter(new NumericWheelAdapter(0, 59));
        minute.setCyclic(true);
        minute.setLabel("分");
        minute.setCurrentItem(c.get(Calendar.MINUTE));

        // The duration wheels start at 0 h 0 min. The user has to move at least one of them, or
        // the zero check in onClick rejects the submission.
        hours = $(R.id.hours);
        hours.setAdapter(new NumericWheelAdapter(0, 23));
        hours.setCyclic(true);
        hours.setLabel("时");
        hours.setCurrentItem(0);

        minutes = $(R.id.minutes);
        minutes.setAdapter(new NumericWheelAdapter(0, 59));
        minutes.setCyclic(true);
        minutes.setLabel("分");
        minutes.setCurrentItem(0);

        // 年、月改变时重新设置"日"的天数
        OnWheelChangedListener listener = new OnWheelChangedListener() {
            // Rebuilds the day range from the current year and month indexes. For example, year
            // index 1 with month index 1 gives February of currentYear + 1: 29 days in a leap
            // year, 28 otherwise.
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                day.setAdapter(new NumericWheelAdapter(1, daysOf(year.getCurrentItem() + currentYear,
                        month.getCurrentItem() + 1, list_big, list_little)));
            }
        };
        year.addChangingListener(listener);
        month.addChangingListener(listener);
    }

    /**
     * Gregorian month length. Listed 31- and 30-day months come first; February gets 29 when the
     * year is divisible by 4 and not by 100, or divisible by 400, and 28 otherwise.
     */
    private static int daysOf(int year, int month, List<String> list_big, List<String> list_little) {
        if (list_big.contains(String.valueOf(month))) {
            return 31;
        } else if (list_little.contains(String.valueOf(month))) {
            return 30;
        } else if ((year % 4 == 0 && year % 100 != 0) || year % 400 == 0) {
            return 29;
        }
        return 28;
    }

    @Override
    public void setListener() {

    }

    @Override
    public void doBusiness(Context mContext) {

    }

    @Override
    public void widgetClick(View v) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.time_sure:
                DecimalFormat format = new DecimalFormat("00");
                // Builds "yyyy-MM-dd HH:mm" with two-digit padding from the "00" DecimalFormat.
                // For example, month index 2 becomes "03" and hour index 6 becomes "06".
                String startTime = year.getCurrentItem() + currentYear + "-" + format.format(month.getCurrentItem() + 1)
                        + "-" + format.format(day.getCurrentItem() + 1) + " " + format.format(hour.getCurrentItem()) + ":"
                        + format.format(minute.getCurrentItem());
                // Duration in seconds. For example, 1 h 30 min gives 3600 + 1800 = 5400.
                long sec = hours.getCurrentItem() * 3600L + minutes.getCurrentItem() * 60L;
                // A zero duration leaves the dialog open with a toast and sends nothing.
                if (sec == 0) {
                    Toast.makeText(TimeAvtivityDialog.this, "请设置正确的持续时间！", Toast.LENGTH_SHORT).show();
                    break;
                }
                try {
                    // 开始时间早于当前时间超过30分钟则不允许
                    if (System.currentTimeMillis() - DateUtil.YYYY_MM_DD_HH_MM_2_DATE(startTime).getTime() > 1000 * 60 * 30) {
                        new AlertDialog.Builder(TimeAvtivityDialog.this).setTitle("系统提示")
                                .setMessage("设定计划的开始时间不可小于当前时间 请重新设定！")
                                .setPositiveButton("确定", null).show();
                        break;
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                mpostBean = new IrrigatePlantChangedPostBean();
                mpostBean.setUser_bh(user_bh);
                mpostBean.setDev_bh(dev_bh);
                mpostBean.setStart_time(startTime);
                mpostBean.setDuration(sec);
                // groupID, planRound and itemID must be numeric strings, or Integer.parseInt
                // throws NumberFormatException here.
                mpostBean.setIrri_group_bh(Integer.parseInt(groupID));
                mpostBean.setPlan_round(Integer.parseInt(planRound));
                mpostBean.setWp_modi_bh(Integer.parseInt(itemID));
                // 1 marks a first submission. The code-2 branch of modify switches it to 2 after
                // the user confirms.
                mpostBean.setTwo_confirm(1);
                modify();
                break;
            case R.id.time_canle:
                // 0 on cancel, unlike the 2 written after a successful save, so the caller can
                // tell the two outcomes apart.
                SharedPreferencesUtil.saveData(getApplication(), "isSkips", 0);
                finish();
                break;
        }
    }

    /**
     * 提交修改。code 1 保存成功；code 2 与其它计划时间冲突，用户确认后以 two_confirm 2 重新提交（服务器顺延后续计划）
     */
    private void modify() {
        progressDialog.show();
        // The plan change is posted as JSON, using PlantInfoActivity.JSON as the media type.
        OkHttpUtils.postString().url("http://irrigation.example:8088/growers/rest/irriPlanManage/modifyCustomRoundIrriPlans")
                .content(new Gson().toJson(mpostBean)).mediaType(PlantInfoActivity.JSON).build()
                .connTimeOut(10000).readTimeOut(10000).writeTimeOut(10000)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        progressDialog.dismiss();
                        MToastUtils.showToast(TimeAvtivityDialog.this, "服务器异常");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        progressDialog.dismiss();
                        MBaseBean bean = new Gson().fromJson(response, MBaseBean.class);
                        if (bean.getCode() == 1) {
                            MToastUtils.showToast(TimeAvtivityDialog.this, bean.getMsg());
                            // Written before finish, so the value is in place when the calling
                            // screen resumes.
                            SharedPreferencesUtil.saveData(getApplication(), "isSkips", 2);
                            finish();
                        } else if (bean.getCode() == 2) {
                            new AlertDialog.Builder(TimeAvtivityDialog.this).setTitle("温馨提示").setIcon(R.mipmap.six)
                                    .setMessage(bean.getMsg() + "，您确定要修改该灌溉轮次吗？")
                                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            // Resends the same body with two_confirm 2. If the
                                            // server answers code 2 again, the dialog appears
                                            // again.
                                            mpostBean.setTwo_confirm(2);
                                            modify();
                                        }
                                    })
                                    .setNegativeButton("取消", null).show();
                        } else {
                            // Any other code shows the server message and keeps the dialog open
                            // for another try.
                            MToastUtils.showToast(TimeAvtivityDialog.this, bean.getMsg());
                        }
                    }
                });
    }
}
