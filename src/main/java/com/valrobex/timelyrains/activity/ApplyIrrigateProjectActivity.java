/*
 * Shows a device's irrigation plan as pages of rounds and lets the user add a round, delete a
 * round or toggle its rest switch, all through the plan service over HTTP. Plan rows arrive as one
 * flat list in beans. Every MatchedNum consecutive rows form one round and one ViewPager page, so
 * page p (one-based nowPage) owns indices MatchedNum*(p-1) up to MatchedNum*p-1. initView wires
 * the views and calls init, which fetches the list, rebuilds the adapter and derives pageNum and
 * time_max_start. The page listener keeps nowPage and the "nowPages" preference in step with the
 * visible page. Add, delete and rest-switch actions find the current round through that index
 * arithmetic, post to the service, and on success call init again to reload everything.
 */
package com.valrobex.timelyrains.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.google.gson.Gson;
import com.valrobex.timelyrains.R;
import com.valrobex.timelyrains.adapter.ListViewPagerAdapter1;
import com.valrobex.timelyrains.base.BaseActivity;
import com.valrobex.timelyrains.base.TitleActivity;
import com.valrobex.timelyrains.bean.ApplyIrrigateProjectActivityBean;
import com.valrobex.timelyrains.bean.ApplyIrrigateProjectActivityBean_planList;
import com.valrobex.timelyrains.bean.ApplyIrrigateProjectActivityGroupInfoBean;
import com.valrobex.timelyrains.bean.ApplyIrrigationProjectBean;
import com.valrobex.timelyrains.bean.ApplyIrrigationProjectBean_IrriList;
import com.valrobex.timelyrains.bean.IrriGroupStateBean;
import com.valrobex.timelyrains.bean.IrrigationGroup;
import com.valrobex.timelyrains.bean.IrrigationIsFirst;
import com.valrobex.timelyrains.bean.IrrigationProject;
import com.valrobex.timelyrains.utils.CheckUtil;
import com.valrobex.timelyrains.utils.MToastUtils;
import com.valrobex.timelyrains.utils.NetStatusUtil;
import com.valrobex.timelyrains.utils.SharedPreferencesUtil;
import com.valrobex.timelyrains.view.CustomDialog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import okhttp3.Call;

import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.ex.HttpException;
import org.xutils.http.HttpMethod;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Click handlers and request callbacks all read and replace the same fields, so beans, MatchedNum
 * and nowPage must agree with each other after every reload or the per-round index arithmetic
 * reads the wrong rows.
 */
