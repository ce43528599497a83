/*
 * Shows a wheel picker for the start date-time and duration of one round of one irrigation group,
 * and applies the choice when the user confirms. initView reads the intent extras, fills the date
 * and time wheels from start_time and the duration wheels from duration, and keeps the day wheel's
 * range matched to the chosen month and leap year. onClick checks the input and then takes one of
 * two paths. When wp_modi_bh is 0 it edits the shared IrrigatePlanActivity.beans list locally,
 * using isTimeConflict and planTimeRegenerate. Otherwise it posts the change to the server, which
 * may ask for a second confirmation.
 */
package com.valrobex.timelyrains.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.apkfuns.xprogressdialog.XProgressDialog;
import com.google.gson.Gson;
import com.valrobex.timelyrains.R;
import com.valrobex.timelyrains.adapter.NumericWheelAdapter;
import com.valrobex.timelyrains.base.BaseActivity;
import com.valrobex.timelyrains.base.BundleList;
import com.valrobex.timelyrains.bean.ApplyIrrigateProjectActivityBean_planList;
import com.valrobex.timelyrains.bean.IrrigatePlantChangedPostBean;
import com.valrobex.timelyrains.bean.IrrigationProject;
import com.valrobex.timelyrains.bean.MBaseBean;
import com.valrobex.timelyrains.bean.Wy_wpmodisch;
import com.valrobex.timelyrains.interfaces.OnWheelChangedListener;
import com.valrobex.timelyrains.utils.CheckUtil;
import com.valrobex.timelyrains.utils.DateUtil;
import com.valrobex.timelyrains.utils.MToastUtils;
import com.valrobex.timelyrains.utils.NetStatusUtil;
import com.valrobex.timelyrains.utils.SharedPreferencesUtil;
import com.valrobex.timelyrains.utils.TimeTransitionUtil;
import com.valrobex.timelyrains.utils.TimeUtils;
import com.valrobex.timelyrains.view.CustomDialog;
import com.valrobex.timelyrains.view.WheelView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

import okhttp3.Call;

/**
 * Everything the picker shows is put into fields by initView, and onClick reads them back, so
 * initView must run before any button click.
 */
public class TimeDialogActivity extends BaseActivity {
	private WheelView year;
	private WheelView month;
	private WheelView day;
	private WheelView hour;
	private WheelView minute;
	private WheelView hours;
	private WheelView minutes;
	private Button time_sure;
	private Button time_canle;
	private boolean isChange = false;
	private GregorianCalendar calendar;
	/**
	 * Parses the start_time extra. The pattern matches the strings that onClick builds, so a value
	 * can go in and out of this screen unchanged.
	 */
	private DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
	private DateFormat format2 = new SimpleDateFormat("HH:mm");
	private Date date = null;
	private Date date2 = null;
	private GregorianCalendar calendar2;
	/**
	 * These hold "now", taken in initView. The year wheel's index counts from currentYear, so
	 * every conversion back to a real year adds currentYear.
	 */
	private int currentYear;
	private int currentMonth;
	private int currentDay;
	/**
	 * Copy of the rounds passed in. isTimeConflict reads it and planTimeRegenerate changes its
	 * entries in place.
	 */
	private List<ApplyIrrigateProjectActivityBean_planList> beanList;
	private int position;
	private int irrigate_group_bh;
	private String group_name;
	private int wp_modi_bh;
	private String startTime;
	private String irriDuration;
	private String endTime;
	/**
	 * Set to 1 when the chosen start passes the 30-minute check and to -1 when it fails. It starts
	 * at 0, and if parsing throws it keeps its last value, so only a value of exactly 1 lets the
	 * save go ahead.
	 */
	private int isBefore;
	private List<IrrigationProject> listentity;
	private int nowItem;
	private int nowPages;
	private String compareTime;
	/**
	 * The duration extra, given in seconds, split into whole hours and leftover minutes to set the
	 * hours and minutes wheels.
	 */
	private int changeHour;
	private int changeMinute;
	private String units;
	private String start_time;
	private String duration;
	private BundleList bundList;
	private String groupID;
	private int isOne;
	private int isSkip;
	private int isSkips;
	private XProgressDialog progressDialog;
	/**
	 * Kept in a field so the second request, with two_confirm set to 2, can send the same body
	 * again.
	 */
	private IrrigatePlantChangedPostBean mpostBean;
	private String compareRound;
	private int planround;
	private long rest_time;
	private int plan_round;
	private String dev_bh;
	private TextView tv_time_dialog_show;

	@Override
	public int bindLayout() {
		return R.layout.time;
	}

	@Override
	public View bindView() {
		return null;
	}

