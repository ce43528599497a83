/*
 * Shows every valve of the stored device as a grid in which each row is one irrigation group, and
 * reloads it whenever the screen resumes with a usable network or is pulled to refresh. init
 * builds a GET request from the stored dev_bh and user_bh. Its callback parses the JSON with Gson,
 * pads shorter groups with blank cells so every row is as wide as the largest group, sizes the
 * grid at 72 dp per column and binds the adapter. The padded list in beens is then shared by the
 * adapter and onItemClick, so a tapped grid position maps straight onto one entry. The right title
 * button opens group control only after a response has filled irrigate_group_num.
 */
package com.valrobex.timelyrains.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.apkfuns.xprogressdialog.XProgressDialog;
import com.google.gson.Gson;
import com.valrobex.timelyrains.R;
import com.valrobex.timelyrains.adapter.ApplyIrrigateSingleValueAdapters;
import com.valrobex.timelyrains.base.BaseActivity;
import com.valrobex.timelyrains.base.TitleActivity;
import com.valrobex.timelyrains.bean.ApplyIrrigateSingleValveBean;
import com.valrobex.timelyrains.utils.CheckUtil;
import com.valrobex.timelyrains.utils.DensityUtil;
import com.valrobex.timelyrains.utils.MToastUtils;
import com.valrobex.timelyrains.utils.NetStatusUtil;
import com.valrobex.timelyrains.utils.SharedPreferencesUtil;
import com.valrobex.timelyrains.view.CustomHScrollView;
import com.valrobex.timelyrains.view.MyGridView;
import com.valrobex.timelyrains.view.VpSwipeRefreshLayout;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 单阀显示页面
 */
public class ApplyIrrigateSingleValveActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    private TitleActivity actionBar;
    private TextView right;
    private ApplyIrrigateSingleValueAdapters adapter;
    /**
     * Valve entries from the last non-empty response, including the blank padding cells that init
     * inserts; grid positions index directly into this list, so it must stay in step with what the
     * adapter was given.
     */
    private List<ApplyIrrigateSingleValveBean.Response> beens;
    private LinearLayout layout_famen_color;
    /**
     * Reread from SharedPreferences on every init call rather than kept from the first load.
     */
    private String dev_bh;
    private XProgressDialog progressDialog;
    /**
     * One group name per returned entry, rebuilt on every successful response; it stays null until
     * the first response, and onClick only checks whether it holds anything.
     */
    private List<String> irrigate_group_num;
    private LinearLayout linearLayout_gridtableLayout;
    /**
     * Its layout params are the ones init widens and then hands to both the linear table layout
     * and the grid.
     */
    private FrameLayout frameLayout_gridtableLayout;
    private RelativeLayout rl_show_irrigate_group_name;
    private CustomHScrollView scrollView_single;
    private VpSwipeRefreshLayout dfxs_refresh_main;
    private MyGridView gridView;
    private TextView irriUnit;
    /**
     * Shown in place of the table, group header and colour legend when the response has no
     * entries.
     */
    private TextView empty_view_fragment_apply_irrigate_single_value;

    @Override
    public int bindLayout() {
        return R.layout.fragment_apply_irrigate_single_valve;
    }

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public void initView(View view) {
        actionBar = $(R.id.actionbar_apply_irrigat_single_valve);
        // Shown by init before each request and dismissed in both the error and the response
        // callback.
        progressDialog = new XProgressDialog(this,"加载中...",2);
        right = $(R.id.right);
        actionBar.setTitle("单阀显示");
        actionBar.setRightTitle("组控制");
        linearLayout_gridtableLayout = $(R.id.linearLayout_gridtableLayout_single);
        frameLayout_gridtableLayout = $(R.id.frameLayout_gridtableLayout_single);
        rl_show_irrigate_group_name = $(R.id.rl_show_irrigate_group_name);
        layout_famen_color = $(R.id.ll_show_state);
        gridView = $(R.id.grid_maintain_irrigate_infos_single);
        // Grid taps go to onItemClick and taps on the right title go to onClick, both in this
        // class.
        gridView.setOnItemClickListener(this);
        right.setOnClickListener(this);
        irriUnit = $(R.id.text_apply_irriagte_single_valve_units);
        empty_view_fragment_apply_irrigate_single_value = $(R.id.empty_view_fragment_apply_irrigate_single_value);
        // Created once and reused; each successful response pushes the new padded list into it
        // through addData.
        adapter = new ApplyIrrigateSingleValueAdapters(this);
        scrollView_single = $(R.id.scrollView_single);
        dfxs_refresh_main = $(R.id.dfxs_refresh_main);
        dfxs_refresh_main.setColorSchemeResources(R.color.red, R.color.red,
                R.color.backgroundcolor, R.color.black);
        dfxs_refresh_main.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The request in init completes later through its callback, so the swipe spinner
                // is switched off at once and the progress dialog shows the loading state instead.
                init();
                dfxs_refresh_main.setRefreshing(false);
            }
        });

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
    //页面重新获取焦点刷新页面数据
    @Override
    protected void onResume() {
        super.onResume();
        // Loads only when the network is usable; otherwise a toast is shown and the grid keeps
        // whatever it already displayed.
        if (NetStatusUtil.isNetValid(this)) {
            init();
        } else {
            Toast.makeText(this, "当前网络不可用！请检查您的网络状态！", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 获取网络数据，加载到表格布局中
     */
    private void init() {
        // Read on every call, so a device saved under "dev_bh" elsewhere is picked up on the next
        // resume or refresh.
        dev_bh = (String) SharedPreferencesUtil.getData(this,
                "dev_bh", "");
        progressDialog.show();
        // GET with 10-second connect, read and write timeouts; execute returns before the
        // response, which arrives in one of the two callback methods below.
        OkHttpUtils.get()
                .url("http://api.example:8088/growers/rest/irriImmControlManage/findIrriValueAll/"+dev_bh+"/"+user_bh)
                .build()
                .connTimeOut(10000)
                .readTimeOut(10000)
                .writeTimeOut(10000)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        call.toString();
                        // The error path only hides the dialog and shows a toast; the views, beens
                        // and irrigate_group_num keep their values from the previous load.
                        progressDialog.dismiss();
                        MToastUtils.showToast(ApplyIrrigateSingleValveActivity.this,"服务器异常");

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Gson gson = new Gson();
                        progressDialog.dismiss();
                        // A new list per response, so an empty response leaves it empty and the
                        // group-control button then refuses to open.
                        irrigate_group_num = new ArrayList<String>();
                        ApplyIrrigateSingleValveBean singleValveBean = gson.fromJson(response, ApplyIrrigateSingleValveBean.class);
                        // With no entries, control goes to the else branch, which hides the table
                        // and shows the empty view instead.
                        if (!CheckUtil.IsEmpty(singleValveBean.getResponse())){
                            scrollView_single.setVisibility(View.VISIBLE);
                            rl_show_irrigate_group_name.setVisibility(View.VISIBLE);
                            layout_famen_color.setVisibility(View.VISIBLE);
                            empty_view_fragment_apply_irrigate_single_value.setVisibility(View.GONE);
                            beens = singleValveBean.getResponse();
                            // The unit label comes from the first entry only; the list is known to
                            // be non-empty here, so get(0) is valid.
                            String dw = beens.get(0).getHead_dev_memo();
                            //循环获取到灌水组中组号
                            for (int i = 0; i < beens.size(); i++) {
                                // Names are added once per entry, duplicates included, and before
                                // any padding is inserted.
                                irrigate_group_num.add(beens.get(i).getIrri_group_name());
                            }
                            if (!CheckUtil.IsEmpty(dw)) {
                                irriUnit.setText(dw);
                            } else {
                                irriUnit.setText("");
                            }
                            //获取到总阀门数最大值并按照最大值去添加中间遗失值
                            int nums[] = new int[beens.size()];
                            // Copies each entry's total_chan_num into nums so the largest count
                            // can be found without reordering beens.
                            for (int i = 0; i < nums.length; i++) {
                                nums[i] = Integer.valueOf(beens.get(i).getTotal_chan_num());
                            }
                            if (!CheckUtil.IsEmpty(beens)) {
                                // Descending exchange sort. Afterwards nums[0] holds the largest
                                // channel count, and that is the only element used later; for
                                // counts 3,5,4 the array becomes 5,4,3 and nums[0] is 5.
                                int temp = 0;
                                for (int i = 0; i < nums.length; i++) {
                                    for (int j = i + 1; j < nums.length; j++) {
                                        if (nums[i] < nums[j]) {
                                            temp = nums[i];
                                            nums[i] = nums[j];
                                            nums[j] = temp;
                                        }
                                    }
                                }
                                // Walks the list one grid row at a time, stepping by the largest
                                // count. This relies on each group's entries lying consecutively,
                                // its first entry at a row start, with exactly total_chan_num
                                // entries. Example with groups of 3 and 5: the list
                                // a1,a2,a3,b1..b5 has 8 items and a maximum of 5. At i=0 the count
                                // 3 is short by 2, so two blanks go in at index 3. The list
                                // becomes a1,a2,a3,_,_,b1..b5, then i=5 finds b1 full, and i=10
                                // ends the loop.
                                for (int i = 0; i < beens.size(); i=i+nums[0]) {
                                    if (Integer.valueOf(beens.get(i).getTotal_chan_num())<nums[0]){
                                        // The bound is recomputed from beens.get(i) on each pass;
                                        // the inserts land after index i, so that entry and the
                                        // bound stay fixed while blanks are added.
                                        for (int j = 0;j<nums[0]-Integer.valueOf(beens.get(i).getTotal_chan_num());j++){
                                            // The blank gets an empty group name and, after the
                                            // second setter call, the group's own channel count;
                                            // no device codes are set on it here.
                                            ApplyIrrigateSingleValveBean.Response blank = new ApplyIrrigateSingleValveBean.Response();
                                            blank.setTotal_chan_num(0);
                                            blank.setIrri_group_name("");
                                            blank.setTotal_chan_num(beens.get(i).getTotal_chan_num());
                                            // Inserting at index count+i puts each blank right
                                            // after the group's last entry, which pushes the next
                                            // group forward to the next row start.
                                            beens.add(Integer.valueOf(beens.get(i).getTotal_chan_num())+i,blank);
                                        }
                                    }
                                }
                                // The adapter receives the padded list, the same object
                                // onItemClick indexes into.
                                adapter.addData(beens,true);
                            }
                            //动态生成gridtablelayout的宽度及列数，使之适合屏幕展示
                            if (nums[0]==5){
                                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) frameLayout_gridtableLayout.getLayoutParams();
                                layoutParams.width = DensityUtil.dip2px(ApplyIrrigateSingleValveActivity.this,360);
                                linearLayout_gridtableLayout.setLayoutParams(layoutParams);
                                linearLayout_gridtableLayout.requestLayout();
                                gridView.setLayoutParams(layoutParams);
                            }else if (nums[0]==1){
                                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) frameLayout_gridtableLayout.getLayoutParams();
                                layoutParams.width = DensityUtil.dip2px(ApplyIrrigateSingleValveActivity.this,72);
                                linearLayout_gridtableLayout.setLayoutParams(layoutParams);
                                linearLayout_gridtableLayout.requestLayout();
                                gridView.setLayoutParams(layoutParams);
                            }else if (nums[0]==2){
                                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) frameLayout_gridtableLayout.getLayoutParams();
                                layoutParams.width = DensityUtil.dip2px(ApplyIrrigateSingleValveActivity.this,144);
                                linearLayout_gridtableLayout.setLayoutParams(layoutParams);
                                linearLayout_gridtableLayout.requestLayout();
                                gridView.setLayoutParams(layoutParams);
                            }else if (nums[0]==3){
                                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) frameLayout_gridtableLayout.getLayoutParams();
                                layoutParams.width = DensityUtil.dip2px(ApplyIrrigateSingleValveActivity.this,216);
                                linearLayout_gridtableLayout.setLayoutParams(layoutParams);
                                linearLayout_gridtableLayout.requestLayout();
                                gridView.setLayoutParams(layoutParams);
                            }else if (nums[0]==4){
                                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) frameLayout_gridtableLayout.getLayoutParams();
                                layoutParams.width = DensityUtil.dip2px(ApplyIrrigateSingleValveActivity.this,288);
                                linearLayout_gridtableLayout.setLayoutParams(layoutParams);
                                linearLayout_gridtableLayout.requestLayout();
                                gridView.setLayoutParams(layoutParams);
                            }else if (nums[0]==6){
                                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) frameLayout_gridtableLayout.getLayoutParams();
                                layoutParams.width = DensityUtil.dip2px(ApplyIrrigateSingleValveActivity.this,432);
                                linearLayout_gridtableLayout.setLayoutParams(layoutParams);
                                linearLayout_gridtableLayout.requestLayout();
                                gridView.setLayoutParams(layoutParams);
                            }else if (nums[0]==7){
                                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) frameLayout_gridtableLayout.getLayoutParams();
                                layoutParams.width = DensityUtil.dip2px(ApplyIrrigateSingleValveActivity.this,504);
                                linearLayout_gridtableLayout.setLayoutParams(layoutParams);
                                linearLayout_gridtableLayout.requestLayout();
                                gridView.setLayoutParams(layoutParams);
                            }else if (nums[0]==8){
                                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) frameLayout_gridtableLayout.getLayoutParams();
                                layoutParams.width = DensityUtil.dip2px(ApplyIrrigateSingleValveActivity.this,576);
                                linearLayout_gridtableLayout.setLayoutParams(layoutParams);
                                linearLayout_gridtableLayout.requestLayout();
                                gridView.setLayoutParams(layoutParams);
                            }else if (nums[0]==9){
                                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) frameLayout_gridtableLayout.getLayoutParams();
                                layoutParams.width = DensityUtil.dip2px(ApplyIrrigateSingleValveActivity.this,648);
                                linearLayout_gridtableLayout.setLayoutParams(layoutParams);
                                linearLayout_gridtableLayout.requestLayout();
                                gridView.setLayoutParams(layoutParams);
                            }else if (nums[0]==10){
                                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) frameLayout_gridtableLayout.getLayoutParams();
                                layoutParams.width = DensityUtil.dip2px(ApplyIrrigateSingleValveActivity.this,720);
                                linearLayout_gridtableLayout.setLayoutParams(layoutParams);
                                linearLayout_gridtableLayout.requestLayout();
                                gridView.setLayoutParams(layoutParams);
                            }else if (nums[0]==11){
                                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) frameLayout_gridtableLayout.getLayoutParams();
                                layoutParams.width = DensityUtil.dip2px(ApplyIrrigateSingleValveActivity.this,792);
                                linearLayout_gridtableLayout.setLayoutParams(layoutParams);
                                linearLayout_gridtableLayout.requestLayout();
                                gridView.setLayoutParams(layoutParams);
                            }else if (nums[0]==12){
                                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) frameLayout_gridtableLayout.getLayoutParams();
                                layoutParams.width = DensityUtil.dip2px(ApplyIrrigateSingleValveActivity.this,864);
                                linearLayout_gridtableLayout.setLayoutParams(layoutParams);
                                linearLayout_gridtableLayout.requestLayout();
                                gridView.setLayoutParams(layoutParams);
                            }else if (nums[0]==13){
                                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) frameLayout_gridtableLayout.getLayoutParams();
                                layoutParams.width = DensityUtil.dip2px(ApplyIrrigateSingleValveActivity.this,936);
                                linearLayout_gridtableLayout.setLayoutParams(layoutParams);
                                linearLayout_gridtableLayout.requestLayout();
                                gridView.setLayoutParams(layoutParams);
                            }else if (nums[0]==14){
                                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) frameLayout_gridtableLayout.getLayoutParams();
                                layoutParams.width = DensityUtil.dip2px(ApplyIrrigateSingleValveActivity.this,1008);
                                linearLayout_gridtableLayout.setLayoutParams(layoutParams);
                                linearLayout_gridtableLayout.requestLayout();
                                gridView.setLayoutParams(layoutParams);
                            }else if (nums[0]==15){
                                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) frameLayout_gridtableLayout.getLayoutParams();
                                layoutParams.width = DensityUtil.dip2px(ApplyIrrigateSingleValveActivity.this,1080);
                                linearLayout_gridtableLayout.setLayoutParams(layoutParams);
                                linearLayout_gridtableLayout.requestLayout();
                                gridView.setLayoutParams(layoutParams);
                            }
                            //根据总阀门设置GridTableLayout中列数
                            gridView.setNumColumns(nums[0]);
                            gridView.setAdapter(adapter);
                            gridView.setPadding(1,1,1,1);
                        }else {
                            // Empty response: the table, group header and colour legend are hidden
                            // and only the empty view remains.
                            rl_show_irrigate_group_name.setVisibility(View.GONE);
                            layout_famen_color.setVisibility(View.GONE);
                            scrollView_single.setVisibility(View.GONE);
                            empty_view_fragment_apply_irrigate_single_value.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }

    /**
     * 点击事件
     * @param v
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.right:
                // Group control opens only after a response has listed at least one entry. Before
                // any response, or after an empty one, a toast asks the user to set up irrigation
                // groups in device maintenance first.
                if (irrigate_group_num != null && irrigate_group_num.size()>0){
                    startActivity(new Intent(this, ApplyIrrigateControlActivity.class));
                }else {
                    MToastUtils.showToast(ApplyIrrigateSingleValveActivity.this, "您当前尚未设置灌溉组，请您前去设备维护中设置完灌溉组再进行操作！");
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes the padded beens list, so tapping a blank cell yields an entry
        // whose dev_bh and head_dev_bh were never set by init.
        Intent intent = new Intent(this,ApplyIrrigateControlValveActivity.class);
        intent.putExtra("dev_bh", beens.get(position).getDev_bh());
        intent.putExtra("head_dev_bh", beens.get(position).getHead_dev_bh());
        // Stores the tapped entry's total_chan_num under "ChanNum" before the valve screen is
        // started; for a blank cell this is the count of the group it pads.
        SharedPreferencesUtil.saveData(this,"ChanNum",beens.get(position).getTotal_chan_num());
        startActivity(intent);
    }

    /**
     * 定时刷新--30秒定时刷新
     */
    private void refreshInfo() {
        // One-shot 30-second countdown whose one-second ticks do nothing. init runs once when it
        // finishes, so every further timed refresh needs another call here.
        new CountDownTimer(30000, 1000) {
            public void onTick(long millisUntilFinished) {
            }

            public void onFinish() {
                init();
            }
        }.start();
    }

}
