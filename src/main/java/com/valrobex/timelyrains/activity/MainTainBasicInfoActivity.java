/*
 * Loads one device's irrigation settings from the server, shows them in tappable rows, and posts
 * the edited values back. initView reads the device id from shared preferences. When the network
 * is up, init fetches the settings and fills both the labels and the fields max_group, max_value,
 * min_value, filter_wash_type, tag and rest_time. Tapping a row sets pickerId and opens a wheel
 * dialog, and that dialog's confirm handler reads pickerId to decide which field and label to
 * change. Saving sends the fields, the season labels and the filter input through httpAmends, and
 * the screen closes when the server answers code 1.
 */
package com.valrobex.timelyrains.activity;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.apkfuns.xprogressdialog.XProgressDialog;
import com.google.gson.Gson;
import com.valrobex.timelyrains.R;
import com.valrobex.timelyrains.adapter.NumericWheelAdapter;
import com.valrobex.timelyrains.base.BaseActivity;
import com.valrobex.timelyrains.base.TitleActivity;
import com.valrobex.timelyrains.bean.Irrigation;
import com.valrobex.timelyrains.bean.MBaseBean;
import com.valrobex.timelyrains.bean.UserReleIrrInfoToOneBean;
import com.valrobex.timelyrains.bean.WeiHuPostBean;
import com.valrobex.timelyrains.interfaces.OnWheelChangedListener;
import com.valrobex.timelyrains.utils.CheckUtil;
import com.valrobex.timelyrains.utils.MToastUtils;
import com.valrobex.timelyrains.utils.NetStatusUtil;
import com.valrobex.timelyrains.utils.SharedPreferencesUtil;
import com.valrobex.timelyrains.utils.TimeUtils;
import com.valrobex.timelyrains.view.WheelView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import okhttp3.Call;

/**
 * Screen state lives in fields shared by the network callbacks and the dialogs; the dialogs only
 * write fields and labels, and nothing reaches the server until the save button runs httpAmends.
 */
