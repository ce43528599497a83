/*
 * Shows and edits one device's irrigation schedule: a flat list of plan entries in which each
 * round holds one entry per irrigation group, and each ViewPager page shows one round. init()
 * loads the schedule from the server into the shared static beans list. The add menu fetches the
 * group list and then either opens a season or single editor, whose results return through
 * onActivityResult, or builds blank entries for direct editing; onResume merges a single edited
 * entry back in from shared preferences. The fields MatchedNum (entries per page), toggle_code,
 * from_code and isFromService record where the current list came from, and they decide whether a
 * rest toggle is sent to the server or recomputed locally. Saving posts the whole list, deleting
 * removes the round on screen, and each successful server change calls init() again to reload.
 */
package com.valrobex.timelyrains.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.apkfuns.xprogressdialog.XProgressDialog;
import com.google.gson.Gson;
import com.valrobex.timelyrains.R;
import com.valrobex.timelyrains.adapter.ViewPagerListViewAdapter;
import com.valrobex.timelyrains.base.BaseActivity;
import com.valrobex.timelyrains.base.TitleActivity;
import com.valrobex.timelyrains.bean.ApplyIrrigateProjectActivityBean;
import com.valrobex.timelyrains.bean.ApplyIrrigateProjectActivityBean_planList;
import com.valrobex.timelyrains.bean.ApplyIrrigateProjectActivityGroupInfoBean;
import com.valrobex.timelyrains.bean.ApplyIrrigationProjectBean_IrriList;
import com.valrobex.timelyrains.bean.IrrigatePlanPostBean;
import com.valrobex.timelyrains.bean.IrrigatePlanRemoveData;
import com.valrobex.timelyrains.bean.MBaseBean;
import com.valrobex.timelyrains.bean.UserReleIrrInfoToOneBean;
import com.valrobex.timelyrains.bean.Wy_wpmodisch;
import com.valrobex.timelyrains.utils.CheckUtil;
import com.valrobex.timelyrains.utils.DateUtil;
import com.valrobex.timelyrains.utils.MToastUtils;
import com.valrobex.timelyrains.utils.SharedPreferencesUtil;
import com.valrobex.timelyrains.utils.TimeUtils;
import com.valrobex.timelyrains.view.CustomDialog;
import com.valrobex.timelyrains.view.CustomOneButDialog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import okhttp3.Call;

/**
 * Button clicks arrive through onClick, which dispatches by view id, and a tapped list item
 * arrives through onItemClick; all network callbacks write into the same fields that the click
 * handlers read.
 */