public class ApplyIrrigateProjectActivity extends BaseActivity {
    /**
     * Request codes for startActivityForResult: 1 opens the season screen and 2 the single-round
     * screen, and onActivityResult expects the child's resultCode to equal the same value.
     */
    private static final int RESQUEST_1 = 1;
    private static final int RESQUEST_2 = 2;
    private static final int RESQUEST_3 = 3;
    private static final int RESQUEST_4 = 4;
    private static final int RESQUEST_5 = 5;
    private String TAG = "ApplyIrrigateProjectActivity";
    private TextView btn_project_del;
    private TextView btn_project_add;
    private ViewPager pager;
    private List<ApplyIrrigateProjectActivityBean_planList> beans;//获取计划列表
    private List<ApplyIrrigateProjectActivityGroupInfoBean.Response> groups;//获取组ID列表
    private List<ApplyIrrigationProjectBean_IrriList> irriList;
    private List<IrrigationGroup> irrigationGroups;
    private EditText runPager;
    private ListViewPagerAdapter1 listPager;//开始自定义适配器
    private ApplyIrrigationProjectBean bean;
    private TitleActivity actionBar;
    /**
     * dev_bh is the device key read from preferences and becomes a URL path segment and a JSON
     * field; encodedDevBh starts equal to it, is URL-encoded before each delete request, and is
     * sent by the rest-off request and stored in locally built rows.
     */
    private String dev_bh, encodedDevBh;
    private TextView right;
    private ProgressDialog progressDialog;
    private ToggleButton toggle_apply_irrigatr_element;
    private TextView unit_name;
    /**
     * Display labels for up to 52 groups, A to Z and then AA to ZZ; custom rounds name their rows
     * by group position from here, so they cover at most 52 groups.
     */
    private String[] Engroup = new String[52];
    private String time;
    private int isNot;
    private int isSkips;
    private int setItem=0;//0表示不指定界面 其他数字为指定界面
    private long temp;
    private List<IrrigationIsFirst> firsts;
    private IrrigationIsFirst irrigationIsFirst;
    private IrrigationProject irrigationProject;
    private long compare;//比较时间
    private long compares;
    private List<IrrigationProject> listentity;
    /**
     * Number of rounds, derived by dividing beans.size() by MatchedNum; 12 rows with 4 groups per
     * round gives 3.
     */
    private int pageNum;
    /**
     * Zero-based index of the selected page, set by the page listener.
     */
    private int currentItem;
    private String time_start;
    private String time_max_start;
    private int isFirst;
    private Long deletePage;
    private Long deletePageId;
    /**
     * One-based number of the visible round; per-round lookups use MatchedNum*(nowPage-1)+i, so
     * round 3 with 4 groups reads rows 8 to 11.
     */
    private int nowPage;
    private int names;
    private int nowPages;
    private String dev_memo;
    private String compareTime;
    private int MatchedNum;//规定的组数
    private int deletePages;
    private int exists;//当前轮次中开始时间为空的组数
    private int exist;//用于判断是否存在自定义灌溉计划
    private int notify;
    private String units;
    private int notifys;
    private int IsEmpty;
    private TextView indicator;
    private TextView tv_indicator;
    public int isTrue = 0;//判断是否存在待执行的计划  为1则说明在计划中 为2则说明当前计划已执行完成
    private TextView tv_isrest;
    private int start_round = 1;//默认开始轮次
    private int end_round = 1;//默认结束轮次
    private int now_round;
    private String groupInfos;// findIrriGroupInfos 的返回，全季/单轮设定页面读取
    /**
     * Rebuilds the pager for message 1 or 2; both recreate the adapter over the current beans and
     * recompute the round count, and they differ in which page they select and how the delete
     * button is shown.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:

                    break;

                case 1:
                    if (CheckUtil.IsEmpty(listentity.size())) {
                        btn_project_del.setVisibility(View.GONE);
                    } else {
                        btn_project_del.setVisibility(View.VISIBLE);
                    }
                    listPager = new ListViewPagerAdapter1(ApplyIrrigateProjectActivity.this, beans, MatchedNum, units);
                    pager.setAdapter(listPager);
                    pager.setOnPageChangeListener(listener);
                    pageNum = (int) Math.ceil(beans.size() / MatchedNum);
                    // A nonempty list of at most MatchedNum rows is exactly one round, so pageNum
                    // is pinned to 1 for it.
                    if (beans.size() > 0 && beans.size() <= MatchedNum) {
                        pageNum = 1;
                    }
                    // The indicator text shows round 1 of pageNum when rows exist and round 0
                    // otherwise; indicator holds just the number.
                    if (!CheckUtil.IsEmpty(beans)) {
                        tv_indicator.setText("第1轮" + "/共" + pageNum + "轮");
                        indicator.setText("1");
                    } else {
                        tv_indicator.setText("第0轮" + "/共" + pageNum + "轮");
                        indicator.setText("0");
                    }
                    pager.setCurrentItem(now_round + 1);
                    if (CheckUtil.IsEmpty(firsts)) {
                        irrigationIsFirst.setIrrigation(units);
                        irrigationIsFirst.setIsFirst(0);
                    }
                    // Dismissed last, so the loading dialog stays up while the adapter is rebuilt.
                    progressDialog.dismiss();
                    break;

                case 2:
                    listPager = new ListViewPagerAdapter1(ApplyIrrigateProjectActivity.this, beans, MatchedNum, units);
                    pager.setAdapter(listPager);
                    pager.setOnPageChangeListener(listener);
                    pageNum = (int) Math.ceil(beans.size() / MatchedNum);
                    if (beans.size() > 0 && beans.size() <= MatchedNum) {
                        pageNum = 1;
                    }
                    if (!CheckUtil.IsEmpty(beans)) {
                        tv_indicator.setText("第1轮" + "/共" + pageNum + "轮");
                        indicator.setText("1");
                    } else {
                        tv_indicator.setText("第0轮" + "/共" + pageNum + "轮");
                        indicator.setText("0");
                    }
                    // Returns to the page the user was on; nowPage is one-based and the pager
                    // index is zero-based, so round 2 selects index 1.
                    pager.setCurrentItem(nowPage - 1);
                    if (CheckUtil.IsEmpty(beans)) {
                        btn_project_del.setVisibility(View.INVISIBLE);
                    } else {
                        btn_project_del.setVisibility(View.VISIBLE);
                    }
                    progressDialog.dismiss();
                    // Delete is made clickable again once the list has been rebuilt.
                    btn_project_del.setClickable(true);
                    break;
            }
        }
    };


    @Override
    public void onResume() {
        super.onResume();
        // The "isSkips" preference value 2 asks for a reload when the screen returns to the front;
        // it is reset to 0 and saved, so each request causes one reload only.
        isSkips = (int) SharedPreferencesUtil.getData(ApplyIrrigateProjectActivity.this, "isSkips", 0);
        if (isSkips == 2) {
            init();
            btn_project_del.setVisibility(View.VISIBLE);
            isSkips = 0;
            SharedPreferencesUtil.saveData(ApplyIrrigateProjectActivity.this, "isSkips", isSkips);
        }
    }

    @Override
    public void initView(View rootView) {
        // Device memo and key come from shared preferences with empty defaults; dev_bh becomes a
        // path segment of every request URL built below.
        dev_memo = (String) SharedPreferencesUtil.getData(ApplyIrrigateProjectActivity.this, "dev_memo", "");
        actionBar = $(R.id.actionbar_apply_irrigat_project);
        right = $(R.id.right);
        actionBar.setTitle("灌溉计划");
        actionBar.setRightTitle("保存");
        dev_bh = (String) SharedPreferencesUtil.getData(ApplyIrrigateProjectActivity.this, "dev_bh", "");
        encodedDevBh = dev_bh;
        toggle_apply_irrigatr_element = $(R.id.toggle_apply_irrigatr_element);
        toggle_apply_irrigatr_element.setOnClickListener(this);

        // Fixed labels indexed by group position, used only when a custom round creates its own
        // placeholder rows.
        Engroup[0] = "组A";
        Engroup[1] = "组B";
        Engroup[2] = "组C";
        Engroup[3] = "组D";
        Engroup[4] = "组E";
        Engroup[5] = "组F";
        Engroup[6] = "组G";
        Engroup[7] = "组H";
        Engroup[8] = "组I";
        Engroup[9] = "组J";
        Engroup[10] = "组K";
        Engroup[11] = "组L";
        Engroup[12] = "组M";
        Engroup[13] = "组N";
        Engroup[14] = "组O";
        Engroup[15] = "组P";
        Engroup[16] = "组Q";
        Engroup[17] = "组R";
        Engroup[18] = "组S";
        Engroup[19] = "组T";
        Engroup[20] = "组U";
        Engroup[21] = "组V";
        Engroup[22] = "组W";
        Engroup[23] = "组X";
        Engroup[24] = "组Y";
        Engroup[25] = "组Z";
        Engroup[26] = "组AA";
        Engroup[27] = "组BB";
        Engroup[28] = "组CC";
        Engroup[29] = "组DD";
        Engroup[30] = "组EE";
        Engroup[31] = "组FF";
        Engroup[32] = "组GG";
        Engroup[33] = "组HH";
        Engroup[34] = "组II";
        Engroup[35] = "组JJ";
        Engroup[36] = "组KK";
        Engroup[37] = "组LL";
        Engroup[38] = "组MM";
        Engroup[39] = "组NN";
        Engroup[40] = "组OO";
        Engroup[41] = "组PP";
        Engroup[42] = "组QQ";
        Engroup[43] = "组RR";
        Engroup[44] = "组SS";
        Engroup[45] = "组TT";
        Engroup[46] = "组UU";
        Engroup[47] = "组VV";
        Engroup[48] = "组WW";
        Engroup[49] = "组XX";
        Engroup[50] = "组YY";
        Engroup[51] = "组ZZ";

        unit_name = $(R.id.text_apply_irrigatr_element);
        // The stored memo replaces the layout's unit text only when one exists.
        if (!CheckUtil.IsEmpty(dev_memo)) {
            unit_name.setText(dev_memo);
        }
        // tv_indicator (R.id.indicator) is the clickable round text that opens the jump dialog,
        // while indicator (R.id.tv_indicator) shows just the round number; the ids are crossed
        // relative to the field names.
        tv_indicator = $(R.id.indicator);
        tv_indicator.setOnClickListener(this);
        indicator = $(R.id.tv_indicator);
        btn_project_add = $(R.id.btn_project_add);
        btn_project_add.setOnClickListener(this);
        btn_project_del = $(R.id.btn_project_del);
        btn_project_del.setOnClickListener(this);
        isNot = (int) SharedPreferencesUtil.getData(ApplyIrrigateProjectActivity.this, "isNot", 0);
        isNot = (int) SharedPreferencesUtil.getData(ApplyIrrigateProjectActivity.this, "isNot", 0);
        // Both lists start empty so size checks work before init's response replaces them.
        beans = new ArrayList<ApplyIrrigateProjectActivityBean_planList>();
        irriList = new ArrayList<ApplyIrrigationProjectBean_IrriList>();
        pager = $(R.id.pager);
        tv_isrest = $(R.id.tv_isrest);

        // The plan list and the group info are requested only with a usable network; offline, the
        // screen only shows a toast and nothing is fetched until onResume sees "isSkips" 2.
        if (NetStatusUtil.isNetValid(this)) {
            init();
            getGroupInfos();
        } else {
            Toast.makeText(ApplyIrrigateProjectActivity.this, "当前网络不可用！请检查您的网络状态！", Toast.LENGTH_SHORT).show();
        }

        // Observes swipes without consuming them: returning false lets the ViewPager keep paging
        // normally.
        pager.setOnTouchListener(new View.OnTouchListener() {
            float startX, startY, endX, endY;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        startX = event.getX();
                        startY = event.getY();
                        break;
                    case MotionEvent.ACTION_UP:
                        endX = event.getX();
                        endY = event.getY();
                        // screenWidth comes from preferences with default 0; with 0, any leftward
                        // movement passes the quarter-width test.
                        int screenWidth = (int) SharedPreferencesUtil.getData(ApplyIrrigateProjectActivity.this, "screenWidth", 0);

                        // A leftward swipe of at least a quarter of the screen width is only
                        // logged, and only when currentItem equals beans.size()-1.
                        if (currentItem == beans.size() - 1) {
                            if (startX - endX > 0 && startX - endX >= screenWidth / 4) {
                                Log.i("1111", "进入了触摸");
                            }
                        }
                        break;
                    default:
                        break;
                }
                return false;
            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Adding depends on whether any rows are loaded. With none, the user picks season,
            // single-round or custom. With rows, the choice is the next single round or a fresh
            // layout built from the group list.
            case R.id.btn_project_add:
                if (CheckUtil.IsEmpty(beans)) {
                    new AlertDialog.Builder(ApplyIrrigateProjectActivity.this)
                            .setIcon(R.mipmap.six)
                            .setTitle("请选择设定方式 ")
                            .setItems(R.array.selinterest,
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            if (which == 0) {
                                                // Season setup receives units, the latest end time
                                                // and the raw group-info JSON cached by
                                                // getGroupInfos; groupInfos is null until that
                                                // response arrives, and the result comes back under
                                                // RESQUEST_1.
                                                Intent intent = new Intent(ApplyIrrigateProjectActivity.this, ApplyIrrigateProjectSeasonActivity.class);
                                                intent.putExtra("units", units);
                                                intent.putExtra("time_max_start", time_max_start);
                                                intent.putExtra("season", groupInfos);
                                                ApplyIrrigateProjectActivity.this.startActivityForResult(intent, RESQUEST_1);
                                            }
                                            if (which == 1) {
                                                // Stores nowPage under "nowPages" before leaving;
                                                // the delete request later reads the same key to
                                                // pick its round.
                                                SharedPreferencesUtil.saveData(ApplyIrrigateProjectActivity.this, "nowPages", nowPage);
                                                Intent intent = new Intent(ApplyIrrigateProjectActivity.this, ApplyIrrigateProjectSingleActivity.class);
                                                intent.putExtra("units", units);//向默认组传递绿岛
                                                intent.putExtra("time_max_start", time_max_start);//向下页面传递最大时间
                                                intent.putExtra("single", groupInfos);
                                                ApplyIrrigateProjectActivity.this.startActivityForResult(intent, RESQUEST_2);
                                            }
                                            if (which == 2) {
                                                // exist blocks a second custom round until init
                                                // resets it to 0 on the next reload.
                                                if (exist == 1) {
                                                    Toast.makeText(ApplyIrrigateProjectActivity.this, "当前已存在自定义计划，请设定后再次尝试此操作！", Toast.LENGTH_SHORT).show();
                                                } else {
                                                    // With no rows at all, the custom plan is built from
                                                    // the device's group list by httpGetGroupId.
                                                    if (CheckUtil.IsEmpty(beans)) {
                                                        httpGetGroupId();
                                                    } else {
                                                        // Otherwise a new round is appended: rounds receives
                                                        // the plan_round of each page's first row, at index
                                                        // MatchedNum*i.
                                                        int[] rounds = new int[pageNum];

                                                        for (int i = 0; i < rounds.length; i++) {
                                                            rounds[i] = Integer.valueOf(beans.get(MatchedNum * i).getPlan_round());//获取所有组的灌溉轮次
                                                        }
                                                        //此处做排序
                                                        for (int i = 0; i < pageNum; i++) {
                                                            // Inner pass of a descending bubble sort, so
                                                            // rounds[0] ends up as the highest round; pages with
                                                            // rounds 1, 3, 2 become 3, 2, 1, and the new round
                                                            // is numbered 4.
                                                            for (int j = 0; j < pageNum - i - 1; j++) {
                                                                if (rounds[j] < rounds[j + 1]) {
                                                                    int temp = rounds[j];
                                                                    rounds[j] = rounds[j + 1];
                                                                    rounds[j + 1] = temp;
                                                                }
                                                            }
                                                        }
                                                        // Appends MatchedNum blank rows for the new round.
                                                        // Each takes its group key from the first round's
                                                        // row at the same position and the rest switch from
                                                        // irriList's first entry. Empty times and plan_stat
                                                        // 0 mark these rows as unsaved, which the delete
                                                        // check detects.
                                                        for (int i = 0; i < MatchedNum; i++) {
                                                            ApplyIrrigateProjectActivityBean_planList group = new ApplyIrrigateProjectActivityBean_planList();
                                                            group.setStart_time("");
                                                            group.setEnd_time("");
                                                            group.setRest_start(0L);
                                                            group.setDuration(0L);
                                                            group.setIrri_group_name(Engroup[i]);
                                                            group.setIrri_group_bh(beans.get(i).getIrri_group_bh());
                                                            group.setPlan_round(rounds[0] + 1);
                                                            group.setRest_switch(irriList.get(0).getRest_switch());
                                                            group.setPlan_stat("0");
                                                            beans.add(group);
                                                        }
                                                        // The adapter is rebuilt over the longer list, and
                                                        // the pager moves to index beans.size()/MatchedNum;
                                                        // 3 rounds of 4 groups plus the 4 new rows gives
                                                        // 16/4 = 4.
                                                        listPager = new ListViewPagerAdapter1(ApplyIrrigateProjectActivity.this, beans, MatchedNum, units);
                                                        pager.setAdapter(listPager);
                                                        pager.setCurrentItem(beans.size() / MatchedNum);
                                                    }
                                                    // Set after either custom path, so a second custom
                                                    // round is refused until a reload.
                                                    exist = 1;
                                                }
                                            }
                                        }
                                    }).create().show();
                } else {
                    new AlertDialog.Builder(ApplyIrrigateProjectActivity.this)
                            .setIcon(R.mipmap.six)
                            .setTitle("请选择设定方式 ")
                            .setItems(R.array.selinterests,
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {

                                            // Next single round: plan_round is pageNum + 1, so
                                            // with 3 loaded rounds the new one is 4. This screen
                                            // finishes instead of waiting for a result, so it is
                                            // built again from scratch when reopened.
                                            if (which == 0) {
                                                SharedPreferencesUtil.saveData(ApplyIrrigateProjectActivity.this, "nowPages", nowPage);
                                                Intent intent = new Intent(ApplyIrrigateProjectActivity.this, ApplyIrrigateProjectSingleActivity.class);
                                                intent.putExtra("units", units);//向默认组传递绿岛
                                                intent.putExtra("time_max_start", time_max_start);//向下页面传递最大时间
                                                intent.putExtra("single", groupInfos);
                                                intent.putExtra("plan_round", pageNum + 1);
                                                startActivity(intent);
                                                finish();

                                            }
                                            if (which == 1) {
                                                // Rebuilds beans as one empty round from the group
                                                // list, replacing every loaded row in the local list
                                                // until init runs again.
                                                httpGetGroupId();
                                            }
                                        }
                                    }).create().show();
                }
                break;

            // Delete asks for confirmation, then refuses unsaved, offline, finished or running
            // rounds before posting removal of one round.
            case R.id.btn_project_del:
                AlertDialog.Builder builder = new AlertDialog.Builder(ApplyIrrigateProjectActivity.this);
                builder.setTitle("温馨提示");
                builder.setIcon(R.mipmap.tishi);
                builder.setMessage("请确认是否真的要删除该灌溉计划?");
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Scans the visible round's rows. Any plan_stat 1 sets isTrue to 1 and
                        // stops the scan, so it wins over 2. Otherwise any 2 leaves isTrue at 2,
                        // and all other values leave 0.
                        isTrue = 0;
                        for (int i = 0; i < MatchedNum; i++) {
                            if (beans.get(MatchedNum * (nowPage - 1) + i).getPlan_stat().equals("2")) {
                                isTrue = 2;
                            } else if (beans.get(MatchedNum * (nowPage - 1) + i).getPlan_stat().equals("1")) {
                                isTrue = 1;
                                break;
                            }
                        }
                        // Counts the visible round's rows with an empty start_time; all MatchedNum
                        // empty means the round exists only locally, as built by the custom paths.
                        exists = 0;
                        for (int i = 0, j = 0; i < MatchedNum; i++, j++) {
                            if (beans.get(MatchedNum * (nowPage - 1) + j).getStart_time().equals("")) {
                                exists++;
                            }
                        }
                        // The checks run in this order, so an unsaved round reports that message
                        // even when offline.
                        if (exists == MatchedNum) {
                            Toast.makeText(ApplyIrrigateProjectActivity.this, "当前计划为自定义计划，尚未保存至服务器，无法进行此操作！请退出该界面重新进入即为删除！", Toast.LENGTH_SHORT).show();
                        } else if (!NetStatusUtil.isNetValid(ApplyIrrigateProjectActivity.this)) {
                            Toast.makeText(ApplyIrrigateProjectActivity.this, "当前网络不可用！请检查您的网络状态！", Toast.LENGTH_SHORT).show();
                        } else if (isTrue == 2) {
                            Toast.makeText(ApplyIrrigateProjectActivity.this, "当前灌溉计划已完成，无法进行此操作！", Toast.LENGTH_SHORT).show();
                        } else if (isTrue == 1) {
                            Toast.makeText(ApplyIrrigateProjectActivity.this, "当前正在执行灌溉计划，无法进行此操作！", Toast.LENGTH_SHORT).show();
                        } else {
                            try {
                                // encodedDevBh is URL-encoded here, but the JSON body below sends
                                // dev_bh.
                                encodedDevBh = URLEncoder.encode(encodedDevBh, "UTF-8");
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }
                            final RequestParams params = new RequestParams("http://www.irrigation-service.example:8088/growers/rest/irriPlanManage/removeOneRoundIrriPlan");
                            progressDialog = ProgressDialog.show(ApplyIrrigateProjectActivity.this, "Loading...", "Please wait...", true, false);
                            JSONObject json = new JSONObject();
                            // The round comes from the "nowPages" preference, which the page
                            // listener and init keep current; a missing value 0 is treated as
                            // round 1.
                            nowPages = (int) SharedPreferencesUtil.getData(ApplyIrrigateProjectActivity.this, "nowPages", 0);
                            if (nowPages == 0) {
                                nowPages = 1;
                            }
                            try {
                                params.setAsJsonContent(true);
                                json.put("user_bh", user_bh);
                                json.put("dev_bh", dev_bh);
                                // plan_round is taken from the last row of that round, index
                                // MatchedNum*nowPages - 1; with 4 groups on round 2 that is index
                                // 7.
                                json.put("plan_round", beans.get(MatchedNum * nowPages - 1).getPlan_round());

                                params.setBodyContent(json.toString());
                            } catch (Exception e) {
                                e.printStackTrace();
                                params.setAsJsonContent(true);
                            }
                            // xUtils POST; onError dismisses the dialog on both branches, and
                            // onSuccess dismisses it before checking the server code.
                            x.http().request(HttpMethod.POST, params, new Callback.CommonCallback<String>() {

                                @Override
                                public void onCancelled(Callback.CancelledException cex) {
                                }

                                @Override
                                public void onError(Throwable error, boolean isOnCallback) {
                                    Toast.makeText(x.app(), error.getMessage(),
                                            Toast.LENGTH_LONG).show();
                                    if (error instanceof HttpException) { // 网络错误
                                        HttpException ex = (HttpException) error;
                                        int responseCode = ex.getCode();
                                        String responseMsg = ex.getMessage();
                                        String errorResult = ex.getResult();
                                        Toast.makeText(ApplyIrrigateProjectActivity.this, "请求失败", Toast.LENGTH_SHORT);
                                        progressDialog.dismiss();

                                    } else { // 其他错误
                                        Toast.makeText(ApplyIrrigateProjectActivity.this, "请求失败", Toast.LENGTH_SHORT);
                                        progressDialog.dismiss();
                                    }
                                }

                                @Override
                                public void onFinished() {
                                }


                                @Override
                                public void onSuccess(final String result) {
                                    Toast.makeText(ApplyIrrigateProjectActivity.this, "请求成功", Toast.LENGTH_SHORT);
                                    Gson gson = new Gson();
                                    System.out.println(result);
                                    IrriGroupStateBean stateBean = gson.fromJson(result, IrriGroupStateBean.class);
                                    progressDialog.dismiss();
                                    // Server code 0 reports a server-side failure. Code 1 reloads
                                    // the list and sets "nowPages" to 0 right away; init's later
                                    // response sets it back to 1 when rows remain.
                                    if ("0".equals(stateBean.getCode())) {
                                        Toast.makeText(ApplyIrrigateProjectActivity.this, "操作失败！服务器异常！", Toast.LENGTH_SHORT).show();
                                    } else if ("1".equals(stateBean.getCode())) {
                                        init();
                                        SharedPreferencesUtil.saveData(ApplyIrrigateProjectActivity.this, "nowPages", 0);
                                    }
                                }
                            });
                        }
                    }
                });
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                // Not cancelable, so only the two buttons close the dialog.
                builder.setCancelable(false).create();
                builder.show();
                break;

            // Jump dialog: the typed round number minus one is the target page index, so entering
            // 3 selects index 2.
            case R.id.indicator:
                AlertDialog.Builder builders = new AlertDialog.Builder(ApplyIrrigateProjectActivity.this);
                final View contentview = LayoutInflater.from(ApplyIrrigateProjectActivity.this).inflate(R.layout.dialog_pager, null);
                builders.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        runPager = contentview.findViewById(R.id.edit_pager);
                        if (!CheckUtil.IsEmpty(runPager.getText().toString().trim()) && !"".equals(runPager.getText().toString().trim())) {
                            // Integer.valueOf throws NumberFormatException for text that is not a
                            // whole number.
                            names = Integer.valueOf(runPager.getText().toString().trim()) - 1;//跳转指定的界面
                            if (CheckUtil.IsEmpty(names)) {
                                pager.setCurrentItem(nowPage);
                            } else {
                                pager.setCurrentItem(names);
                            }
                        } else {
                            // An empty entry leaves the current page unchanged.
                            names = 0;
                        }

                    }
                });
                builders.setView(contentview);
                builders.show();
                break;

            // Flips the visible round's rest switch on the server. The ToggleButton has already
            // changed its checked state when onClick runs, so every refusal resets it from the
            // row's stored rest_switch.
            case R.id.toggle_apply_irrigatr_element:
                if (NetStatusUtil.isNetValid(this)) {
                    // The round's state comes from its first row, index MatchedNum*(nowPage-1);
                    // plan_stat 1 (running) and 2 (finished) both refuse the change.
                    if ("1".equals(beans.get(MatchedNum * (nowPage - 1)).getPlan_stat())) {
                        Toast.makeText(ApplyIrrigateProjectActivity.this, "当前组正在进行灌溉，无法进行此操作！", Toast.LENGTH_SHORT).show();
                        if (beans.get(MatchedNum * (nowPage - 1)).getRest_switch().equals("1")) {
                            toggle_apply_irrigatr_element.setChecked(true);
                        } else {
                            toggle_apply_irrigatr_element.setChecked(false);
                        }
                    } else {
                        if ("2".equals(beans.get(MatchedNum * (nowPage - 1)).getPlan_stat())) {
                            Toast.makeText(ApplyIrrigateProjectActivity.this, "当前组已完成灌溉，无法进行此操作！", Toast.LENGTH_SHORT).show();
                            if (beans.get(MatchedNum * (nowPage - 1)).getRest_switch().equals("1")) {
                                toggle_apply_irrigatr_element.setChecked(true);
                            } else {
                                toggle_apply_irrigatr_element.setChecked(false);
                            }
                        } else {
                            // A stored rest_switch of 1 means rest is on, so this branch sends 0
                            // and the else branch sends 1.
                            if (beans.get(MatchedNum * (nowPage - 1)).getRest_switch().equals("1")) {
                                final RequestParams params = new RequestParams("http://www.irrigation-service.example:8088/growers/rest/irriPlanManage/modifyRoundIrriPlanRestSwitch");
                                progressDialog = ProgressDialog.show(ApplyIrrigateProjectActivity.this, "Loading...", "Please wait...", true, false);
                                JSONObject json = new JSONObject();
                                try {
                                    params.setAsJsonContent(true);
                                    json.put("user_bh", user_bh);
                                    // This body sends encodedDevBh while the rest-on body sends
                                    // dev_bh; the two differ only after a delete has URL-encoded
                                    // encodedDevBh.
                                    json.put("dev_bh", encodedDevBh);
                                    json.put("plan_round", beans.get(MatchedNum * (nowPage - 1)).getPlan_round());
                                    json.put("rest_switch", 0);
                                    params.setBodyContent(json.toString());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    params.setAsJsonContent(true);
                                }
                                x.http().request(HttpMethod.POST, params, new Callback.CommonCallback<String>() {
                                    @Override
                                    public void onCancelled(Callback.CancelledException cex) {
                                    }

                                    @Override
                                    public void onError(Throwable error, boolean isOnCallback) {
                                        Toast.makeText(x.app(), error.getMessage(),
                                                Toast.LENGTH_LONG).show();
                                        if (error instanceof HttpException) { // 网络错误
                                            HttpException ex = (HttpException) error;
                                            int responseCode = ex.getCode();
                                            String responseMsg = ex.getMessage();
                                            String errorResult = ex.getResult();
                                            progressDialog.dismiss();
                                        } else { // 其他错误
                                            progressDialog.dismiss();
                                        }
                                    }

                                    @Override
                                    public void onFinished() {
                                    }

                                    @Override
                                    public void onSuccess(final String result) {
                                        Gson gson = new Gson();
                                        progressDialog.dismiss();
                                        IrriGroupStateBean bean = gson.fromJson(result, IrriGroupStateBean.class);
                                        if ("0".equals(bean.getCode())) {
                                            Toast.makeText(ApplyIrrigateProjectActivity.this, "修改失败！服务器异常！", Toast.LENGTH_SHORT).show();
                                        } else if ("1".equals(bean.getCode())) {
                                            Toast.makeText(ApplyIrrigateProjectActivity.this, "修改成功！", Toast.LENGTH_SHORT).show();
                                            // After success, init reloads and setItem returns the
                                            // pager to this round; round 3 sets 2. Round 1 gives
                                            // 0, the value init treats as having no target.
                                            setItem = nowPage - 1;
                                            init();
                                        } else if ("2".equals(bean.getCode())) {
                                            // Code 2 reports a schedule conflict; the toggle is
                                            // put back to checked, its state before the click.
                                            Toast.makeText(ApplyIrrigateProjectActivity.this, "修改失败！该时间段内已存在计划，无法进行此操作！", Toast.LENGTH_SHORT).show();
                                            toggle_apply_irrigatr_element.setChecked(true);
                                        }
                                    }
                                });
                            } else {
                                final RequestParams params = new RequestParams("http://www.irrigation-service.example:8088/growers/rest/irriPlanManage/modifyRoundIrriPlanRestSwitch");
                                progressDialog = ProgressDialog.show(ApplyIrrigateProjectActivity.this, "Loading...", "Please wait...", true, false);
                                JSONObject json = new JSONObject();
                                try {
                                    params.setAsJsonContent(true);
                                    json.put("user_bh", user_bh);
                                    json.put("dev_bh", dev_bh);
                                    json.put("plan_round", beans.get(MatchedNum * (nowPage - 1)).getPlan_round());
                                    json.put("rest_switch", 1);
                                    params.setBodyContent(json.toString());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    params.setAsJsonContent(true);
                                }
                                x.http().request(HttpMethod.POST, params, new Callback.CommonCallback<String>() {
                                    @Override
                                    public void onCancelled(Callback.CancelledException cex) {
                                    }

                                    @Override
                                    public void onError(Throwable error, boolean isOnCallback) {
                                        Toast.makeText(x.app(), error.getMessage(),
                                                Toast.LENGTH_LONG).show();
                                        if (error instanceof HttpException) { // 网络错误
                                            HttpException ex = (HttpException) error;
                                            int responseCode = ex.getCode();
                                            String responseMsg = ex.getMessage();
                                            String errorResult = ex.getResult();
                                            progressDialog.dismiss();
                                        } else { // 其他错误
                                            progressDialog.dismiss();
                                        }
                                    }

                                    @Override
                                    public void onFinished() {
                                    }

                                    @Override
                                    public void onSuccess(final String result) {
                                        Gson gson = new Gson();
                                        progressDialog.dismiss();
                                        IrriGroupStateBean bean = gson.fromJson(result, IrriGroupStateBean.class);
                                        if ("0".equals(bean.getCode())) {
                                            Toast.makeText(ApplyIrrigateProjectActivity.this, "修改失败！服务器异常！", Toast.LENGTH_SHORT).show();
                                        } else if ("1".equals(bean.getCode())) {
                                            Toast.makeText(ApplyIrrigateProjectActivity.this, "修改成功！", Toast.LENGTH_SHORT).show();
                                            setItem = nowPage - 1;
                                            init();
                                        } else if ("2".equals(bean.getCode())) {
                                            Toast.makeText(ApplyIrrigateProjectActivity.this, "修改失败！该时间段内已存在计划，无法进行此操作！", Toast.LENGTH_SHORT).show();
                                            // On a conflict the toggle returns to unchecked, its
                                            // state before the click.
                                            toggle_apply_irrigatr_element.setChecked(false);
                                        }
                                    }
                                });
                            }
                        }
                    }
                } else {
                    Toast.makeText(ApplyIrrigateProjectActivity.this, "当前网络不可用！", Toast.LENGTH_SHORT).show();
                }
        }
    }


    /**
     * Loads the device's plan list and rebuilds all paging state from it; every successful delete
     * or rest-switch change ends here.
     */
    private void init() {
        progressDialog = ProgressDialog.show(ApplyIrrigateProjectActivity.this, "数据载入中...", "请等待", true, false);
        // GET with dev_bh and user_bh as path segments, with 10-second connect, read and write
        // timeouts.
        OkHttpUtils.get().url("http://www.irrigation-service.example:8088/growers/rest/irriPlanManage/findIrriPlanList/" + dev_bh + "/" + user_bh).build().connTimeOut(10000).readTimeOut(10000).writeTimeOut(10000).execute(new StringCallback()//connTimeOut()设置连接超时，readTimeOut（）设置等待数据超时，writeTimeout（）设置读写回调的超时  时间单位为毫秒
                {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        progressDialog.dismiss();
                        // On failure the toast shows the call's string form, and beans and the
                        // pager keep their previous contents.
                        MToastUtils.showToast(ApplyIrrigateProjectActivity.this, call.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        progressDialog.dismiss();
                        Gson gson = new Gson();
                        System.out.println(response);
                        ApplyIrrigateProjectActivityBean planBean = gson.fromJson(response,
                                ApplyIrrigateProjectActivityBean.class);
                        planBean.getCode();
                        planBean.getMsg();
                        // Without a response object nothing is replaced, and the earlier rows stay
                        // on screen.
                        if (!CheckUtil.IsEmpty(planBean.getResponse())) {
                            ApplyIrrigateProjectActivityBean.Response planData = planBean.getResponse();
                            // Both lists are replaced wholesale; beans becomes the flat list of
                            // every round's rows in server order.
                            beans = planData.getPlanList();
                            irriList = planData.getIrriList();
                            if (!CheckUtil.IsEmpty(beans)) {
                                // Every reload returns to round 1 and records it under "nowPages"
                                // for the delete request.
                                nowPage = 1;
                                SharedPreferencesUtil.saveData(ApplyIrrigateProjectActivity.this, "nowPages", 1);
                                if (beans.get(0).getRest_switch().equals("1")) {
                                    toggle_apply_irrigatr_element.setChecked(true);
                                } else {
                                    toggle_apply_irrigatr_element.setChecked(false);
                                }
                                for (int i = 0; i < beans.size(); i++) {
                                    if (!TextUtils.isEmpty(beans.get(i).getStart_time())) {
                                        beans.get(i).setStart_time(beans.get(i).getStart_time());
                                        beans.get(i).setEnd_time(beans.get(i).getEnd_time());
                                        beans.get(i).setRest_time(beans.get(i).getRest_time());
                                        beans.get(i).setDuration(beans.get(i).getDuration());
                                    } else {
                                        beans.get(i).setStart_time("");
                                        beans.get(i).setEnd_time("");
                                        beans.get(i).setRest_time(0L);
                                        beans.get(i).setDuration(0L);
                                    }
                                }
                                // The first irriList entry supplies the device-wide rest switch
                                // stored under "RestSwitch"; an empty value is not saved.
                                String rest_switch = irriList.get(0).getRest_switch();
                                if (!TextUtils.isEmpty(rest_switch)) {
                                    SharedPreferencesUtil.saveData(ApplyIrrigateProjectActivity.this, "RestSwitch", rest_switch);
                                }
                                // The group count per round is read from the first row; every page
                                // and index calculation divides or multiplies by it, so all rounds
                                // are assumed to have this many rows.
                                MatchedNum = beans.get(0).getMax_group_num();
                                listPager = new ListViewPagerAdapter1(ApplyIrrigateProjectActivity.this, beans, MatchedNum, units);
                                pager.setAdapter(listPager);

                                // 12 rows with max_group_num 4 gives pageNum 3.
                                pageNum = beans.size() / MatchedNum;
                                pager.setOnPageChangeListener(listener);
                                tv_indicator.setText("第1轮" + "/共" + pageNum + "轮");
                                indicator.setText("1");

                                //开始计算页面间最大时间；

                                Calendar startCal = Calendar.getInstance();
                                // Finds the latest end time across all rows. compares starts at
                                // the first row's end, each later larger value becomes the new
                                // maximum, and time_max_start holds it formatted for the setting
                                // screens.
                                Calendar endCal = Calendar.getInstance();

                                try {
                                    // Rows with an empty end time use a fixed placeholder date
                                    // string; if parsing throws, the calendar keeps the current
                                    // time from getInstance.
                                    if (CheckUtil.IsEmpty(beans.get(0).getEnd_time())) {
                                        startCal.setTime(new SimpleDateFormat("yyyy-MM-dd HH:mm").parse("0000-00-00 00:00"));
                                    } else {
                                        startCal.setTime(new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(beans.get(0).getEnd_time()));
                                    }
                                } catch (ParseException e1) {
                                    e1.printStackTrace();
                                }
                                compares = startCal.getTimeInMillis();//设置开始比较的时间
                                for (int i = 0; i < beans.size(); i++) {

                                    try {
                                        if (CheckUtil.IsEmpty(beans.get(i).getEnd_time())) {
                                            endCal.setTime(new SimpleDateFormat("yyyy-MM-dd HH:mm").parse("0000-00-00 00:00"));
                                        } else {
                                            endCal.setTime(new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(beans.get(i).getEnd_time()));
                                        }
                                    } catch (ParseException e) {
                                        e.printStackTrace();
                                    }

                                    /*设置最大时间*/
                                    compare = endCal.getTimeInMillis();//当进入循环后，开始比较时间
                                    // The swap through temp keeps compares as the running maximum,
                                    // and time_max_start is written only when a later end time
                                    // appears.
                                    if (compare > compares) {
                                        temp = compare;
                                        compare = compares;
                                        compares = temp;
                                        Date myDate = new Date(compares);
                                        SimpleDateFormat time = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                                        time_start = time.format(myDate);
                                        time_max_start = time_start;//需要传递的最大时间
                                    } else {
                                        // With exactly one row the comparison is never greater, so
                                        // that row's raw end_time string is used as it is.
                                        if (beans.size() == 1) {
                                            time_max_start = beans.get(0).getEnd_time();
                                        }
                                    }
                                }
                                // setItem, set by the rest-switch success path, restores the page;
                                // resetting it means later reloads start at round 1.
                                if (setItem != 0) {
                                    pager.setCurrentItem(setItem);
                                }
                                setItem = 0;//置为默认

                            } else {
                                // No rows: the round controls are hidden until a plan is created,
                                // and time_max_start becomes the current time plus 10 seconds,
                                // formatted to the minute.
                                indicator.setText("0");
                                tv_isrest.setVisibility(View.INVISIBLE);
                                pager.setVisibility(View.INVISIBLE);
                                tv_indicator.setVisibility(View.INVISIBLE);
                                btn_project_del.setVisibility(View.INVISIBLE);
                                toggle_apply_irrigatr_element.setVisibility(View.INVISIBLE);
                                Date myDate = new Date(System.currentTimeMillis() + 10000);
                                SimpleDateFormat time = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                                time_start = time.format(myDate);
                                time_max_start = time_start;
                            }
                            // Clears the custom-plan flag, so the custom option is offered again
                            // after any reload.
                            exist = 0;//判断是否存在自定义计划
                            progressDialog.dismiss();
                            // "isSkips" 3 asks for a single jump to pager item 100, and the key is
                            // then reset to 0.
                            isSkips = (int) SharedPreferencesUtil.getData(ApplyIrrigateProjectActivity.this, "isSkips", 0);
                            if (isSkips == 3) {
                                pager.setCurrentItem(100);
                                SharedPreferencesUtil.saveData(ApplyIrrigateProjectActivity.this, "isSkips", 0);
                            }
                        }
                    }
                });

    }

