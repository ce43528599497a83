/*
 * Shows one irrigation group of a device and lets the user start it, stop it or cancel its waiting
 * valves. inits() and inits_change(position) fetch the group's valves over HTTP. They fill the
 * grid, the status and time labels and the action button, then rebuild the tab-padded group labels
 * from the reply's group count and reset the pager. The button's own text picks the action:
 * showDateTimePickers posts a start with a duration, HttpClose posts a stop, and value_canle
 * cancels waiting valves. Each action re-queries the group through inits_change(positions) on
 * success. The first load happens in onResume, after initView has wired the views.
 */
package com.valrobex.timelyrains.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.jude.rollviewpager.adapter.StaticPagerAdapter;
import com.valrobex.timelyrains.R;
import com.valrobex.timelyrains.adapter.ApplyIrrigateControlNewAdapter;
import com.valrobex.timelyrains.adapter.ArrayWheelAdapter;
import com.valrobex.timelyrains.adapter.NumericWheelAdapter;
import com.valrobex.timelyrains.base.BaseActivity;
import com.valrobex.timelyrains.base.TitleActivity;
import com.valrobex.timelyrains.bean.ApplyIrrigateControlNewBean;
import com.valrobex.timelyrains.bean.ApplyIrrigateControlValueBean;
import com.valrobex.timelyrains.bean.IrriGroupStateBean;
import com.valrobex.timelyrains.utils.CheckUtil;
import com.valrobex.timelyrains.utils.MToastUtils;
import com.valrobex.timelyrains.utils.NetStatusUtil;
import com.valrobex.timelyrains.utils.SharedPreferencesUtil;
import com.valrobex.timelyrains.view.WheelView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import okhttp3.Call;

import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.ex.HttpException;
import org.xutils.http.HttpMethod;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Acts as click listener for the title, image and button through its onClick override, and as item
 * listener for the valve grid; the inherited user_bh is placed in every request.
 */