	@SuppressWarnings("deprecation")
	@Override
	public void initView(View view) {
		setWindowsTintColor();

		final Intent intent = getIntent();
		progressDialog = new XProgressDialog(this, "正在上传...", 2);
		Bundle bundle = intent.getExtras();

		// Precondition: the extras must contain this list, because addAll on null throws
		// NullPointerException. Every element is treated as an
		// ApplyIrrigateProjectActivityBean_planList from here on.
		ArrayList list = bundle.getCharSequenceArrayList("plan_round_list_bean");// 带过来的单个轮次的bean列表
		beanList = new ArrayList<ApplyIrrigateProjectActivityBean_planList>();
		beanList.addAll(list);

		this.nowItem = bundle.getInt("nowItem");
		this.nowPages = bundle.getInt("nowPage");
		this.compareTime = bundle.getString("compareTime");
		this.position = bundle.getInt("position"); // 灌溉组的下标
		this.group_name = bundle.getString("irri_group_name"); // 灌溉组名称
		this.wp_modi_bh = bundle.getInt("wp_modi_bh"); // 这是方案模版编号
		start_time = bundle.getString("start_time"); // 这是基准时间
		duration = bundle.getString("duration"); // 这是灌溉时间
		// "irri_group_bh" must be a numeric string. If it is missing or not a number, parseInt
		// throws and initView stops.
		irrigate_group_bh = Integer.parseInt(bundle.getString("irri_group_bh")); // 灌溉组编号
		bundList = (BundleList) bundle.getSerializable("bundlist");
		rest_time = bundle.getLong("rest_time");
		plan_round = bundle.getInt("plan_round"); 
		dev_bh = bundle.getString("dev_bh");

		// An empty start_time falls back to the current time, so the wheels open on now.
		if (!CheckUtil.IsEmpty(start_time)) {
			try {
				date = formatter.parse(start_time);
			} catch (ParseException e) {
				e.printStackTrace();
			}
		} else {
			date = new Date();
		}
		calendar = new GregorianCalendar();
		calendar.setTime(date);

		if (!CheckUtil.IsEmpty(duration)) {
			// Example: duration "5400" gives changeHour 5400/3600 = 1, leaving 1800 seconds, so
			// changeMinute is 1800/60 = 30.
			int sec = Integer.parseInt(duration);
			changeHour = sec / 3600;
			sec = sec - changeHour * 3600;
			changeMinute = sec / 60;
			Log.d("info", "hour = " + hour + " , minute =" + minute);
		} else {
			changeHour = 0;
			changeMinute = 0;
		}

		// 获得当前时间
		Calendar c = Calendar.getInstance();
		currentYear = c.get(Calendar.YEAR);
		currentMonth = c.get(Calendar.MONTH);// 系统的月份是 0-11 代表1-12月
		currentDay = c.get(Calendar.DAY_OF_MONTH);
		int h = c.get(Calendar.HOUR_OF_DAY);
		c.get(Calendar.MINUTE);

		// Month numbers are kept as strings because the checks compare them with
		// String.valueOf(monthIndex + 1).
		String[] bigMonths = { "1", "3", "5", "7", "8", "10", "12" };
		String[] littleMonths = { "4", "6", "9", "11" };
		List<String> list_big = Arrays.asList(bigMonths);
		final List<String> list_little = Arrays.asList(littleMonths);

		time_sure = $(R.id.time_sure);
		time_sure.setOnClickListener(this);
		time_canle = $(R.id.time_canle);
		time_canle.setOnClickListener(this);
		tv_time_dialog_show = $(R.id.tv_time_dialog_show);
		
		year = $(R.id.year);
		// The year wheel runs from currentYear to currentYear+10, and its index is the year minus
		// currentYear. For example, a start_time three years from now selects index 3.
		year.setAdapter(new NumericWheelAdapter(currentYear, currentYear + 10));
		year.setCyclic(true);
		year.setLabel("年");
		year.setCurrentItem(calendar.get(Calendar.YEAR) - currentYear);

		month = $(R.id.month);
		
		// Both branches set the same 1–12 adapter. The only difference is that the
		// tv_time_dialog_show label appears when wp_modi_bh is not 0.
		if(wp_modi_bh == 0){
			tv_time_dialog_show.setVisibility(View.GONE);
			month.setAdapter(new NumericWheelAdapter(1, 12));
		} else {
			tv_time_dialog_show.setVisibility(View.VISIBLE);
			month.setAdapter(new NumericWheelAdapter(1, 12));
		}
		
		month.setCyclic(true);
		month.setLabel("月");
		// Calendar.MONTH counts from 0, the same as the wheel index, so it needs no adjustment.
		month.setCurrentItem(calendar.get(Calendar.MONTH));

		day = $(R.id.day);
		day.setCyclic(true);
		day.setLabel("日");
		
		// Whatever position is set here is replaced further down, once the day adapter that
		// matches the start month has been installed.
		if(wp_modi_bh == 0){
			day.setCurrentItem(h);
		} else {
			if(!CheckUtil.IsEmpty(calendar)){
				day.setCurrentItem(calendar.get(Calendar.DAY_OF_YEAR));
			} else {
				day.setCurrentItem(h);
			}
		}

		hour = $(R.id.hour);
		hour.setAdapter(new NumericWheelAdapter(0, 23));
		hour.setCyclic(true);
		hour.setLabel("时");

		hour.setCurrentItem(calendar.get(Calendar.HOUR_OF_DAY));

		// Picks the number of days from the start month. Big months get 31 and small months get
		// 30. February gets 29 in a leap year (divisible by 4 but not by 100, or divisible by 400)
		// and 28 otherwise, so a century year not divisible by 400 gets 28.
		if (list_big.contains(String.valueOf(calendar.get(Calendar.MONTH) + 1))) {
			// 大月（31天）
			day.setAdapter(new NumericWheelAdapter(1, 31));
		} else if (list_little.contains(String.valueOf(calendar.get(Calendar.MONTH) + 1))) {
			// 小月（30天）
			day.setAdapter(new NumericWheelAdapter(1, 30));
		} else {
			// 闰年
			if (((calendar.get(Calendar.YEAR) % 4 == 0) && (calendar.get(Calendar.YEAR) % 100 != 0)) || (calendar.get(Calendar.YEAR) % 400 == 0))
				day.setAdapter(new NumericWheelAdapter(1, 29));
			else
				day.setAdapter(new NumericWheelAdapter(1, 28));
		}
		// Wheel index 0 is day 1, so the day of the month is reduced by one.
		day.setCurrentItem(calendar.get(Calendar.DAY_OF_MONTH) - 1);

		minute = $(R.id.minute);
		minute.setAdapter(new NumericWheelAdapter(0, 59));
		minute.setCyclic(true);
		minute.setLabel("分");

		minute.setCurrentItem(calendar.get(Calendar.MINUTE));

		hours = $(R.id.hours);
		hours.setAdapter(new NumericWheelAdapter(0, 23));
		hours.setCyclic(true);
		hours.setLabel("时");
		// The duration wheels start at the passed duration, or at 0:00 when it is absent.
		hours.setCurrentItem(changeHour);

		minutes = $(R.id.minutes);
		minutes.setAdapter(new NumericWheelAdapter(0, 59));
		minutes.setCyclic(true);
		minutes.setLabel("分");
		minutes.setCurrentItem(changeMinute);

		// Runs when the year wheel changes. newValue is the new year index, and adding currentYear
		// gives the real year, which matters only when the month wheel is on February. The month
		// itself is read from the month wheel.
		OnWheelChangedListener listener = new OnWheelChangedListener() {
			public void onChanged(WheelView wheel, int oldValue, int newValue) {

				int year_num = newValue + currentYear;
				// 判断大月份
				if (list_big.contains(String.valueOf(month.getCurrentItem() + 1))) {
					day.setAdapter(new NumericWheelAdapter(1, 31));
				} else
				// 判断小月
				if (list_little.contains(String.valueOf(month.getCurrentItem() + 1))) {
					day.setAdapter(new NumericWheelAdapter(1, 30));
				} else {
					// 2月份，判断闰年
					if (((year_num % 4 == 0) && (year_num % 100 != 0)) || (year_num % 400 == 0))
						day.setAdapter(new NumericWheelAdapter(1, 29));
					else
						day.setAdapter(new NumericWheelAdapter(1, 28));
				}
			}
		};

		// Runs when the month wheel changes. For example, newValue 1 gives month 2, February, and
		// the leap-year test then uses the year wheel's real year.
		OnWheelChangedListener listener2 = new OnWheelChangedListener() {
			public void onChanged(WheelView wheel, int oldValue, int newValue) {

				int month_num = newValue + 1;
				// 判断大月份
				if (list_big.contains(String.valueOf(month_num))) {
					day.setAdapter(new NumericWheelAdapter(1, 31));
				} else
				// 判断小月
				if (list_little.contains(String.valueOf(month_num))) {
					day.setAdapter(new NumericWheelAdapter(1, 30));
				} else {
					// 2月份，判断闰年
					if ((((year.getCurrentItem() + currentYear) % 4 == 0)
							&& ((year.getCurrentItem() + currentYear) % 100 != 0))
							|| ((year.getCurrentItem() + currentYear) % 400 == 0))
						day.setAdapter(new NumericWheelAdapter(1, 29));
					else
						day.setAdapter(new NumericWheelAdapter(1, 28));
				}
			}
		};

		year.addChangingListener(listener);
		month.addChangingListener(listener2);
	}