public class MainTainBasicInfoActivity  extends BaseActivity{
    private LinearLayout layout_irriagte_group ,layout_min_famen,layout_orroagte_valve,layout_fanchunxi,layout_time_long,layout_season;
    private TextView text_apply_irriagte_project_single_rest_time;
    private TextView text_season_start ,text_season_end;
    private TextView tv_irriagte_group ,tv_orroagte_valve,tv_min_famen,tv_filter;
    private EditText et_apply_irrigate_project_press_num;
    private TextView tv_maintain_basic_info_guolvqi_type;
    private Button but_basic_info_save;
    private Dialog dialog;
    private LayoutInflater mInflater;
    /**
     * Says which row opened the current dialog: 1 max group, 2 max valve, 3 min valve, 4 filter
     * timer, 5 rest time. onClick sets it before the dialog opens, and the confirm button reads it
     * again, so it must not change while a dialog is up.
     */
    private int pickerId = 0;
    /**
     * In the season picker these hold the duration wheels, months from 0 to 12 and days from 0 to
     * 23, rather than an hour and a minute.
     */
    private WheelView  wv_hour,wv_minute;
    private WheelView year, month, day ,wv_hour_night, wv_minute_night ,wv_hour_nights, wv_minute_nights;
    private TextView time_resean_year;
    private XProgressDialog progressDialog;
    /**
     * Filter mode taken from the server: 0 means no device, 1 a pressure threshold and 2 a timed
     * flush. It keeps its old value when the type is empty or any other string, and it decides
     * what a tap on the filter row does.
     */
    private int tag ;
    /**
     * These are the values sent on save. The server fills each one only when its value is present;
     * otherwise the label shows 0 and the field keeps what it had, which is 0 on the first load.
     */
    private int max_group ,max_value,min_value;
    private TitleActivity actionBar;
    /**
     * The raw type string from the server is kept so that httpAmends can choose which filter
     * parameter to attach; it is sent back unchanged.
     */
    private String dev_bh ,filter_wash_type;
    private List<Irrigation> irrigation;
    /**
     * The response list from the fetch: only its first element is read, both for display and to
     * set the start position of the count picker.
     */
    private List<UserReleIrrInfoToOneBean.Response> beens;
    /**
     * Each is set to 1 when the user confirms a new max valve value (first_crop) or a new max
     * group (first_setting) in the count picker.
     */
    private int first_crop ,first_setting;
    /**
     * Rest duration in seconds, for example 1 h 30 min = 5400. It comes from the server or from
     * the rest-time picker and is sent unchanged on save.
     */
    private long rest_time;
    @Override
    public int bindLayout() {
        return R.layout.fragment_maintain_basic_info;
    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public void initView(View view) {
        // Both ids come from shared preferences; dev_bh goes into the fetch path and into the save
        // body.
        dep_bh = (String) SharedPreferencesUtil.getData(this,"dep_bh","");
        dev_bh = (String) SharedPreferencesUtil.getData(this,"dev_bh","");
        mInflater = LayoutInflater.from(this);
        actionBar = $(R.id.actionbar_maintain_basic_info);
        actionBar.setTitle("基本信息维护");
        progressDialog = new XProgressDialog(this, "加载中...", 2);
        layout_irriagte_group = $(R.id.layout_maintain_basic_info_max_irrigat_group);
        layout_min_famen = $(R.id.layout_maintain_basic_info_min_orroagte_valve);
        layout_orroagte_valve = $(R.id.layout_maintain_basic_info_max_orroagte_valve);
        layout_fanchunxi = $(R.id.layout_maintain_basic_info_fanchunxi_time);
        layout_time_long = $(R.id.layout_apply_irriagte_project_single_time_long);
        layout_season = $(R.id.layout_maintain_basic_info_season);
        tv_irriagte_group = $(R.id.text_maintain_basic_info_max_irrigat_group);
        tv_orroagte_valve = $(R.id.text_maintain_basic_info_max_orroagte_valve);
        tv_min_famen = $(R.id.text_maintain_basic_info_min_orroagte_valve);
        tv_filter = $(R.id.text_maintain_basic_info_filter);
        text_apply_irriagte_project_single_rest_time = $(R.id.text_apply_irriagte_project_single_rest_time);
        text_season_start = $(R.id.text_maintain_basic_info_max_orroagte_season_start);
        text_season_end = $(R.id.text_maintain_basic_info_max_orroagte_season_end);
        et_apply_irrigate_project_press_num = $(R.id.et_apply_irrigate_project_press_num);
        tv_maintain_basic_info_guolvqi_type = $(R.id.tv_maintain_basic_info_guolvqi_type);

        but_basic_info_save = $(R.id.btn_basic_info_save);
        // The activity itself handles every row's click, and onClick dispatches on the view id.
        layout_irriagte_group.setOnClickListener(this);
        layout_min_famen.setOnClickListener(this);
        layout_orroagte_valve.setOnClickListener(this);
        layout_fanchunxi.setOnClickListener(this);
        layout_time_long.setOnClickListener(this);
        layout_season.setOnClickListener(this);
        text_apply_irriagte_project_single_rest_time.setOnClickListener(this);
        but_basic_info_save.setOnClickListener(this);
        // Without a network nothing is fetched, so the rows keep the layout's text and the fields
        // stay at zero.
        if (NetStatusUtil.isNetValid(this)) {
            init();
        } else {
            Toast.makeText(this,"当前网络不可用！请检查您的网络状态！",Toast.LENGTH_SHORT).show();
        }

    }

    private void init() {
        progressDialog.show();
        // Fetches the settings for dev_bh and user_bh with 10-second connect, read and write
        // timeouts. The progress dialog shown just before is dismissed in both callbacks.
        OkHttpUtils.get().url("http://server.example:8088/growers/rest/irriConfigManage/findConfiIrriRunInfo/"+dev_bh+"/"+user_bh).build().connTimeOut(10000).readTimeOut(10000).writeTimeOut(10000).execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                progressDialog.dismiss();
                MToastUtils.showToast(MainTainBasicInfoActivity.this,"服务器异常");
            }

            @Override
            public void onResponse(String response, int id) {
                progressDialog.dismiss();
                Gson gson = new Gson();
                UserReleIrrInfoToOneBean bean = gson.fromJson(response,UserReleIrrInfoToOneBean.class);
                beens = bean.getResponse();
                // Nothing is shown unless the list has at least one entry; every pass of the loop
                // reads element 0, so only the first entry's values reach the screen.
                if (!CheckUtil.IsEmpty(beens)) {
                    for (int i = 0; i < beens.size(); i++) {
                        // A value is copied into its field only when present. A missing one shows
                        // 0 on screen but leaves the field as it was, so a later save sends that
                        // earlier value.
                        if (!CheckUtil.IsEmpty(beens.get(0).getMax_group())) {
                            tv_irriagte_group.setText(beens.get(0).getMax_group() + "");
                            max_group = beens.get(0).getMax_group();
                        } else {
                            tv_irriagte_group.setText("0");
                        }
                        if (!CheckUtil.IsEmpty(beens.get(0).getMin_open_value())) {
                            tv_min_famen.setText(beens.get(0).getMin_open_value()+"");
                            min_value = beens.get(0).getMin_open_value();
                        } else {
                            tv_min_famen.setText("0");
                        }
                        if (!CheckUtil.IsEmpty(beens.get(0).getMax_open_value())) {
                            tv_orroagte_valve.setText(beens.get(0).getMax_open_value()+"");
                            max_value = beens.get(0).getMax_open_value();
                        } else {
                            tv_orroagte_valve.setText("0");
                        }
                        // 保存时按此类型提交过滤器参数
                        filter_wash_type = beens.get(0).getFilter_wash_type();
                        if (!CheckUtil.IsEmpty(beens.get(0).getFilter_wash_type())) {
                            // Type 0 hides the input, shows a placeholder, and makes a tap on the
                            // filter row show only a toast.
                            if ("0".equals(beens.get(0).getFilter_wash_type())) {
                                //过滤器类型
                                tv_maintain_basic_info_guolvqi_type.setText("过滤器类型");
                                et_apply_irrigate_project_press_num.setVisibility(View.GONE);
                                tv_filter.setVisibility(View.VISIBLE);
                                tv_filter.setText("暂无设备");
                                tag = 0;
                            } else if ("1".equals(beens.get(0).getFilter_wash_type())) {
                                //压差过滤器类型
                                tv_maintain_basic_info_guolvqi_type.setText("压差过滤器阀值");
                                // Type 1 swaps the label for the edit field holding the pressure
                                // threshold; httpAmends later parses that text as a double.
                                tv_filter.setVisibility(View.GONE);
                                et_apply_irrigate_project_press_num.setVisibility(View.VISIBLE);
                                et_apply_irrigate_project_press_num.setText(beens.get(0).getDifferential_pressure()+"");
                                tag = 1;
                            }else if ("2".equals(beens.get(0).getFilter_wash_type())) {
                                //定时过滤器类型
                                tv_maintain_basic_info_guolvqi_type.setText("定时过滤器时间");
                                // Type 2 shows the stored flush time as text; the time picker
                                // rewrites it as padded hours and minutes, and save sends the
                                // label text as it stands.
                                tv_filter.setVisibility(View.VISIBLE);
                                et_apply_irrigate_project_press_num.setVisibility(View.GONE);
                                if (!CheckUtil.IsEmpty(beens.get(0).getFlush_time())) {
                                    tv_filter.setText(beens.get(0).getFlush_time());

                                } else {
                                    tv_filter.setText("0");
                                }
                                tag = 2;
                            }
                        }
                        if (!CheckUtil.IsEmpty(beens.get(0).getIrri_season_start())) {
                            text_season_start.setText(beens.get(0).getIrri_season_start());
                        } else {
                            text_season_start.setText("暂无");
                        }
                        if (!CheckUtil.IsEmpty(beens.get(0).getIrri_season_end())) {
                            text_season_end.setText(beens.get(0).getIrri_season_end());
                        } else {
                            text_season_end.setText("暂无");
                        }
                        // Rest time arrives in seconds and TimeUtils.setIrrigateTime2 turns it
                        // into display text; the raw seconds are kept in rest_time for the save.
                        if (!CheckUtil.IsEmpty(beens.get(0).getRest_time())) {
                            rest_time = beens.get(0).getRest_time();
                            String rest = TimeUtils.setIrrigateTime2(rest_time);
                            text_apply_irriagte_project_single_rest_time.setText(rest);
                        } else {
                            text_apply_irriagte_project_single_rest_time.setText("暂无");
                        }

                    }
                }
            }
        });
    }

    /**
     * The BaseActivity hooks below are left empty; the wiring is done in initView and onClick.
     */
    @Override
    public void setListener() {

    }

    @Override
    public void widgetClick(View view) {

    }

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public void doBusiness(Context mContext) {

    }

    @Override
    public void onClick(View v) {
        // Each row sets pickerId before opening its dialog, because the dialog's confirm button
        // reads it to pick the target field.
        int resId = v.getId();
        switch (resId){
            case R.id.layout_maintain_basic_info_max_irrigat_group:
                pickerId =1;
                showCountPicker(mInflater);

                break;
            case R.id.layout_maintain_basic_info_max_orroagte_valve:
                pickerId =2;
                showCountPicker(mInflater);

                break;
            case R.id.layout_maintain_basic_info_min_orroagte_valve:
                pickerId =3;
                showCountPicker(mInflater);

                break;
            case R.id.layout_maintain_basic_info_fanchunxi_time:
                pickerId = 4;
                // Tag 1 opens nothing here because its threshold is typed into the edit field;
                // only tag 2 opens the time picker.
                if (tag == 0) {
                    MToastUtils.showToast(MainTainBasicInfoActivity.this,"暂无设备不能进行设置！");
                } else if (tag == 2) {
                    showTimePicker(mInflater);
                }
                break;
            case R.id.layout_maintain_basic_info_season:

                // pickerId is not set for the season row, since the season dialog's confirm
                // handler never reads it.
                showSeasonPicker(mInflater);

                break;
            case R.id.text_apply_irriagte_project_single_rest_time:
                pickerId = 5;
                showTimePicker(mInflater);

                break;
            case R.id.btn_basic_info_save:
                // Stores the shown max valve count under the key values before the request is
                // sent, so it is kept even if the request then fails.
                SharedPreferencesUtil.saveData(this,"values",Integer.valueOf(tv_orroagte_valve.getText().toString()));
                httpAmends();
                break;
        }

    }

    /**
     * Builds the save body from the fields rather than from the labels, except for the season
     * dates and the filter time, which are taken from the labels. It is sent only when the network
     * is available.
     */
    private void httpAmends() {
        if (!NetStatusUtil.isNetValid(this)) {
            Toast.makeText(this,"当前网络不可用！请检查您的网络状态！",Toast.LENGTH_SHORT).show();
        } else {
            progressDialog.show();
            WeiHuPostBean bean = new WeiHuPostBean();
            bean.setHelp_bh(user_bh);
            bean.setDev_bh(dev_bh);
            bean.setMax_group(max_group);
            bean.setMax_open_value(max_value);
            bean.setMin_open_value(min_value);
            bean.setFilter_wash_type(filter_wash_type);
            // Type 0 adds no filter parameter. Type 1 adds the typed threshold, and type 2 adds
            // the filter label text.
            if (!"0".equals(filter_wash_type)) {
                if ("1".equals(filter_wash_type)) {
                    // Empty input leaves the pressure unset. Text that is not a number dismisses
                    // the progress dialog and returns before any request is made.
                    if (!CheckUtil.IsEmpty(et_apply_irrigate_project_press_num.getText().toString())) {
                        try {
                            bean.setDifferential_pressure(Double.parseDouble(et_apply_irrigate_project_press_num.getText().toString()));
                        } catch (NumberFormatException e) {
                            progressDialog.dismiss();
                            MToastUtils.showToast(this, "请输入正确的压差过滤器阀值！");
                            return;
                        }
                    }
                } else if ("2".equals(filter_wash_type)) {
                    bean.setFlush_time(tv_filter.getText().toString());
                }

            }
            // The season dates are sent exactly as the labels show them, for example 03-15, or the
            // placeholder text when none was loaded or picked.
            bean.setRest_time(rest_time);
            bean.setIrri_season_start(text_season_start.getText().toString());
            bean.setIrri_season_end(text_season_end.getText().toString());
            // Posts the body as JSON using the media type from PlantInfoActivity.JSON, with the
            // same 10-second timeouts as the fetch.
            OkHttpUtils.postString().url("http://server.example:8088/growers/rest/irriConfigManage/modifyIrriConfig").content(new Gson().toJson(bean))
                    .mediaType(PlantInfoActivity.JSON).build().connTimeOut(10000).readTimeOut(10000).writeTimeOut(10000)
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            progressDialog.dismiss();
                            MToastUtils.showToast(MainTainBasicInfoActivity.this,"服务器异常");
                        }

                        @Override
                        public void onResponse(String responseStr, int id) {
                            progressDialog.dismiss();
                            Gson gson = new Gson();
                            MBaseBean bean = gson.fromJson(responseStr,MBaseBean.class);
                            // The server's message is always shown. Only code 1 closes the screen;
                            // any other code leaves the edits in place so the user can save again.
                            int code = bean.getCode();
                            String msg = bean.getMsg();
                            MToastUtils.showToast(MainTainBasicInfoActivity.this,msg);
                            if (1 == code) {
                                finish();
                            }
                        }
                    });
        }
    }

    /**
     * Opens one wheel running from 1 to 54 and starting at the server's value. Adapter index i
     * shows i+1, so a stored max group of 8 selects index 7, and confirming index 7 writes 8 back.
     * The start position always comes from the server response, not from an earlier pick.
     */
    private void showCountPicker(LayoutInflater mInflater) {
        // With no stored value the wheel starts at index 1, which shows 2.
        int initValue=1;
        if(pickerId == 1) {
            if(CheckUtil.IsEmpty(beens) || CheckUtil.IsEmpty(beens.get(0).getMax_group())){
                initValue = 1;
            }else {
                initValue = beens.get(0).getMax_group() - 1;
            }
        }else if(2 == pickerId){
            if(CheckUtil.IsEmpty(beens) || CheckUtil.IsEmpty(beens.get(0).getMax_open_value())){
                initValue = 1;
            }else {
                initValue = beens.get(0).getMax_open_value() - 1;
            }

        }else if(3 == pickerId) {
            if(CheckUtil.IsEmpty(beens) || CheckUtil.IsEmpty(beens.get(0).getMin_open_value())){
                initValue = 1;
            }else {
                initValue = beens.get(0).getMin_open_value() - 1;
            }
        }
        dialog = new Dialog(this);
        dialog.setTitle("请选择数量");
        this.mInflater = mInflater;
        View v = mInflater.inflate(R.layout.chose_times, null);
        final WheelView wv_hours = v.findViewById(R.id.wheelview_hour);
        wv_hours.setAdapter(new NumericWheelAdapter(1, 54));
        // A cyclic wheel wraps from 54 back to 1.
        wv_hours.setCyclic(true);
        wv_hours.setCurrentItem(initValue);
        TextView text_sure = v.findViewById(R.id.chose_time_sures);
        TextView text_canle = v.findViewById(R.id.chose_time_canles);
        text_sure.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Adds 1 to the wheel index to get the picked value and writes it into the field
                // and label chosen by pickerId.
                if (pickerId == 1) {
                    max_group = 1+ wv_hours.getCurrentItem();
                    tv_irriagte_group.setText(max_group+"");
                    first_setting = 1;
                } else if (pickerId ==2) {
                    max_value = 1+ wv_hours.getCurrentItem();
                    tv_orroagte_valve.setText(max_value+"");
first_crop=1;
                }else if (pickerId ==3) {
                    min_value = 1+ wv_hours.getCurrentItem();
                    tv_min_famen.setText(min_value+"");
                }
                dialog.dismiss();
            }
        });
        text_canle.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(v);
        dialog.show();
        // After the dialog is shown, its window is stretched to full width with wrapped height and
        // centred.
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        dialog.onWindowAttributesChanged(lp);
        dialogWindow.setAttributes(lp);
    }
    /**
     * Offers hours from 0 to 23 and minutes from 0 to 59; both adapters start at 0, so a wheel's
     * index equals the value it shows.
     */
    private void showTimePicker(LayoutInflater mInflater) {
        dialog = new Dialog(this);
        dialog.setTitle("请选择时间段");
        this.mInflater = mInflater;
        View v = mInflater.inflate(R.layout.time_filter, null);
        final WheelView wv_hour = v
                .findViewById(R.id.hour_filter);
        wv_hour.setAdapter(new NumericWheelAdapter(0, 23));
        wv_hour.setCyclic(true);
        wv_hour.setLabel("时");

        final WheelView wv_minute = v
                .findViewById(R.id.minute_filter);
        wv_minute.setAdapter(new NumericWheelAdapter(0, 59));
        wv_minute.setCyclic(true);
        wv_minute.setLabel("分");


        wv_hour.setCurrentItem(0);
        // The dialog opens at 0 hours 1 minute.
        wv_minute.setCurrentItem(1);
        Button text_sure = v.findViewById(R.id.time_sures_filter);
        Button text_canle = v.findViewById(R.id.time_canles_filter);

        text_sure.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The "00" pattern pads each part to two digits, so 2 h 5 min shows as 02 and 05.
                DecimalFormat df = new DecimalFormat("00");
                if (pickerId == 4) {
                    // For the filter timer only the label changes; httpAmends later sends that
                    // label text as the flush time.
                    tv_filter.setText(df.format(wv_hour.getCurrentItem())+"小时"+df.format(wv_minute.getCurrentItem())+"分钟");
                    dialog.dismiss();
                }else if (pickerId == 5) {
                    // Converts the pick to seconds, for example 1 h 45 min = 3600 + 2700 = 6300.
                    rest_time = wv_hour.getCurrentItem()*3600+wv_minute.getCurrentItem()*60;
                    text_apply_irriagte_project_single_rest_time.setText(df.format(wv_hour.getCurrentItem())+"小时"+df.format(wv_minute.getCurrentItem())+"分钟");
                    dialog.dismiss();
                }
            }
        });
        text_canle.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(v);
        dialog.show();
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        dialog.onWindowAttributesChanged(lp);
        dialogWindow.setAttributes(lp);
    }

    /**
     * Picks a season start (month and day) and a duration in months and days, then writes the
     * start and the computed end as MM-dd labels. The year wheel is hidden but still feeds the
     * leap-year rule through its listener. The day wheel's range follows the month wheel.
     */
    private void showSeasonPicker(LayoutInflater mInflater) {
        this.mInflater = mInflater;
        final View v = mInflater.inflate(R.layout.time_resean, null);
        dialog = new Dialog(this);
        dialog.setTitle("请选择灌季时长");
        final Calendar c = Calendar.getInstance();
        int mYear = c.get(Calendar.YEAR);
        int mMon = c.get(Calendar.MONTH);
        int mDay = c.get(Calendar.DAY_OF_MONTH);
        // Month numbers are kept as strings because the range checks compare them with
        // String.valueOf of a 1-based month.
        String[] bigMonths = {"1", "3", "5", "7", "8", "10", "12"};
        String[] littleMonths = {"4", "6", "9", "11"};
        final List list_big = Arrays.asList(bigMonths);
        final List list_little = Arrays.asList(littleMonths);

        // 年
        year = v.findViewById(R.id.year_resean);
        time_resean_year = v.findViewById(R.id.time_resean_year);
        // The year wheel covers 2016 to 2036, so index n means year 2016 + n. It and its label are
        // hidden.
        year.setAdapter(new NumericWheelAdapter(2016, 2036));
        year.setCyclic(true);
        year.setLabel("年");
        year.setCurrentItem(mYear);
        year.setVisibility(View.GONE);
        time_resean_year.setVisibility(View.GONE);

        // 月
        month = v.findViewById(R.id.month_resean);
        month.setAdapter(new NumericWheelAdapter(1, 12));
        month.setCyclic(true);
        month.setLabel("月");
        // Calendar.MONTH is zero-based, which matches this adapter, where index 0 shows 1
        // (January).
        month.setCurrentItem(mMon);
        // 持续月数
        wv_hour = v.findViewById(R.id.hours_resean);
        wv_hour.setAdapter(new NumericWheelAdapter(0, 12));
        wv_hour.setCyclic(true);
        wv_hour.setLabel("月");

        // 持续天数
        wv_minute = v.findViewById(R.id.minutes_resean);
        wv_minute.setAdapter(new NumericWheelAdapter(0, 23));
        wv_minute.setCyclic(true);
        wv_minute.setLabel("日");
        wv_hour.setCurrentItem(0);
        wv_minute.setCurrentItem(0);

        // 日
        day = v.findViewById(R.id.day_resean);
        day.setCyclic(true);
        day.setLabel("日");
        // Sets the day range for the current month: 31 or 30 days, or for February 29 in a leap
        // year and 28 otherwise. For example, 2024 gives 29, 2100 gives 28 and 2000 gives 29.
        int monthNum = mMon +1;
        if (list_big.contains(String.valueOf(monthNum))) {
            day.setAdapter(new NumericWheelAdapter(1, 31));
        } else if (list_little.contains(String.valueOf(monthNum))) {
            day.setAdapter(new NumericWheelAdapter(1, 30));
        } else {
            // 闰年
            if ((mYear % 4 == 0 && mYear % 100 != 0) || (mYear % 400 == 0))
                day.setAdapter(new NumericWheelAdapter(1, 29));
            else
                day.setAdapter(new NumericWheelAdapter(1, 28));
        }
        // Index mDay - 1 selects today, because the day adapter starts at 1.
        day.setCurrentItem(mDay - 1);

        // 添加"年"监听
        OnWheelChangedListener wheelListener_year =  new OnWheelChangedListener() {
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                int year_num = newValue + 2016;
                // 判断大小月及是否闰年,用来确定"日"的数据
                if (list_big
                        .contains(String.valueOf(MainTainBasicInfoActivity.this.month.getCurrentItem() + 1))) {
                    MainTainBasicInfoActivity.this.day.setAdapter(new NumericWheelAdapter(1,
                            31));
                } else if (list_little.contains(String
                        .valueOf(MainTainBasicInfoActivity.this.month.getCurrentItem() + 1))) {
                    MainTainBasicInfoActivity.this.day.setAdapter(new NumericWheelAdapter(1,
                            30));
                } else {
                    if ((year_num % 4 == 0 && year_num % 100 != 0|| (year_num % 400 == 0)))
                        MainTainBasicInfoActivity.this.day.setAdapter(new NumericWheelAdapter(1,
                                29));
                    else
                        MainTainBasicInfoActivity.this.day.setAdapter(new NumericWheelAdapter(1,
                                28));
                }
            }
        };

        // 添加"月"监听
         OnWheelChangedListener wheelListener_month = new OnWheelChangedListener() {
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                int month_num = newValue + 1;
                // 判断大小月及是否闰年,用来确定"日"的数据
                if (list_big.contains(String.valueOf(month_num))) {

                    MainTainBasicInfoActivity.this.day.setAdapter(new NumericWheelAdapter(1, 31));
                } else if (list_little.contains(String.valueOf(month_num))) {

                    MainTainBasicInfoActivity.this.day.setAdapter(new NumericWheelAdapter(1, 30));
                } else {

                    if (((MainTainBasicInfoActivity.this.year.getCurrentItem() +2016) % 4 == 0 && (MainTainBasicInfoActivity.this.year.getCurrentItem()
                            +2016) % 100 != 0)
                            || ((MainTainBasicInfoActivity.this.year.getCurrentItem() +2016)% 400 == 0))
                        MainTainBasicInfoActivity.this.day.setAdapter(new NumericWheelAdapter(1,
                                29));
                    else
                        MainTainBasicInfoActivity.this.day.setAdapter(new NumericWheelAdapter(1,
                                28));
                }
            }
        };
        year.addChangingListener(wheelListener_year);
        month.addChangingListener(wheelListener_month);


        Button text_sure = v.findViewById(R.id.time_sure_resean);
        Button text_canle = v.findViewById(R.id.time_canle_resean);

        text_sure.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A duration of 0 months and 0 days is rejected with a toast, and the dialog stays
                // open.
                if (wv_hour.getCurrentItem()==0 && wv_minute.getCurrentItem()==0) {
                    Toast.makeText(MainTainBasicInfoActivity.this,"请输入正确的持续时间！",Toast.LENGTH_SHORT).show();
                }else {
                    DecimalFormat df = new DecimalFormat("00");
                    // The start label is built from the month and day wheels, for example index 2
                    // and index 14 give 03-15.
                    text_season_start.setText(df.format(month.getCurrentItem()+1) + "-"+ df.format(day.getCurrentItem()+1));
                    Date date = new Date();
                    // A pattern with no year parses into 1970. Date's setters then roll any
                    // overflow of months and days into the next month or year.
                    SimpleDateFormat sp = new SimpleDateFormat("MM-dd");
                    try {
                        date = sp.parse(df.format(month.getCurrentItem()+1) + "-"+ df.format(day.getCurrentItem()+1));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    // Example: start 11-20 plus 3 months becomes February 20 of the next year;
                    // adding 15 days overflows the 28-day February to March 7, so the end label
                    // reads 03-07.
                    date.setMonth(date.getMonth() + wv_hour.getCurrentItem());
                    date.setDate(date.getDate() + wv_minute.getCurrentItem());

                    text_season_end.setText(sp.format(date));
                    dialog.dismiss();
                }
            }
        });
        text_canle.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(v);
        dialog.show();
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        dialog.onWindowAttributesChanged(lp);
        dialogWindow.setAttributes(lp);
    }


    /**
     * The first pair of wheels picks a start time and the second pair a duration. Confirm requires
     * a non-zero duration, then writes only the start as HH:mm into the rest-time label and leaves
     * the rest_time field unchanged.
     */
    private void showNightTimePicker(LayoutInflater mInflater) {
        this.mInflater = mInflater;
        final View v = mInflater.inflate(R.layout.time_night, null);
        dialog = new Dialog(this);
        dialog.setTitle("请选择休息时间");

        // 小时
        wv_hour_night = v.findViewById(R.id.hour_night);
        wv_hour_night.setAdapter(new NumericWheelAdapter(0, 23));
        wv_hour_night.setCyclic(true);
        wv_hour_night.setLabel("时");
        // 分钟
        wv_minute_night = v.findViewById(R.id.minute_night);
        wv_minute_night.setAdapter(new NumericWheelAdapter(0, 59));
        wv_minute_night.setCyclic(true);
        wv_minute_night.setLabel("分");

        // 小时
        wv_hour_nights = v.findViewById(R.id.hour_nights);
        wv_hour_nights.setAdapter(new NumericWheelAdapter(0, 23));
        wv_hour_nights.setCyclic(true);
        wv_hour_nights.setLabel("时");

        // 分钟
        wv_minute_nights = v.findViewById(R.id.minute_nights);
        wv_minute_nights.setAdapter(new NumericWheelAdapter(0, 59));
        wv_minute_nights.setCyclic(true);
        wv_minute_nights.setLabel("分");
        wv_hour_night.setCurrentItem(0);
        wv_minute_night.setCurrentItem(0);
        wv_hour_nights.setCurrentItem(0);
        wv_minute_nights.setCurrentItem(0);
        Button text_sure = v.findViewById(R.id.time_sure_night);
        Button text_canle = v.findViewById(R.id.time_canle_night);

        text_sure.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (wv_hour_nights.getCurrentItem()==0 && wv_minute_nights.getCurrentItem()==0) {
                    Toast.makeText(MainTainBasicInfoActivity.this,"请输入正确的持续时间！",Toast.LENGTH_SHORT).show();
                }else {
                    DecimalFormat df = new DecimalFormat("00");
                    String start = df.format(wv_hour_night.getCurrentItem()) + ":"+ df.format(wv_minute_night.getCurrentItem());
                    Date date = new Date();
                    SimpleDateFormat sp = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                    try {
                        // The start time is parsed on a fixed day so that adding the duration
                        // through Date's setters rolls hour and minute overflow into the following
                        // day.
                        date = sp.parse("2016-10-24" + " "+ start);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    date.setHours(date.getHours() + wv_hour_nights.getCurrentItem());
                    date.setMinutes(date.getMinutes() + wv_minute_nights.getCurrentItem());
                    date.getDate();
                    text_apply_irriagte_project_single_rest_time.setText(df.format(wv_hour_night.getCurrentItem()) + ":"+ df.format(wv_minute_night.getCurrentItem()) );
                    dialog.dismiss();
                }
            }
        });
        text_canle.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(v);
        dialog.show();
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        dialog.onWindowAttributesChanged(lp);
        dialogWindow.setAttributes(lp);
    }






}
