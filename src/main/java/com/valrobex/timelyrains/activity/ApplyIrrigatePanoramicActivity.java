/*
 * On every resume with a working network, fetches the valves of the unit stored under dev_bh and
 * lays them out in a grid inside a horizontal scroll view. The width of the grid follows from the
 * response. Controllers that have fewer valves than the largest one are padded with blank cells,
 * so each controller fills exactly one grid row. An empty or null valve list shows the empty view
 * in place of the grid.
 */
package com.valrobex.timelyrains.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.apkfuns.xprogressdialog.XProgressDialog;
import com.google.gson.Gson;
import com.valrobex.timelyrains.R;
import com.valrobex.timelyrains.adapter.ApplyIrrigateSingleValveAdapter;
import com.valrobex.timelyrains.base.BaseActivity;
import com.valrobex.timelyrains.base.TitleActivity;
import com.valrobex.timelyrains.bean.ApplyIrrigateSingleValveBean;
import com.valrobex.timelyrains.utils.CheckUtil;
import com.valrobex.timelyrains.utils.DensityUtil;
import com.valrobex.timelyrains.utils.MToastUtils;
import com.valrobex.timelyrains.utils.NetStatusUtil;
import com.valrobex.timelyrains.utils.SharedPreferencesUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 工况全景: the unit's valves as a read-only grid, one row per controller, each valve coloured by
 * its irrigation group (ApplyIrrigateSingleValveAdapter). Started from MainTainIrrigateInfoActivity
 * without extras; the unit is the stored dev_bh.
 */
public class ApplyIrrigatePanoramicActivity extends BaseActivity {

    private TitleActivity actionBar;
    private TextView irriUnit;
    private TextView empty_view;
    private HorizontalScrollView scrollView;
    private GridView gridView;
    private ApplyIrrigateSingleValveAdapter adapter;
    private XProgressDialog progressDialog;

    @Override
    public int bindLayout() {
        return R.layout.fragment_apply_irrigate_panoramic;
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
        actionBar = $(R.id.actionbar_apply_irrigate_panoramic);
        actionBar.setTitle("工况全景");
        progressDialog = new XProgressDialog(this, "加载中...", 2);
        irriUnit = $(R.id.text_apply_irrigate_panoramic_units);
        empty_view = $(R.id.empty_view_apply_irrigate_panoramic);
        scrollView = $(R.id.scrollView_panoramic);
        gridView = $(R.id.grid_apply_irrigate_panoramic);
        adapter = new ApplyIrrigateSingleValveAdapter(this);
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

    }

    /**
     * Reloads every time the screen comes back to the front. Without a network only a toast
     * appears, and any grid already shown stays as it was.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (NetStatusUtil.isNetValid(this)) {
            init();
        } else {
            Toast.makeText(this, "当前网络不可用！请检查您的网络状态！", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Every valve of the unit, controller by controller; each controller's run is padded with
     * hidden cells to the longest one, which sets the number of columns.
     */
    private void init() {
        // dev_bh is written by MainActivity.onItemClick when a unit is picked. Before any pick,
        // the empty default leaves an empty path segment in the URL.
        String dev_bh = (String) SharedPreferencesUtil.getData(this, "dev_bh", "");
        progressDialog.show();
        OkHttpUtils.get()
                .url("http://api.example:8088/growers/rest/irriImmControlManage/findIrriValueAll/" + dev_bh + "/" + user_bh)
                .build()
                .connTimeOut(10000)
                .readTimeOut(10000)
                .writeTimeOut(10000)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        progressDialog.dismiss();
                        MToastUtils.showToast(ApplyIrrigatePanoramicActivity.this, "服务器异常");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        progressDialog.dismiss();
                        ApplyIrrigateSingleValveBean bean = new Gson().fromJson(response, ApplyIrrigateSingleValveBean.class);
                        List<ApplyIrrigateSingleValveBean.Response> beens = bean.getResponse();
                        // A null or empty list hides the scroll view and shows the empty view, and
                        // returns before any grid sizing happens.
                        if (CheckUtil.IsEmpty(beens)) {
                            scrollView.setVisibility(View.GONE);
                            empty_view.setVisibility(View.VISIBLE);
                            return;
                        }
                        scrollView.setVisibility(View.VISIBLE);
                        empty_view.setVisibility(View.GONE);
                        // The header text comes from the first valve row only. All rows are
                        // treated as belonging to the same unit.
                        irriUnit.setText(CheckUtil.IsEmpty(beens.get(0).getHead_dev_memo()) ? "" : beens.get(0).getHead_dev_memo());
                        // The column count is the largest total_chan_num of any row, and never
                        // less than 1. For example, controllers reporting 3 and 5 channels give 5
                        // columns.
                        int columns = 1;
                        for (ApplyIrrigateSingleValveBean.Response r : beens) {
                            columns = Math.max(columns, r.getTotal_chan_num());
                        }
                        List<ApplyIrrigateSingleValveBean.Response> cells = new ArrayList<>();
                        // i always points at the first valve of a controller. That row's
                        // total_chan_num gives the length of its run, and Math.max(1, …) makes
                        // sure i still advances when the count is 0.
                        for (int i = 0; i < beens.size(); ) {
                            int run = Math.max(1, beens.get(i).getTotal_chan_num());
                            // Math.min clamps the run when the list ends before the reported
                            // channel count is reached.
                            cells.addAll(beens.subList(i, Math.min(i + run, beens.size())));
                            // Fills the rest of the row with blanks. Example with 5 columns: A1 A2
                            // A3 (run 3) become A1 A2 A3 blank blank, then B1 to B5 (run 5) follow
                            // with none, giving 10 cells in 2 rows.
                            for (int j = run; j < columns; j++) {
                                ApplyIrrigateSingleValveBean.Response blank = new ApplyIrrigateSingleValveBean.Response();
                                blank.setIrri_group_name("");
                                cells.add(blank);
                            }
                            i += run;
                        }
                        // true replaces the old cells, so repeated resumes do not stack duplicate
                        // rows.
                        adapter.addData(cells, true);
                        // The cast requires the grid's parent in the layout to be a FrameLayout.
                        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) gridView.getLayoutParams();
                        // Each column gets 72 dp, converted to pixels. With 5 columns that is 360
                        // dp, so the scroll view scrolls sideways once the grid is wider than the
                        // screen.
                        layoutParams.width = DensityUtil.dip2px(ApplyIrrigatePanoramicActivity.this, 72 * columns);
                        gridView.setLayoutParams(layoutParams);
                        gridView.setNumColumns(columns);
                        gridView.setAdapter(adapter);
                    }
                });
    }
}