    //滑动监听的
    private ViewPager.OnPageChangeListener listener = new ViewPager.OnPageChangeListener() {
        // Keeps nowPage (one-based), currentItem and the stored "nowPages" in step with the
        // visible page, and shows that round's rest switch on the toggle.
        @Override
        public void onPageSelected(int position) {
            pageNum = (int) Math.ceil(beans.size() / MatchedNum);
            tv_indicator.setText("第" + (position + 1) + "轮" + "/共" + pageNum + "轮");
            indicator.setText((position + 1) + "");
            System.out.println(position + "");
            nowPage = position + 1;//判断当前页数
            currentItem = position;
            // Reads the page's first row at index MatchedNum*position; page index 2 with 4 groups
            // reads row 8.
            if (beans.get(MatchedNum * position).getRest_switch().equals("1")) {
                toggle_apply_irrigatr_element.setChecked(true);
            } else {
                toggle_apply_irrigatr_element.setChecked(false);
            }
            exists = 0;
            SharedPreferencesUtil.saveData(ApplyIrrigateProjectActivity.this, "nowPages", nowPage);
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

    /**
     * Shows a notice dialog whose confirm and cancel buttons both just dismiss it.
     */
    public void showAlertDialog(View v) {
        new CustomDialog(this, R.style.dialog, "当前灌溉轮次较多!\t请在网络状态良好的环境下进行此操作！", new CustomDialog.OnCloseListener() {

            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                if (confirm) {
                    dialog.dismiss();
                } else {
                    dialog.dismiss();
                }
            }
        }).setTitle("温馨提示").show();
    }


    //获取组信息，供全季/单轮设定页面使用
    private void getGroupInfos() {
        // Caches the raw group-info response string for the season and single-round screens.
        // Errors are ignored, so groupInfos stays null until a response arrives, and unlike init
        // no timeouts are set here.
        OkHttpUtils.get().url("http://www.irrigation-service.example:8088/growers/rest/irriPlanManage/findIrriGroupInfos/" + dev_bh + "/" + user_bh).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String response, int id) {
                groupInfos = response;
            }
        });
    }

    //获取组ID
    public void httpGetGroupId() {
        // Builds one empty round locally from the device's groups: each group becomes a plan_round
        // 1 row with empty times, rest switch 0 and plan_stat 0, and MatchedNum becomes the group
        // count.
        progressDialog = ProgressDialog.show(ApplyIrrigateProjectActivity.this, "数据载入中...", "请等待", true, false);
        OkHttpUtils.get().url("http://www.irrigation-service.example:8088/growers/rest/irriPlanManage/findIrriGroupInfos/" + dev_bh + "/" + user_bh).build().connTimeOut(10000).readTimeOut(10000).writeTimeOut(10000).execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                progressDialog.dismiss();
                MToastUtils.showToast(ApplyIrrigateProjectActivity.this, call.toString());
            }

            @Override
            public void onResponse(String response, int id) {
                progressDialog.dismiss();
                Gson gson = new Gson();
                System.out.println(response);
                ApplyIrrigateProjectActivityGroupInfoBean groupInfoBean = gson.fromJson(response, ApplyIrrigateProjectActivityGroupInfoBean.class);
                groups = groupInfoBean.getResponse();
                beans = new ArrayList<>();
                for (int i = 0; i < groups.size(); i++) {
                    ApplyIrrigateProjectActivityBean_planList planItem = new ApplyIrrigateProjectActivityBean_planList();
                    planItem.setStart_time("");
                    planItem.setEnd_time("");
                    planItem.setRest_time(0L);
                    planItem.setDuration(0L);
                    planItem.setDev_bh(encodedDevBh);
                    planItem.setIrri_group_name(groups.get(i).getIrri_group_name());
                    planItem.setIrri_group_bh(groups.get(i).getIrri_group_bh());
                    planItem.setMax_group_num(groups.size());
                    planItem.setPlan_round(1);
                    planItem.setRest_switch("0");
                    planItem.setPlan_stat("0");
                    beans.add(planItem);
                }
                // The round controls hidden by an empty init are shown again, since the new round
                // can now be displayed.
                pager.setVisibility(View.VISIBLE);
                indicator.setText("1");
                tv_isrest.setVisibility(View.VISIBLE);
                pager.setVisibility(View.VISIBLE);
                tv_indicator.setVisibility(View.VISIBLE);
                btn_project_del.setVisibility(View.VISIBLE);
                toggle_apply_irrigatr_element.setVisibility(View.VISIBLE);
                nowPage = 1;
                // MatchedNum must equal the new per-round row count before the adapter is built,
                // because the adapter receives it.
                MatchedNum = groups.size();
                listPager = new ListViewPagerAdapter1(ApplyIrrigateProjectActivity.this, beans, MatchedNum, units);
                pager.setAdapter(listPager);
                pager.setCurrentItem(beans.size() / MatchedNum);

                // One round of groups.size() rows divided by MatchedNum gives pageNum 1; 6 groups
                // give 6/6.
                pageNum = beans.size() / MatchedNum;
                pager.setOnPageChangeListener(listener);
                tv_indicator.setText("第1轮" + "/共" + pageNum + "轮");
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only when the child finished with a resultCode equal to the request code, 1 for
        // season and 2 for single-round; other results and cancellations fall through.
        if (resultCode == RESQUEST_1 && requestCode == RESQUEST_1) {//按季节设定时
            Log.d("info", "info");
            // Reads the season settings from the result extras: start time, duration as a long
            // defaulting to 0, rest switch as an int defaulting to 0, interval days and plan
            // round.
            String startTime = data.getStringExtra("start_time");//获取用户选择的开始灌溉时间              TimeStart
            long duration = data.getLongExtra("duration", 0);//获取用户设置的灌溉时长                   Duration
            int switchRest = data.getIntExtra("switch_rest", 0);//获取用户设置的开关灌溉                   Rest_switch
            String intervalDays = data.getStringExtra("interval_days");//获取用户选择的间隔天数              IntervalDays
            String plantRound = data.getStringExtra("plant_round");//获取用户选择的计划轮次

            Log.d(TAG, startTime);

        } else if (resultCode == RESQUEST_2 && requestCode == RESQUEST_2) {//按组设定时
            // Single-round results carry only a start time and a duration, the duration defaulting
            // to 0.
            String startTime = data.getStringExtra("start_time");//获取用户选择的开始灌溉时间              TimeStart
            Long duration = data.getLongExtra("duration", 0);//获取用户设置的灌溉时长                    Duration
        }
    }

    @Override
    public int bindLayout() {
        return R.layout.fragment_apply_irrigate_project;
    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public void initParms(Bundle parms) {

    }

    /**
     * Clicks go through onClick, which every button here registers; this hook has no work.
     */
    @Override
    public void widgetClick(View v) {

    }

    @Override
    public void setListener() {

    }

    @Override
    public void doBusiness(Context mContext) {

    }
}