public class IrrigatePlanActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    private static final String TAG = "IrrigatePlanActivity";
    /**
     * Filled in initView with 52 labels, single letters first and then doubled letters.
     */
    private String[] engroup = new String[52];
    private TitleActivity activity_irrigate_plan_title;
    private TextView tv_activity_irrigate_plan_irrigate_group_name, tv_irrigate_plan_add, tv_lunci,
            tv_show_lunci, tv_irrigate_plan_delete, tv_is_rest;
    /**
     * Divider under the round label; init() shows it only in the no-plan state and every other
     * path hides it.
     */
    private View tv_show_lunci_line;
    private ViewPager pager;
    private Button but_irrigate_plan_save;
    private ImageView back;
    private String units;
    private String dev_memo;
    private String dev_bh;
    private LinearLayout ll_irrigate_plan_but_save;// 设置计划保存按钮的布局显示
    /**
     * Static and public, so it outlives this activity instance and other classes can reach it. The
     * entries of page p occupy indices p*MatchedNum up to (p+1)*MatchedNum. Several handlers
     * assign a new list object instead of clearing the old one, so any reference kept elsewhere
     * goes stale.
     */
    public static List<ApplyIrrigateProjectActivityBean_planList> beans; // 装载小组计划的list信息
    /**
     * Per-round summary list from the last plan response; only its first element is read, for the
     * round count and the saved rest switch.
     */
    private List<ApplyIrrigationProjectBean_IrriList> irriList;
    /**
     * Group list from the last group-info request. onActivityResult reads group names from it by
     * index, so one of the httpGetGroupIdFor* calls must have succeeded before a season or single
     * result can be handled.
     */
    private List<ApplyIrrigateProjectActivityGroupInfoBean.Response> getBeans;
    private ToggleButton toggle_is_rest;
    /**
     * Round range requested by init(); nothing in this class reassigns these, so loads cover
     * rounds 1 to 10 at most.
     */
    private int startRound = 1;
    private int endRound = 10;
    /**
     * Entries per page, which equals the number of groups per round. It is set from the server's
     * max group count, the group list size or the editor results. Every page computation divides
     * by it, so it must be positive before the pager is used.
     */
    private int MatchedNum;
    /**
     * Round number taken from the first irriList entry in init(), and reset to 0 on every response
     * that is not code 2; the single editor is opened for round page_num + 1.
     */
    private int page_num;
    /**
     * Page count for the round label, computed as beans.size() / MatchedNum with integer division.
     */
    private int pageNum;
    /**
     * Zero-based index of the selected page; the rest toggle uses it to pick round currentItem + 1
     * and the index range of that page's entries.
     */
    private int currentItem;
    private ViewPagerListViewAdapter listPagerAdapter;
    /**
     * One dialog is shared by every request in this class, and each callback dismisses this same
     * instance.
     */
    private XProgressDialog progressDialog;
    /**
     * Last parsed plan-list response; the add menu checks whether it holds any plan entries to
     * choose between the three-option and the two-option menu.
     */
    private ApplyIrrigateProjectActivityBean fromJson;
    private int toggle_code; // 0 表示不休息  1 表示休息 2 代表没有设置计划时使用
    /**
     * Formatted form of the device rest interval; an empty result makes getRestSwitchTime offer
     * the settings screen.
     */
    private String all_rest_time;
    /**
     * Device-wide rest interval in seconds from getRestSwitchTime, written into entries when the
     * toggle turns rest on; it stays null until that request has returned a value.
     */
    private Long long_all_rest_time;
    private int all_paln_round;
    private int backTag = 0;  // 0 表示只显示服务器的数据  1 表示是进行季节制或者单独制的设置
    private int all_plan_round;
    private boolean isFromService = false; // 表示从服务器获取的数据来生成的计划
    /**
     * Wrapper that holds beans as its only element, because the save body carries a list of lists.
     */
    private List<List<ApplyIrrigateProjectActivityBean_planList>> mbeans;
    private IrrigatePlanPostBean irrigatePostBean;
    /**
     * Save gate; each branch of the save handler assigns it before the final check reads it.
     */
    private boolean to_continue;
    /**
     * Season editor result: the outer list is per round, the inner list per group.
     */
    private List<List<Wy_wpmodisch>> season_list;
    private List<Wy_wpmodisch> single_list;
    private int from_code; // 如果from_code = 0 表示是从服务器下来的数据  ==1表示从季节制过来的  ==2 表示从单独制过来的数据  ==3 表示计划制或修改后的数据
    /**
     * End times in milliseconds computed by init(): compares for the first entry and compare for
     * the last entry after the loop.
     */
    private long compare;
    private long compares;

    // 翻页时更新当前轮次以及休息开关状态
    private ViewPager.OnPageChangeListener listener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // Runs on every scroll callback, so the stored position follows the page under the
            // finger and not only the settled one.
            Log.d("info", "info" + position);
            SharedPreferencesUtil.saveData(IrrigatePlanActivity.this, "at_position", position);
        }

        @Override
        public void onPageSelected(int position) {
            int page = position + 1;
            nowPage = page;
            currentItem = position;
            // Index of the page's first entry. With 4 groups per round, position 1 starts at entry
            // 4, and that entry's rest switch decides the toggle for the whole page.
            int first = MatchedNum * position;
            // Keeps a short or empty list from throwing when the page has no first entry.
            if (beans.size() > first) {
                if ("0".equals(beans.get(first).getRest_switch())) {
                    toggle_code = 0;
                    toggle_is_rest.setBackgroundResource(R.mipmap.close);
                } else {
                    toggle_code = 1;
                    toggle_is_rest.setBackgroundResource(R.mipmap.open);
                }
            }
            // beans.size() / MatchedNum is integer division done before Math.ceil; for example 12
            // entries with 4 per round give 3 rounds.
            pageNum = (int) Math.ceil(beans.size() / MatchedNum);
            tv_show_lunci.setText("第" + page + "轮/共" + pageNum + "轮");
            // tv_lunci holds the bare round number, and removeIrrigatePlan parses it to choose
            // which round to delete.
            tv_lunci.setText("" + page);
            SharedPreferencesUtil.saveData(IrrigatePlanActivity.this, "at_position", position - 1);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            Log.d("info", "info");
            if (all_paln_round != 0) {
                int round = all_paln_round;
            }
        }
    };

    /**
     * Created on the UI thread, so messages are handled there. The text arrives under the "msg"
     * key: what 2 comes from init() and shows a dialog that leaves this screen, and what 3 comes
     * from the save response and shows a toast.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            String message = msg.getData().getString("msg");
            // Both buttons finish this activity; the positive one opens MainTainIrrigateActivity
            // first.
            if (msg.what == 2) {
                AlertDialog.Builder builder = new AlertDialog.Builder(IrrigatePlanActivity.this)
                        .setTitle("系统提示").setMessage(message);
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        Intent intent = new Intent(IrrigatePlanActivity.this, MainTainIrrigateActivity.class);
                        startActivity(intent);
                        finish();
                    }
                });
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        finish();
                    }
                });
                AlertDialog alertDialog = builder.create();
                alertDialog.setCancelable(false);
                // In the platform Dialog, setCanceledOnTouchOutside(true) makes the dialog
                // cancelable again, so an outside tap or back press closes it without running
                // either button and the activity stays open.
                alertDialog.setCanceledOnTouchOutside(true);
                alertDialog.show();
                alertDialog.getButton(AlertDialog.BUTTON_NEUTRAL).setTextSize(16);
                alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextSize(16);
                alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextSize(16);
                alertDialog.getButton(AlertDialog.BUTTON_NEUTRAL).setTextColor(getResources().getColor(R.color.backgroundcolor));
                alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.backgroundcolor));
                alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.backgroundcolor));
            } else if (msg.what == 3) {
                MToastUtils.showToast(IrrigatePlanActivity.this, message);
            }
        }
    };

    @Override
    public int bindLayout() {
        return R.layout.activity_irrigate_plan;
    }

    @Override
    public void initParms(Bundle parms) {
        // Nothing is read from the intent; the device data comes from shared preferences in
        // initView.
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // Starts beans as a fresh empty list, replacing whatever the static field held from an
        // earlier instance.
        beans = new ArrayList<>();
    }

    @Override
    public View bindView() {
        return null;
    }

    /**
     * One-based page number, set by onPageSelected and reset to 1 whenever a new list is loaded.
     */
    private int nowPage;// 记录当前页数

    @Override
    public void initView(View view) {
        // Every request in this class builds its URL or body from dev_bh, read here from shared
        // preferences with an empty default.
        dev_memo = (String) SharedPreferencesUtil.getData(IrrigatePlanActivity.this, "dev_memo", "");
        dev_bh = (String) SharedPreferencesUtil.getData(IrrigatePlanActivity.this, "dev_bh", "");
        activity_irrigate_plan_title = $(R.id.activity_irrigate_plan_title);
        activity_irrigate_plan_title.setTitle("灌溉计划");
        // The two requests started at the end of initView both show and dismiss this one dialog,
        // so the first response to return hides it.
        progressDialog = new XProgressDialog(IrrigatePlanActivity.this, "加载中...", 2);
        tv_activity_irrigate_plan_irrigate_group_name = $(R.id.tv_activity_irrigate_plan_irrigate_group_name);
        pager = $(R.id.viewpager_irrigate_plan);
        back = $(R.id.back);
        ll_irrigate_plan_but_save = $(R.id.ll_irrigate_plan_but_save);
        tv_irrigate_plan_add = $(R.id.tv_irrigate_plan_add);
        but_irrigate_plan_save = $(R.id.but_irrigate_plan_save);
        tv_lunci = $(R.id.tv_lunci);
        tv_irrigate_plan_delete = $(R.id.tv_irrigate_plan_delete);
        toggle_is_rest = $(R.id.toggle_is_rest);
        tv_is_rest = $(R.id.tv_is_rest);
        tv_show_lunci = $(R.id.tv_show_lunci);
        tv_show_lunci_line = $(R.id.tv_show_lunci_line);

        // The activity itself is the listener, and onClick tells the buttons apart by id.
        but_irrigate_plan_save.setOnClickListener(this);
        tv_irrigate_plan_add.setOnClickListener(this);
        tv_irrigate_plan_delete.setOnClickListener(this);
        toggle_is_rest.setOnClickListener(this);
        back.setOnClickListener(this);


        engroup[0] = "组A";
        engroup[1] = "组B";
        engroup[2] = "组C";
        engroup[3] = "组D";
        engroup[4] = "组E";
        engroup[5] = "组F";
        engroup[6] = "组G";
        engroup[7] = "组H";
        engroup[8] = "组I";
        engroup[9] = "组J";
        engroup[10] = "组K";
        engroup[11] = "组L";
        engroup[12] = "组M";
        engroup[13] = "组N";
        engroup[14] = "组O";
        engroup[15] = "组P";
        engroup[16] = "组Q";
        engroup[17] = "组R";
        engroup[18] = "组S";
        engroup[19] = "组T";
        engroup[20] = "组U";
        engroup[21] = "组V";
        engroup[22] = "组W";
        engroup[23] = "组X";
        engroup[24] = "组Y";
        engroup[25] = "组Z";
        engroup[26] = "组AA";
        engroup[27] = "组BB";
        engroup[28] = "组CC";
        engroup[29] = "组DD";
        engroup[30] = "组EE";
        engroup[31] = "组FF";
        engroup[32] = "组GG";
        engroup[33] = "组HH";
        engroup[34] = "组II";
        engroup[35] = "组JJ";
        engroup[36] = "组KK";
        engroup[37] = "组LL";
        engroup[38] = "组MM";
        engroup[39] = "组NN";
        engroup[40] = "组OO";
        engroup[41] = "组PP";
        engroup[42] = "组QQ";
        engroup[43] = "组RR";
        engroup[44] = "组SS";
        engroup[45] = "组TT";
        engroup[46] = "组UU";
        engroup[47] = "组VV";
        engroup[48] = "组WW";
        engroup[49] = "组XX";
        engroup[50] = "组YY";
        engroup[51] = "组ZZ";
        // irriList starts empty so it is not null before the first plan response.
        irriList = new ArrayList<>();

        tv_activity_irrigate_plan_irrigate_group_name.setText(dev_memo);
        init();// 进入页面首先要初始化 根据 dev_bh 获取 数据
        getRestSwitchTime();// 获取设备设置的轮灌间隔时间

        toggle_is_rest.setOnClickListener(this);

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
            case R.id.back:
                // backTag is 0 after a server load and 1 once any add option has fetched groups,
                // so leaving an unsaved plan asks for confirmation first.
                if (backTag == 0) {
                    finish();
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(IrrigatePlanActivity.this);
                    builder.setTitle("温馨提示");
                    builder.setIcon(R.mipmap.tishi);
                    builder.setMessage("您确认是否要放弃该灌溉计划?");
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Both buttons set isFromService to true, so the next onResume also
                            // calls init() and replaces local edits with the server plan.
                            isFromService = true;
                            // 重新走一次初始化数据的方法
                            init();

                        }
                    });
                    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            isFromService = true;
                        }
                    });
                    builder.setCancelable(false).create();
                    //定义提示框的对象
                    AlertDialog alertDialog = builder.create();
                    alertDialog.setCancelable(false);
                    alertDialog.setCanceledOnTouchOutside(true);
                    //显示提示框
                    alertDialog.show();
                    //设置对话框按钮字体大小
                    alertDialog.getButton(AlertDialog.BUTTON_NEUTRAL).setTextSize(16);
                    alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextSize(16);
                    alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextSize(16);
                    //设置部分系统默认文字颜色
                    alertDialog.getButton(AlertDialog.BUTTON_NEUTRAL).setTextColor(getResources().getColor(R.color.backgroundcolor));
                    alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.backgroundcolor));
                    alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.backgroundcolor));
                }
                break;
            case R.id.but_irrigate_plan_save:
                // date stays null until the first end time parses, and the loop keeps the earliest
                // one. If that end lies in the past, the save is refused before anything is sent.
                // For example, with ends at 10:00 and 09:30 and the clock at 09:45, the earliest
                // end is 09:30 and the toast appears.
                Date date = null;
                if (beans.size() > 0) {
                    try {
                        // 找出最早的结束时间
                        for (ApplyIrrigateProjectActivityBean_planList bean : beans) {
                            String end_time = bean.getEnd_time();
                            Date d = DateUtil.YYYY_MM_DD_HH_MM_2_DATE(end_time);
                            if (CheckUtil.IsEmpty(date) || d.getTime() < date.getTime()) {
                                date = d;
                            }
                        }
                        long current = System.currentTimeMillis();
                        long time = date.getTime();
                        if (time < current) {
                            MToastUtils.showToast(IrrigatePlanActivity.this, "计划时间小于当前时间，请重新调整时间");
                            return;
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    // A single entry must have a start time. Without one, to_continue becomes
                    // false, and the final "time not set" toast follows this one.
                    if (beans.size() == 1) {
                        if (CheckUtil.IsEmpty(beans.get(0).getStart_time())) {
                            MToastUtils.showToast(IrrigatePlanActivity.this, "当前灌溉计划尚未设置时间，请设置后再进行操作！");
                            to_continue = false;
                        } else {

                            // 计划制过来的数据 按照当前开关状态设置是否休息
                            if (from_code == 3) {
                                for (int i = 0; i < beans.size(); i++) {
                                    if (toggle_code == 0) {
                                        beans.get(i).setRest_switch("0");
                                    } else {
                                        beans.get(i).setRest_switch("1");
                                    }
                                }
                            }

                            mbeans = new ArrayList<>();
                            mbeans.add(beans);
                            irrigatePostBean = new IrrigatePlanPostBean();
                            irrigatePostBean.setUser_bh(user_bh);
                            irrigatePostBean.setDev_bh(dev_bh);
                            irrigatePostBean.setIrriPlans(mbeans);

                            to_continue = true;
                        }
                    }

                    // Stops at the first entry that has no start time; when every entry has one,
                    // to_continue ends true.
                    if (beans.size() > 1) {
                        for (int i = 0; i < beans.size(); i++) {
                            if (CheckUtil.IsEmpty(beans.get(i).getStart_time())) {
                                to_continue = false;
                                break;
                            }
                            to_continue = true;
                        }
                    }

                    if (to_continue) {
                        for (int i = 0; i < beans.size(); i++) {
                            if (!CheckUtil.IsEmpty(beans.get(i).getStart_time())) {

                                // 计划制过来的数据 按照当前开关状态设置是否休息
                                if (from_code == 3) {
                                    for (int j = 0; j < beans.size(); j++) {
                                        if (toggle_code == 0) {
                                            beans.get(j).setRest_switch("0");
                                        } else {
                                            beans.get(j).setRest_switch("1");
                                        }
                                    }
                                }

                                // The whole list goes in as the only inner list of mbeans,
                                // together with the user and device numbers.
                                mbeans = new ArrayList<>();
                                mbeans.add(beans);
                                irrigatePostBean = new IrrigatePlanPostBean();
                                irrigatePostBean.setUser_bh(user_bh);
                                irrigatePostBean.setDev_bh(dev_bh);
                                irrigatePostBean.setIrriPlans(mbeans);

                                to_continue = true;
                            } else {
                                to_continue = false;
                            }
                        }


                        // Posts the whole schedule as JSON, and the response code decides what
                        // follows. Code 1 reloads via init(), code 2 shows the server message in a
                        // dialog, code 5 is routed through the handler as a toast, and any other
                        // code does nothing.
                        OkHttpUtils
                                .postString()
                                .url("http://irrigation.example:8088/growers/rest/irriPlanManage/addIrriPlans")
                                .content(new Gson().toJson(irrigatePostBean))
                                .mediaType(PlantInfoActivity.JSON)
                                .build()
                                .connTimeOut(10000)
                                .readTimeOut(10000)
                                .writeTimeOut(10000)
                                .execute(new StringCallback() {
                                    @Override
                                    public void onError(Call call, Exception e, int id) {
                                        MToastUtils.showToast(IrrigatePlanActivity.this, "服务器异常");
                                    }

                                    @Override
                                    public void onResponse(String response, int id) {
                                        Gson gson = new Gson();
                                        MBaseBean bean = gson.fromJson(response, MBaseBean.class);
                                        int code = bean.getCode();
                                        String msg = bean.getMsg();
                                        if (code == 1) {
                                            init();
                                        } else if (code == 2) {
                                            CustomDialog.OnCloseListener listener = new CustomDialog.OnCloseListener() {

                                                @Override
                                                public void onClick(Dialog dialog, boolean confirm) {
                                                    if (confirm) {
                                                        dialog.dismiss();
                                                    } else {
                                                        dialog.dismiss();
                                                    }
                                                }
                                            };
                                            CustomDialog customDialog = new CustomDialog(IrrigatePlanActivity.this, R.style.dialog, msg, listener);
                                            customDialog.setTitle("温馨提示").show();
                                        } else if (code == 5) {
                                            Message message = new Message();
                                            message.what = 3;
                                            Bundle bundle = new Bundle();
                                            bundle.putString("msg", bean.getMsg());
                                            message.setData(bundle);
                                            handler.sendMessage(message);
                                        }
                                    }
                                });
                    } else {
                        MToastUtils.showToast(IrrigatePlanActivity.this, "您当前灌溉计划中有时间尚未设置");
                    }
                }
                break;
            case R.id.toggle_is_rest:

                // 当间隙状态是未设置的时候点击无效 首先提示用户去设置开关按钮
                if (toggle_code == 2) {

                    toggle_is_rest.setBackgroundResource(R.mipmap.close);
                    MToastUtils.showToast(IrrigatePlanActivity.this, "尚未添加灌溉计划，暂时不能开启开关按钮！");
                } else if (toggle_code == 1) {
                    // 如果当前 是有间隙时间
                    if (isFromService) { // 是从服务器获取的数据
                        // Server plan: the change is only requested here. toggle_code and the
                        // image are updated when init() reloads after the server accepts it. The
                        // round sent is currentItem + 1, so page 0 is round 1.
                        new_currentItem = currentItem;
                        changeRestSwitch("0", currentItem + 1);

                    }

                    // Plans not loaded from the server are recomputed locally, and each source is
                    // handled differently.
                    if (!isFromService) {
                        if (from_code == 1) {

                            // Season plan: only the current page's entries change. With 3 groups
                            // and currentItem 2, entries 6, 7 and 8 get the switch off and a zero
                            // rest time.
                            int start = currentItem * MatchedNum;
                            int end = (currentItem + 1) * MatchedNum;
                            if (end > 0) {
                                for (int i = 0; i < beans.size(); i++) {
                                    if (start <= i && i < end) {
                                        beans.get(i).setRest_switch("0");
                                        beans.get(i).setRest_time(0L);
                                    }
                                }

                                toggle_code = 0;
                                toggle_is_rest.setBackgroundResource(R.mipmap.close);
                                int currentRound = beans.get(start).getPlan_round();
                                Date current_start_time = TimeUtils.strToDateLong(beans.get(start).getStart_time());
                                long current_Duration = beans.get(start).getDuration();
                                // This is read after the loop above has zeroed it, so the
                                // recomputation chains the entries with no gap between them.
                                long current_Rest_time = beans.get(start).getRest_time();
                                List<Integer> ints = new ArrayList<>();
                                for (int i = 0; i < beans.size(); i++) {
                                    if (start <= i && i < end) {
                                        ints.add(beans.get(i).getIrri_group_bh());
                                    }
                                }
                                // tissueIrriPlansForRest sorts beans in place and returns a new
                                // list in which each start is the previous end plus the rest time.
                                // On a ParseException the list stays empty and beans keep their
                                // times.
                                List<Wy_wpmodisch> wy_wpmodisches = new ArrayList<>();
                                try {
                                    wy_wpmodisches = tissueIrriPlansForRest(beans, toggle_code, current_Rest_time);
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }

                                // Results are matched back by round and group number, not by
                                // index. Only non-empty start, end, rest time and duration are
                                // copied, so the rest switch set above is kept.
                                for (int i = 0; i < beans.size(); i++) {
                                    for (int j = 0; j < wy_wpmodisches.size(); j++) {
                                        if (beans.get(i).getPlan_round() == wy_wpmodisches.get(j).getPlan_round() && beans.get(i).getIrri_group_bh() == wy_wpmodisches.get(j).getIrri_group_bh()) {
                                            if (!CheckUtil.IsEmpty(wy_wpmodisches.get(j).getStart_time())) {
                                                beans.get(i).setStart_time(wy_wpmodisches.get(j).getStart_time());
                                            }

                                            if (!CheckUtil.IsEmpty(wy_wpmodisches.get(j).getEnd_time())) {
                                                beans.get(i).setEnd_time(wy_wpmodisches.get(j).getEnd_time());
                                            }

                                            if (!CheckUtil.IsEmpty(wy_wpmodisches.get(j).getRest_time())) {
                                                beans.get(i).setRest_time(wy_wpmodisches.get(j).getRest_time());
                                            }

                                            if (!CheckUtil.IsEmpty(wy_wpmodisches.get(j).getDuration())) {
                                                beans.get(i).setDuration(wy_wpmodisches.get(j).getDuration());
                                            }
                                        }
                                    }
                                }


                                // A new adapter replaces the old one so the pager redraws with the
                                // recomputed times, then the pager returns to the same page.
                                listPagerAdapter = new ViewPagerListViewAdapter(IrrigatePlanActivity.this, beans, MatchedNum, units);
                                pager.setAdapter(listPagerAdapter);
                                pager.setCurrentItem(currentItem);
                                // Total rounds for the label; for example 9 entries with 3 per
                                // round give 3.
                                pageNum = beans.size() / MatchedNum;
                                pager.setOnPageChangeListener(listener);
                                tv_show_lunci.setVisibility(View.VISIBLE);
                                tv_show_lunci.setText("第" + (currentItem + 1) + "轮/共" + pageNum + "轮");
                            }
                        }
                        // Single plan: the list is one round, so every entry changes.
                        if (from_code == 2) {

                            Log.d("IrrigatePlanActivity", "INFO");
                            // With a one-round list currentItem is expected to be 0; any other
                            // page would put start past the end of beans.
                            int start = currentItem * MatchedNum;
                            if (beans.size() > 0) {
                                for (int i = 0; i < beans.size(); i++) {
                                    beans.get(i).setRest_switch("0");
                                    beans.get(i).setRest_time(0L);
                                }
                                toggle_code = 0;
                                toggle_is_rest.setBackgroundResource(R.mipmap.close);
                                Date current_start_time = TimeUtils.strToDateLong(beans.get(start).getStart_time());
                                long current_Duration = beans.get(start).getDuration();
                                long current_Rest_time = beans.get(start).getRest_time();
                                int plan_round = beans.get(start).getPlan_round();
                                List<Integer> ints = new ArrayList<>();
                                for (int i = 0; i < beans.size(); i++) {
                                    ints.add(beans.get(i).getIrri_group_bh());
                                }
                                List<Wy_wpmodisch> wy_wpmodisches = new ArrayList<>();
                                try {
                                    wy_wpmodisches = tissueIrriPlansForRest(beans, toggle_code, current_Rest_time);
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                                // Copied back by position. The helper sorted beans in place and
                                // built its result in that same order, so index i refers to the
                                // same entry in both lists.
                                for (int i = 0; i < wy_wpmodisches.size(); i++) {
                                    if (!CheckUtil.IsEmpty(wy_wpmodisches.get(i).getStart_time())) {
                                        beans.get(i).setStart_time(wy_wpmodisches.get(i).getStart_time());
                                    }

                                    if (!CheckUtil.IsEmpty(wy_wpmodisches.get(i).getEnd_time())) {
                                        beans.get(i).setEnd_time(wy_wpmodisches.get(i).getEnd_time());
                                    }

                                    if (!CheckUtil.IsEmpty(wy_wpmodisches.get(i).getRest_time())) {
                                        beans.get(i).setRest_time(wy_wpmodisches.get(i).getRest_time());
                                    }

                                    if (!CheckUtil.IsEmpty(wy_wpmodisches.get(i).getPlan_round())) {
                                        beans.get(i).setPlan_round(wy_wpmodisches.get(i).getPlan_round());
                                    }

                                    if (!CheckUtil.IsEmpty(wy_wpmodisches.get(i).getIrri_group_bh())) {
                                        beans.get(i).setIrri_group_bh(wy_wpmodisches.get(i).getIrri_group_bh());
                                    }


                                    if (!CheckUtil.IsEmpty(wy_wpmodisches.get(i).getDuration())) {
                                        beans.get(i).setDuration(wy_wpmodisches.get(i).getDuration());
                                    }
                                }

                                listPagerAdapter = new ViewPagerListViewAdapter(IrrigatePlanActivity.this, beans, MatchedNum, units);
                                pager.setAdapter(listPagerAdapter);
                                pager.setCurrentItem(1);
                                pageNum = beans.size() / MatchedNum;
                                pager.setOnPageChangeListener(listener);
                                tv_show_lunci.setVisibility(View.VISIBLE);
                                tv_show_lunci.setText("第1轮/共" + pageNum + "轮");
                            }
                        }
                        // Plans built on this screen only change the switch and rest time here.
                        // Their times are not recomputed, and the toggle state is written into
                        // every entry again at save time.
                        if (from_code == 3) {

                            toggle_is_rest.setBackgroundResource(R.mipmap.close);
                            toggle_code = 0;
                            for (int i = 0; i < beans.size(); i++) {
                                beans.get(i).setRest_switch("0");
                                beans.get(i).setRest_time(0L);
                            }


                        }
                    }

                } else if (toggle_code == 0) {
                    if (isFromService) { // 是从服务器获取的数据
                        // Rest is currently off, so a server plan asks to turn it on for round
                        // currentItem + 1 and waits for init() to refresh the state.
                        new_currentItem = currentItem;
                        changeRestSwitch("1", currentItem + 1);

                    }

                    if (!isFromService) {
                        if (from_code == 1) {
                            int start = currentItem * MatchedNum;
                            int end = (currentItem + 1) * MatchedNum;
                            if (end > 0) {
                                for (int i = 0; i < beans.size(); i++) {
                                    if (start <= i && i < end) {
                                        beans.get(i).setRest_switch("1");
                                        // Turning rest on writes the device-wide interval from
                                        // getRestSwitchTime into each entry of the current page.
                                        beans.get(i).setRest_time(long_all_rest_time);
                                    }
                                }
                                toggle_code = 1;
                                toggle_is_rest.setBackgroundResource(R.mipmap.open);
                                int currentRound = beans.get(start).getPlan_round();
                                Date current_start_time = TimeUtils.strToDateLong(beans.get(start).getStart_time());
                                long current_Duration = beans.get(start).getDuration();
                                // Now holds the interval just written, so the recomputed chain
                                // puts that gap after every entry. For example, 1800 s entries
                                // with a 600 s gap starting at 08:00 become 08:00-08:30 and then
                                // 08:40-09:10.
                                long current_Rest_time = beans.get(start).getRest_time();
                                List<Integer> ints = new ArrayList<>();
                                for (int i = 0; i < beans.size(); i++) {
                                    if (start <= i && i < end) {
                                        ints.add(beans.get(i).getIrri_group_bh());
                                    }
                                }
                                List<Wy_wpmodisch> wy_wpmodisches = new ArrayList<>();

                                try {
                                    wy_wpmodisches = tissueIrriPlansForRest(beans, toggle_code, current_Rest_time);
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }

                                // Same round-and-group merge as when rest is turned off; the
                                // switch value written above stays on each entry.
                                for (int i = 0; i < beans.size(); i++) {
                                    for (int j = 0; j < wy_wpmodisches.size(); j++) {
                                        if (beans.get(i).getPlan_round() == wy_wpmodisches.get(j).getPlan_round() && beans.get(i).getIrri_group_bh() == wy_wpmodisches.get(j).getIrri_group_bh()) {
                                            if (!CheckUtil.IsEmpty(wy_wpmodisches.get(j).getStart_time())) {
                                                beans.get(i).setStart_time(wy_wpmodisches.get(j).getStart_time());
                                            }

                                            if (!CheckUtil.IsEmpty(wy_wpmodisches.get(j).getEnd_time())) {
                                                beans.get(i).setEnd_time(wy_wpmodisches.get(j).getEnd_time());
                                            }

                                            if (!CheckUtil.IsEmpty(wy_wpmodisches.get(j).getRest_time())) {
                                                beans.get(i).setRest_time(wy_wpmodisches.get(j).getRest_time());
                                            }

                                            if (!CheckUtil.IsEmpty(wy_wpmodisches.get(j).getDuration())) {
                                                beans.get(i).setDuration(wy_wpmodisches.get(j).getDuration());
                                            }
                                        }
                                    }
                                }


                                listPagerAdapter = new ViewPagerListViewAdapter(IrrigatePlanActivity.this, beans, MatchedNum, units);
                                pager.setAdapter(listPagerAdapter);
                                pager.setCurrentItem(currentItem);
                                pageNum = beans.size() / MatchedNum;
                                pager.setOnPageChangeListener(listener);
                                tv_show_lunci.setVisibility(View.VISIBLE);
                                tv_show_lunci.setText("第" + (currentItem + 1) + "轮/共" + pageNum + "轮");
                            }
                        }

                        // Single plan: every entry takes the device interval, and the times are
                        // chained from the first entry's start.
                        if (from_code == 2) {

                            Log.d("IrrigatePlanActivity", "INFO");
                            if (beans.size() > 0) {
                                for (int i = 0; i < beans.size(); i++) {
                                    beans.get(i).setRest_switch("1");
                                    beans.get(i).setRest_time(long_all_rest_time);
                                }
                                toggle_code = 1;
                                toggle_is_rest.setBackgroundResource(R.mipmap.open);
                                // Index 0 is used because the single list holds one round.
                                Date current_start_time = TimeUtils.strToDateLong(beans.get(0).getStart_time());
                                long current_Duration = beans.get(0).getDuration();
                                long current_Rest_time = beans.get(0).getRest_time();
                                int current_planRound = beans.get(0).getPlan_round();
                                List<Integer> ints = new ArrayList<>();
                                for (int i = 0; i < beans.size(); i++) {
                                    ints.add(beans.get(i).getIrri_group_bh());
                                }
                                List<Wy_wpmodisch> wy_wpmodisches = new ArrayList<>();
                                try {
                                    wy_wpmodisches = tissueIrriPlansForRest(beans, toggle_code, current_Rest_time);
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                                for (int i = 0; i < wy_wpmodisches.size(); i++) {
                                    if (!CheckUtil.IsEmpty(wy_wpmodisches.get(i).getStart_time())) {
                                        beans.get(i).setStart_time(wy_wpmodisches.get(i).getStart_time());
                                    }

                                    if (!CheckUtil.IsEmpty(wy_wpmodisches.get(i).getEnd_time())) {
                                        beans.get(i).setEnd_time(wy_wpmodisches.get(i).getEnd_time());
                                    }

                                    if (!CheckUtil.IsEmpty(wy_wpmodisches.get(i).getRest_time())) {
                                        beans.get(i).setRest_time(wy_wpmodisches.get(i).getRest_time());
                                    }

                                    if (!CheckUtil.IsEmpty(wy_wpmodisches.get(i).getPlan_round())) {
                                        beans.get(i).setPlan_round(wy_wpmodisches.get(i).getPlan_round());
                                    }

                                    if (!CheckUtil.IsEmpty(wy_wpmodisches.get(i).getIrri_group_bh())) {
                                        beans.get(i).setIrri_group_bh(wy_wpmodisches.get(i).getIrri_group_bh());
                                    }

                                    if (!CheckUtil.IsEmpty(wy_wpmodisches.get(i).getDuration())) {
                                        beans.get(i).setDuration(wy_wpmodisches.get(i).getDuration());
                                    }
                                }

                                listPagerAdapter = new ViewPagerListViewAdapter(IrrigatePlanActivity.this, beans, MatchedNum, units);
                                pager.setAdapter(listPagerAdapter);
                                pager.setCurrentItem(1);
                                pageNum = beans.size() / MatchedNum;
                                pager.setOnPageChangeListener(listener);
                                tv_show_lunci.setVisibility(View.VISIBLE);
                                tv_show_lunci.setText("第1轮/共" + pageNum + "轮");
                            }
                        }
                        // Plans built here only change the stored switch and interval; their times
                        // stay as entered.
                        if (from_code == 3) {

                            toggle_is_rest.setBackgroundResource(R.mipmap.open);
                            toggle_code = 1;
                            for (int i = 0; i < beans.size(); i++) {
                                beans.get(i).setRest_switch("1");
                                beans.get(i).setRest_time(long_all_rest_time);
                            }

                        }
                    }
                }
                break;
            case R.id.tv_irrigate_plan_add:
                Log.d("tag", "tag");

                // 根据当前是否已有计划 显示不同的设定方式
                if (fromJson == null || CheckUtil.IsEmpty(fromJson.getResponse()) || CheckUtil.IsEmpty(fromJson.getResponse().getPlanList())) {
                    // With no plan yet, the menu offers season, single and custom (which 0, 1, 2).
                    // Once a plan exists the season option is dropped, and which 0 and 1 mean
                    // single and custom.
                    new AlertDialog.Builder(this).setIcon(R.mipmap.six)
                            .setTitle("请选择设定方式").setItems(R.array.selinterest, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (which == 0) {
                                httpGetGroupIdForSeason();
                            }
                            if (which == 1) {
                                httpGetGroupIdForSingle();
                            }
                            if (which == 2) {
                                httpGetGroupIdForCustom();
                            }
                        }
                    }).create().show();

                } else {
                    new AlertDialog.Builder(this).setIcon(R.mipmap.six)
                            .setTitle("请选择设定方式").setItems(R.array.selinterests, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (which == 0) {
                                httpGetGroupIdForSingle();
                            }
                            if (which == 1) {
                                httpGetGroupIdForCustom();
                            }
                        }
                    }).create().show();
                }
                break;
            case R.id.tv_irrigate_plan_delete:
                // removeIrrigatePlan checks the size again; this check gives a different message
                // for an empty list.
                if (beans.size() > 0) {
                    removeIrrigatePlan();
                } else {
                    MToastUtils.showToast(IrrigatePlanActivity.this, "目前还未设定灌溉计划，暂时不能进行该操作！");
                }
                break;
        }
    }

    @Override
    public void setListener() {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Opens TimeAvtivityDialog for any tapped item, with nothing put into the intent.
        Intent intent = new Intent(this, TimeAvtivityDialog.class);
        startActivity(intent);
    }

    public void httpGetGroupIdForSeason() {
        // Fetches the device's groups for the season editor. On success it marks the screen as
        // edited (backTag 1), seeds one blank round-1 entry per group, and stores the parsed
        // response under season_obj. It then opens the season editor with the raw JSON under
        // request code 1; the entries built here are replaced when the result arrives.
        progressDialog.show();
        OkHttpUtils
                .get()
                .url("http://irrigation.example:8088/growers/rest/irriPlanManage/findIrriGroupInfos/" + dev_bh + "/" + user_bh)
                .build()
                .connTimeOut(10000)
                .readTimeOut(10000)
                .writeTimeOut(10000)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        progressDialog.dismiss();
                        MToastUtils.showToast(IrrigatePlanActivity.this, "服务器异常");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // The dialog is dismissed before parsing, so a response that fails to
                        // parse still closes it.
                        progressDialog.dismiss();
                        Gson gson = new Gson();
                        System.out.println(response);
                        ApplyIrrigateProjectActivityGroupInfoBean applyIrrigateProjectActivityGroupInfoBean = gson.fromJson(response, ApplyIrrigateProjectActivityGroupInfoBean.class);
                        int code = applyIrrigateProjectActivityGroupInfoBean.getCode();
                        String msg = applyIrrigateProjectActivityGroupInfoBean.getMsg();

                        // A code other than 1 ends here with no message.
                        if (1 == code) {

                            if (!CheckUtil.IsEmpty(applyIrrigateProjectActivityGroupInfoBean.getResponse())) {
                                backTag = 1;
                                getBeans = applyIrrigateProjectActivityGroupInfoBean.getResponse();
                                beans = new ArrayList<>();
                                beans.clear();

                                for (int i = 0; i < getBeans.size(); i++) {
                                    ApplyIrrigateProjectActivityBean_planList listBean = new ApplyIrrigateProjectActivityBean_planList();
                                    listBean.setStart_time("");
                                    listBean.setEnd_time("");
                                    listBean.setRest_time(0L);
                                    listBean.setDuration(0L);
                                    listBean.setDev_bh(dev_bh);
                                    listBean.setIrri_group_name(getBeans.get(i).getIrri_group_name());
                                    listBean.setIrri_group_bh(getBeans.get(i).getIrri_group_bh());
                                    // Every blank entry records the group count as its max group
                                    // number; init() reads this field from loaded entries as the
                                    // entries-per-page value.
                                    listBean.setMax_group_num(getBeans.size());
                                    listBean.setPlan_round(1);
                                    listBean.setRest_switch("0");
                                    listBean.setPlan_stat("0");
                                    beans.add(listBean);
                                }

                                tv_is_rest.setText("灌溉轮次");
                                tv_lunci.setText("1");
                                tv_is_rest.setVisibility(View.VISIBLE);
                                tv_lunci.setVisibility(View.VISIBLE);
                                tv_irrigate_plan_delete.setVisibility(View.VISIBLE);
                                // The rest toggle stays hidden until the season result arrives.
                                toggle_is_rest.setVisibility(View.GONE);

                                nowPage = 1;
                                // 每页显示的组数
                                MatchedNum = getBeans.size();
                                SharedPreferencesUtil.putObject(IrrigatePlanActivity.this, "season_obj", applyIrrigateProjectActivityGroupInfoBean);
                                Intent intent = new Intent(IrrigatePlanActivity.this, ApplyIrrigateProjectSeasonActivity.class);
                                intent.putExtra("season", response);
                                startActivityForResult(intent, 1);
                            } else {
                                MToastUtils.showToast(IrrigatePlanActivity.this, "当前灌溉计划尚未设置分组，请您对前去设备维护设置分组之后再进行设置计划");
                            }
                        }
                    }
                });
    }

    public void httpGetGroupIdForSingle() {
        // Same group request for the single editor. The blank entries take round page_num + 1, one
        // past the round count loaded by init(), and the editor is started with request code 2 and
        // that round number.
        progressDialog.show();
        OkHttpUtils
                .get()
                .url("http://irrigation.example:8088/growers/rest/irriPlanManage/findIrriGroupInfos/" + dev_bh + "/" + user_bh)
                .build()
                .connTimeOut(10000)
                .readTimeOut(10000)
                .writeTimeOut(10000)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        progressDialog.dismiss();
                        MToastUtils.showToast(IrrigatePlanActivity.this, "服务器异常");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        progressDialog.dismiss();
                        Gson gson = new Gson();
                        System.out.println(response);
                        ApplyIrrigateProjectActivityGroupInfoBean applyIrrigateProjectActivityGroupInfoBean = gson.fromJson(response, ApplyIrrigateProjectActivityGroupInfoBean.class);
                        int code = applyIrrigateProjectActivityGroupInfoBean.getCode();
                        String msg = applyIrrigateProjectActivityGroupInfoBean.getMsg();

                        if (1 == code) {

                            if (!CheckUtil.IsEmpty(applyIrrigateProjectActivityGroupInfoBean.getResponse())) {
                                backTag = 1;
                                getBeans = applyIrrigateProjectActivityGroupInfoBean.getResponse();
                                beans = new ArrayList<>();
                                beans.clear();

                                for (int i = 0; i < getBeans.size(); i++) {
                                    ApplyIrrigateProjectActivityBean_planList listBean = new ApplyIrrigateProjectActivityBean_planList();
                                    listBean.setStart_time("");
                                    listBean.setEnd_time("");
                                    listBean.setRest_time(0L);
                                    listBean.setDuration(0L);
                                    listBean.setDev_bh(dev_bh);
                                    listBean.setIrri_group_name(getBeans.get(i).getIrri_group_name());
                                    listBean.setIrri_group_bh(getBeans.get(i).getIrri_group_bh());
                                    listBean.setMax_group_num(getBeans.size());
                                    listBean.setPlan_round(page_num + 1);
                                    listBean.setRest_switch("0");
                                    listBean.setPlan_stat("0");
                                    beans.add(listBean);
                                }

                                toggle_is_rest.setVisibility(View.GONE);
                                tv_is_rest.setText("灌溉轮次");

                                SharedPreferencesUtil.putObject(IrrigatePlanActivity.this, "single_obj", applyIrrigateProjectActivityGroupInfoBean);

                                Intent intent = new Intent(IrrigatePlanActivity.this, ApplyIrrigateProjectSingleActivity.class);
                                intent.putExtra("plan_round", page_num + 1);
                                intent.putExtra("single", response);
                                startActivityForResult(intent, 2);
                            } else {
                                MToastUtils.showToast(IrrigatePlanActivity.this, "当前灌溉计划尚未设置分组，请您对前去设备维护设置分组之后再进行设置计划");
                            }
                        }
                    }
                });
    }

    public void httpGetGroupIdForCustom() {
        // Same group request, but the blank entries are shown here for direct editing as one page
        // of one entry per group, with from_code 3 and the toggle off. Add and delete are hidden
        // and save is shown; times are then set per entry and merged in onResume.
        progressDialog.show();
        OkHttpUtils
                .get()
                .url("http://irrigation.example:8088/growers/rest/irriPlanManage/findIrriGroupInfos/" + dev_bh + "/" + user_bh)
                .build()
                .connTimeOut(10000)
                .readTimeOut(10000)
                .writeTimeOut(10000)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        progressDialog.dismiss();
                        MToastUtils.showToast(IrrigatePlanActivity.this, "服务器异常");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        progressDialog.dismiss();
                        Gson gson = new Gson();
                        System.out.println(response);
                        ApplyIrrigateProjectActivityGroupInfoBean applyIrrigateProjectActivityGroupInfoBean = gson.fromJson(response, ApplyIrrigateProjectActivityGroupInfoBean.class);
                        int code = applyIrrigateProjectActivityGroupInfoBean.getCode();
                        String msg = applyIrrigateProjectActivityGroupInfoBean.getMsg();

                        if (1 == code) {

                            if (!CheckUtil.IsEmpty(applyIrrigateProjectActivityGroupInfoBean.getResponse())) {
                                backTag = 1;
                                getBeans = applyIrrigateProjectActivityGroupInfoBean.getResponse();
                                beans = new ArrayList<>();
                                beans.clear();

                                for (int i = 0; i < getBeans.size(); i++) {
                                    ApplyIrrigateProjectActivityBean_planList listBean = new ApplyIrrigateProjectActivityBean_planList();
                                    listBean.setStart_time("");
                                    listBean.setEnd_time("");
                                    listBean.setRest_time(0L);
                                    listBean.setDuration(0L);
                                    listBean.setDev_bh(dev_bh);
                                    listBean.setIrri_group_name(getBeans.get(i).getIrri_group_name());
                                    listBean.setIrri_group_bh(getBeans.get(i).getIrri_group_bh());
                                    listBean.setMax_group_num(getBeans.size());
                                    listBean.setPlan_round(page_num + 1);
                                    listBean.setRest_switch("0");
                                    listBean.setPlan_stat("0");
                                    beans.add(listBean);
                                }

                                tv_lunci.setText(1 + "");

                                nowPage = 1;
                                // 每页显示的组数
                                MatchedNum = getBeans.size();
                                listPagerAdapter = new ViewPagerListViewAdapter(IrrigatePlanActivity.this, beans, MatchedNum, units);
                                pager.setAdapter(listPagerAdapter);
                                // beans.size() / MatchedNum is 1 here, because the list holds
                                // exactly one entry per group.
                                pager.setCurrentItem(beans.size() / MatchedNum);
                                pageNum = beans.size() / MatchedNum;
                                pager.setOnPageChangeListener(listener);

                                tv_show_lunci.setVisibility(View.VISIBLE);
                                tv_show_lunci.setText("第" + (1) + "轮/共" + pageNum + "轮");

                                toggle_code = 0;
                                from_code = 3;
                                pager.setVisibility(View.VISIBLE);
                                tv_is_rest.setVisibility(View.VISIBLE);
                                tv_lunci.setVisibility(View.VISIBLE);
                                toggle_is_rest.setVisibility(View.GONE);
                                tv_is_rest.setText("灌溉轮次");// 计划制就不允许 用户点击休息开关按钮
                                tv_irrigate_plan_delete.setVisibility(View.GONE);
                                tv_irrigate_plan_add.setVisibility(View.GONE);
                                tv_show_lunci_line.setVisibility(View.GONE);
                                ll_irrigate_plan_but_save.setVisibility(View.VISIBLE);
                                but_irrigate_plan_save.setVisibility(View.VISIBLE);
                                ll_irrigate_plan_but_save.setVisibility(View.VISIBLE);
                                // isFromService false keeps onResume from reloading the server
                                // plan over these blank entries.
                                isFromService = false;
                            } else {
                                MToastUtils.showToast(IrrigatePlanActivity.this, "当前灌溉计划尚未设置分组，请您对前去设备维护设置分组之后再进行设置计划");
                            }

                        }
                    }
                });
    }

    @Override
    protected void onResume() {
        // Runs after every return to this screen. It merges a pending edited entry into beans and
        // checks it for clashes, reloads from the server when a server plan is shown, and rebuilds
        // the adapter.
        super.onResume();
        Log.d("IrrigatePlanActivity", "isFromService =" + isFromService);
        // A pending edit is stored under obj, together with its list position and group number. It
        // is cleared at once so it is merged only once.
        if (!CheckUtil.IsEmpty(SharedPreferencesUtil.getObject(IrrigatePlanActivity.this, "obj", null))) {
            ApplyIrrigateProjectActivityBean_planList applyIrrigateProjectActivityBean_planList = (ApplyIrrigateProjectActivityBean_planList) SharedPreferencesUtil.getObject(IrrigatePlanActivity.this, "obj", null);
            SharedPreferencesUtil.putObject(IrrigatePlanActivity.this, "obj", null);
            int irrigate_plan_position = (int) SharedPreferencesUtil.getData(IrrigatePlanActivity.this, "irrigate_plan_position", 0);
            int irrigate_group_bh = (int) SharedPreferencesUtil.getData(IrrigatePlanActivity.this, "irrigate_group_bh", 0);
            // Matches on group number alone, across all rounds in the list; only the non-empty
            // fields of the edit overwrite.
            for (int i = 0; i < beans.size(); i++) {
                if (beans.get(i).getIrri_group_bh() == irrigate_group_bh) {
                    if (!CheckUtil.IsEmpty(applyIrrigateProjectActivityBean_planList.getStart_time()))
                        beans.get(i).setStart_time(applyIrrigateProjectActivityBean_planList.getStart_time());
                    if (!CheckUtil.IsEmpty(applyIrrigateProjectActivityBean_planList.getEnd_time()))
                        beans.get(i).setEnd_time(applyIrrigateProjectActivityBean_planList.getEnd_time());
                    if (!CheckUtil.IsEmpty(applyIrrigateProjectActivityBean_planList.getDuration()))
                        beans.get(i).setDuration(applyIrrigateProjectActivityBean_planList.getDuration());
                    if (!CheckUtil.IsEmpty(applyIrrigateProjectActivityBean_planList.getIrri_group_bh()))
                        beans.get(i).setIrri_group_bh(applyIrrigateProjectActivityBean_planList.getIrri_group_bh());
                    if (!CheckUtil.IsEmpty(applyIrrigateProjectActivityBean_planList.getIrri_group_name()))
                        beans.get(i).setIrri_group_name(applyIrrigateProjectActivityBean_planList.getIrri_group_name());
                    if (!CheckUtil.IsEmpty(applyIrrigateProjectActivityBean_planList.getRest_time()))
                        beans.get(i).setRest_time(applyIrrigateProjectActivityBean_planList.getRest_time());
                    if (!CheckUtil.IsEmpty(applyIrrigateProjectActivityBean_planList.getRest_switch()))
                        beans.get(i).setRest_switch(applyIrrigateProjectActivityBean_planList.getRest_switch());
                }
            }
            listPagerAdapter = new ViewPagerListViewAdapter(IrrigatePlanActivity.this, beans, MatchedNum, units);
            pager.setAdapter(listPagerAdapter);
            ll_irrigate_plan_but_save.setVisibility(View.VISIBLE);
            // After any local edit, the list counts as built on this screen: toggle off, from_code
            // 3, and no server reload on later resumes.
            toggle_code = 0;
            from_code = 3;
            isFromService = false;

            // 保证时间一致性模块
            // 首先要判断的 是修改后的计划是否仍在对应的索引位置上
            if (beans.get(irrigate_plan_position).getIrri_group_bh() == irrigate_group_bh) {
                // 修改过的计划
                final ApplyIrrigateProjectActivityBean_planList beforBean = beans.get(irrigate_plan_position);
                // For each entry that starts later than the edited one, a clash check runs. The
                // first hit shows a dialog and breaks the loop, so at most one dialog appears per
                // resume. The edited entry is itself in beans, and isTimeConflict skips it.
                for (ApplyIrrigateProjectActivityBean_planList bean : beans) {
                    int plan_round = bean.getPlan_round();
                    int before_plan_round = beforBean.getPlan_round();

                    int irri_group_bh = bean.getIrri_group_bh();
                    int before_irri_group_bh = beforBean.getIrri_group_bh();

                    long start_time_before = TimeUtils.convertTimeToLong(beforBean.getStart_time());  // 修改后的 开始时间
                    long start_time_after = TimeUtils.convertTimeToLong(bean.getStart_time());

                    // isTimeConflict compares the edit with every entry, not only this one. For
                    // example, an edit to 08:00-09:00 with another entry at 08:30 triggers on the
                    // 08:30 entry itself.
                    if (start_time_before < start_time_after && isTimeConflict(beforBean, beans)) { // 说明要进行修改


                        new CustomOneButDialog(IrrigatePlanActivity.this, R.style.dialog, "修改的计划时间与前面的计划时间冲突", new CustomDialog.OnCloseListener() {
                            @Override
                            public void onClick(Dialog dialog, boolean confirm) {
                                if (confirm) {

                                    // Only a confirming click reschedules. Later entries are
                                    // pushed back by planTimeRegenerate and the adapter is
                                    // rebuilt; any other close keeps the clashing times.
                                    dialog.dismiss();
                                    // 存在冲突时 重新安排后续计划的时间
                                    if (isTimeConflict(beforBean, beans)) {
                                        beans = planTimeRegenerate(beforBean, beans);
                                        if (!CheckUtil.IsEmpty(beans)) {
                                            listPagerAdapter = new ViewPagerListViewAdapter(IrrigatePlanActivity.this, beans, MatchedNum, units);
                                            pager.setAdapter(listPagerAdapter);
                                            ll_irrigate_plan_but_save.setVisibility(View.VISIBLE);
                                            toggle_code = 0;
                                        }
                                    }

                                }
                            }
                        }).setTitle("温馨提示").show();
                        break;
                    }
                }
            }
        }

        // isFromService is true after a server load, so returning from another screen reloads the
        // server plan; local edits set it to false and skip the reload.
        if (isFromService) {
            init();
        }

        if (!CheckUtil.IsEmpty(beans)) {
            // The adapter splits beans by the entries-per-page count, so it is only rebuilt once
            // that count is known.
            if (MatchedNum > 0) {
                listPagerAdapter = new ViewPagerListViewAdapter(IrrigatePlanActivity.this, beans, MatchedNum, units);
                pager.setAdapter(listPagerAdapter);
            }
        }


    }

    /**
     * 此处处理两个不同的请求 参数为
     * 1:表示季节制的返回结果
     * 2:表示单独制的返回结果
     *
     * @param requestCode 请求码
     * @param resultCode  结果码
     * @param data        返回的数据
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Single editor result: a flat list of entries for one round, sent back with result code
        // 2.
        if (requestCode == 2 && resultCode == 2) {
            Bundle extras = data.getExtras();
            single_list = (List<Wy_wpmodisch>) extras.getSerializable("single_result");
            MatchedNum = single_list.size();
            toggle_is_rest.setVisibility(View.VISIBLE);
            tv_is_rest.setText("是否休息");
            // A switch value other than 0 or 1 sets the closed image but leaves toggle_code as it
            // was.
            if ("1".equals(single_list.get(0).getRest_switch()))
            {
                toggle_code = 1;
                toggle_is_rest.setBackgroundResource(R.mipmap.open);
            }
            else if (("0").equals(single_list.get(0).getRest_switch())){
                toggle_code = 0;
                    toggle_is_rest.setBackgroundResource(R.mipmap.close);
            }
            else {
                toggle_is_rest.setBackgroundResource(R.mipmap.close);

            }
            // beans is replaced by a new list built from the editor result; per-field empty checks
            // keep the blank defaults where the result has none.
            beans = new ArrayList<>();
            for (int i = 0; i < single_list.size(); i++) {
                ApplyIrrigateProjectActivityBean_planList planItem = new ApplyIrrigateProjectActivityBean_planList();
                if (!CheckUtil.IsEmpty(single_list.get(i).getStart_time()))
                    planItem.setStart_time(single_list.get(i).getStart_time()); // 开始时间
                if (!CheckUtil.IsEmpty(single_list.get(i).getEnd_time()))
                    planItem.setEnd_time(single_list.get(i).getEnd_time()); // 结束时间
                planItem.setRest_time(single_list.get(i).getRest_time()); // 间隔时间
                if (!CheckUtil.IsEmpty(single_list.get(i).getPlan_stat()))
                    planItem.setPlan_stat(single_list.get(i).getPlan_stat()); // 是否灌溉完成
                planItem.setDuration(single_list.get(i).getDuration()); // 灌溉时长
                planItem.setDev_bh(dev_bh); // 设备编号
                // Group names come from getBeans by the same index, so the result must list the
                // groups in the group request's order and be no longer than it.
                if (!CheckUtil.IsEmpty(getBeans.get(i).getIrri_group_name()))
                    planItem.setIrri_group_name(getBeans.get(i).getIrri_group_name());// 设置灌溉组名
                planItem.setIrri_group_bh(single_list.get(i).getIrri_group_bh()); // 设置灌溉组编号
                planItem.setMax_group_num(getBeans.size()); // 设置最大分组数
                planItem.setPlan_round(single_list.get(i).getPlan_round()); // 设置灌溉轮次
                if (!CheckUtil.IsEmpty(single_list.get(i).getRest_switch()))
                    planItem.setRest_switch(single_list.get(i).getRest_switch());// 设置间隙开关
                planItem.setPlan_stat(single_list.get(i).getPlan_stat());// 设置当前计划灌溉状态
                beans.add(planItem);
            }

            // page_num is the round count from init(). The new round is page_num + 1, and the
            // label shows it as both current and total; with 2 rounds loaded it reads round 3 of
            // 3.
            if (page_num == 0) {
                tv_lunci.setText("1");
                tv_show_lunci.setText("第1轮/共1轮");
            } else {
                tv_lunci.setText((page_num + 1) + "");
                tv_show_lunci.setText("第" + (page_num + 1) + "轮/共" + (page_num + 1) + "轮");
            }
            pager.setVisibility(View.VISIBLE);
            listPagerAdapter = new ViewPagerListViewAdapter(IrrigatePlanActivity.this, beans, MatchedNum, units);
            pager.setAdapter(listPagerAdapter);
            tv_irrigate_plan_delete.setVisibility(View.GONE);
            tv_irrigate_plan_add.setVisibility(View.GONE);
            tv_show_lunci.setVisibility(View.VISIBLE);
            tv_show_lunci_line.setVisibility(View.GONE);
            ll_irrigate_plan_but_save.setVisibility(View.VISIBLE);
            but_irrigate_plan_save.setVisibility(View.VISIBLE);
            isFromService = false;
            from_code = 2;

        } else if (requestCode == 1 && resultCode == 1) {
            Bundle bundle = data.getExtras();
            season_list = (List<List<Wy_wpmodisch>>) bundle.getSerializable("season_result");

            // Temporarily the number of rounds, used only for the label below; it is reassigned to
            // groups per round before the adapter is built. With 4 rounds of 3 groups the label
            // says 4 rounds and MatchedNum ends as 3.
            MatchedNum = season_list.size(); // 设置最大灌溉轮次

            // 将所获取到的数值 转换 为 list<bean> 集合
            beans = new ArrayList<>();
            tv_show_lunci.setText("第1轮/共" + MatchedNum + "轮");

            toggle_is_rest.setVisibility(View.VISIBLE);
            tv_is_rest.setText("是否休息");
            if ("1".equals(season_list.get(0).get(0).getRest_switch()))
            {
                toggle_code = 1;
                toggle_is_rest.setBackgroundResource(R.mipmap.open);
            }
            else if ("0".equals(season_list.get(0).get(0).getRest_switch())){
                toggle_code = 0;
                toggle_is_rest.setBackgroundResource(R.mipmap.close);
            }
            else {
                toggle_is_rest.setBackgroundResource(R.mipmap.close);
            }

            for (int i = 0; i < season_list.size(); i++) {
                for (int j = 0; j < season_list.get(i).size(); j++) {
                    ApplyIrrigateProjectActivityBean_planList planItem = new ApplyIrrigateProjectActivityBean_planList();
                    if (!CheckUtil.IsEmpty(season_list.get(i).get(j).getStart_time()))
                        planItem.setStart_time(season_list.get(i).get(j).getStart_time());
                    if (!CheckUtil.IsEmpty(season_list.get(i).get(j).getEnd_time()))
                        planItem.setEnd_time(season_list.get(i).get(j).getEnd_time());
                    // The outer index is a fallback round number, overwritten below whenever the
                    // entry carries its own round.
                    planItem.setPlan_round(i); // 轮次 轮每一个bean更新一次
                    if (!CheckUtil.IsEmpty(season_list.get(i).get(j).getRest_time() + ""))
                        planItem.setRest_time(season_list.get(i).get(j).getRest_time());
                    if (!CheckUtil.IsEmpty(season_list.get(i).get(j).getDuration()))
                        planItem.setDuration(season_list.get(i).get(j).getDuration());
                    planItem.setDev_bh(dev_bh);
                    // Names are looked up by the group index j, so every round must list the
                    // groups in the group request's order.
                    if (!CheckUtil.IsEmpty(getBeans.get(j).getIrri_group_name()))
                        planItem.setIrri_group_name(getBeans.get(j).getIrri_group_name());
                    planItem.setIrri_group_bh(season_list.get(i).get(j).getIrri_group_bh());
                    if (!CheckUtil.IsEmpty(season_list.get(i).get(j).getPlan_stat()))
                        planItem.setPlan_stat(season_list.get(i).get(j).getPlan_stat());
                    if (!CheckUtil.IsEmpty(season_list.get(i).get(j).getRest_switch()))
                        planItem.setRest_switch(season_list.get(i).get(j).getRest_switch());
                    if (!CheckUtil.IsEmpty(season_list.get(i).get(j).getPlan_stat()))
                        planItem.setPlan_stat(season_list.get(i).get(j).getPlan_stat());
                    if (!CheckUtil.IsEmpty(season_list.get(i).get(j).getPlan_round()))
                        planItem.setPlan_round(season_list.get(i).get(j).getPlan_round()); // 设置轮次

                    beans.add(planItem);
                }
            }

            Log.d("INFO", beans.size() + "");

            // 每页显示的组数
            MatchedNum = season_list.get(0).size();
            pager.setVisibility(View.VISIBLE);
            listPagerAdapter = new ViewPagerListViewAdapter(IrrigatePlanActivity.this, beans, MatchedNum, units);
            pager.setAdapter(listPagerAdapter);
            // For example 12 entries at 3 per round give pageNum 4.
            pageNum = beans.size() / season_list.get(0).size();
            pager.setOnPageChangeListener(listener);

            tv_irrigate_plan_delete.setVisibility(View.GONE);
            tv_irrigate_plan_add.setVisibility(View.GONE);
            tv_show_lunci.setVisibility(View.VISIBLE);
            tv_show_lunci_line.setVisibility(View.GONE);
            ll_irrigate_plan_but_save.setVisibility(View.VISIBLE);
            but_irrigate_plan_save.setVisibility(View.VISIBLE);
            isFromService = false;
            // Marks the list as a season result, so the rest toggle recomputes times only for the
            // page on screen.
            from_code = 1;

        }
    }


    public void init() {
        // Loads rounds startRound to endRound for the device. Code 2 goes to the handler, which
        // ends the screen. Any other code resets page_num; a plan list becomes the new beans and
        // sets page size, toggle, labels and isFromService, while a missing plan list switches to
        // the no-plan state.
        progressDialog.show();
        // 显示界面 根据 返回的json数据显示界面
        OkHttpUtils
                .get()
                .url("http://irrigation.example:8088/growers/rest/irriPlanManage/findIrriPlanList/" + dev_bh + "/" + user_bh + "/" + startRound + "/" + endRound)
                .build()
                .connTimeOut(10000)
                .readTimeOut(10000)
                .writeTimeOut(10000)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        progressDialog.dismiss();
                        MToastUtils.showToast(IrrigatePlanActivity.this, "服务器异常");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // Dismissed before parsing, so a response that fails to parse still closes
                        // the dialog.
                        progressDialog.dismiss();
                        Gson gson = new Gson();
                        fromJson = gson.fromJson(response, ApplyIrrigateProjectActivityBean.class);
                        int code = fromJson.getCode();
                        if (code == 2) {
                            Message message = new Message();
                            message.what = code;
                            Bundle bundle = new Bundle();
                            bundle.putString("msg", fromJson.getMsg());
                            message.setData(bundle);
                            handler.sendMessage(message);
                        } else {
                            String msg = fromJson.getMsg();
                            page_num = 0;
                            if (!CheckUtil.IsEmpty(fromJson.getResponse())) {

                                backTag = 0;
                                ApplyIrrigateProjectActivityBean.Response planData = fromJson.getResponse();
                                beans = new ArrayList<>();
                                if (!CheckUtil.IsEmpty(planData.getPlanList())) {

                                    // The rest toggle is only shown with more than one group per
                                    // round; with one group the label shows the round instead.
                                    if (planData.getPlanList().get(0).getMax_group_num() > 1) {
                                        toggle_is_rest.setVisibility(View.VISIBLE);
                                        tv_is_rest.setText("是否休息");
                                    } else {
                                        toggle_is_rest.setVisibility(View.GONE);
                                        tv_is_rest.setText("灌溉轮次");
                                    }

                                    beans = planData.getPlanList();
                                    irriList = planData.getIrriList();

                                    // Round number from the first irriList entry; it becomes the
                                    // total in the label and the base for the next single round.
                                    page_num = irriList.get(0).getPlan_round();

                                    if (!CheckUtil.IsEmpty(beans)) {

                                        nowPage = 1;
                                        pager.setVisibility(View.VISIBLE);
                                        SharedPreferencesUtil.saveData(IrrigatePlanActivity.this, "nowPages", 1);
                                        for (int i = 0; i < beans.size(); i++) {
                                            // Entries without a start time are set to empty
                                            // strings and zero values, so the adapter and later
                                            // checks find no nulls.
                                            if (TextUtils.isEmpty(beans.get(i).getStart_time())) {
                                                beans.get(i).setStart_time("");
                                                beans.get(i).setEnd_time("");
                                                beans.get(i).setRest_time(0L);
                                                beans.get(i).setDuration(0L);

                                            } else {
                                                beans.get(i).setStart_time(beans.get(i).getStart_time());
                                                beans.get(i).setEnd_time(beans.get(i).getEnd_time());
                                                beans.get(i).setRest_time(beans.get(i).getRest_time());
                                                beans.get(i).setDuration(beans.get(i).getDuration());
                                            }
                                        }

                                        // The first entry's switch sets the toggle for page 1;
                                        // onPageSelected does the same for later pages.
                                        if (!CheckUtil.IsEmpty(beans.get(0).getRest_switch())) {

                                            if ("1".equals(beans.get(0).getRest_switch())) {
                                                toggle_code = 1;
                                                toggle_is_rest.setBackgroundResource(R.mipmap.open);
                                            } else {
                                                toggle_code = 0;
                                                toggle_is_rest.setBackgroundResource(R.mipmap.close);
                                            }
                                        }

                                        String RestSwitch = irriList.get(0).getRest_switch();
                                        if (!TextUtils.isEmpty(RestSwitch)) {
                                            SharedPreferencesUtil.saveData(IrrigatePlanActivity.this, "RestSwitch", RestSwitch);
                                        }

                                        // 每页显示的组数
                                        MatchedNum = beans.get(0).getMax_group_num();
                                        listPagerAdapter = new ViewPagerListViewAdapter(IrrigatePlanActivity.this, beans, MatchedNum, units);
                                        pager.setAdapter(listPagerAdapter);
                                        pageNum = beans.size() / MatchedNum;
                                        // 设置监听器
                                        pager.setOnPageChangeListener(listener);

                                        // The total shown here is page_num from irriList, while
                                        // pageNum is computed from the entry count.
                                        tv_show_lunci.setText("第1轮/共" + page_num + "轮");
                                        tv_lunci.setText("1");

                                        Calendar c1 = Calendar.getInstance();
                                        Calendar c2 = Calendar.getInstance();
                                        try {
                                            if (CheckUtil.IsEmpty(beans.get(0).getEnd_time())) {
                                                c1.setTime(new SimpleDateFormat("yyyy-MM-dd HH:mm").parse("0000-00-00 00:00"));

                                            } else {
                                                c1.setTime(new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(beans.get(0).getEnd_time()));

                                            }
                                        } catch (ParseException e) {
                                            e.printStackTrace();
                                        }


                                        // 第一条计划结束时间的毫秒值
                                        compares = c1.getTimeInMillis();

                                        // Each pass overwrites compare, so after the loop it holds
                                        // the last entry's end in milliseconds.
                                        for (int i = 0; i < beans.size(); i++) {
                                            try {
                                                if (!CheckUtil.IsEmpty(beans.get(i).getEnd_time())) {
                                                    c2.setTime(new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(beans.get(i).getEnd_time()));
                                                } else {
                                                    c2.setTime(new SimpleDateFormat("yyyy-MM-dd HH:mm").parse("0000-00-00 00:00"));
                                                }
                                            } catch (ParseException e) {
                                                e.printStackTrace();
                                            }
                                            compare = c2.getTimeInMillis();
                                        }

                                        tv_show_lunci_line.setVisibility(View.GONE);
                                        tv_show_lunci.setVisibility(View.VISIBLE);
                                        ll_irrigate_plan_but_save.setVisibility(View.GONE);
                                        tv_irrigate_plan_add.setVisibility(View.VISIBLE);
                                        tv_irrigate_plan_delete.setVisibility(View.VISIBLE);
                                        isFromService = true; // 用来控制是否能 更改休息开关时间

                                    } else {
                                        // A response with a plan list but no entries hides the
                                        // pager and labels and leaves the other state as it was.
                                        pager.setVisibility(View.GONE);
                                        tv_show_lunci.setVisibility(View.GONE);
                                        tv_show_lunci_line.setVisibility(View.GONE);
                                    }
                                } else {
                                    pager.setVisibility(View.GONE);
                                    tv_lunci.setText("0");
                                    tv_show_lunci.setVisibility(View.GONE);
                                    tv_show_lunci_line.setVisibility(View.VISIBLE);

                                    tv_irrigate_plan_add.setVisibility(View.VISIBLE);
                                    tv_irrigate_plan_delete.setVisibility(View.VISIBLE);
                                    but_irrigate_plan_save.setVisibility(View.GONE);
                                    ll_irrigate_plan_but_save.setVisibility(View.GONE);
                                    isFromService = false;
                                    toggle_code = 2; // 代表什么都没有 那么 开关图标要隐藏同时只可以进行点击进行没有设置计划的提示
                                    beans = new ArrayList<ApplyIrrigateProjectActivityBean_planList>();
                                    toggle_is_rest.setBackgroundResource(R.mipmap.close);

                                    toggle_is_rest.setVisibility(View.GONE); // 没有进行计划设置之前全部隐藏掉
                                    // 代表是首次 编辑页面
                                    tv_is_rest.setText("灌溉轮次");
                                }

                            } else {
                                Log.d("info", "info");
                            }
                        }

                    }
                });
    }

    /**
     * 删除灌溉计划
     */
    public void removeIrrigatePlan() {

        // Deletes the round whose number tv_lunci shows, after confirmation. Every assignment to
        // tv_lunci in this class writes digits, which parseInt requires. Success shows a toast and
        // reloads via init(); failure shows the server message.
        if (beans.size() > 0) {
            AlertDialog.Builder builder;
            AlertDialog alertDialog;
            builder = new AlertDialog.Builder(IrrigatePlanActivity.this);
            builder.setTitle("温馨提示");
            builder.setIcon(R.mipmap.tishi);
            builder.setMessage("请确认是否真的要删除该灌溉计划?");
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    IrrigatePlanRemoveData irrigatePlanRemoveData = new IrrigatePlanRemoveData();
                    irrigatePlanRemoveData.setDev_bh(dev_bh);
                    irrigatePlanRemoveData.setUser_bh(user_bh);
                    // The round is taken from the label, not from currentItem.
                    irrigatePlanRemoveData.setPlan_round(Integer.parseInt(tv_lunci.getText().toString()));
                    OkHttpUtils
                            .postString()
                            .url("http://irrigation.example:8088/growers/rest/irriPlanManage/removeOneRoundIrriPlan")
                            .content(new Gson().toJson(irrigatePlanRemoveData))
                            .mediaType(PlantInfoActivity.JSON)
                            .build()
                            .connTimeOut(10000)
                            .readTimeOut(10000)
                            .writeTimeOut(10000)
                            .execute(new StringCallback() {
                                @Override
                                public void onError(Call call, Exception e, int id) {
                                    MToastUtils.showToast(IrrigatePlanActivity.this, "服务器异常");
                                }

                                @Override
                                public void onResponse(String response, int id) {
                                    Gson gson = new Gson();
                                    MBaseBean bean = gson.fromJson(response, MBaseBean.class);
                                    int code = bean.getCode();
                                    String msg = bean.getMsg();
                                    if (code == 1) {
                                        MToastUtils.showToast(IrrigatePlanActivity.this, "删除成功");
                                        init();
                                    } else {
                                        MToastUtils.showToast(IrrigatePlanActivity.this, msg);

                                    }

                                }
                            });

                }
            });
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            });
            builder.setCancelable(false).create();
            //定义提示框的对象
            alertDialog = builder.create();
            //设置点击外部不取消或者取消
            alertDialog.setCancelable(false);
            alertDialog.setCanceledOnTouchOutside(true);
            //显示提示框
            alertDialog.show();
            //设置对话框按钮字体大小
            alertDialog.getButton(AlertDialog.BUTTON_NEUTRAL).setTextSize(16);
            alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextSize(16);
            alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextSize(16);
            //设置部分系统默认文字颜色
            alertDialog.getButton(AlertDialog.BUTTON_NEUTRAL).setTextColor(getResources().getColor(R.color.backgroundcolor));
            alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.backgroundcolor));
            alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.backgroundcolor));
        } else {
            MToastUtils.showToast(IrrigatePlanActivity.this, "暂时没有数据可供删除！");
        }

    }

    /**
     * Page index saved just before a server rest change is requested.
     */
    private int new_currentItem; //  用来记录当前点击的事件 值

    /**
     * 修改当前轮次的休息开关
     *
     * @param changeCode 休息开关 "0" 或 "1"
     * @param plan_round 轮次
     */
    private void changeRestSwitch(final String changeCode, final int plan_round) {
        // After confirmation, posts the new switch for one round. The server message is always
        // shown. On code 1 the local entries of that round are updated, and init() then reloads
        // the whole plan, which also refreshes the toggle image and toggle_code.
        AlertDialog.Builder builder;
        AlertDialog alertDialog;
        builder = new AlertDialog.Builder(IrrigatePlanActivity.this);
        builder.setTitle("温馨提示");
        builder.setIcon(R.mipmap.tishi);
        builder.setMessage("您确认要修改该灌溉计划当前轮次下的轮冠组休息时间?");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                progressDialog.show();
                IrrigatePlanRemoveData removeData = new IrrigatePlanRemoveData();
                removeData.setDev_bh(dev_bh);
                removeData.setUser_bh(user_bh);
                // plan_round is currentItem + 1 from the toggle handler, so page 0 changes round
                // 1.
                removeData.setPlan_round(plan_round);
                removeData.setRest_switch(changeCode);
                OkHttpUtils
                        .postString()
                        .url("http://irrigation.example:8088/growers/rest/irriPlanManage/modifyRoundIrriPlanRestSwitch")
                        .content(new Gson().toJson(removeData))
                        .mediaType(PlantInfoActivity.JSON)
                        .build()
                        .connTimeOut(10000)
                        .readTimeOut(10000)
                        .writeTimeOut(10000)
                        .execute(new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e, int id) {
                                progressDialog.dismiss();
                                MToastUtils.showToast(IrrigatePlanActivity.this, "服务器异常");
                            }

                            @Override
                            public void onResponse(String response, int id) {
                                progressDialog.dismiss();
                                Gson gson = new Gson();
                                MBaseBean bean = gson.fromJson(response, MBaseBean.class);
                                int code = bean.getCode();
                                String msg = bean.getMsg();
                                MToastUtils.showToast(IrrigatePlanActivity.this, msg);
                                if (1 == code) {
                                    // 在进行更新之前要修改 此次点击事件改变的休息值
                                    for (int i = 0; i < beans.size(); i++) {
                                        if (beans.get(i).getPlan_round() == plan_round) {
                                            if (changeCode.equals("0")) {
                                                beans.get(i).setRest_switch("0");
                                            } else {
                                                beans.get(i).setRest_switch("1");
                                            }
                                        }
                                    }

                                    init();
                                }
                            }
                        });
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.setCancelable(false).create();
        //定义提示框的对象
        alertDialog = builder.create();
        //设置点击外部不取消或者取消
        alertDialog.setCancelable(false);
        alertDialog.setCanceledOnTouchOutside(true);
        //显示提示框
        alertDialog.show();
        //设置对话框按钮字体大小
        alertDialog.getButton(AlertDialog.BUTTON_NEUTRAL).setTextSize(16);
        alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextSize(16);
        alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextSize(16);
        //设置部分系统默认文字颜色
        alertDialog.getButton(AlertDialog.BUTTON_NEUTRAL).setTextColor(getResources().getColor(R.color.backgroundcolor));
        alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.backgroundcolor));
        alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.backgroundcolor));
    }


    /**
     * 获取是否设置的 轮冠组间隙时间
     */
    private void getRestSwitchTime() {
        // Reads the device's configured rest interval, using only the first config entry. When the
        // formatted value is empty, the user is offered the basic-info screen to set it. Until
        // this returns, long_all_rest_time is null.
        progressDialog.show();
        OkHttpUtils
                .get()
                .url("http://irrigation.example:8088/growers/rest/irriConfigManage/findConfiIrriRunInfo/" + dev_bh + "/" + user_bh)
                .build()
                .connTimeOut(10000)
                .readTimeOut(10000)
                .writeTimeOut(10000)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        progressDialog.dismiss();
                        MToastUtils.showToast(IrrigatePlanActivity.this, "服务器异常");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        progressDialog.dismiss();
                        Gson gson = new Gson();
                        UserReleIrrInfoToOneBean fromJson = gson.fromJson(response, UserReleIrrInfoToOneBean.class);
                        int code = fromJson.getCode();
                        String msg = fromJson.getMsg();

                        if (1 == code) {
                            if (!CheckUtil.IsEmpty(fromJson.getResponse())) {
                                List<UserReleIrrInfoToOneBean.Response> configs = fromJson.getResponse();
                                if (!CheckUtil.IsEmpty(configs.get(0).getRest_time())) {
                                    long_all_rest_time = configs.get(0).getRest_time();
                                    all_rest_time = TimeUtils.setIrrigateTime2(long_all_rest_time);
                                    if (CheckUtil.IsEmpty(all_rest_time)) {
                                        CustomDialog.OnCloseListener listener = new CustomDialog.OnCloseListener() {

                                            @Override
                                            public void onClick(Dialog dialog, boolean confirm) {
                                                if (confirm) {
                                                    Intent intent = new Intent(IrrigatePlanActivity.this, MainTainBasicInfoActivity.class);
                                                    startActivity(intent);
                                                    dialog.dismiss();
                                                } else {
                                                    dialog.dismiss();
                                                }
                                            }
                                        };
                                        CustomDialog customDialog = new CustomDialog(IrrigatePlanActivity.this, R.style.dialog, "您当前尚未设置轮灌间隔时间，请问您是否需要去设置该时间？", listener);
                                        customDialog.setTitle("温馨提示").show();
                                    }

                                }
                            }
                        }
                    }
                });
    }

    /**
     * 根据开始时间、持续时间以及休息时间 依次生成各组的计划
     */
    public static List<Wy_wpmodisch> tissueIrriPlans(Date current_start_time, long current_Duration, List<Integer> irri_group_bh, long restTime, int planRound) {
        // Returns null, not an empty list, for a missing start, a non-positive duration, no groups
        // or a non-positive round.
        if (current_start_time == null || current_Duration <= 0 || irri_group_bh == null || irri_group_bh.size() == 0 || planRound <= 0) {
            return null;
        }

        List<Wy_wpmodisch> list = new ArrayList<>();
        Iterator<Integer> iterator = irri_group_bh.iterator();
        Date start_time = current_start_time;
        // Groups are laid out in list order and durations and rest are in seconds. For example,
        // start 08:00, 1800 s, rest 600 s and groups [3, 5] give group 3 from 08:00 to 08:30 and
        // group 5 from 08:40 to 09:10.
        while (iterator.hasNext()) {
            Integer next = iterator.next();
            Wy_wpmodisch wy_wpmodisch = new Wy_wpmodisch();
            String dateStr = DateUtil.DATE_2_YYYY_MM_DD_HH_MM(start_time);
            wy_wpmodisch.setStart_time(dateStr);
            wy_wpmodisch.setDuration(current_Duration);
            start_time = new Date(start_time.getTime() + current_Duration * 1000);
            String endTime = DateUtil.DATE_2_YYYY_MM_DD_HH_MM(start_time);
            wy_wpmodisch.setEnd_time(endTime);
            wy_wpmodisch.setRest_switch("0");
            // Without a positive rest the switch stays 0, and the next group starts at this
            // group's end.
            if (restTime > 0) {
                wy_wpmodisch.setRest_switch("1");
                wy_wpmodisch.setRest_time(restTime);
                start_time = new Date(start_time.getTime() + restTime * 1000);
            }
            wy_wpmodisch.setPlan_round(planRound);
            wy_wpmodisch.setIrri_group_bh(next);
            list.add(wy_wpmodisch);
        }
        return list;
    }

    public static List<Wy_wpmodisch> tissueIrriPlans2(List<ApplyIrrigateProjectActivityBean_planList> list1) {
        // Returns null for an empty list. Each output entry copies duration, rest, round and
        // group, sets the switch to 0, and gets its own end plus its rest value added to the
        // parsed time as its end.
        if (list1.size() == 0) {
            return null;
        }
        List<Wy_wpmodisch> list = new ArrayList<>();
        for (int i = 0; i < list1.size(); i++) {
            if (i == 0) {
                Wy_wpmodisch wy_wpmodisch = new Wy_wpmodisch();
                wy_wpmodisch.setStart_time(list1.get(i).getStart_time());
                wy_wpmodisch.setDuration(list1.get(i).getDuration());
                String end_time = list1.get(i).getEnd_time();
                long rest_time = list1.get(i).getRest_time();
                try {
                    // On a parse failure the end time is left unset.
                    long l = TimeUtils.stringToLong(end_time, "yyyy-MM-dd hh:mm:ss") + rest_time;
                    String s = TimeUtils.longToString(l, "yyyy-MM-dd hh:mm:ss");
                    wy_wpmodisch.setEnd_time(s);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                wy_wpmodisch.setRest_time(list1.get(i).getRest_time());
                wy_wpmodisch.setRest_switch("0");
                wy_wpmodisch.setPlan_round(list1.get(i).getPlan_round());
                wy_wpmodisch.setIrri_group_bh(list1.get(i).getIrri_group_bh());
                list.add(wy_wpmodisch);
            } else {
                Wy_wpmodisch wy_wpmodisch = new Wy_wpmodisch();
                String start_time;
                try {
                    // Later entries start at the previous input entry's original end plus their
                    // own rest, not at the shifted end computed for it; if parsing fails the entry
                    // has no start time.
                    long l = TimeUtils.stringToLong(list1.get(i - 1).getEnd_time(), "yyyy-MM-dd hh:mm:ss") + list1.get(i).getRest_time();
                    start_time = TimeUtils.longToString(l, "yyyy-MM-dd hh:mm:ss");
                    wy_wpmodisch.setStart_time(start_time);
                } catch (Exception e) {
                    e.printStackTrace();
                }


                wy_wpmodisch.setDuration(list1.get(i).getDuration());
                String end_time = list1.get(i).getEnd_time();
                long rest_time = list1.get(i).getRest_time();
                try {
                    long l = TimeUtils.stringToLong(end_time, "yyyy-MM-dd hh:mm:ss") + rest_time;
                    String s = TimeUtils.longToString(l, "yyyy-MM-dd hh:mm:ss");
                    wy_wpmodisch.setEnd_time(s);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                wy_wpmodisch.setRest_time(list1.get(i).getRest_time());
                wy_wpmodisch.setRest_switch("0");
                wy_wpmodisch.setPlan_round(list1.get(i).getPlan_round());
                wy_wpmodisch.setIrri_group_bh(list1.get(i).getIrri_group_bh());
                list.add(wy_wpmodisch);
            }


        }
        return list;
    }


    private static List<ApplyIrrigateProjectActivityBean_planList> planTimeRegenerate(ApplyIrrigateProjectActivityBean_planList changeBean, List<ApplyIrrigateProjectActivityBean_planList> planList) {
        // Returns null on bad input, so a caller that assigns the result must handle null. Walks
        // planList in its current order; entries before the edited one are never touched, because
        // next_start_time is still null there.
        if (changeBean == null || changeBean.getStart_time() == null || changeBean.getEnd_time() == null || planList == null || planList.size() == 0) {
            return null;
        }
        // 下一条计划的开始时间
        Date next_start_time = null;
        // 遍历整个灌溉计划 找到修改的计划 然后对其后面的数据进行时间的修改
        for (int i = 0; i < planList.size(); i++) {
            ApplyIrrigateProjectActivityBean_planList bean_planList = planList.get(i);
            // The edited entry is found by round and group and its times are written into the list
            // entry. The next start is its end plus its rest in seconds, so an end of 09:00 with
            // rest 300 gives 09:05.
            if (bean_planList.getPlan_round() == changeBean.getPlan_round()&&bean_planList.getIrri_group_bh()==changeBean.getIrri_group_bh()) {
                bean_planList.setStart_time(changeBean.getStart_time());
                bean_planList.setDuration(changeBean.getDuration());
                changeBean.getEnd_time();
                bean_planList.setEnd_time(changeBean.getEnd_time());
                next_start_time = TimeUtils.strToDateLong(bean_planList.getEnd_time());
                if (bean_planList.getRest_time() > 0) {
                    next_start_time = new Date(next_start_time.getTime() + bean_planList.getRest_time() * 1000);
                }
            } else {
                // Once the edited entry has been passed, every later entry that has a start time
                // may be shifted.
                if (next_start_time!=null){
                    // 尚未设置时间的组不顺延
                    if (TimeUtils.strToDateLong(bean_planList.getStart_time()) == null) {
                        continue;
                    }
                    // An entry that already starts at or after the next free time ends the walk
                    // and leaves everything after it as is, so this relies on the list being in
                    // time order.
                    if (TimeUtils.strToDateLong(bean_planList.getStart_time()).getTime()>=next_start_time.getTime()){ // 后面的计划不再与修改后的时间冲突 可以结束
                        return planList;
                    }
                    // The entry moves to the next free time; with next 09:05 and a duration of
                    // 1800 s it becomes 09:05-09:35.
                    bean_planList.setStart_time(TimeUtils.dateToStrLong(next_start_time)); // 根据上一组的结束时间以及休息时间 得出这一组的开始时间
                    String dusration_time = TimeUtils.dateToStrLong(new Date(TimeUtils.strToDateLong(bean_planList.getStart_time()).getTime()+bean_planList.getDuration()*1000)); // 根据开始时间以及灌溉持续时间计算

                    bean_planList.setEnd_time(TimeUtils.dateToStrLong(new Date(TimeUtils.strToDateLong(bean_planList.getStart_time()).getTime()+bean_planList.getDuration()*1000)));

                    bean_planList.getEnd_time();

                    bean_planList.getRest_time();

                    // 根据结束时间 添加休息时间
                    next_start_time = new Date(TimeUtils.convertTimeToLong(bean_planList.getEnd_time())+bean_planList.getRest_time()*1000);
                    Log.d("end_time","end="+next_start_time);
                }
            }
        }
        return planList;
    }

    // 判断修改后的计划是否与其它计划的时间存在冲突
    private static boolean isTimeConflict(ApplyIrrigateProjectActivityBean_planList changeBean, List<ApplyIrrigateProjectActivityBean_planList> planList) {
        // Missing data is reported as a conflict, so callers treat bad input as a clash.
        if (changeBean == null || changeBean.getStart_time() == null || changeBean.getEnd_time() == null || planList == null || planList.size() == 0) {
            return true;
        }

        // 需要判断两段时间的各种重叠情况
        for (ApplyIrrigateProjectActivityBean_planList bean_plan : planList) {
            if (changeBean.getPlan_round() == bean_plan.getPlan_round() && changeBean.getIrri_group_bh() == bean_plan.getIrri_group_bh()) { // 表明是这个小计划块的 不做任何的比较
                continue;
            }
            Date start_next = TimeUtils.strToDateLong(bean_plan.getStart_time());
            Date end_next = TimeUtils.strToDateLong(bean_plan.getEnd_time());
            Date start_current = TimeUtils.strToDateLong(changeBean.getStart_time());
            Date end_current = TimeUtils.strToDateLong(changeBean.getEnd_time());
            // 尚未设置时间的组不参与冲突检测
            if (start_next == null) {
                continue;
            }
            // Two spans clash if they share a start or an end, or if either has an endpoint
            // strictly inside the other. Spans that only touch do not clash: 08:00-09:00 against
            // 09:00-10:00 passes every test, while 08:00-09:00 against 08:30-09:30 fails the
            // second.
            if (start_next.equals(start_current) || start_next.after(start_current) && start_next.before(end_current) || end_next.after(start_current) && end_next.before(end_current) || end_next.equals(end_current)
                    || start_current.after(start_next) && start_current.before(end_next) || end_current.after(start_next) && end_current.before(end_next)) {
                // 表明是有冲突 肯定是不能进行
                return true;
            }

        }
        return false; // 返回false 表示没有冲突 
    }

    /**
     * 此方法为根据当前是否休息的开关状态 修改休息时间 其中还会涉及到开始时间、结束时间等一些参数的修改
     *
     * @param manageBeans     相对应的所有计划轮次的Bean模板 里面有事件等一系列属性
     * @param toggle_code     根据当前的休息开关状态进行某些特定的传参
     * @param current_rest_ti 当前所采用的休息的通用时间 用于计算之后每一组的开始时间
     * @return 根据情况更改一些数据等 返回对应的List 模板
     */
    public static List<Wy_wpmodisch> tissueIrriPlansForRest(List<ApplyIrrigateProjectActivityBean_planList> manageBeans, int toggle_code, long current_rest_ti)
            throws ParseException {
        // With one entry or none it returns an empty list, so callers copy nothing back.
        List<Wy_wpmodisch> list = new ArrayList<>();
        if (manageBeans.size() > 1) {

            // Sorts the caller's list in place, using the entry class itself as the Comparator;
            // callers that copy results back by index depend on this order.
            Collections.sort(manageBeans, new ApplyIrrigateProjectActivityBean_planList());

            List<Wy_wpmodisch> tidyBeans = new ArrayList<>();
            Iterator<ApplyIrrigateProjectActivityBean_planList> iterator = manageBeans.iterator();

            while (iterator.hasNext()) {
                ApplyIrrigateProjectActivityBean_planList next = iterator.next();
                Wy_wpmodisch wy_wpmodisch = new Wy_wpmodisch();
                wy_wpmodisch.setStart_time(next.getStart_time());
                wy_wpmodisch.setEnd_time(next.getEnd_time());
                wy_wpmodisch.setDuration(next.getDuration());
                wy_wpmodisch.setIrri_group_bh(next.getIrri_group_bh());
                wy_wpmodisch.setDev_bh(next.getDev_bh());
                wy_wpmodisch.setPlan_round(next.getPlan_round());
                tidyBeans.add(wy_wpmodisch);
            }
            Date startTime = null;
            // The switch written is the reverse of toggle_code: 0 gives "1" and 1 gives "0".
            String rest_switch = toggle_code == 0 ? "1" : "0";
            // 第一条保持原有开始时间 之后每一条从上一条结束时间加上休息时间开始
            for (int i = 0; i < tidyBeans.size(); i++) {
                Wy_wpmodisch bean = tidyBeans.get(i);
                if (i != 0) {
                    // For example, a first entry of 08:00-08:30, a rest of 600 s and a next
                    // duration of 1200 s make the next entry 08:40-09:00.
                    bean.setStart_time(DateUtil.DATE_2_YYYY_MM_DD_HH_MM(startTime));
                    bean.setEnd_time(DateUtil.DATE_2_YYYY_MM_DD_HH_MM(new Date(startTime.getTime() + bean.getDuration() * 1000)));

                }
                bean.setRest_switch(rest_switch);
                bean.setRest_time(current_rest_ti);
                // Each entry's end, parsed back from its formatted string, plus the rest in
                // seconds gives the next start; the value computed after the last entry is not
                // used.
                startTime = new Date(DateUtil.YYYY_MM_DD_HH_MM_2_DATE(bean.getEnd_time()).getTime() + 1000 * current_rest_ti);
                list.add(bean);
            }
        }
        return list;
    }
}
