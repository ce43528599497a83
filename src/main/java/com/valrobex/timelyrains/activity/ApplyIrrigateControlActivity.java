/*
 * Shows and controls one irrigation group of the device whose dev_bh is kept in shared
 * preferences. A GET request returns one entry per valve, and that reply fills the valve grid, the
 * plan status, the start and end times and the operation button's label. It also rebuilds the
 * group label array that backs the swipeable carousel and the group wheel. The button's current
 * label decides which dialog appears and which POST is sent (open, close or cancel waiting), and
 * each successful POST reloads the current group. The fields responses, irri_group_bh,
 * head_dev_bh, positions and group carry state between callbacks, so one load must succeed before
 * paging, picking groups or posting works.
 */
package com.valrobex.timelyrains.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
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

import com.apkfuns.xprogressdialog.XProgressDialog;
import com.google.gson.Gson;
import com.jude.rollviewpager.adapter.StaticPagerAdapter;
import com.valrobex.timelyrains.R;
import com.valrobex.timelyrains.adapter.ApplyIrrigateControlNewAdapter;
import com.valrobex.timelyrains.adapter.ArrayWheelAdapter;
import com.valrobex.timelyrains.adapter.NumericWheelAdapter;
import com.valrobex.timelyrains.base.BaseActivity;
import com.valrobex.timelyrains.base.TitleActivity;
import com.valrobex.timelyrains.bean.ApplyIrrigateControlNewBean;
import com.valrobex.timelyrains.bean.ApplyIrrigateControlPostBean;
import com.valrobex.timelyrains.bean.ApplyIrrigateControlValueBean;
import com.valrobex.timelyrains.bean.IrriGroupStateBean;
import com.valrobex.timelyrains.bean.IrrigatePlanGroupControlPostBean;
import com.valrobex.timelyrains.bean.MBaseBean;
import com.valrobex.timelyrains.utils.CheckUtil;
import com.valrobex.timelyrains.utils.MToastUtils;
import com.valrobex.timelyrains.utils.NetStatusUtil;
import com.valrobex.timelyrains.utils.SharedPreferencesUtil;
import com.valrobex.timelyrains.view.ThreeButtonDialog;
import com.valrobex.timelyrains.view.WheelView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import okhttp3.Call;

/**
 * Grid item taps arrive through onItemClick; clicks on the title, the group image and the
 * operation button are registered with this activity in initView and arrive at onClick.
 */