	@Override
	public void doBusiness(Context mContext) {

	}

	@Override
	public void initParms(Bundle bundle) {

	}

	@Override
	public void setListener() {

	}

	@Override
	public void widgetClick(View v) {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.time_sure:
			DecimalFormat format = new DecimalFormat("00");

			// Builds "yyyy-MM-dd HH:mm" from the wheel indexes. For example, month index 2, day
			// index 6, hour 9 and minute 5 give "…-03-07 09:05", with DecimalFormat "00" padding
			// single digits.
			startTime = year.getCurrentItem() + currentYear + "-" + format.format(month.getCurrentItem() + 1)
			+ "-" + format.format(day.getCurrentItem() + 1) + " " + format.format(hour.getCurrentItem()) + ":"
			+ format.format(minute.getCurrentItem());

			// The duration as "HH:mm", for example 1 h 30 min gives "01:30". It is turned into
			// seconds further down.
			irriDuration = format.format(hours.getCurrentItem()) + ":" + format.format(minutes.getCurrentItem());
			
			try {
				long currentTime = System.currentTimeMillis();
				StringBuilder sb = new StringBuilder();

				// Rebuilds the same padded string by hand so it can be parsed into milliseconds
				// for the comparison with the current time.
				sb.append(year.getCurrentItem() + currentYear + "-");
				int month1 = month.getCurrentItem() + 1;
				int day1 = day.getCurrentItem() + 1;
				int hour1 = hour.getCurrentItem();
				int minute1 = minute.getCurrentItem();
				if (month1 < 10) {
					sb.append(0);
				}
				sb.append(month1 + "-");
				if (day1 < 10) {
					sb.append(0);
				}
				sb.append(day1 + " ");
				if (hour1 < 10) {
					sb.append(0);
				}
				sb.append(hour1 + ":");
				if (minute1 < 10) {
					sb.append(0);
				}
				sb.append(minute1);

				long chosenTime = DateUtil.YYYY_MM_DD_HH_MM_2_DATE(sb.toString()).getTime();
				// lateBy is positive when the chosen start is in the past, and zero or negative
				// when it is now or later.
				long lateBy = currentTime - chosenTime;
				// 开始时间早于当前时间超过30分钟则不允许
				if (lateBy > (1000 * 60 * 30)) {
					// 30 minutes is 1,800,000 ms. A start 40 minutes ago gives lateBy 2,400,000
					// and is refused. A start 10 minutes ago, or any future start, passes.
					isBefore = -1;
				} else {
					isBefore = 1;

				}
			} catch (ParseException e) {
				e.printStackTrace();
			}
			// A duration of 00:00 is refused before the start time is even looked at.
			if (hours.getCurrentItem() == 0 && minutes.getCurrentItem() == 0) {
				Toast.makeText(TimeDialogActivity.this, "请设置正确的持续时间！", Toast.LENGTH_SHORT).show();
			} else {
				if (isBefore == 1) {

					// Both the local path and the server path require a valid network.
					if (NetStatusUtil.isNetValid(this)) {

						// Path used when wp_modi_bh is 0: the change is made only in memory, to
						// the shared list, with no request.
						if (wp_modi_bh == 0) {// 手动添加轮次
							// When beanList is empty neither branch runs, so the click does
							// nothing more and the screen stays open.
							if (beanList.size() > 0) {
								// Collects the non-empty start times, only to decide whether any
								// round in the list is already scheduled.
								List<String> list = new ArrayList<String>();
								for (int i = 0; i < beanList.size(); i++) {
									if(!CheckUtil.IsEmpty(beanList.get(i).getStart_time())){
										list.add(beanList.get(i).getStart_time()); 
									}
								}
								if (list.size() > 0) { 
									long sec = TimeTransitionUtil.stringToSecond2(irriDuration);

									final ApplyIrrigateProjectActivityBean_planList postBean = new ApplyIrrigateProjectActivityBean_planList();
									postBean.setStart_time(startTime); 
									try {
										long start_time = TimeUtils.stringToLong(startTime, "yyyy-MM-dd HH:mm");
										Log.d("info", "" + start_time);
										// sec is in seconds and is converted to milliseconds.
										// Example: 10:00 plus 5400 s gives an end of 11:30.
										long afterSec = start_time + sec * 1000;
										Log.d("end_time", "" + endTime);
										Date date = TimeUtils.longToDate(afterSec, "yyyy-MM-dd HH:mm");
										endTime = TimeUtils.dateToString(date, "yyyy-MM-dd HH:mm");
										Log.d("info", "" + endTime);
									} catch (ParseException e) {
										e.printStackTrace();
									}
									// If parsing threw, endTime still holds its earlier value,
									// which is null on the first save.
									postBean.setEnd_time(endTime);
									postBean.setDev_bh(dep_bh);
									postBean.setDuration(sec);
									postBean.setIrri_group_bh(irrigate_group_bh);
									postBean.setPlan_round(plan_round);
									postBean.setUser_bh(user_bh);
									postBean.setRest_switch("0");
									postBean.setWp_modi_bh(wp_modi_bh);
									postBean.setIrri_group_name(group_name);
									beanList.toString();

									// Compares the new slot with every other round-and-group entry
									// in beanList, skipping the entry being edited.
									boolean timeConflict = isTimeConflict(postBean, beanList);
									// 没有时间冲突时直接更新该轮次
									if (timeConflict == false) {

										// IrrigatePlanActivity.beans is a static list shared with
										// the plan screen. Only the first entry with the same plan
										// round and group number is updated, because of the break.
										for(int i = 0; i < IrrigatePlanActivity.beans.size(); i++) {
											ApplyIrrigateProjectActivityBean_planList bean = IrrigatePlanActivity.beans.get(i);
													if(bean.getPlan_round() == postBean.getPlan_round() && bean.getIrri_group_bh() == postBean.getIrri_group_bh()) {
													bean.setDuration(postBean.getDuration());
													bean.setStart_time(postBean.getStart_time());
													bean.setEnd_time(postBean.getEnd_time());
													bean.setRest_switch(postBean.getRest_switch());
													bean.setRest_time(postBean.getRest_time());
													break;
												}
											
										}
										// Closing returns to the caller, which sees the change
										// through the shared list, not through a result intent.
										finish();
										
									} else {
										new CustomDialog(this, R.style.dialog, "您设置的时间与已存在的时间发生冲突，您确定要顺延当前轮次的时间吗？",
												new CustomDialog.OnCloseListener() {
											@Override
											public void onClick(Dialog dialog, boolean confirm) {
												if (confirm == true) {
													dialog.dismiss();
													// planTimeRegenerate writes the edited slot into
													// beanList and pushes later overlapping rounds back.
													// It returns the same list object it was given.
													List<ApplyIrrigateProjectActivityBean_planList> regenerated = planTimeRegenerate(postBean,
															beanList);
													Log.d("info", "list的长度="+regenerated.size());	
													//列表拿到之后需要先遍历一遍 然后找到当前的轮次 而不是全部替换
													for (int i = 0; i < IrrigatePlanActivity.beans.size(); i++) {

														ApplyIrrigateProjectActivityBean_planList bean = IrrigatePlanActivity.beans.get(i);
														
														// Every regenerated entry whose round and group
														// match is copied across, so rounds that were pushed
														// back are updated in the shared list too, not only
														// the edited one.
														for (int j = 0; j < regenerated.size(); j++) {
															ApplyIrrigateProjectActivityBean_planList bean2 = regenerated.get(j);
															//判断条件是该轮次的周期时间与灌溉组确定的bean才能把其他的轮次状态进行存储
															if(bean.getPlan_round() == bean2.getPlan_round() && bean.getIrri_group_bh() == bean2.getIrri_group_bh()) {

																bean.setDuration(bean2.getDuration());
																bean.setStart_time(bean2.getStart_time());
																bean.setEnd_time(bean2.getEnd_time());
																bean.setRest_switch(bean2.getRest_switch());
																bean.setRest_time(bean2.getRest_time());
															}
														}
													}

													finish();

												} else {
													dialog.dismiss();
												}
											}
										}).setTitle("温馨提示").show();
									}
								} else {
									// No round is scheduled yet, so there is nothing to clash
									// with. The bean goes back through SharedPreferences under
									// "obj", with the position and group number under their own
									// keys.
									long sec = TimeTransitionUtil.stringToSecond2(irriDuration);
									ApplyIrrigateProjectActivityBean_planList postBean = new ApplyIrrigateProjectActivityBean_planList();
									postBean.setStart_time(startTime);
									try {
										long start_time = TimeUtils.stringToLong(startTime, "yyyy-MM-dd HH:mm");
										Log.d("info", "" + start_time);
										long afterSec = start_time + sec * 1000;
										Log.d("end_time", "" + endTime);
										Date date = TimeUtils.longToDate(afterSec, "yyyy-MM-dd HH:mm");
										endTime = TimeUtils.dateToString(date, "yyyy-MM-dd HH:mm");
										Log.d("info", "" + endTime);
									} catch (ParseException e) {
										e.printStackTrace();
									}
									postBean.setEnd_time(endTime);
									postBean.setDev_bh(dep_bh);
									postBean.setDuration(sec);
									postBean.setIrri_group_bh(irrigate_group_bh);
									postBean.setPlan_round(plan_round);
									postBean.setUser_bh(user_bh);
									postBean.setRest_switch("0");
									postBean.setWp_modi_bh(wp_modi_bh);
									postBean.setIrri_group_name(group_name);

									SharedPreferencesUtil.putObject(this, "obj", postBean);
									SharedPreferencesUtil.saveData(this, "irrigate_plan_position", position);
									SharedPreferencesUtil.saveData(this, "irrigate_group_bh", irrigate_group_bh);
									Log.d("postbean", postBean.toString());
									finish();
									//如果列表长度等于0 就不用时间冲突检测
								}
							}
						} else {
							// Path used when wp_modi_bh is not 0: after the user confirms, the
							// edit is sent to the server instead of being applied locally.
							new CustomDialog(this, R.style.dialog, "您确定要修改当前设置的灌溉计划？", new CustomDialog.OnCloseListener() {
								@Override
								public void onClick(Dialog dialog, boolean confirm) {
									if (confirm == true) {
										dialog.dismiss();

										long sec = TimeTransitionUtil.stringToSecond2(irriDuration);

										try {
											long start_time = TimeUtils.stringToLong(startTime,
													"yyyy-MM-dd HH:mm");
											Log.d("info", "" + start_time);
											endTime = TimeUtils.longToString(start_time + sec, "yyyy-MM-dd HH:mm");
										} catch (ParseException e) {
											e.printStackTrace();
										}

										// The first submit sends two_confirm 1. The server's reply
										// code decides whether a second submit with 2 is needed.
										mpostBean = new IrrigatePlantChangedPostBean();
										mpostBean.setUser_bh(user_bh);
										mpostBean.setDev_bh(dev_bh);
										mpostBean.setDuration(sec);
										mpostBean.setIrri_group_bh(irrigate_group_bh);
										mpostBean.setPlan_round(plan_round);
										mpostBean.setStart_time(startTime);
										
										mpostBean.setWp_modi_bh(wp_modi_bh);
										mpostBean.setTwo_confirm(1);

										progressDialog.show();
										// JSON POST of mpostBean with 10-second connect, read and
										// write timeouts. The progress dialog is dismissed in both
										// onError and onResponse.
										OkHttpUtils.postString().url("http://irrigation.example:8088/growers/rest/irriPlanManage/modifyCustomRoundIrriPlans")
												.content(new Gson().toJson(mpostBean)).mediaType(PlantInfoActivity.JSON).build()
												.connTimeOut(10000).readTimeOut(10000).writeTimeOut(10000)
												.execute(new StringCallback() {

													@Override
													public void onError(Call call, Exception e, int id) {
														progressDialog.dismiss();
														MToastUtils.showToast(TimeDialogActivity.this, "服务器异常");
													}

													@Override
													public void onResponse(String stringResult, int id) {
														Gson gson = new Gson();
														progressDialog.dismiss();
														MBaseBean baseBean = gson.fromJson(stringResult,
																MBaseBean.class);
														int code = baseBean.getCode();
														String message = baseBean.getMsg();
														// Code 1 means the change was accepted:
														// "at_position" is reset to 0, the server message is
														// shown and the screen closes.
														if (code == 1) {
															SharedPreferencesUtil
																	.saveData(TimeDialogActivity.this, "at_position", 0);

															MToastUtils.showToast(TimeDialogActivity.this, message);
															finish();

														}
														// Code 2 asks the user to confirm. The positive
														// button sends the same body again with two_confirm
														// 2.
														if (code == 2) {

															AlertDialog.Builder dialogs = new AlertDialog.Builder(
																	TimeDialogActivity.this);
															dialogs.setTitle("温馨提示").setIcon(R.mipmap.six)
																	.setMessage("您确定要修改该灌溉轮次")
																	.setPositiveButton("确定",
																			new DialogInterface.OnClickListener() {
																				public void onClick(DialogInterface dialog,
																						int which) {

																					progressDialog.show();
																					mpostBean
																							.setTwo_confirm(2);
																					OkHttpUtils.postString()
																							.url("http://irrigation.example:8088/growers/rest/irriPlanManage/modifyCustomRoundIrriPlans")
																							.content(new Gson().toJson(
																									mpostBean))
																							.mediaType(PlantInfoActivity.JSON).build()
																							.connTimeOut(10000)
																							.readTimeOut(10000)
																							.writeTimeOut(10000).execute(
																									new StringCallback() {

																										@Override
																										public void onError(
																												Call call,
																												Exception e,
																												int id) {
																											progressDialog
																													.dismiss();
																											MToastUtils
																													.showToast(
																															TimeDialogActivity.this,
																															"服务器异常");
																										}

																										@Override
																										public void onResponse(
																												String stringResult,
																												int id) {
																											Gson gson = new Gson();
																											progressDialog
																													.dismiss();
																											MBaseBean baseBean = gson
																													.fromJson(
																															stringResult,
																															MBaseBean.class);
																											int code = baseBean
																													.getCode();
																											String message = baseBean
																													.getMsg();
																											if (code == 1) {
																												finish();

																											}
																											// Once the second request returns, the screen closes
																											// whatever the code, and the server message is
																											// shown.
																											finish();
																											MToastUtils
																													.showToast(
																															TimeDialogActivity.this,
																															message);
																										}
																									});
																				}

																			})

																	.setNegativeButton("取消", new DialogInterface.OnClickListener() {
																		// Cancelling the second confirmation only closes the
																		// alert. No request is sent and the picker stays
																		// open.
																		@Override
																		public void onClick(DialogInterface dialog, int which) {
																			
																		}
																	});
															dialogs.create().show(); 	
														}
														// Code 3 only shows the server message, and the
														// picker stays open for another try. Any other code
														// changes nothing on screen apart from dismissing
														// the progress dialog.
														if (3 == code) {
															MToastUtils.showToast(TimeDialogActivity.this, message);

														}
													}
												});
									} else {
										dialog.dismiss();
									}
								}
							}).setTitle("温馨提示").show();
						}
					} else {
						Toast.makeText(getApplicationContext(), "当前网络不可用！请检查您的网络状态！", Toast.LENGTH_LONG).show();
					}

				} else {
					// Reached whenever isBefore is not 1, meaning the chosen start is more than 30
					// minutes in the past.
					AlertDialog.Builder dialog = new AlertDialog.Builder(TimeDialogActivity.this);
					dialog.setTitle("系统提示").setMessage("设定计划的开始时间不可小于当前时间 请重新设定！")
							.setPositiveButton("确定", new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog, int which) {
									dialog.dismiss();
								}
							}).show();
				}
			}
			break;

		case R.id.time_canle:
			// Cancel writes isSkip = 2 and isSkips = 0 to shared preferences before closing, so
			// the caller can tell that nothing was chosen.
			isSkip = 2;
			SharedPreferencesUtil.saveData(getApplication(), "isSkip", isSkip);
			isSkips = 0;
			SharedPreferencesUtil.saveData(getApplication(), "isSkips", isSkips);
			finish();

			break;

		default:
			break;
		}
	}

	/**
	 * Lays out back-to-back irrigation slots for the groups, in list order. It returns null when
	 * baseTime is null, the duration is 0 or less, the group list is null or empty, or plan_round
	 * is 0 or less. Example: base 08:00, duration 1800 s, rest 600 s and groups [a, b] give a at
	 * 08:00–08:30 and b at 08:40–09:10.
	 */
	public static List<Wy_wpmodisch> tissueIrriPlans(Date baseTime, long irrigate_group_duration,
			List<Integer> irrigateGroups, long irrigate_round_rest_duration, int plan_round) {

		if (baseTime == null || irrigate_group_duration <= 0 || irrigateGroups == null
				|| irrigateGroups.size() == 0 || plan_round <= 0) {
			return null;
		}

		List<Wy_wpmodisch> result = new ArrayList<Wy_wpmodisch>();

		Date startTime = baseTime;

		for (Integer irrigateGroup : irrigateGroups) {
			Wy_wpmodisch tissueIrriPlan = new Wy_wpmodisch();

			// 1. 设定开始时间
			String start_time = DateUtil.DATE_2_YYYY_MM_DD_HH_MM(startTime);
			tissueIrriPlan.setStart_time(start_time);

			// 2. 设定灌溉时长
			tissueIrriPlan.setDuration(irrigate_group_duration);

			// 3. 根据开始时间和灌溉秒数求出结束时间
			startTime = new Date(startTime.getTime() + irrigate_group_duration * 1000);
			String end_time = DateUtil.DATE_2_YYYY_MM_DD_HH_MM(startTime);
			tissueIrriPlan.setEnd_time(end_time);
			// 4. 设定休止时间
			tissueIrriPlan.setRest_switch("0");

			// A positive rest sets rest_switch to "1" and also pushes the next group's start back
			// by that many seconds. A rest of 0 or less leaves the next start equal to this slot's
			// end.
			if (irrigate_round_rest_duration > 0) {
				tissueIrriPlan.setRest_switch("1");
				tissueIrriPlan.setRest_time(irrigate_round_rest_duration);

				startTime = new Date(startTime.getTime() + irrigate_round_rest_duration * 1000);

			}

			// 5. 设定轮次号
			tissueIrriPlan.setPlan_round(plan_round);

			// 6. 设定灌溉组号
			tissueIrriPlan.setIrri_group_bh(irrigateGroup);

			result.add(tissueIrriPlan);
		}

		return result;
	}

	@Override
	public void setWindowsTintColor() {
		// setStatusBarColor exists only from API 21, so older devices keep their default status
		// bar.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

			Window window = getWindow();
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.setStatusBarColor(getResources().getColor(R.color.black));
		}

	}

	/**
	 * Returns null when bean has no start or end, or when beanList is null or empty. Otherwise it
	 * walks beanList in order and finds the entry with the same round and group. It writes bean's
	 * start, duration and end into that entry, then pushes each later scheduled entry that starts
	 * before the running end. Entries before the match are never touched, so the list order
	 * decides what can move.
	 */
	private static List<ApplyIrrigateProjectActivityBean_planList> planTimeRegenerate(
			ApplyIrrigateProjectActivityBean_planList bean,
			List<ApplyIrrigateProjectActivityBean_planList> beanList) {

		if ((bean == null || bean.getStart_time() == null || bean.getEnd_time() == null)
				|| (beanList == null || beanList.size() == 0)) {
			return null;
		}

		// 首先确定开始时间和持续时间重新计算结束时间

		Date tempEndTime = null;

		// tempEndTime stays null until the matching entry is found, so every entry before it is
		// skipped by the else branch.
		for (int i = 0; i < beanList.size(); i++) {
			ApplyIrrigateProjectActivityBean_planList irrigatePlanResultPlanBean = beanList.get(i);

			// a) 遍历集合找到面板上这一轮次

			if ((irrigatePlanResultPlanBean.getPlan_round() == bean.getPlan_round())
					&& (irrigatePlanResultPlanBean.getIrri_group_bh() == bean.getIrri_group_bh())
					) {

				irrigatePlanResultPlanBean.setStart_time(bean.getStart_time());
				irrigatePlanResultPlanBean.setDuration(bean.getDuration());
				bean.getEnd_time();

				if (bean.getRest_time() > 0) {
					try {
						long convertTimeToLong = TimeUtils.stringToLong(bean.getEnd_time(),
								"yyyy-MM-dd HH:mm");
						long newTimeLong = convertTimeToLong + bean.getRest_time();
						String newTimeStr = TimeUtils.longToString(newTimeLong, "yyyy-MM-dd HH:mm");
						Log.d("time=", "time=" + newTimeStr);
						irrigatePlanResultPlanBean.setEnd_time(newTimeStr);
					} catch (ParseException e) {
						e.printStackTrace();
					}
				} else {
					irrigatePlanResultPlanBean.setEnd_time(bean.getEnd_time());
				}

				// Running end = the edited entry's end plus its rest time in seconds. The next
				// entry may start no earlier than this.
				tempEndTime = TimeUtils.strToDateLong(irrigatePlanResultPlanBean.getEnd_time());
				if (irrigatePlanResultPlanBean.getRest_time() > 0) {
					tempEndTime = new Date(
							tempEndTime.getTime() + irrigatePlanResultPlanBean.getRest_time() * 1000);
				}

			} else {
				// 还没有找到该轮次时不进行后续时间重新生成
				if (tempEndTime != null) {
					Date irrigatePlanResultPlanBeanStartTime = TimeUtils
							.strToDateLong(irrigatePlanResultPlanBean.getStart_time());
					// 尚未设置时间的组不顺延
					if (irrigatePlanResultPlanBeanStartTime == null) {
						// Entries with no parsable start are skipped and do not move the running
						// end.
						continue;
					}

					if (irrigatePlanResultPlanBeanStartTime.getTime() >= tempEndTime.getTime()) {
						// The first later entry that already starts at or after the running end
						// ends the pass early. Nothing after it is shifted.
						return beanList;
					}

					// Example: running end 10:00 and an entry at 09:30 lasting 3600 s. It becomes
					// 10:00–11:00, and with a 600 s rest the next running end is 11:10.
					irrigatePlanResultPlanBean.setStart_time(TimeUtils.dateToStrLong(tempEndTime));

					Date end = TimeUtils
							.strToDateLong(irrigatePlanResultPlanBean.getStart_time());
					TimeUtils.dateToStrLong(new Date(end.getTime()
							+ irrigatePlanResultPlanBean.getDuration() * 1000));
					// 重新计算结束时间
					irrigatePlanResultPlanBean.setEnd_time(TimeUtils
							.dateToStrLong(new Date(TimeUtils
									.strToDateLong(irrigatePlanResultPlanBean.getStart_time())
									.getTime()
									+ irrigatePlanResultPlanBean.getDuration() * 1000)));

					irrigatePlanResultPlanBean.getEnd_time();

					irrigatePlanResultPlanBean.getRest_time();

					tempEndTime = new Date(TimeUtils.convertTimeToLong(
							irrigatePlanResultPlanBean.getEnd_time()).longValue()
							+ irrigatePlanResultPlanBean.getRest_time() * 1000);

					Log.d("end_time", "end=" + tempEndTime);
				}

			}
		}

		return beanList;
	}

	/**
	 * Returns true, counting it as a conflict, when b has no start or end or when beanList is null
	 * or empty. Otherwise each entry other than the one with b's round and group is tested for
	 * overlap with b. Entries with no parsable start are ignored.
	 */
	private static boolean isTimeConflict(ApplyIrrigateProjectActivityBean_planList b,
			List<ApplyIrrigateProjectActivityBean_planList> beanList) {

		if ((b == null || b.getStart_time() == null || b.getEnd_time() == null)
				|| (beanList == null || beanList.size() == 0)) {
			return true;
		}

		for (ApplyIrrigateProjectActivityBean_planList bean : beanList) {

			if (!(b != null && b.getPlan_round() == bean.getPlan_round() && b.getIrri_group_bh() == bean
					.getIrri_group_bh())) {
				Date start_time1 = TimeUtils.strToDateLong(bean.getStart_time());
				Date end_time1 = TimeUtils.strToDateLong(bean.getEnd_time());
				Date start_time2  = TimeUtils.strToDateLong(b.getStart_time());
				Date end_time2 = TimeUtils.strToDateLong(b.getEnd_time());
				// 尚未设置时间的组不参与冲突检测
				if (start_time1 == null) {
					continue;
				}

				// Counts as an overlap when the starts are equal, the ends are equal, or any start
				// or end lies strictly inside the other slot. Slots that only touch do not
				// conflict: existing 09:00–10:00 against new 10:00–11:00 makes every condition
				// false.
				if (start_time1.equals(start_time2) || (start_time1.after(start_time2) && start_time1.before(end_time2))
						|| (end_time1.after(start_time2) && end_time1.before(end_time2))||end_time1.equals(end_time2)
						
						|| (start_time2.after(start_time1) && start_time2.before(end_time1))
						|| (end_time2.after(start_time1) && end_time2.before(end_time1))) {
					return true;
				}
			}
		}

		return false;
	}
}