public class IrrigateGroupPlanActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    /**
     * Right-hand text of the title bar; tapping it only finishes this activity.
     */
    private TextView right;
    private TitleActivity actionBar;
    /**
     * Carousel of group labels; its page count follows the group array, and settling on a page
     * loads that group.
     */
    private ViewPager viewpager_control;
    private TextView status, start_time, end_time, group_name, unit;
    private ImageView irrigatr_control;
    /**
     * Each request replaces this with a new modal, non-cancelable spinner; the callbacks dismiss
     * whichever dialog the field holds when they run.
     */
    private ProgressDialog progressDialog;
    private Button button_operation;
    /**
     * Latest valve list from the server, or null before the first successful load; element 0
     * supplies the group-wide fields (plan status, times, group count, group id), so click
     * handlers check it is non-empty before use.
     */
    private List<ApplyIrrigateControlNewBean.Response> responses;
    private GridView gridView;
    private ApplyIrrigateControlNewAdapter applyIrrigateControlNewAdapter;
    /**
     * Group labels padded with tabs, one per group reported in group_num; null until a reply
     * carrying a recognised count arrives, and both the pager adapter and the picker wheel read
     * it.
     */
    private String[] group;
    private String down_limit;
    /**
     * Duration chosen in the picker, formatted as two-digit hours and minutes joined by a colon,
     * and sent as the duration field of the start request.
     */
    private String irriDuration;
    private String[] Engroup = new String[26];
    private int irri_group_bh;
    /**
     * Gate for onPageSelected: only a selection made while it is 0 loads data, and entering the
     * settling state sets it back to 0.
     */
    private int isFirst;
    /**
     * Index of the group currently shown; inits restores the pager to it, and the start, stop and
     * cancel handlers refresh it through inits_change.
     */
    private int positions;
    /**
     * Screen width in pixels captured in initView; GroupPagerAdapter sizes each page to a third of
     * it.
     */
    public static int width;
    public static int height;
    private String units;
    private String dev_bh;
    /**
     * Overwritten by onItemClick with the tapped valve's head_dev_bh.
     */
    private String head_dev_bh;
    /**
     * Parent layout of the pager; initView forwards its touches to the pager so swipes beside the
     * visible page still move it.
     */
    public static RelativeLayout viewpager_father;
    private IrriGroupStateBean bean;
    /**
     * Text loaded from SharedPreferencesUtil under "dev_memo"; when non-empty it replaces the unit
     * label's text.
     */
    private String dev_memo;

    @Override
    public int bindLayout() {
        return R.layout.fragment_apply_irrigate_control;
    }

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public View bindView() {
        return null;
    }

    /**
     * Wires views and listeners and reads stored device values, but fetches nothing; onResume
     * triggers the first load.
     */
    @Override
    public void initView(View view) {
        // Defaults to an empty string, so the unit label keeps its layout text when nothing is
        // stored.
        dev_memo = (String) SharedPreferencesUtil.getData(IrrigateGroupPlanActivity.this, "dev_memo", "");
        // Display size is read once here and kept in static fields that the page adapter uses for
        // layout.
        WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
        width = wm.getDefaultDisplay().getWidth();
        height = wm.getDefaultDisplay().getHeight();
        actionBar = $(R.id.actionbar_apply_irrigate_control);
        right = $(R.id.right);
        // The right-hand title only closes the screen (see onClick), so the group controls stay on
        // this screen.
        actionBar.setRightTitle("阀控制");
        actionBar.setTitle("灌溉组控制");
        irrigatr_control = $(R.id.image_apply_irrigate_control);
        status = $(R.id.text_apply_irrigate_control_status);
        start_time = $(R.id.text_apply_irrigate_control_time_start);
        end_time = $(R.id.text_apply_irrigate_control_time_end);
        group_name = $(R.id.text_apply_irrigate_control_group_cut);
        button_operation = $(R.id.button_apply_irriagte_control_operation);
        unit = $(R.id.text_apply_irrigate_control_unit);
        if (!CheckUtil.IsEmpty(dev_memo)) {
            unit.setText(dev_memo);
        }
        // Routed to the onClick override below; widgetClick stays empty.
        right.setOnClickListener(this);
        viewpager_father = $(R.id.viewpager_father);
        viewpager_control = $(R.id.viewpager_control);
        // Draws pages in reverse order and applies ZoomOutPageTransformer so the centred group is
        // enlarged and its neighbours shrink.
        viewpager_control.setPageTransformer(true, new ZoomOutPageTransformer());
        // Forward touches on the surrounding layout to the pager
        viewpager_father.setOnTouchListener(new View.OnTouchListener() {


            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // Returns the pager's own result, so the parent reports the touch consumed exactly
                // when the pager consumed it.
                return viewpager_control.dispatchTouchEvent(event);
            }
        });


        // Only selection and scroll-state changes matter; onPageScrolled is left empty.
        viewpager_control.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Load the selected group only once per settling scroll
                if (isFirst == 0) {
                    positions = position;
                    // Trimming drops the padding tabs, so "\t组B\t" becomes "组B" in the header.
                    group_name.setText(group[position].trim());
                    // Fetches the newly selected group; the header text set just above is not what
                    // this request sends, since inits_change reads the label from group.
                    inits_change(position);
                    isFirst++;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // A fling or smooth scroll enters SETTLING before the pager reports the page it
                // lands on, so this reset lets exactly one selection per scroll trigger a load.
                // The initial value 0 lets the first selection through as well.
                if (ViewPager.SCROLL_STATE_SETTLING == state) {
                    isFirst = 0;
                }
            }
        });
        // Keeps up to five pages alive on each side of the current one, with 10 pixels between
        // pages.
        viewpager_control.setOffscreenPageLimit(5);
        viewpager_control.setPageMargin(10);
        irrigatr_control.setOnClickListener(this);
        button_operation.setOnClickListener(this);
        // Device number, defaulting to "0"; it goes into every query URL and every change request.
        dev_bh = (String) SharedPreferencesUtil.getData(IrrigateGroupPlanActivity.this, "dev_bh", "0");
        Engroup[0] = "A";
        Engroup[1] = "B";
        Engroup[2] = "C";
        Engroup[3] = "D";
        Engroup[4] = "E";
        Engroup[5] = "F";
        Engroup[6] = "G";
        Engroup[7] = "H";
        Engroup[8] = "I";
        Engroup[9] = "J";
        Engroup[10] = "K";
        Engroup[11] = "L";
        Engroup[12] = "M";
        Engroup[13] = "N";
        Engroup[14] = "O";
        Engroup[15] = "P";
        Engroup[16] = "Q";
        Engroup[17] = "R";
        Engroup[18] = "S";
        Engroup[19] = "T";
        Engroup[20] = "U";
        Engroup[21] = "V";
        Engroup[22] = "W";
        Engroup[23] = "X";
        Engroup[24] = "Y";
        Engroup[25] = "Z";
        // Grid of the group's valves; tapping one opens ApplyIrrigateControlValveActivity for that
        // valve.
        gridView = $(R.id.grid_apply_irrigate_control_fm);
        gridView.setOnItemClickListener(this);
        // Created once; every successful load hands it the new list and reattaches it to the grid.
        applyIrrigateControlNewAdapter = new ApplyIrrigateControlNewAdapter(IrrigateGroupPlanActivity.this);
        // inits() sends the header text as the group name, so the first load after this asks for
        // group A.
        group_name.setText("组A");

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

    /**
     * Runs on every return to the foreground, so the group is re-fetched each time; without a
     * network it only shows a toast and keeps the data already on screen.
     */
    @Override
    protected void onResume() {

        super.onResume();
        boolean netValid = NetStatusUtil.isNetValid(IrrigateGroupPlanActivity.this);
        if (netValid) {
            inits();
        } else {
            Toast.makeText(IrrigateGroupPlanActivity.this, "当前网络不可用！请检查您的网络状态！", Toast.LENGTH_SHORT).show();
        }


    }

    /**
     * Dispatches the title, image and operation-button clicks registered in initView.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.right:
                finish();
                break;
            // Opens a wheel picker of the current group labels; confirming sets the header and
            // reloads.
            case R.id.image_apply_irrigate_control:

                // Needs a prior successful load; before that, only a retry toast is shown.
                if (!CheckUtil.IsEmpty(responses)) {
                    // If the first valve carries no group count, the tap does nothing and shows no
                    // message.
                    if (!CheckUtil.IsEmpty(responses.get(0).getGroup_num())) {
                        final AlertDialog dialog = new AlertDialog.Builder(this).create();
                        dialog.setTitle("选择分组");
                        // The wheel lists the group array, so its indices match the pager's pages.
                        final WheelView catalogWheel = new WheelView(this);
                        dialog.setButton("确定",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog,
                                                        int which) {
                                        // Maps the wheel index to header text, e.g. 0 gives "组A"
                                        // and 25 gives "组Z". The header is the name inits() sends,
                                        // so an index past the switch would leave the previous
                                        // header and reload that group.
                                        switch (catalogWheel.getCurrentItem()) {
                                            case 0:
                                                group_name.setText("组A");
                                                break;
                                            case 1:
                                                group_name.setText("组B");
                                                break;
                                            case 2:
                                                group_name.setText("组C");
                                                break;
                                            case 3:
                                                group_name.setText("组D");
                                                break;
                                            case 4:
                                                group_name.setText("组E");
                                                break;
                                            case 5:
                                                group_name.setText("组F");
                                                break;
                                            case 6:
                                                group_name.setText("组G");
                                                break;
                                            case 7:
                                                group_name.setText("组H");
                                                break;
                                            case 8:
                                                group_name.setText("组I");
                                                break;
                                            case 9:
                                                group_name.setText("组J");
                                                break;
                                            case 10:
                                                group_name.setText("组K");
                                                break;
                                            case 11:
                                                group_name.setText("组L");
                                                break;
                                            case 12:
                                                group_name.setText("组M");
                                                break;
                                            case 13:
                                                group_name.setText("组N");
                                                break;
                                            case 14:
                                                group_name.setText("组O");
                                                break;
                                            case 15:
                                                group_name.setText("组P");
                                                break;
                                            case 16:
                                                group_name.setText("组Q");
                                                break;
                                            case 17:
                                                group_name.setText("组R");
                                                break;
                                            case 18:
                                                group_name.setText("组S");
                                                break;
                                            case 19:
                                                group_name.setText("组T");
                                                break;
                                            case 20:
                                                group_name.setText("组U");
                                                break;
                                            case 21:
                                                group_name.setText("组V");
                                                break;
                                            case 22:
                                                group_name.setText("组W");
                                                break;
                                            case 23:
                                                group_name.setText("组X");
                                                break;
                                            case 24:
                                                group_name.setText("组Y");
                                                break;
                                            case 25:
                                                group_name.setText("组Z");
                                                break;
                                        }
                                        // Saved so inits() can put the rebuilt pager back on the
                                        // chosen page after the reply arrives.
                                        positions = catalogWheel.getCurrentItem();
                                        // Reloads by header text, not by index, which is why the
                                        // header is set before this call.
                                        inits();
                                        dialog.dismiss();
                                    }
                                });
                        dialog.setButton2("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });

                        // Five rows of height 50 are visible; the wheel is not cyclic, so
                        // scrolling stops at the first and last group.
                        catalogWheel.setVisibleItems(5);
                        catalogWheel.setItemsHight(50);
                        catalogWheel.setCyclic(false);
                        catalogWheel.setAdapter(new ArrayWheelAdapter<>(group));

                        dialog.setView(catalogWheel);
                        dialog.show();
                    }
                } else {
                    MToastUtils.showToast(IrrigateGroupPlanActivity.this, "当前未获取到灌溉组信息，请重试！");
                }


                break;
            // The button's text serves as its state. "立即开启" opens the duration picker, "立即关闭"
            // posts a stop, and any other text, including "立即取消", cancels the waiting valves. That
            // text is set by the load replies and the action handlers.
            case R.id.button_apply_irriagte_control_operation:
                // Every action reads responses, so nothing is sent before a successful load.
                if (!CheckUtil.IsEmpty(responses)) {
                    if ("立即开启".equals(button_operation.getText().toString())) {
                        showDateTimePickers(getLayoutInflater());
                    } else if ("立即关闭".equals(button_operation.getText().toString())) {
                        HttpClose();
                    } else {
                        value_canle();
                    }
                } else {
                    MToastUtils.showToast(IrrigateGroupPlanActivity.this, "当前未获取到灌溉组信息，请重试！");
                }
                break;

            default:
                break;
        }
    }

    /**
     * Builds one centred white label page per group entry; a new instance is attached after each
     * load because the group array can change length.
     */
    private class GroupPagerAdapter extends StaticPagerAdapter {


        @Override
        public View getView(ViewGroup container, int position) {
            TextView view = new TextView(container.getContext());
            view.setText(group[position]);
            view.setGravity(Gravity.CENTER);
            view.setTextSize(18.0f);
            view.setTextColor(getResources().getColor(R.color.white));
            view.setBackground(getResources().getDrawable(R.mipmap.group));
            // Reuses the container's params object, which must be RelativeLayout params, and sets
            // its width to a third of the screen, e.g. 360 pixels on a 1080-pixel display.
            final RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) container.getLayoutParams();
            layoutParams.width = width / 3;
            view.setLayoutParams(layoutParams);
            // Asks for a new layout pass so the changed width takes effect.
            view.requestLayout();
            return view;
        }


        /**
         * Reads the group field on each call, so it must be non-null while this adapter is
         * attached.
         */
        @Override
        public int getCount() {
            return group.length;
        }
    }


    /**
     * Scales each page by its offset from the centre, measured in page widths: 0 is the current
     * page, -1 the page to its left and 1 the page to its right.
     */
    class ZoomOutPageTransformer implements ViewPager.PageTransformer {

        /**
         * The centred page grows to 1.2 times its size and pages a full width away or more shrink
         * to 0.8.
         */
        private static final float MAX_SCALE = 1.2f;
        private static final float MIN_SCALE = 0.8f;

        @Override
        public void transformPage(View page, float position) {
            if (position < -1) { // [-Infinity,-1)
                // This page is way off-screen to the left.
                page.setScaleX(MIN_SCALE);
                page.setScaleY(MIN_SCALE);

            } else if (position <= 1) { // [-1,1]
                // Modify the default slide transition to shrink the page as
                // well
                float scaleFactor = MIN_SCALE + (1 - Math.abs(position))
                        * (MAX_SCALE - MIN_SCALE);
                // Example: position 0 gives 0.8 + 1 * 0.4 = 1.2, position ±0.5 gives 1.0 and
                // position ±1 gives 0.8.
                page.setScaleX(scaleFactor);
                if (position > 0) {
                    // Shifts the page a few pixels toward the centre; at position 0.5 the factor
                    // is 1.0 and the shift is -2 pixels.
                    page.setTranslationX(-2 * scaleFactor);


                } else if (position < 0) {
                    // Mirror of the right-hand case, so a page at -0.5 moves 2 pixels to the
                    // right.
                    page.setTranslationX(2 * scaleFactor);
                }

                page.setScaleY(scaleFactor);
            } else { // (1,+Infinity]
                // This page is way off-screen to the right.
                page.setScaleX(MIN_SCALE);
                page.setScaleY(MIN_SCALE);

            }
        }
    }

    /**
     * The grid position indexes responses directly, which holds because the grid adapter is only
     * attached after responses is filled from the same list.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(IrrigateGroupPlanActivity.this, ApplyIrrigateControlValveActivity.class);
        String valve_dev_bh = responses.get(position).getDev_bh();
        // The tapped valve's device number and head device number are passed to the valve screen
        // under the same keys.
        head_dev_bh = responses.get(position).getHead_dev_bh();
        intent.putExtra("dev_bh", responses.get(position).getDev_bh());
        intent.putExtra("head_dev_bh", responses.get(position).getHead_dev_bh());
        startActivity(intent);
    }

    /**
     * Loads the group whose name is in the header, then refreshes the grid, status, times and
     * button, rebuilds the group labels and restores the pager to positions.
     */
    private void inits() {
        String group_name_yan = "";
        try {
            // The header holds non-ASCII text, so it is percent-encoded as a URL path segment;
            // UTF-8 is a charset every Java platform must support, so the catch is not reached in
            // practice.
            group_name_yan = URLEncoder.encode(group_name.getText().toString(), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Indeterminate and not cancelable, so the user waits until one of the callbacks dismisses
        // it.
        progressDialog = ProgressDialog.show(IrrigateGroupPlanActivity.this, "数据载入中...", "请等待", true, false);
        // GET path is dev_bh, then the encoded group name, then user_bh; connect, read and write
        // each time out after 10 seconds.
        OkHttpUtils.get()
                .url("http://www.farm-host.example:8088/growers/rest/irriImmControlManage/findIrriGroupImmDetails/" + dev_bh + "/" + group_name_yan + "/" + user_bh)
                .build()
                .connTimeOut(10000)
                .readTimeOut(10000)
                .writeTimeOut(10000)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // The toast shows the call's string form rather than the exception
                        // message.
                        String error = call.toString();
                        MToastUtils.showToast(IrrigateGroupPlanActivity.this, error);
                        progressDialog.dismiss();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // A code of 1 marks success; any other code only shows a failure toast and
                        // dismisses the spinner.
                        ApplyIrrigateControlNewBean applyIrrigateControlNewBean = new Gson().fromJson(response, ApplyIrrigateControlNewBean.class);
                        int code = applyIrrigateControlNewBean.getCode();
                        if (1 == code) {
                            // An empty valve list changes nothing on screen and shows no message.
                            if (!CheckUtil.IsEmpty(applyIrrigateControlNewBean.getResponse())) {
                                responses = applyIrrigateControlNewBean.getResponse();
                                irri_group_bh = responses.get(0).getIrri_group_bh();
                                applyIrrigateControlNewAdapter.addData(responses, true);
                                gridView.setAdapter(applyIrrigateControlNewAdapter);
                                gridView.setVerticalSpacing(5);
                                gridView.setPadding(10, 10, 5, 10);
                                // Empty or "-1" plan status shows "无计划", "0" shows "等待灌溉", "1"
                                // "正在灌溉", "2" "灌溉完毕" and "3" "暂停灌溉"; any other value leaves the
                                // previous text.
                                if (CheckUtil.IsEmpty(responses.get(0).getPlan_stat())) {
                                    status.setText("无计划");
                                } else {
                                    if ("-1".equals(responses.get(0).getPlan_stat())) {
                                        status.setText("无计划");
                                    } else if ("0".equals(responses.get(0).getPlan_stat())) {
                                        status.setText("等待灌溉");
                                    }
                                    if ("1".equals(responses.get(0).getPlan_stat())) {
                                        status.setText("正在灌溉");
                                    }
                                    if ("2".equals(responses.get(0).getPlan_stat())) {
                                        status.setText("灌溉完毕");
                                    }
                                    if ("3".equals(responses.get(0).getPlan_stat())) {
                                        status.setText("暂停灌溉");
                                    }
                                }
                                // First pass: any valve with status "2" sets stat to 3 and the
                                // button to "立即取消". The loop runs at least once because the list
                                // is non-empty, so stat never stays at -1.
                                int stat = -1;
                                for (int i = 0; i < responses.size(); i++) {
                                    if ("2".equalsIgnoreCase(responses.get(i).getDev_status())) {
                                        stat = 3;
                                        break;
                                    } else {
                                        stat = 0;
                                    }
                                }
                                // Second pass: any valve with status "0" gives "立即开启", otherwise
                                // "立即关闭". For example, statuses ["1","0"] give start, ["1","1"]
                                // give close, and ["0","2"] give cancel because the first pass
                                // wins.
                                if (3 != stat) {
                                    for (int i = 0; i < responses.size(); i++) {
                                        if ("0".equalsIgnoreCase(responses.get(i).getDev_status())) {
                                            stat = 1;
                                            break;
                                        } else {
                                            stat = 2;
                                        }
                                    }
                                    if (1 == stat) {
                                        button_operation.setText("立即开启");
                                    } else {
                                        button_operation.setText("立即关闭");
                                    }
                                } else {
                                    button_operation.setText("立即取消");
                                }
                                if (!CheckUtil.IsEmpty(responses.get(0).getDown_limit())) {
                                    down_limit = responses.get(0).getDown_limit();
                                }
                                // Missing times show a placeholder instead of leaving old text
                                // from another group.
                                if (CheckUtil.IsEmpty(responses.get(0).getStart_time())) {
                                    start_time.setText("0000-00-00 00:00");
                                } else {
                                    start_time.setText(responses.get(0).getStart_time());
                                }
                                if (CheckUtil.IsEmpty(responses.get(0).getEnd_time())) {
                                    end_time.setText("0000-00-00 00:00");
                                } else {
                                    end_time.setText(responses.get(0).getEnd_time());
                                }
                                // The count string "1" through "26" picks a label array of that
                                // length, e.g. "3" gives A to C. Any other value, such as "0",
                                // "27" or an empty string, leaves group as it was.
                                if (!CheckUtil.IsEmpty(responses)) {
                                    if ("1".equals(responses.get(0).getGroup_num())) {
                                        group = new String[]{"\t组A\t"};
                                    } else if ("2".equals(responses.get(0).getGroup_num())) {
                                        group = new String[]{"\t组A\t", "\t组B\t"};
                                    } else if ("3".equals(responses.get(0).getGroup_num())) {
                                        group = new String[]{"\t组A\t", "\t组B\t", "\t组C\t"};
                                    } else if ("4".equals(responses.get(0).getGroup_num())) {
                                        group = new String[]{"\t组A\t", "\t组B\t", "\t组C\t", "\t组D\t"};
                                    } else if ("5".equals(responses.get(0).getGroup_num())) {
                                        group = new String[]{"\t组A\t", "\t组B\t", "\t组C\t", "\t组D\t", "\t组E\t"};
                                    } else if ("6".equals(responses.get(0).getGroup_num())) {
                                        group = new String[]{"\t组A\t", "\t组B\t", "\t组C\t", "\t组D\t", "\t组E\t", "\t组F\t"};
                                    } else if ("7".equals(responses.get(0).getGroup_num())) {
                                        group = new String[]{"\t组A\t", "\t组B\t", "\t组C\t", "\t组D\t", "\t组E\t", "\t组F\t", "\t组G\t"};
                                    } else if ("8".equals(responses.get(0).getGroup_num())) {
                                        group = new String[]{"\t组A\t", "\t组B\t", "\t组C\t", "\t组D\t", "\t组E\t", "\t组F\t", "\t组G\t",
                                                "\t组H\t"};
                                    } else if ("9".equals(responses.get(0).getGroup_num())) {
                                        group = new String[]{"\t组A\t", "\t组B\t", "\t组C\t", "\t组D\t", "\t组E\t", "\t组F\t", "\t组G\t",
                                                "\t组H\t", "\t组I\t"};
                                    } else if ("10".equals(responses.get(0).getGroup_num())) {
                                        group = new String[]{"\t组A\t", "\t组B\t", "\t组C\t", "\t组D\t", "\t组E\t", "\t组F\t", "\t组G\t",
                                                "\t组H\t", "\t组I\t", "\t组J\t"};
                                    } else if ("11".equals(responses.get(0).getGroup_num())) {
                                        group = new String[]{"\t组A\t", "\t组B\t", "\t组C\t", "\t组D\t", "\t组E\t", "\t组F\t", "\t组G\t",
                                                "\t组H\t", "\t组I\t", "\t组J", "\t组K\t"};
                                    } else if ("12".equals(responses.get(0).getGroup_num())) {
                                        group = new String[]{"\t组A\t", "\t组B\t", "\t组C\t", "\t组D\t", "\t组E\t", "\t组F\t", "\t组G\t",
                                                "\t组H\t", "\t组I\t", "\t组J", "\t组K\t", "\t组L\t"};
                                    } else if ("13".equals(responses.get(0).getGroup_num())) {
                                        group = new String[]{"\t组A\t", "\t组B\t", "\t组C\t", "\t组D\t", "\t组E\t", "\t组F\t", "\t组G\t",
                                                "\t组H\t", "\t组I\t", "\t组J", "\t组K\t", "\t组L\t", "\t组M\t"};
                                    } else if ("14".equals(responses.get(0).getGroup_num())) {
                                        group = new String[]{"\t组A\t", "\t组B\t", "\t组C\t", "\t组D\t", "\t组E\t", "\t组F\t", "\t组G\t",
                                                "\t组H\t", "\t组I\t", "\t组J", "\t组K\t", "\t组L\t", "\t组M\t", "\t组N\t"};
                                    } else if ("15".equals(responses.get(0).getGroup_num())) {
                                        group = new String[]{"\t组A\t", "\t组B\t", "\t组C\t", "\t组D\t", "\t组E\t", "\t组F\t", "\t组G\t",
                                                "\t组H\t", "\t组I\t", "\t组J", "\t组K\t", "\t组L\t", "\t组M\t", "\t组N\t", "\t组O\t"};
                                    } else if ("16".equals(responses.get(0).getGroup_num())) {
                                        group = new String[]{"\t组A\t", "\t组B\t", "\t组C\t", "\t组D\t", "\t组E\t", "\t组F\t", "\t组G\t",
                                                "\t组H\t", "\t组I\t", "\t组J", "\t组K\t", "\t组L\t", "\t组M\t", "\t组N\t", "\t组O\t", "\t组P\t"};
                                    } else if ("17".equals(responses.get(0).getGroup_num())) {
                                        group = new String[]{"\t组A\t", "\t组B\t", "\t组C\t", "\t组D\t", "\t组E\t", "\t组F\t", "\t组G\t",
                                                "\t组H\t", "\t组I\t", "\t组J", "\t组K\t", "\t组L\t", "\t组M\t", "\t组N\t", "\t组O\t", "\t组P\t", "\t组Q\t"};
                                    } else if ("18".equals(responses.get(0).getGroup_num())) {
                                        group = new String[]{"\t组A\t", "\t组B\t", "\t组C\t", "\t组D\t", "\t组E\t", "\t组F\t", "\t组G\t",
                                                "\t组H\t", "\t组I\t", "\t组J", "\t组K\t", "\t组L\t", "\t组M\t", "\t组N\t", "\t组O\t", "\t组P\t", "\t组Q\t",
                                                "\t组R\t"};
                                    } else if ("19".equals(responses.get(0).getGroup_num())) {
                                        group = new String[]{"\t组A\t", "\t组B\t", "\t组C\t", "\t组D\t", "\t组E\t", "\t组F\t", "\t组G\t",
                                                "\t组H\t", "\t组I\t", "\t组J", "\t组K\t", "\t组L\t", "\t组M\t", "\t组N\t", "\t组O\t", "\t组P\t", "\t组Q\t",
                                                "\t组R\t", "\t组S\t"};
                                    } else if ("20".equals(responses.get(0).getGroup_num())) {
                                        group = new String[]{"\t组A\t", "\t组B\t", "\t组C\t", "\t组D\t", "\t组E\t", "\t组F\t", "\t组G\t",
                                                "\t组H\t", "\t组I\t", "\t组J", "\t组K\t", "\t组L\t", "\t组M\t", "\t组N\t", "\t组O\t", "\t组P\t", "\t组Q\t",
                                                "\t组R\t", "\t组S\t", "\t组T\t"};
                                    } else if ("21".equals(responses.get(0).getGroup_num())) {
                                        group = new String[]{"\t组A\t", "\t组B\t", "\t组C\t", "\t组D\t", "\t组E\t", "\t组F\t", "\t组G\t",
                                                "\t组H\t", "\t组I\t", "\t组J", "\t组K\t", "\t组L\t", "\t组M\t", "\t组N\t", "\t组O\t", "\t组P\t", "\t组Q\t",
                                                "\t组R\t", "\t组S\t", "\t组T\t", "\t组U\t"};
                                    } else if ("22".equals(responses.get(0).getGroup_num())) {
                                        group = new String[]{"\t组A\t", "\t组B\t", "\t组C\t", "\t组D\t", "\t组E\t", "\t组F\t", "\t组G\t",
                                                "\t组H\t", "\t组I\t", "\t组J", "\t组K\t", "\t组L\t", "\t组M\t", "\t组N\t", "\t组O\t", "\t组P\t", "\t组Q\t",
                                                "\t组R\t", "\t组S\t", "\t组T\t", "\t组U\t", "\t组V\t"};
                                    } else if ("23".equals(responses.get(0).getGroup_num())) {
                                        group = new String[]{"\t组A\t", "\t组B\t", "\t组C\t", "\t组D\t", "\t组E\t", "\t组F\t", "\t组G\t",
                                                "\t组H\t", "\t组I\t", "\t组J", "\t组K\t", "\t组L\t", "\t组M\t", "\t组N\t", "\t组O\t", "\t组P\t", "\t组Q\t",
                                                "\t组R\t", "\t组S\t", "\t组T\t", "\t组U\t", "\t组V\t", "\t组W\t"};
                                    } else if ("24".equals(responses.get(0).getGroup_num())) {
                                        group = new String[]{"\t组A\t", "\t组B\t", "\t组C\t", "\t组D\t", "\t组E\t", "\t组F\t", "\t组G\t",
                                                "\t组H\t", "\t组I\t", "\t组J", "\t组K\t", "\t组L\t", "\t组M\t", "\t组N\t", "\t组O\t", "\t组P\t", "\t组Q\t",
                                                "\t组R\t", "\t组S\t", "\t组T\t", "\t组U\t", "\t组V\t", "\t组W\t", "\t组X\t"};
                                    } else if ("25".equals(responses.get(0).getGroup_num())) {
                                        group = new String[]{"\t组A\t", "\t组B\t", "\t组C\t", "\t组D\t", "\t组E\t", "\t组F\t", "\t组G\t",
                                                "\t组H\t", "\t组I\t", "\t组J", "\t组K\t", "\t组L\t", "\t组M\t", "\t组N\t", "\t组O\t", "\t组P\t", "\t组Q\t",
                                                "\t组R\t", "\t组S\t", "\t组T\t", "\t组U\t", "\t组V\t", "\t组W\t", "\t组X\t", "\t组Y\t"};
                                    } else if ("26".equals(responses.get(0).getGroup_num())) {
                                        group = new String[]{"\t组A\t", "\t组B\t", "\t组C\t", "\t组D\t", "\t组E\t", "\t组F\t", "\t组G\t",
                                                "\t组H\t", "\t组I\t", "\t组J", "\t组K\t", "\t组L\t", "\t组M\t", "\t组N\t", "\t组O\t", "\t组P\t", "\t组Q\t",
                                                "\t组R\t", "\t组S\t", "\t组T\t", "\t组U\t", "\t组V\t", "\t组W\t", "\t组X\t", "\t组Y\t", "\t组Z\t"};
                                    }
                                }
                                // A fresh adapter is needed because the array may have changed
                                // length; positions puts the pager back on the group being shown.
                                viewpager_control.setAdapter(new GroupPagerAdapter());
                                viewpager_control.setCurrentItem(positions);
                            }
                        } else {
                            MToastUtils.showToast(IrrigateGroupPlanActivity.this, "查询失败!");
                        }
                        // Dismissed on both the success and the failure code paths of a parsed
                        // reply.
                        progressDialog.dismiss();
                    }
                });
    }

    /**
     * Same load as inits(), but the group name comes from the pager label at position and the
     * pager returns to that index. It needs group to be non-null and position to be inside it, and
     * it leaves the header text alone.
     */
    private void inits_change(final int position) {
        String group_name_yan = "";
        try {
            // Strips the padding tabs before encoding, so the name sent matches the header form
            // "组A" used by inits().
            group_name_yan = URLEncoder.encode(group[position].trim(), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        progressDialog = ProgressDialog.show(IrrigateGroupPlanActivity.this, "数据载入中...", "请等待", true, false);
        OkHttpUtils.get()
                .url("http://www.farm-host.example:8088/growers/rest/irriImmControlManage/findIrriGroupImmDetails/" + dev_bh + "/" + group_name_yan + "/" + user_bh)
                .build()
                .connTimeOut(10000)
                .readTimeOut(10000)
                .writeTimeOut(10000)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Shows a fixed server-error message instead of the call text that inits()
                        // shows.
                        MToastUtils.showToast(IrrigateGroupPlanActivity.this, "服务器数据异常");
                        progressDialog.dismiss();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        ApplyIrrigateControlNewBean applyIrrigateControlNewBean = new Gson().fromJson(response, ApplyIrrigateControlNewBean.class);
                        int code = applyIrrigateControlNewBean.getCode();
                        if (1 == code) {
                            if (!CheckUtil.IsEmpty(applyIrrigateControlNewBean.getResponse())) {
                                // Replaces the shared list, so later grid taps and actions use
                                // this group's valves.
                                responses = applyIrrigateControlNewBean.getResponse();
                                irri_group_bh = responses.get(0).getIrri_group_bh();
                                applyIrrigateControlNewAdapter.addData(responses, true);
                                gridView.setAdapter(applyIrrigateControlNewAdapter);
                                gridView.setVerticalSpacing(5);
                                gridView.setPadding(10, 10, 5, 10);
                                if (CheckUtil.IsEmpty(responses.get(0).getPlan_stat())) {
                                    status.setText("无计划");
                                } else {
                                    if ("-1".equals(responses.get(0).getPlan_stat())) {
                                        status.setText("无计划");
                                    } else if ("0".equals(responses.get(0).getPlan_stat())) {
                                        status.setText("等待灌溉");
                                    }
                                    if ("1".equals(responses.get(0).getPlan_stat())) {
                                        status.setText("正在灌溉");
                                    }
                                    if ("2".equals(responses.get(0).getPlan_stat())) {
                                        status.setText("灌溉完毕");
                                    }
                                    if ("3".equals(responses.get(0).getPlan_stat())) {
                                        status.setText("暂停灌溉");
                                    }
                                }
                                // Same two-pass button rule as in inits(): any "2" means cancel,
                                // else any "0" means start, else close.
                                int stat = -1;
                                for (int i = 0; i < responses.size(); i++) {
                                    if ("2".equalsIgnoreCase(responses.get(i).getDev_status())) {
                                        stat = 3;
                                        break;
                                    } else {
                                        stat = 0;
                                    }
                                }
                                if (3 != stat) {
                                    for (int i = 0; i < responses.size(); i++) {
                                        if ("0".equalsIgnoreCase(responses.get(i).getDev_status())) {
                                            stat = 1;
                                            break;
                                        } else {
                                            stat = 2;
                                        }
                                    }
                                    if (1 == stat) {
                                        button_operation.setText("立即开启");
                                    } else {
                                        button_operation.setText("立即关闭");
                                    }
                                } else {
                                    button_operation.setText("立即取消");
                                }
                                if (!CheckUtil.IsEmpty(responses.get(0).getDown_limit())) {
                                    down_limit = responses.get(0).getDown_limit();
                                }
                                if (CheckUtil.IsEmpty(responses.get(0).getStart_time())) {
                                    start_time.setText("0000-00-00 00:00");
                                } else {
                                    start_time.setText(responses.get(0).getStart_time());
                                }
                                if (CheckUtil.IsEmpty(responses.get(0).getEnd_time())) {
                                    end_time.setText("0000-00-00 00:00");
                                } else {
                                    end_time.setText(responses.get(0).getEnd_time());
                                }
                                // Rebuilds the labels from this reply's group count, using the
                                // same mapping as inits().
                                if (!CheckUtil.IsEmpty(responses)) {
                                    if ("1".equals(responses.get(0).getGroup_num())) {
                                        group = new String[]{"\t组A\t"};
                                    } else if ("2".equals(responses.get(0).getGroup_num())) {
                                        group = new String[]{"\t组A\t", "\t组B\t"};
                                    } else if ("3".equals(responses.get(0).getGroup_num())) {
                                        group = new String[]{"\t组A\t", "\t组B\t", "\t组C\t"};
                                    } else if ("4".equals(responses.get(0).getGroup_num())) {
                                        group = new String[]{"\t组A\t", "\t组B\t", "\t组C\t", "\t组D\t"};
                                    } else if ("5".equals(responses.get(0).getGroup_num())) {
                                        group = new String[]{"\t组A\t", "\t组B\t", "\t组C\t", "\t组D\t", "\t组E\t"};
                                    } else if ("6".equals(responses.get(0).getGroup_num())) {
                                        group = new String[]{"\t组A\t", "\t组B\t", "\t组C\t", "\t组D\t", "\t组E\t", "\t组F\t"};
                                    } else if ("7".equals(responses.get(0).getGroup_num())) {
                                        group = new String[]{"\t组A\t", "\t组B\t", "\t组C\t", "\t组D\t", "\t组E\t", "\t组F\t", "\t组G\t"};
                                    } else if ("8".equals(responses.get(0).getGroup_num())) {
                                        group = new String[]{"\t组A\t", "\t组B\t", "\t组C\t", "\t组D\t", "\t组E\t", "\t组F\t", "\t组G\t",
                                                "\t组H\t"};
                                    } else if ("9".equals(responses.get(0).getGroup_num())) {
                                        group = new String[]{"\t组A\t", "\t组B\t", "\t组C\t", "\t组D\t", "\t组E\t", "\t组F\t", "\t组G\t",
                                                "\t组H\t", "\t组I\t"};
                                    } else if ("10".equals(responses.get(0).getGroup_num())) {
                                        group = new String[]{"\t组A\t", "\t组B\t", "\t组C\t", "\t组D\t", "\t组E\t", "\t组F\t", "\t组G\t",
                                                "\t组H\t", "\t组I\t", "\t组J\t"};
                                    } else if ("11".equals(responses.get(0).getGroup_num())) {
                                        group = new String[]{"\t组A\t", "\t组B\t", "\t组C\t", "\t组D\t", "\t组E\t", "\t组F\t", "\t组G\t",
                                                "\t组H\t", "\t组I\t", "\t组J", "\t组K\t"};
                                    } else if ("12".equals(responses.get(0).getGroup_num())) {
                                        group = new String[]{"\t组A\t", "\t组B\t", "\t组C\t", "\t组D\t", "\t组E\t", "\t组F\t", "\t组G\t",
                                                "\t组H\t", "\t组I\t", "\t组J", "\t组K\t", "\t组L\t"};
                                    } else if ("13".equals(responses.get(0).getGroup_num())) {
                                        group = new String[]{"\t组A\t", "\t组B\t", "\t组C\t", "\t组D\t", "\t组E\t", "\t组F\t", "\t组G\t",
                                                "\t组H\t", "\t组I\t", "\t组J", "\t组K\t", "\t组L\t", "\t组M\t"};
                                    } else if ("14".equals(responses.get(0).getGroup_num())) {
                                        group = new String[]{"\t组A\t", "\t组B\t", "\t组C\t", "\t组D\t", "\t组E\t", "\t组F\t", "\t组G\t",
                                                "\t组H\t", "\t组I\t", "\t组J", "\t组K\t", "\t组L\t", "\t组M\t", "\t组N\t"};
                                    } else if ("15".equals(responses.get(0).getGroup_num())) {
                                        group = new String[]{"\t组A\t", "\t组B\t", "\t组C\t", "\t组D\t", "\t组E\t", "\t组F\t", "\t组G\t",
                                                "\t组H\t", "\t组I\t", "\t组J", "\t组K\t", "\t组L\t", "\t组M\t", "\t组N\t", "\t组O\t"};
                                    } else if ("16".equals(responses.get(0).getGroup_num())) {
                                        group = new String[]{"\t组A\t", "\t组B\t", "\t组C\t", "\t组D\t", "\t组E\t", "\t组F\t", "\t组G\t",
                                                "\t组H\t", "\t组I\t", "\t组J", "\t组K\t", "\t组L\t", "\t组M\t", "\t组N\t", "\t组O\t", "\t组P\t"};
                                    } else if ("17".equals(responses.get(0).getGroup_num())) {
                                        group = new String[]{"\t组A\t", "\t组B\t", "\t组C\t", "\t组D\t", "\t组E\t", "\t组F\t", "\t组G\t",
                                                "\t组H\t", "\t组I\t", "\t组J", "\t组K\t", "\t组L\t", "\t组M\t", "\t组N\t", "\t组O\t", "\t组P\t", "\t组Q\t"};
                                    } else if ("18".equals(responses.get(0).getGroup_num())) {
                                        group = new String[]{"\t组A\t", "\t组B\t", "\t组C\t", "\t组D\t", "\t组E\t", "\t组F\t", "\t组G\t",
                                                "\t组H\t", "\t组I\t", "\t组J", "\t组K\t", "\t组L\t", "\t组M\t", "\t组N\t", "\t组O\t", "\t组P\t", "\t组Q\t",
                                                "\t组R\t"};
                                    } else if ("19".equals(responses.get(0).getGroup_num())) {
                                        group = new String[]{"\t组A\t", "\t组B\t", "\t组C\t", "\t组D\t", "\t组E\t", "\t组F\t", "\t组G\t",
                                                "\t组H\t", "\t组I\t", "\t组J", "\t组K\t", "\t组L\t", "\t组M\t", "\t组N\t", "\t组O\t", "\t组P\t", "\t组Q\t",
                                                "\t组R\t", "\t组S\t"};
                                    } else if ("20".equals(responses.get(0).getGroup_num())) {
                                        group = new String[]{"\t组A\t", "\t组B\t", "\t组C\t", "\t组D\t", "\t组E\t", "\t组F\t", "\t组G\t",
                                                "\t组H\t", "\t组I\t", "\t组J", "\t组K\t", "\t组L\t", "\t组M\t", "\t组N\t", "\t组O\t", "\t组P\t", "\t组Q\t",
                                                "\t组R\t", "\t组S\t", "\t组T\t"};
                                    } else if ("21".equals(responses.get(0).getGroup_num())) {
                                        group = new String[]{"\t组A\t", "\t组B\t", "\t组C\t", "\t组D\t", "\t组E\t", "\t组F\t", "\t组G\t",
                                                "\t组H\t", "\t组I\t", "\t组J", "\t组K\t", "\t组L\t", "\t组M\t", "\t组N\t", "\t组O\t", "\t组P\t", "\t组Q\t",
                                                "\t组R\t", "\t组S\t", "\t组T\t", "\t组U\t"};
                                    } else if ("22".equals(responses.get(0).getGroup_num())) {
                                        group = new String[]{"\t组A\t", "\t组B\t", "\t组C\t", "\t组D\t", "\t组E\t", "\t组F\t", "\t组G\t",
                                                "\t组H\t", "\t组I\t", "\t组J", "\t组K\t", "\t组L\t", "\t组M\t", "\t组N\t", "\t组O\t", "\t组P\t", "\t组Q\t",
                                                "\t组R\t", "\t组S\t", "\t组T\t", "\t组U\t", "\t组V\t"};
                                    } else if ("23".equals(responses.get(0).getGroup_num())) {
                                        group = new String[]{"\t组A\t", "\t组B\t", "\t组C\t", "\t组D\t", "\t组E\t", "\t组F\t", "\t组G\t",
                                                "\t组H\t", "\t组I\t", "\t组J", "\t组K\t", "\t组L\t", "\t组M\t", "\t组N\t", "\t组O\t", "\t组P\t", "\t组Q\t",
                                                "\t组R\t", "\t组S\t", "\t组T\t", "\t组U\t", "\t组V\t", "\t组W\t"};
                                    } else if ("24".equals(responses.get(0).getGroup_num())) {
                                        group = new String[]{"\t组A\t", "\t组B\t", "\t组C\t", "\t组D\t", "\t组E\t", "\t组F\t", "\t组G\t",
                                                "\t组H\t", "\t组I\t", "\t组J", "\t组K\t", "\t组L\t", "\t组M\t", "\t组N\t", "\t组O\t", "\t组P\t", "\t组Q\t",
                                                "\t组R\t", "\t组S\t", "\t组T\t", "\t组U\t", "\t组V\t", "\t组W\t", "\t组X\t"};
                                    } else if ("25".equals(responses.get(0).getGroup_num())) {
                                        group = new String[]{"\t组A\t", "\t组B\t", "\t组C\t", "\t组D\t", "\t组E\t", "\t组F\t", "\t组G\t",
                                                "\t组H\t", "\t组I\t", "\t组J", "\t组K\t", "\t组L\t", "\t组M\t", "\t组N\t", "\t组O\t", "\t组P\t", "\t组Q\t",
                                                "\t组R\t", "\t组S\t", "\t组T\t", "\t组U\t", "\t组V\t", "\t组W\t", "\t组X\t", "\t组Y\t"};
                                    } else if ("26".equals(responses.get(0).getGroup_num())) {
                                        group = new String[]{"\t组A\t", "\t组B\t", "\t组C\t", "\t组D\t", "\t组E\t", "\t组F\t", "\t组G\t",
                                                "\t组H\t", "\t组I\t", "\t组J", "\t组K\t", "\t组L\t", "\t组M\t", "\t组N\t", "\t组O\t", "\t组P\t", "\t组Q\t",
                                                "\t组R\t", "\t组S\t", "\t组T\t", "\t组U\t", "\t组V\t", "\t组W\t", "\t组X\t", "\t组Y\t", "\t组Z\t"};
                                    }
                                }
                                // The new adapter is set and the pager moves to the position
                                // argument; the positions field is left unchanged here.
                                viewpager_control.setAdapter(new GroupPagerAdapter());
                                viewpager_control.setCurrentItem(position);
                            }
                        } else {
                            MToastUtils.showToast(IrrigateGroupPlanActivity.this, "查询失败!");
                        }
                        // Runs after a parsed reply whatever its code; transport errors are
                        // handled in onError above.
                        progressDialog.dismiss();
                    }
                });
    }

    /**
     * Duration picker, kept as a field so both of its buttons can dismiss it.
     */
    private Dialog dialog;

    /**
     * Builds an hour wheel (0 to 23) and a minute wheel (0 to 59), both cyclic and starting at
     * zero; confirming posts a start request for the first valve's group with the chosen duration.
     */
    private void showDateTimePickers(LayoutInflater inflater) {
        Calendar calendar = Calendar.getInstance();
        dialog = new Dialog(IrrigateGroupPlanActivity.this);
        dialog.setTitle("请选择灌水持续时间");
        View dateTimeLayout = inflater.inflate(R.layout.time_crop, null);
        final WheelView hours = dateTimeLayout.findViewById(R.id.hour_filter);
        NumericWheelAdapter hour = new NumericWheelAdapter(0, 23);
        hours.setAdapter(hour);// 设置“时”的显示数据
        hours.setCyclic(true);// 可循环滚动
        hours.setLabel("时");// 添加文字
        hours.setCurrentItem(0);

        final WheelView mins = dateTimeLayout.findViewById(R.id.minute_filter);
        NumericWheelAdapter minute = new NumericWheelAdapter(0, 59);
        mins.setAdapter(minute);// 设置“分”的显示数据
        mins.setCyclic(true);// 可循环滚动
        mins.setLabel("分");
        mins.setCurrentItem(0);
        // 确认 取消
        Button time_sures = dateTimeLayout.findViewById(R.id.time_sures_filter);
        Button time_canles = dateTimeLayout.findViewById(R.id.time_canles_filter);
        time_sures.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // 格式化，使得显示两位整数
                DecimalFormat decimalFormat = new DecimalFormat("00");
                // The "00" pattern pads each part to two digits, e.g. hour 1 and minute 5 give
                // "01:05"; zero for both is sent as "00:00" with no check.
                irriDuration = decimalFormat.format(hours.getCurrentItem())
                        + ":" + decimalFormat.format(mins.getCurrentItem());
                // Same endpoint as HttpClose; plan_stat 1 with a duration starts the group, and
                // plan_stat 0 in HttpClose stops it.
                RequestParams params = new RequestParams("http://www.farm-host.example:8088/growers/rest/irriImmControlManage/modifyIrriGroupStat");
                progressDialog = ProgressDialog.show(IrrigateGroupPlanActivity.this, "Loading...",
                        "Please wait...", true, false);
                JSONObject object = new JSONObject();
                try {
                    // Marks the body as JSON before the object is serialized into it.
                    params.setAsJsonContent(true);
                    object.put("user_bh", user_bh);
                    object.put("dev_bh", dev_bh);
                    // The group id is read from the current first valve, so it targets the group
                    // shown by the last load.
                    object.put("irri_group_bh", responses.get(0).getIrri_group_bh());
                    object.put("plan_stat", 1);
                    object.put("duration", irriDuration);
                    params.setBodyContent(object.toString());
                } catch (Exception ex) {
                    ex.printStackTrace();
                    params.setAsJsonContent(true);
                }
                // Sent asynchronously; the callbacks below handle the reply after the picker has
                // already been dismissed.
                x.http().request(HttpMethod.POST, params, new Callback.CommonCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        Toast.makeText(IrrigateGroupPlanActivity.this, "请求成功", Toast.LENGTH_SHORT);
                        Gson gson = new Gson();
                        ApplyIrrigateControlNewBean applyIrrigateBean = gson.fromJson(result, ApplyIrrigateControlNewBean.class);
                        int code = applyIrrigateBean.getCode();
                        // On success the group is re-fetched, and the button is set to close at
                        // once. Because the fetch is asynchronous, its reply later overwrites the
                        // button from the real valve states, which may still read start while the
                        // hardware catches up.
                        if (1 == code) {
                            progressDialog.dismiss();
                            Toast.makeText(IrrigateGroupPlanActivity.this, "成功", Toast.LENGTH_SHORT).show();
                            inits_change(positions);
                            button_operation.setText("立即关闭");
                            new AlertDialog.Builder(IrrigateGroupPlanActivity.this)
                                    .setMessage("当前灌溉组已开启，网络存在延时，请耐心等待！")
                                    .show();
                        } else {
                            progressDialog.dismiss();
                            MToastUtils.showToast(IrrigateGroupPlanActivity.this, "操作失败，请重试！");
                        }

                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        // Shows the exception message and dismisses the spinner for both HTTP and
                        // other errors.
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
                // The picker closes as soon as the request is sent, without waiting for the reply.
                dialog.dismiss();
            }
        });
        time_canles.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // The inflated wheel layout is the whole content of the dialog, including its own confirm
        // and cancel buttons.
        dialog.setContentView(dateTimeLayout);
        dialog.show();
    }

    /**
     * Posts plan_stat 0 for the first valve's group to stop it. onClick only calls this after
     * checking that responses is non-empty.
     */
    public void HttpClose() {
        RequestParams params = new RequestParams("http://www.farm-host.example:8088/growers/rest/irriImmControlManage/modifyIrriGroupStat");
        progressDialog = ProgressDialog.show(IrrigateGroupPlanActivity.this, "Loading...",
                "Please wait...", true, false);
        JSONObject object = new JSONObject();
        try {
            params.setAsJsonContent(true);
            object.put("user_bh", user_bh);
            object.put("dev_bh", dev_bh);
            object.put("irri_group_bh", responses.get(0).getIrri_group_bh());
            object.put("plan_stat", 0);
            // With the platform's org.json, putting null removes the key, so the stop body carries
            // no duration field.
            object.put("duration", null);
            params.setBodyContent(object.toString());
        } catch (Exception ex) {
            ex.printStackTrace();
            params.setAsJsonContent(true);
        }
        x.http().request(HttpMethod.POST, params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                Gson gson = new Gson();
                ApplyIrrigateControlNewBean applyIrrigateBean = gson.fromJson(s, ApplyIrrigateControlNewBean.class);
                int code = applyIrrigateBean.getCode();
                // Success re-fetches the group and sets the button to start at once; the fetch
                // reply later replaces that text from the valve states.
                if (1 == code) {
                    progressDialog.dismiss();
                    Toast.makeText(IrrigateGroupPlanActivity.this, "成功", Toast.LENGTH_SHORT).show();
                    inits_change(positions);
                    button_operation.setText("立即开启");
                    new AlertDialog.Builder(IrrigateGroupPlanActivity.this)
                            .setMessage("当前灌溉组已关闭，网络存在延时，请耐心等待！")
                            .show();

                } else {
                    progressDialog.dismiss();
                    MToastUtils.showToast(IrrigateGroupPlanActivity.this, "操作失败，请重试！");
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Error handling matches the start request: a long toast of the message and the
                // spinner dismissed.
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

    /**
     * Cancels waiting valves for every valve in the current list. It checks the network first and,
     * if there is none, only shows a toast.
     */
    private void value_canle() {
        boolean netValid = NetStatusUtil.isNetValid(IrrigateGroupPlanActivity.this);
        if (!netValid) {
            Toast.makeText(IrrigateGroupPlanActivity.this, "当前网络不可用！", Toast.LENGTH_SHORT).show();
        } else {
            RequestParams params = new RequestParams("http://www.farm-host.example:8088/growers/rest/irriImmControlManage/modifyValueSwitchStatus/cancelWait");
            progressDialog = ProgressDialog.show(IrrigateGroupPlanActivity.this, "Loading...",
                    "Please wait...", true, false);
            JSONObject object = new JSONObject();
            try {
                params.setAsJsonContent(true);
                object.put("user_bh", user_bh);
                // Collects each valve's dev_bh in list order and sends the list under the dev_bh
                // key alongside user_bh.
                List<String> devs = new ArrayList<>();
                for (int i = 0; i < responses.size(); i++) {
                    devs.add(responses.get(i).getDev_bh());
                }
                object.put("dev_bh", devs);
                params.setBodyContent(object.toString());
            } catch (Exception ex) {
                ex.printStackTrace();
                params.setAsJsonContent(true);
            }
            x.http().request(HttpMethod.POST, params, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String s) {
                    Gson gson = new Gson();
                    // Parsed with ApplyIrrigateControlValueBean, whose msg is shown to the user
                    // when the code is not 1.
                    ApplyIrrigateControlValueBean applyIrrigateBean = gson.fromJson(s, ApplyIrrigateControlValueBean.class);
                    int code = applyIrrigateBean.getCode();
                    String msg = applyIrrigateBean.getMsg();
                    if (1 == code) {
                        progressDialog.dismiss();
                        // Only re-fetches; the button text after a cancel comes entirely from the
                        // refreshed valve statuses.
                        inits_change(positions);
                    } else {
                        progressDialog.dismiss();
                        MToastUtils.showToast(IrrigateGroupPlanActivity.this, msg);
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    // Same error handling as the start and stop requests.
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


}