public class ApplyIrrigateControlActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    private TitleActivity actionBar;
    private GridView gridView;
    private TextView right;
    private int irri_group_bh;
    /**
     * irriDuration holds the last duration confirmed in the time picker as zero-padded HH:mm.
     * down_limit is copied from the first response entry only when that value is non-empty, so an
     * empty value keeps the previous one.
     */
    private String irriDuration,down_limit;
    private TextView status, start_time, end_time, group_name,unit;
    private ImageView irrigatr_control;
    /**
     * Gate for onPageSelected. At 0 the next selection reloads a group, and the handler then
     * raises it. Later selections are ignored until the pager reports SCROLL_STATE_SETTLING and
     * the gate drops back to 0.
     */
    private int isFirst;
    /**
     * Index of the current group, where 0 means A. onResume uses it to choose between init and
     * inits_change, and the open, close and cancel callbacks reload this index after a change.
     */
    private int positions;
    private Button button_operation;
    private String dev_memo;
    /**
     * Filled with the letters A to Z in initView, so index 0 holds A and index 25 holds Z.
     */
    private String[] Engroup = new String[26];
    /**
     * Carousel and wheel labels, each wrapped in tab characters and trimmed before display or URL
     * encoding. Every successful load rebuilds the array from group_num, with length equal to that
     * count; it stays null until the first such load.
     */
    private String[] group;
    private ViewPager viewpager_control;

    /**
     * Parent layout of the group pager; its touch events are handed on to the pager.
     */
    public static RelativeLayout viewpager_father;

    /**
     * Screen size in pixels captured in initView; GroupPagerAdapter gives each page a third of
     * width.
     */
    public static int width;
    public static int height;
    /**
     * Duration picker dialog, kept in a field so the picker's own confirm and cancel buttons can
     * dismiss it.
     */
    private Dialog dialog;
    private ApplyIrrigateControlNewAdapter applyIrrigateControlNewAdapter;
    /**
     * One progress dialog is shared by every request, and each request's success and error
     * callbacks both dismiss it.
     */
    private XProgressDialog progressDialog;
    /**
     * Valve entries from the latest successful load. Entry 0 also supplies the group-wide values:
     * group id, head device, plan status, times and group count. Grid positions index straight
     * into this list.
     */
    private List<ApplyIrrigateControlNewBean.Response> responses;
    private LayoutInflater mInflater;
    /**
     * dev_bh comes from shared preferences with default "0" and goes into every request.
     * head_dev_bh is copied from entry 0 of each load, or from the tapped grid entry.
     */
    private String dev_bh,head_dev_bh,units;
    private IrriGroupStateBean bean;

    @Override
    public int bindLayout() {
        return R.layout.fragment_apply_irrigate_control;
    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public void initParms(Bundle parms) {

    }

    /**
     * Binds views and listeners, reads the screen size and the stored device values, and sets the
     * group label to A. No request is sent here; loading starts from onResume.
     */
    @Override
    public void initView(View view) {
        // The unit label keeps its layout text unless a non-empty dev_memo was stored.
        dev_memo = (String) SharedPreferencesUtil.getData(this,"dev_memo","");
        mInflater = LayoutInflater.from(this);
        progressDialog = new XProgressDialog(this, "加载中....", 2);
        WindowManager wm = (WindowManager)this.getSystemService(Context.WINDOW_SERVICE);
        width  = wm.getDefaultDisplay().getWidth();
        height = wm.getDefaultDisplay().getHeight();
        actionBar = $(R.id.actionbar_apply_irrigate_control);
        right = $(R.id.right);
        actionBar.setRightTitle("阀控制");
        actionBar.setTitle("灌溉组控制");
        irrigatr_control = $(R.id.image_apply_irrigate_control);
        status = $(R.id.text_apply_irrigate_control_status);
        start_time = $(R.id.text_apply_irrigate_control_time_start);
        end_time = $(R.id.text_apply_irrigate_control_time_end);
        group_name = $(R.id.text_apply_irrigate_control_group_cut);
        button_operation= $(R.id.button_apply_irriagte_control_operation);
        unit= $(R.id.text_apply_irrigate_control_unit);


        if (!CheckUtil.IsEmpty(dev_memo)){
            unit.setText(dev_memo);
        }
        right.setOnClickListener(this);
        viewpager_father = $(R.id.viewpager_father);

        viewpager_control = $(R.id.viewpager_control);
        //设置ViewPager滑动动画，透明度、缩放比例、旋转、移除效果等
        viewpager_control.setPageTransformer(true, new ZoomOutPageTransformer()); //设置视图切换效果

        // Touches on the parent are handed to the pager, so a swipe anywhere in the parent moves
        // the carousel, not only a swipe that lands on the pager itself.
        viewpager_father.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {

                return viewpager_control.dispatchTouchEvent(motionEvent);
            }
        });
        // Paging between groups reloads the chosen group; the isFirst gate keeps one swipe from
        // sending several requests.
        viewpager_control.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Only the first selection after a reset loads data. It stores the index, shows
                // the trimmed label and calls inits_change, which reads group[position], so group
                // must already exist.
                if (isFirst == 0) {
                    positions = position;
                    group_name.setText(group[position].trim());
                    inits_change(position);
                    isFirst++;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Settling re-arms the gate, so a fling that settles on a new page triggers one
                // reload in onPageSelected.
                switch (state) {
                    case ViewPager.SCROLL_STATE_SETTLING:
                        isFirst = 0;
                }
            }
        });


        // Up to five pages on each side stay built, so neighbouring labels remain laid out while
        // the transformer scales them; pages are 10 px apart.
        viewpager_control.setOffscreenPageLimit(5);
        viewpager_control.setPageMargin(10);

        irrigatr_control.setOnClickListener(this);
        button_operation.setOnClickListener(this);

        // If nothing was stored, the default "0" goes into request paths as it is.
        dev_bh = (String) SharedPreferencesUtil.getData(this,
                "dev_bh", "0");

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

        // Item taps go to onItemClick. The adapter starts empty and is attached to the grid only
        // after a load returns data.
        gridView = $(R.id.grid_apply_irrigate_control_fm);
        gridView.setOnItemClickListener(this);
        applyIrrigateControlNewAdapter = new ApplyIrrigateControlNewAdapter(this);

        // init builds its request from this label text, so the first load asks for group A.
        group_name.setText("组A");

    }

    /**
     * Reloads on every return to this screen.
     */
    @Override
    protected void onResume() {
        super.onResume();

        if (NetStatusUtil.isNetValid(this)) {
            String group = group_name.getText().toString();
            // Index 0 goes through init, which encodes the label text. Any other index goes
            // through inits_change, which encodes group[positions]. Without network only a toast
            // is shown and the screen keeps its old data.
            if(positions==0) {
                init();
            }else{
                inits_change(positions);
            }
        } else {
            Toast.makeText(this, "当前网络不可用！请检查您的网络状态！", Toast.LENGTH_SHORT).show();
        }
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
     * Loads the group named by the label text and refreshes the whole screen from the reply. The
     * label is URL-encoded as UTF-8 so its Chinese characters survive in the path; if encoding
     * throws, the request goes out with an empty group segment.
     */
    private void init(){
        //组初始化获取
        String groupName = "";
        try {
            String test = group_name.getText().toString();
            groupName = URLEncoder.encode(group_name.getText().toString(), "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The progress dialog stays up until one of the two callbacks dismisses it.
        progressDialog.show();
        // The path carries device, encoded group name and user in that order, with 10 second
        // connect, read and write timeouts.
        OkHttpUtils.get().url("http://api.growers-service.example:8088/growers/rest/irriImmControlManage/findIrriGroupImmDetails/"
                +dev_bh + "/" + groupName+ "/" + user_bh).build().connTimeOut(10000).readTimeOut(10000).writeTimeOut(10000).execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // On a network or server failure only a toast appears; every field keeps its
                // previous value.
                MToastUtils.showToast(ApplyIrrigateControlActivity.this,"服务器数据异常");
                progressDialog.dismiss();
            }

            @Override
            public void onResponse(String response, int id) {
                progressDialog.dismiss();
                Gson gson = new Gson();
                // A code other than 1 shows the server's msg. Code 1 with an empty list only
                // dismisses the dialog and changes nothing on screen.
                ApplyIrrigateControlNewBean bean = gson.fromJson(response, ApplyIrrigateControlNewBean.class);
                int code = bean.getCode();
                String msg = bean.getMsg();
                if(1 == code){
                    if (!CheckUtil.IsEmpty(bean.getResponse())){
                        responses = bean.getResponse();
                        // The group-wide values come from entry 0 and are what the later open,
                        // close and cancel requests send. Those requests therefore act on the
                        // group loaded last, not on the label currently shown.
                        irri_group_bh = responses.get(0).getIrri_group_bh();
                        head_dev_bh = responses.get(0).getHead_dev_bh();
                        // The adapter is refilled with the new entries and reattached to the grid,
                        // with 5 px row spacing and fixed padding.
                        applyIrrigateControlNewAdapter.addData(responses,true);
                        gridView.setAdapter(applyIrrigateControlNewAdapter);
                        gridView.setVerticalSpacing(5);
                        gridView.setPadding(10, 10, 5, 10);

                        // plan_stat maps to the status text. Empty or "-1" gives no plan, "0"
                        // waiting, "1" irrigating, "2" finished and "3" paused; any other value
                        // leaves the previous text.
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
                            if("3".equals(responses.get(0).getPlan_stat())){
                                status.setText("暂停灌溉");
                            }
                        }
                        // The button label is derived from the valves' dev_status. Any "2" wins
                        // and gives the cancel label (value 3); otherwise any "0" gives the open
                        // label (value 1); otherwise the close label is used. For statuses
                        // "1","0","2" the label is 立即取消, for "1","0" it is 立即开启, and for "1","1"
                        // it is 立即关闭. controls() compares against these exact strings.
                        int buttononff = 0;
                        for (int i = 0; i < responses.size(); i++) {
                            if ("2".equalsIgnoreCase(responses.get(i).getDev_status())) {
                                buttononff = 3;
                                break;
                            }
                        }
                        // The "0" scan runs only when no valve reported "2", so a waiting valve
                        // hides every closed one.
                        if(3 != buttononff){
                            for (int i = 0; i < responses.size(); i++) {
                                if ("0".equalsIgnoreCase(responses.get(i).getDev_status())
                                        ) {
                                    buttononff = 1;
                                    break;
                                }
                            }
                            if(1 == buttononff){
                                button_operation.setText("立即开启");
                            }else{
                                button_operation.setText("立即关闭");
                            }
                        }else{
                            button_operation.setText("立即取消");
                        }
                        // down_limit changes only when entry 0 carries a non-empty value.
                        if(!CheckUtil.IsEmpty(responses.get(0).getDown_limit())){
                            down_limit = responses.get(0).getDown_limit();
                        }
                        // Empty start or end times show a zeroed placeholder here, while
                        // inits_change shows 暂无 for the same case.
                        if (CheckUtil.IsEmpty(responses.get(0). getStart_time())){
                            start_time.setText("0000-00-00 00:00");
                        }else{
                            start_time.setText(responses.get(0).getStart_time());
                        }
                        if (CheckUtil.IsEmpty(responses.get(0).getEnd_time())){
                            end_time.setText("0000-00-00 00:00");
                        }else{
                            end_time.setText(responses.get(0).getEnd_time());
                        }





                        // A group_num of "1" to "26" selects a label array of that length,
                        // starting at A; for example "3" gives A, B and C. Any other value leaves
                        // the previous array, which stays null if no earlier load set it.
                        if (!CheckUtil.IsEmpty(responses)) {
                            if ("1".equals(responses.get(0).getGroup_num())) {
                                group = new String[]{
                                        "\t组A\t",};
                            } else if ("2".equals(responses.get(0).getGroup_num())) {
                                group = new String[]{
                                        "\t组A\t", "\t组B\t",};
                            } else if ("3".equals(responses.get(0).getGroup_num())) {
                                group = new String[]{
                                        "\t组A\t", "\t组B\t", "\t组C\t",};
                            } else if ("4".equals(responses.get(0).getGroup_num())) {
                                group = new String[]{
                                        "\t组A\t", "\t组B\t", "\t组C\t", "\t组D\t",};
                            } else if ("5".equals(responses.get(0).getGroup_num())) {
                                group = new String[]{
                                        "\t组A\t", "\t组B\t", "\t组C\t", "\t组D\t", "\t组E\t",};
                            } else if ("6".equals(responses.get(0).getGroup_num())) {
                                group = new String[]{
                                        "\t组A\t", "\t组B\t", "\t组C\t", "\t组D\t", "\t组E\t", "\t组F\t",};
                            } else if ("7".equals(responses.get(0).getGroup_num())) {
                                group = new String[]{
                                        "\t组A\t", "\t组B\t", "\t组C\t", "\t组D\t", "\t组E\t", "\t组F\t", "\t组G\t"};
                            } else if ("8".equals(responses.get(0).getGroup_num())) {
                                group = new String[]{
                                        "\t组A\t", "\t组B\t", "\t组C\t", "\t组D\t", "\t组E\t", "\t组F\t", "\t组G\t",
                                        "\t组H\t"};
                            } else if ("9".equals(responses.get(0).getGroup_num())) {
                                group = new String[]{
                                        "\t组A\t", "\t组B\t", "\t组C\t", "\t组D\t", "\t组E\t", "\t组F\t", "\t组G\t",
                                        "\t组H\t", "\t组I\t",};
                            } else if ("10".equals(responses.get(0).getGroup_num())) {
                                group = new String[]{
                                        "\t组A\t", "\t组B\t", "\t组C\t", "\t组D\t", "\t组E\t", "\t组F\t", "\t组G\t",
                                        "\t组H\t", "\t组I\t", "\t组J\t"};
                            } else if ("11".equals(responses.get(0).getGroup_num())) {
                                group = new String[]{
                                        "\t组A\t", "\t组B\t", "\t组C\t", "\t组D\t", "\t组E\t", "\t组F\t", "\t组G\t",
                                        "\t组H\t", "\t组I\t", "\t组J", "\t组K\t"};
                            } else if ("12".equals(responses.get(0).getGroup_num())) {
                                group = new String[]{
                                        "\t组A\t", "\t组B\t", "\t组C\t", "\t组D\t", "\t组E\t", "\t组F\t", "\t组G\t",
                                        "\t组H\t", "\t组I\t", "\t组J", "\t组K\t", "\t组L\t",};
                            } else if ("13".equals(responses.get(0).getGroup_num())) {
                                group = new String[]{
                                        "\t组A\t", "\t组B\t", "\t组C\t", "\t组D\t", "\t组E\t", "\t组F\t", "\t组G\t",
                                        "\t组H\t", "\t组I\t", "\t组J", "\t组K\t", "\t组L\t", "\t组M\t",};
                            } else if ("14".equals(responses.get(0).getGroup_num())) {
                                group = new String[]{
                                        "\t组A\t", "\t组B\t", "\t组C\t", "\t组D\t", "\t组E\t", "\t组F\t", "\t组G\t",
                                        "\t组H\t", "\t组I\t", "\t组J", "\t组K\t", "\t组L\t", "\t组M\t", "\t组N\t",};
                            } else if ("15".equals(responses.get(0).getGroup_num())) {
                                group = new String[]{
                                        "\t组A\t", "\t组B\t", "\t组C\t", "\t组D\t", "\t组E\t", "\t组F\t", "\t组G\t",
                                        "\t组H\t", "\t组I\t", "\t组J", "\t组K\t", "\t组L\t", "\t组M\t", "\t组N\t", "\t组O\t",};
                            } else if ("16".equals(responses.get(0).getGroup_num())) {
                                group = new String[]{
                                        "\t组A\t", "\t组B\t", "\t组C\t", "\t组D\t", "\t组E\t", "\t组F\t", "\t组G\t",
                                        "\t组H\t", "\t组I\t", "\t组J", "\t组K\t", "\t组L\t", "\t组M\t", "\t组N\t"
                                        , "\t组O\t", "\t组P\t",};
                            } else if ("17".equals(responses.get(0).getGroup_num())) {
                                group = new String[]{
                                        "\t组A\t", "\t组B\t", "\t组C\t", "\t组D\t", "\t组E\t", "\t组F\t", "\t组G\t",
                                        "\t组H\t", "\t组I\t", "\t组J", "\t组K\t", "\t组L\t", "\t组M\t", "\t组N\t"
                                        , "\t组O\t", "\t组P\t", "\t组Q\t",};
                            } else if ("18".equals(responses.get(0).getGroup_num())) {
                                group = new String[]{
                                        "\t组A\t", "\t组B\t", "\t组C\t", "\t组D\t", "\t组E\t", "\t组F\t", "\t组G\t",
                                        "\t组H\t", "\t组I\t", "\t组J", "\t组K\t", "\t组L\t", "\t组M\t", "\t组N\t"
                                        , "\t组O\t", "\t组P\t", "\t组Q\t", "\t组R\t",};
                            } else if ("19".equals(responses.get(0).getGroup_num())) {
                                group = new String[]{
                                        "\t组A\t", "\t组B\t", "\t组C\t", "\t组D\t", "\t组E\t", "\t组F\t", "\t组G\t",
                                        "\t组H\t", "\t组I\t", "\t组J", "\t组K\t", "\t组L\t", "\t组M\t", "\t组N\t"
                                        , "\t组O\t", "\t组P\t", "\t组Q\t", "\t组R\t", "\t组S\t",};
                            } else if ("20".equals(responses.get(0).getGroup_num())) {
                                group = new String[]{
                                        "\t组A\t", "\t组B\t", "\t组C\t", "\t组D\t", "\t组E\t", "\t组F\t", "\t组G\t",
                                        "\t组H\t", "\t组I\t", "\t组J", "\t组K\t", "\t组L\t", "\t组M\t", "\t组N\t"
                                        , "\t组O\t", "\t组P\t", "\t组Q\t", "\t组R\t", "\t组S\t", "\t组T\t"};
                            } else if ("21".equals(responses.get(0).getGroup_num())) {
                                group = new String[]{
                                        "\t组A\t", "\t组B\t", "\t组C\t", "\t组D\t", "\t组E\t", "\t组F\t", "\t组G\t",
                                        "\t组H\t", "\t组I\t", "\t组J", "\t组K\t", "\t组L\t", "\t组M\t", "\t组N\t"
                                        , "\t组O\t", "\t组P\t", "\t组Q\t", "\t组R\t", "\t组S\t", "\t组T\t", "\t组U\t",};
                            } else if ("22".equals(responses.get(0).getGroup_num())) {
                                group = new String[]{
                                        "\t组A\t", "\t组B\t", "\t组C\t", "\t组D\t", "\t组E\t", "\t组F\t", "\t组G\t",
                                        "\t组H\t", "\t组I\t", "\t组J", "\t组K\t", "\t组L\t", "\t组M\t", "\t组N\t"
                                        , "\t组O\t", "\t组P\t", "\t组Q\t", "\t组R\t", "\t组S\t", "\t组T\t", "\t组U\t", "\t组V\t"};
                            } else if ("23".equals(responses.get(0).getGroup_num())) {
                                group = new String[]{
                                        "\t组A\t", "\t组B\t", "\t组C\t", "\t组D\t", "\t组E\t", "\t组F\t", "\t组G\t",
                                        "\t组H\t", "\t组I\t", "\t组J", "\t组K\t", "\t组L\t", "\t组M\t", "\t组N\t"
                                        , "\t组O\t", "\t组P\t", "\t组Q\t", "\t组R\t", "\t组S\t", "\t组T\t", "\t组U\t", "\t组V\t", "\t组W\t",};
                            } else if ("24".equals(responses.get(0).getGroup_num())) {
                                group = new String[]{
                                        "\t组A\t", "\t组B\t", "\t组C\t", "\t组D\t", "\t组E\t", "\t组F\t", "\t组G\t",
                                        "\t组H\t", "\t组I\t", "\t组J", "\t组K\t", "\t组L\t", "\t组M\t", "\t组N\t"
                                        , "\t组O\t", "\t组P\t", "\t组Q\t", "\t组R\t", "\t组S\t", "\t组T\t", "\t组U\t", "\t组V\t", "\t组W\t", "\t组X\t"};
                            } else if ("25".equals(responses.get(0).getGroup_num())) {
                                group = new String[]{
                                        "\t组A\t", "\t组B\t", "\t组C\t", "\t组D\t", "\t组E\t", "\t组F\t", "\t组G\t",
                                        "\t组H\t", "\t组I\t", "\t组J", "\t组K\t", "\t组L\t", "\t组M\t", "\t组N\t"
                                        , "\t组O\t", "\t组P\t", "\t组Q\t", "\t组R\t", "\t组S\t", "\t组T\t", "\t组U\t", "\t组V\t", "\t组W\t", "\t组X\t", "\t组Y\t"};
                            } else if ("26".equals(responses.get(0).getGroup_num())) {
                                group = new String[]{
                                        "\t组A\t", "\t组B\t", "\t组C\t", "\t组D\t", "\t组E\t", "\t组F\t", "\t组G\t",
                                        "\t组H\t", "\t组I\t", "\t组J", "\t组K\t", "\t组L\t", "\t组M\t", "\t组N\t"
                                        , "\t组O\t", "\t组P\t", "\t组Q\t", "\t组R\t", "\t组S\t", "\t组T\t", "\t组U\t", "\t组V\t", "\t组W\t", "\t组X\t", "\t组Y\t", "\t组Z\t"};
                            }
                        }
                        // A new pager adapter is built over the new array, and the pager returns
                        // to positions so the carousel shows the group that was loaded.
                        viewpager_control.setAdapter(new GroupPagerAdapter());
                        viewpager_control.setCurrentItem(positions);
                    }
                }
                else{
                    MToastUtils.showToast(ApplyIrrigateControlActivity.this,  msg);

                }
            }
        });
    }
    /**
     * Same refresh as init, but the group name comes from group[position] with its tab padding
     * trimmed. group must therefore be non-null and position below its length. Afterwards the
     * pager is moved to position.
     */
    private void  inits_change(final int position){
        //组初始化获取
        String groupName = "";
        try{
            groupName = URLEncoder.encode(this.group[position].trim(),"UTF-8");
        }catch (Exception e) {
            e.printStackTrace();
        }
        progressDialog.show();
        OkHttpUtils.get().url("http://api.growers-service.example:8088/growers/rest/irriImmControlManage/findIrriGroupImmDetails/"
                +dev_bh + "/" +groupName +"/" + user_bh).build().connTimeOut(10000).readTimeOut(10000).writeTimeOut(10000).execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Errors show the call's string form rather than a fixed message.
                String s = call.toString();
                progressDialog.dismiss();
                MToastUtils.showToast(ApplyIrrigateControlActivity.this,s);
            }

            @Override
            public void onResponse(String response, int id) {
                progressDialog.dismiss();
                Gson gson = new Gson();
                ApplyIrrigateControlNewBean bean = gson.fromJson(response, ApplyIrrigateControlNewBean.class);
                int code = bean.getCode();
                // A code other than 1 shows a fixed query-failed toast, not the server's msg.
                if(1 == code){
                    if (!CheckUtil.IsEmpty(bean.getResponse())){
                        // Replaces the shared entry list and the group-wide ids that the next POST
                        // will send.
                        responses = bean.getResponse();
                        irri_group_bh = responses.get(0).getIrri_group_bh();
                        head_dev_bh = responses.get(0).getHead_dev_bh();
                        applyIrrigateControlNewAdapter.addData(responses,true);
                        gridView.setAdapter(applyIrrigateControlNewAdapter);

                        gridView.setVerticalSpacing(5);
                        gridView.setPadding(10, 10, 5, 10);

                        // Same plan_stat mapping as in init: empty or "-1" means no plan; "0",
                        // "1", "2" and "3" mean waiting, irrigating, finished and paused.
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
                            if("3".equals(responses.get(0).getPlan_stat())){
                                status.setText("暂停灌溉");
                            }
                        }

                        // Same label choice as in init: any dev_status "2" gives cancel, otherwise
                        // any "0" gives open, otherwise close.
                        int buttononff = 0;
                        for (int i = 0; i < responses.size(); i++) {
                            if ("2".equalsIgnoreCase(responses.get(i).getDev_status())) {
                                buttononff = 3;
                                break;
                            }
                        }
                        if(3 != buttononff){
                            for (int i = 0; i < responses.size(); i++) {
                                if ("0".equalsIgnoreCase(responses.get(i).getDev_status())){
                                    buttononff = 1;
                                    break;
                                }
                            }
                            if(1 == buttononff){
                                button_operation.setText("立即开启");
                            }else{
                                button_operation.setText("立即关闭");
                            }
                        }else{
                            button_operation.setText("立即取消");
                        }

                        if(!CheckUtil.IsEmpty(responses.get(0).getDown_limit())){
                            down_limit = responses.get(0).getDown_limit();
                        }
                        // Empty times show 暂无 here rather than the zeroed placeholder that init
                        // uses.
                        if (CheckUtil.IsEmpty(responses.get(0). getStart_time())){
                            start_time.setText("暂无");
                        }else{
                            start_time.setText(responses.get(0).getStart_time());
                        }
                        if (CheckUtil.IsEmpty(responses.get(0).getEnd_time())){
                            end_time.setText("暂无");
                        }else{
                            end_time.setText(responses.get(0).getEnd_time());
                        }

                        // Same group_num table as in init. The array is rebuilt on every load so
                        // the pager and the wheel follow the server's current group count.
                        if (!CheckUtil.IsEmpty(responses)) {
                            if ("1".equals(responses.get(0).getGroup_num())) {
                                group = new String[]{
                                        "\t组A\t",};
                            } else if ("2".equals(responses.get(0).getGroup_num())) {
                                group = new String[]{
                                        "\t组A\t", "\t组B\t",};
                            } else if ("3".equals(responses.get(0).getGroup_num())) {
                                group = new String[]{
                                        "\t组A\t", "\t组B\t", "\t组C\t",};
                            } else if ("4".equals(responses.get(0).getGroup_num())) {
                                group = new String[]{
                                        "\t组A\t", "\t组B\t", "\t组C\t", "\t组D\t",};
                            } else if ("5".equals(responses.get(0).getGroup_num())) {
                                group = new String[]{
                                        "\t组A\t", "\t组B\t", "\t组C\t", "\t组D\t", "\t组E\t",};
                            } else if ("6".equals(responses.get(0).getGroup_num())) {
                                group = new String[]{
                                        "\t组A\t", "\t组B\t", "\t组C\t", "\t组D\t", "\t组E\t", "\t组F\t",};
                            } else if ("7".equals(responses.get(0).getGroup_num())) {
                                group = new String[]{
                                        "\t组A\t", "\t组B\t", "\t组C\t", "\t组D\t", "\t组E\t", "\t组F\t", "\t组G\t"};
                            } else if ("8".equals(responses.get(0).getGroup_num())) {
                                group = new String[]{
                                        "\t组A\t", "\t组B\t", "\t组C\t", "\t组D\t", "\t组E\t", "\t组F\t", "\t组G\t",
                                        "\t组H\t"};
                            } else if ("9".equals(responses.get(0).getGroup_num())) {
                                group = new String[]{
                                        "\t组A\t", "\t组B\t", "\t组C\t", "\t组D\t", "\t组E\t", "\t组F\t", "\t组G\t",
                                        "\t组H\t", "\t组I\t",};
                            } else if ("10".equals(responses.get(0).getGroup_num())) {
                                group = new String[]{
                                        "\t组A\t", "\t组B\t", "\t组C\t", "\t组D\t", "\t组E\t", "\t组F\t", "\t组G\t",
                                        "\t组H\t", "\t组I\t", "\t组J\t"};
                            } else if ("11".equals(responses.get(0).getGroup_num())) {
                                group = new String[]{
                                        "\t组A\t", "\t组B\t", "\t组C\t", "\t组D\t", "\t组E\t", "\t组F\t", "\t组G\t",
                                        "\t组H\t", "\t组I\t", "\t组J", "\t组K\t"};
                            } else if ("12".equals(responses.get(0).getGroup_num())) {
                                group = new String[]{
                                        "\t组A\t", "\t组B\t", "\t组C\t", "\t组D\t", "\t组E\t", "\t组F\t", "\t组G\t",
                                        "\t组H\t", "\t组I\t", "\t组J", "\t组K\t", "\t组L\t",};
                            } else if ("13".equals(responses.get(0).getGroup_num())) {
                                group = new String[]{
                                        "\t组A\t", "\t组B\t", "\t组C\t", "\t组D\t", "\t组E\t", "\t组F\t", "\t组G\t",
                                        "\t组H\t", "\t组I\t", "\t组J", "\t组K\t", "\t组L\t", "\t组M\t",};
                            } else if ("14".equals(responses.get(0).getGroup_num())) {
                                group = new String[]{
                                        "\t组A\t", "\t组B\t", "\t组C\t", "\t组D\t", "\t组E\t", "\t组F\t", "\t组G\t",
                                        "\t组H\t", "\t组I\t", "\t组J", "\t组K\t", "\t组L\t", "\t组M\t", "\t组N\t",};
                            } else if ("15".equals(responses.get(0).getGroup_num())) {
                                group = new String[]{
                                        "\t组A\t", "\t组B\t", "\t组C\t", "\t组D\t", "\t组E\t", "\t组F\t", "\t组G\t",
                                        "\t组H\t", "\t组I\t", "\t组J", "\t组K\t", "\t组L\t", "\t组M\t", "\t组N\t", "\t组O\t",};
                            } else if ("16".equals(responses.get(0).getGroup_num())) {
                                group = new String[]{
                                        "\t组A\t", "\t组B\t", "\t组C\t", "\t组D\t", "\t组E\t", "\t组F\t", "\t组G\t",
                                        "\t组H\t", "\t组I\t", "\t组J", "\t组K\t", "\t组L\t", "\t组M\t", "\t组N\t"
                                        , "\t组O\t", "\t组P\t",};
                            } else if ("17".equals(responses.get(0).getGroup_num())) {
                                group = new String[]{
                                        "\t组A\t", "\t组B\t", "\t组C\t", "\t组D\t", "\t组E\t", "\t组F\t", "\t组G\t",
                                        "\t组H\t", "\t组I\t", "\t组J", "\t组K\t", "\t组L\t", "\t组M\t", "\t组N\t"
                                        , "\t组O\t", "\t组P\t", "\t组Q\t",};
                            } else if ("18".equals(responses.get(0).getGroup_num())) {
                                group = new String[]{
                                        "\t组A\t", "\t组B\t", "\t组C\t", "\t组D\t", "\t组E\t", "\t组F\t", "\t组G\t",
                                        "\t组H\t", "\t组I\t", "\t组J", "\t组K\t", "\t组L\t", "\t组M\t", "\t组N\t"
                                        , "\t组O\t", "\t组P\t", "\t组Q\t", "\t组R\t",};
                            } else if ("19".equals(responses.get(0).getGroup_num())) {
                                group = new String[]{
                                        "\t组A\t", "\t组B\t", "\t组C\t", "\t组D\t", "\t组E\t", "\t组F\t", "\t组G\t",
                                        "\t组H\t", "\t组I\t", "\t组J", "\t组K\t", "\t组L\t", "\t组M\t", "\t组N\t"
                                        , "\t组O\t", "\t组P\t", "\t组Q\t", "\t组R\t", "\t组S\t",};
                            } else if ("20".equals(responses.get(0).getGroup_num())) {
                                group = new String[]{
                                        "\t组A\t", "\t组B\t", "\t组C\t", "\t组D\t", "\t组E\t", "\t组F\t", "\t组G\t",
                                        "\t组H\t", "\t组I\t", "\t组J", "\t组K\t", "\t组L\t", "\t组M\t", "\t组N\t"
                                        , "\t组O\t", "\t组P\t", "\t组Q\t", "\t组R\t", "\t组S\t", "\t组T\t"};
                            } else if ("21".equals(responses.get(0).getGroup_num())) {
                                group = new String[]{
                                        "\t组A\t", "\t组B\t", "\t组C\t", "\t组D\t", "\t组E\t", "\t组F\t", "\t组G\t",
                                        "\t组H\t", "\t组I\t", "\t组J", "\t组K\t", "\t组L\t", "\t组M\t", "\t组N\t"
                                        , "\t组O\t", "\t组P\t", "\t组Q\t", "\t组R\t", "\t组S\t", "\t组T\t", "\t组U\t",};
                            } else if ("22".equals(responses.get(0).getGroup_num())) {
                                group = new String[]{
                                        "\t组A\t", "\t组B\t", "\t组C\t", "\t组D\t", "\t组E\t", "\t组F\t", "\t组G\t",
                                        "\t组H\t", "\t组I\t", "\t组J", "\t组K\t", "\t组L\t", "\t组M\t", "\t组N\t"
                                        , "\t组O\t", "\t组P\t", "\t组Q\t", "\t组R\t", "\t组S\t", "\t组T\t", "\t组U\t", "\t组V\t"};
                            } else if ("23".equals(responses.get(0).getGroup_num())) {
                                group = new String[]{
                                        "\t组A\t", "\t组B\t", "\t组C\t", "\t组D\t", "\t组E\t", "\t组F\t", "\t组G\t",
                                        "\t组H\t", "\t组I\t", "\t组J", "\t组K\t", "\t组L\t", "\t组M\t", "\t组N\t"
                                        , "\t组O\t", "\t组P\t", "\t组Q\t", "\t组R\t", "\t组S\t", "\t组T\t", "\t组U\t", "\t组V\t", "\t组W\t",};
                            } else if ("24".equals(responses.get(0).getGroup_num())) {
                                group = new String[]{
                                        "\t组A\t", "\t组B\t", "\t组C\t", "\t组D\t", "\t组E\t", "\t组F\t", "\t组G\t",
                                        "\t组H\t", "\t组I\t", "\t组J", "\t组K\t", "\t组L\t", "\t组M\t", "\t组N\t"
                                        , "\t组O\t", "\t组P\t", "\t组Q\t", "\t组R\t", "\t组S\t", "\t组T\t", "\t组U\t", "\t组V\t", "\t组W\t", "\t组X\t"};
                            } else if ("25".equals(responses.get(0).getGroup_num())) {
                                group = new String[]{
                                        "\t组A\t", "\t组B\t", "\t组C\t", "\t组D\t", "\t组E\t", "\t组F\t", "\t组G\t",
                                        "\t组H\t", "\t组I\t", "\t组J", "\t组K\t", "\t组L\t", "\t组M\t", "\t组N\t"
                                        , "\t组O\t", "\t组P\t", "\t组Q\t", "\t组R\t", "\t组S\t", "\t组T\t", "\t组U\t", "\t组V\t", "\t组W\t", "\t组X\t", "\t组Y\t"};
                            } else if ("26".equals(responses.get(0).getGroup_num())) {
                                group = new String[]{
                                        "\t组A\t", "\t组B\t", "\t组C\t", "\t组D\t", "\t组E\t", "\t组F\t", "\t组G\t",
                                        "\t组H\t", "\t组I\t", "\t组J", "\t组K\t", "\t组L\t", "\t组M\t", "\t组N\t"
                                        , "\t组O\t", "\t组P\t", "\t组Q\t", "\t组R\t", "\t组S\t", "\t组T\t", "\t组U\t", "\t组V\t", "\t组W\t", "\t组X\t", "\t组Y\t", "\t组Z\t"};
                            }
                        }
                        // Rebuilds the carousel and returns it to the requested page.
                        viewpager_control.setAdapter(new GroupPagerAdapter());
                        viewpager_control.setCurrentItem(position);
                    }
                }else{
                    MToastUtils.showToast(ApplyIrrigateControlActivity.this,"查询失败!");

                }
            }
        });
    }

    /**
     * 滑动ViewPager的动画类
     */
    class ZoomOutPageTransformer implements ViewPager.PageTransformer {
        /**
         * Pages scale between 0.8 at one page away and 1.2 when centred.
         */
        private static final float MIN_SCALE = 0.8f;
        private static final float MAX_SCALE = 1.2f;
        @Override
        public void transformPage(View view, float position) {
            // Pages more than one page to the left stay at the minimum scale on both axes.
            if (position < -1) { // [-Infinity,-1)
                // This page is way off-screen to the left.
                view.setScaleX(MIN_SCALE);
                view.setScaleY(MIN_SCALE);
            } else if (position <= 1) { // [-1,1]
                // Scale falls linearly with distance: position 0 gives 0.8 + 1 × 0.4 = 1.2, ±0.5
                // gives 1.0 and ±1 gives 0.8.
                float scaleFactor = MIN_SCALE
                        + (1 - Math.abs(position)) * (1.2f-MIN_SCALE);
                view.setScaleX(scaleFactor);
                // Pages on the right are nudged left and pages on the left nudged right, by twice
                // the scale in pixels; at ±0.5 that is 2.0 px. The centred page gets no new
                // translation.
                if (position > 0) {
                    view.setTranslationX(-scaleFactor * 2);
                } else if (position < 0) {
                    view.setTranslationX(scaleFactor * 2);
                }
                    view.setScaleY(scaleFactor);
            } else {
                // Pages more than one page to the right also stay at the minimum scale.
                view.setScaleX(MIN_SCALE);
                view.setScaleY(MIN_SCALE);
            }
        }
    }
    /**
     * Chooses the dialog from the button's current label, which the load handlers and POST
     * callbacks set. The open label offers open only, or open with a picked duration. The close
     * label asks for confirmation before HttpClose. Any other label, normally the cancel one, asks
     * before value_canle.
     */
    private void controls(){
        if("立即开启".equalsIgnoreCase(button_operation.getText().toString().trim())){
            AlertDialog.Builder builder = new AlertDialog.Builder(this).setTitle("温馨提示").setMessage("您当前正在打开灌溉组，请选择是否设置灌溉时长").setIcon(R.mipmap.tishi);
            // The neutral choice does nothing beyond closing the dialog.
            builder.setNeutralButton("放弃", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            });
            builder.setNegativeButton("仅开阀", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Sends the open request with a null duration.
                    openValueAndSetTime(null);
                }
            });
            builder.setPositiveButton("设置时长", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Opens the hour and minute picker, which sends the open request itself once
                    // confirmed.
                    showDateTimePickers( mInflater);
                }
            });
            // Buttons are restyled only after show(), because AlertDialog creates its buttons when
            // it is shown and getButton returns null before that.
            AlertDialog dialog = builder.create();
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(true);
            dialog.show();
            dialog.getButton(DialogInterface.BUTTON_NEUTRAL).setTextSize(16);
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextSize(16);
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextSize(16);
            dialog.getButton(DialogInterface.BUTTON_NEUTRAL).setTextColor(getResources().getColor(R.color.backgroundcolor));
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.backgroundcolor));
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.backgroundcolor));

        }else if("立即关闭".equalsIgnoreCase(button_operation.getText().toString().trim())) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this).setTitle("温馨提示").setMessage("您确定要关闭灌溉组吗？").setIcon(R.mipmap.tishi);
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            });
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Confirming sends the close request for the group loaded last.
                    HttpClose();
                }
            });
            AlertDialog dialog = builder.create();
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(true);
            dialog.show();
            dialog.getButton(DialogInterface.BUTTON_NEUTRAL).setTextSize(16);
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextSize(16);
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextSize(16);
            dialog.getButton(DialogInterface.BUTTON_NEUTRAL).setTextColor(getResources().getColor(R.color.backgroundcolor));
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.backgroundcolor));
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.backgroundcolor));


        }else{
            AlertDialog.Builder builder = new AlertDialog.Builder(this).setTitle("温馨提示").setMessage("您现在处于等待状态，您确认是否要取消等待？").setIcon(R.mipmap.tishi);
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            });
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Confirming sends the cancel-wait request for every valve in the loaded list.
                    value_canle();
                }
            });
            AlertDialog dialog = builder.create();
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(true);
            dialog.show();
            dialog.getButton(DialogInterface.BUTTON_NEUTRAL).setTextSize(16);
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextSize(16);
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextSize(16);
            dialog.getButton(DialogInterface.BUTTON_NEUTRAL).setTextColor(getResources().getColor(R.color.backgroundcolor));
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.backgroundcolor));
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.backgroundcolor));
        }
    }

    /**
     * Handles the clicks registered with this activity in initView.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.right:
                // The right title closes this screen.
                finish();
                break;
            case R.id.image_apply_irrigate_control:
                // The group wheel opens only after a load has filled responses and entry 0 has a
                // non-empty group_num; otherwise a retry toast is shown.
                if (!CheckUtil.IsEmpty(responses)){
                    if (!CheckUtil.IsEmpty(responses.get(0).getGroup_num())) {
                        AlertDialog alertDialog = new AlertDialog.Builder(this).create();
                        alertDialog.setTitle("选择分组");
                        final WheelView catalogWheel = new WheelView(this);
                        alertDialog.setButton("确定", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // The wheel index maps straight to a letter; for example, item 2
                                // sets 组C. The label gets no tab padding, and init encodes it in
                                // that form.
                                int currentItem = catalogWheel.getCurrentItem();
                                if (currentItem == 0) {
                                    group_name.setText("组A");
                                } else if (currentItem == 1) {
                                    group_name.setText("组B");
                                } else if (currentItem == 2) {
                                    group_name.setText("组C");
                                } else if (currentItem == 3) {
                                    group_name.setText("组D");
                                } else if (currentItem == 4) {
                                    group_name.setText("组E");
                                } else if (currentItem == 5) {
                                    group_name.setText("组F");
                                } else if (currentItem == 6) {
                                    group_name.setText("组G");
                                } else if (currentItem == 7) {
                                    group_name.setText("组H");
                                } else if (currentItem == 8) {
                                    group_name.setText("组I");
                                } else if (currentItem == 9) {
                                    group_name.setText("组J");
                                } else if (currentItem == 10) {
                                    group_name.setText("组K");
                                } else if (currentItem == 11) {
                                    group_name.setText("组L");
                                } else if (currentItem == 12) {
                                    group_name.setText("组M");
                                } else if (currentItem == 13) {
                                    group_name.setText("组N");
                                } else if (currentItem == 14) {
                                    group_name.setText("组O");
                                } else if (currentItem == 15) {
                                    group_name.setText("组P");
                                } else if (currentItem == 16) {
                                    group_name.setText("组Q");
                                } else if (currentItem == 17) {
                                    group_name.setText("组R");
                                } else if (currentItem == 18) {
                                    group_name.setText("组S");
                                } else if (currentItem == 19) {
                                    group_name.setText("组T");
                                } else if (currentItem == 20) {
                                    group_name.setText("组U");
                                } else if (currentItem == 21) {
                                    group_name.setText("组V");
                                } else if (currentItem == 22) {
                                    group_name.setText("组W");
                                } else if (currentItem == 23) {
                                    group_name.setText("组X");
                                } else if (currentItem == 24) {
                                    group_name.setText("组Y");
                                } else if (currentItem == 25) {
                                    group_name.setText("组Z");
                                }
                                // positions must follow the label so that onResume and the POST
                                // callbacks reload the same group. init then loads that group by
                                // its label text.
                                positions = currentItem;
                                ApplyIrrigateControlActivity.this.init();
                                dialog.dismiss();
                            }

                        });
                        // Cancel only closes the dialog; label and positions stay unchanged.
                        alertDialog.setButton2("取消", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {

                                dialog.dismiss();
                            }

                        });


                        // Five rows are visible, each 50 px high, without wrap-around, listing the
                        // current group array.
                        catalogWheel.setVisibleItems(5);
                        catalogWheel.setItemsHight(50);
                        catalogWheel.setCyclic(false);
                        catalogWheel.setAdapter(new ArrayWheelAdapter<String>(group));

                        alertDialog.setView(catalogWheel);
                        alertDialog.show();
                    }
                }else{
                    MToastUtils.showToast(this,"当前未获取到灌溉组信息，请重试！");
                }
                break;
            case R.id.button_apply_irriagte_control_operation:
                controls();

                break;
        }
    }
    private ThreeButtonDialog.OnClickWhichView onClickWhichId = new
            ThreeButtonDialog.OnClickWhichView() {
                @Override
                public void onClick(Dialog dialog, boolean whichBtn, int whichId) {
                }
            };

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this, ApplyIrrigateControlValveActivity.class);
        responses.get(position).getDev_bh();
        head_dev_bh = responses.get(position).getHead_dev_bh();
        intent.putExtra("dev_bh",responses.get(position).getDev_bh());
        intent.putExtra("head_dev_bh",responses.get(position).getHead_dev_bh());
        startActivity(intent);
    }
    /**
     * Shows an hour picker (0–23) and a minute picker (0–59), both cyclic and starting at 0.
     * Confirming sends the open request with the picked duration and closes the dialog.
     */
    private void showDateTimePickers(LayoutInflater mInflater) {

        Calendar C = Calendar.getInstance();
        dialog = new Dialog(this);
        dialog.setTitle("请选择灌水持续时间");
        this.mInflater = mInflater;
        View dateTimeLayout = mInflater.inflate(R.layout.time_crop, null);

        final WheelView wv_hours = dateTimeLayout.findViewById(R.id.hour_filter);
        wv_hours.setAdapter(new NumericWheelAdapter(0, 23));
        wv_hours.setCyclic(true);
        wv_hours.setLabel("时");
        wv_hours.setCurrentItem(0);

        final WheelView wv_minute = dateTimeLayout.findViewById(R.id.minute_filter);
        wv_minute.setAdapter(new NumericWheelAdapter(0, 59));
        wv_minute.setCyclic(true);
        wv_minute.setLabel("分");
        wv_minute.setCurrentItem(0);

        Button time_sures = dateTimeLayout.findViewById(R.id.time_sures_filter);
        Button time_canles = dateTimeLayout.findViewById(R.id.time_canles_filter);

        time_sures.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each part is zero-padded to two digits: 1 hour 5 minutes becomes "01:05", and an
                // untouched picker gives "00:00".
                DecimalFormat decimalFormat = new DecimalFormat("00");
                irriDuration = decimalFormat.format(wv_hours.getCurrentItem()) + ":" +
                        decimalFormat.format(wv_minute.getCurrentItem());
                openValueAndSetTime(irriDuration);
                dialog.dismiss();

            }
        });
        // Cancel closes the picker without sending anything.
        time_canles.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }

        });
        dialog.setContentView(dateTimeLayout);
        dialog.show();
    }
    //Close the irrigation group
    public void HttpClose(){
        // Posts plan_stat "0" with no duration, for the irri_group_bh of the last load, as JSON
        // with the same 10 second timeouts.
        progressDialog.show();
        IrrigatePlanGroupControlPostBean bean = new IrrigatePlanGroupControlPostBean();
        bean.setUser_bh(user_bh);
        bean.setDev_bh(dev_bh);
        bean.setPlan_stat("0");
        bean.setIrri_group_bh(irri_group_bh);
        bean.setDuration(null);
        OkHttpUtils.postString().url("http://api.growers-service.example:8088/growers/rest/irriImmControlManage/modifyIrriGroupStat")
                .content(new Gson().toJson(bean)).mediaType(PlantInfoActivity.JSON).build().connTimeOut(10000).readTimeOut(10000).writeTimeOut(10000)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        MToastUtils.showToast(ApplyIrrigateControlActivity.this,"服务器出现异常");
                        progressDialog.dismiss();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        progressDialog.dismiss();
                        Gson gson = new Gson();
                        MBaseBean bean = gson.fromJson(response, MBaseBean.class);
                        int code = bean.getCode();
                        String msg = bean.getMsg();
                        // On code 1 the label switches to the open text at once. inits_change is
                        // asynchronous, so its reply later overwrites the label from the valves'
                        // reported dev_status. Any other code shows the server's msg.
                        if(1 == code){
                            Toast.makeText(ApplyIrrigateControlActivity.this, "成功", Toast.LENGTH_SHORT).show();
                            inits_change(positions);
                            button_operation.setText("立即开启");
                            new AlertDialog.Builder(ApplyIrrigateControlActivity.this).setMessage("当前灌溉组已关闭，网络存在延时，请耐心等待！").show();
                        }else{
                            MToastUtils.showToast(ApplyIrrigateControlActivity.this,msg);

                        }
                    }
                });
    }

    /**
     * Builds one centred white label per entry of group over the group background. getCount is
     * group.length, so this adapter is created only after a load has set group.
     */
    private class GroupPagerAdapter extends StaticPagerAdapter {
        @Override
        public View getView(ViewGroup container, int position) {
            TextView view = new TextView(container.getContext());
            view.setText(group[position]);
            view.setGravity(Gravity.CENTER);
            view.setTextSize(18);
            view.setTextColor(getResources().getColor(R.color.white));
            view.setBackground(getResources().getDrawable(R.mipmap.group));
            // The container's own layout params object is reused: its width is set to a third of
            // the screen and it is applied to the page.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) container.getLayoutParams();
            params.width = width/3;
            view.setLayoutParams(params);
            view.requestLayout();
            return view;
        }
        @Override
        public int getCount() {
            return group.length;
        }
    }
    /**
     * Cancels waiting for every valve of the last loaded group. All dev_bh values from responses
     * are posted together with head_dev_bh, so three entries give a three-element dev_bhs list. On
     * success the current group is reloaded; on failure the server's msg is shown.
     */
    private void value_canle() {
        // Without network only a toast appears and no request is sent.
        if (!NetStatusUtil.isNetValid(this)) {
            Toast.makeText(this, "当前网络不可用！", Toast.LENGTH_SHORT).show();
        }else{
            progressDialog.show();
            ApplyIrrigateControlPostBean postBean = new ApplyIrrigateControlPostBean();
            postBean.setUser_bh(user_bh);
            List<String> data = new ArrayList<>();
            // Order follows responses, which is the grid order.
            for(int i=0;i<responses.size();i++){
                data.add(responses.get(i).getDev_bh());
            }
            postBean.setDev_bhs(data);
            postBean.setHead_dev_bh(head_dev_bh);
            OkHttpUtils.postString().url("http://api.growers-service.example:8088/growers/rest/irriImmControlManage/modifyValueSwitchStatus/cancelWait")
                    .content(new Gson().toJson(postBean)).mediaType(PlantInfoActivity.JSON).build().connTimeOut(10000).readTimeOut(10000).writeTimeOut(10000)
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            progressDialog.dismiss();
                            MToastUtils.showToast(ApplyIrrigateControlActivity.this,"服务器异常");
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            progressDialog.dismiss();
                            Gson gson = new Gson();
                            ApplyIrrigateControlValueBean bean = gson.fromJson(response, ApplyIrrigateControlValueBean.class);
                            int code = bean.getCode();
                            String msg = bean.getMsg();
                            if (1 == code){
                                inits_change(positions);
                            }else{
                                MToastUtils.showToast(ApplyIrrigateControlActivity.this,msg);
                            }
                        }
                    });
        }
    }

    /**
     * Posts plan_stat "1" for the last loaded group, with totime as the duration. totime is null
     * from the open-only choice or HH:mm from the picker.
     */
    private void openValueAndSetTime(String totime){
        progressDialog.show();
        IrrigatePlanGroupControlPostBean postBean = new IrrigatePlanGroupControlPostBean();
        postBean.setUser_bh(user_bh);
        postBean.setDev_bh(dev_bh);
        postBean.setPlan_stat("1");
        postBean.setIrri_group_bh(irri_group_bh);
        postBean.setDuration(totime);
        OkHttpUtils.postString().url("http://api.growers-service.example:8088/growers/rest/irriImmControlManage/modifyIrriGroupStat")
                .content(new Gson().toJson(postBean)).mediaType(PlantInfoActivity.JSON).build().connTimeOut(10000).readTimeOut(10000).writeTimeOut(10000)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        progressDialog.dismiss();
                        MToastUtils.showToast(ApplyIrrigateControlActivity.this,"服务器出现异常");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        progressDialog.dismiss();
                        Gson gson = new Gson();
                        MBaseBean bean = gson.fromJson(response, MBaseBean.class);
                        int code = bean.getCode();
                        String msg = bean.getMsg();
                        // On code 1 the label switches to the close text at once and the group is
                        // reloaded. The reload reply then resets the label from the valves' actual
                        // dev_status. Any other code shows the server's msg.
                        if(1 == code){
                            Toast.makeText(ApplyIrrigateControlActivity.this, "成功", Toast.LENGTH_SHORT).show();
                            inits_change(positions);
                            button_operation.setText("立即关闭");
                            new AlertDialog.Builder(ApplyIrrigateControlActivity.this).setMessage("当前灌溉组已开启，网络存在延时，请耐心等待！").show();
                        }else{
                            MToastUtils.showToast(ApplyIrrigateControlActivity.this,msg);

                        }
                    }
                });
    }
    //更新灌溉状态
    private void refreshInfo() {
        new CountDownTimer(1000 * 30, 1000) {
            @Override
            public void onFinish() {
                init();
            }

            @Override
            public void onTick(long millisUntilFinished) {

            }
        }.start();
    }
}
