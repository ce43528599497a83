/*
 * Shows the user's irrigation units as a list that reloads on every resume, and holds the entry
 * buttons for the other screens. Tapping a unit stores its dev_bh and dev_memo, which other
 * screens read to know which unit they act on. The unit-control and group-maintenance entries
 * refuse to open until such a unit has been stored. The screen size is also saved here for later
 * list layouts.
 */
package com.valrobex.timelyrains.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.apkfuns.xprogressdialog.XProgressDialog;
import com.google.gson.Gson;
import com.valrobex.timelyrains.R;
import com.valrobex.timelyrains.adapter.MainAdapter;
import com.valrobex.timelyrains.base.BaseActivity;
import com.valrobex.timelyrains.base.TitleActivity;
import com.valrobex.timelyrains.bean.GetIrrigateListBean;
import com.valrobex.timelyrains.utils.CheckUtil;
import com.valrobex.timelyrains.utils.MToastUtils;
import com.valrobex.timelyrains.utils.NetStatusUtil;
import com.valrobex.timelyrains.utils.SharedPreferencesUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 主界面：当前用户的灌溉单元列表及各功能入口
 */
public class MainActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    private TitleActivity actionBar;
    private ListView listView;
    private XProgressDialog progressDialog;
    /**
     * The adapter is built over this same list instance, so the response handler changes it in
     * place and then calls notifyDataSetChanged.
     */
    private List<GetIrrigateListBean.Response> mResponse = new ArrayList<>();
    private MainAdapter adapter;
    /**
     * Neither value changes in the code shown, so each load requests page 1 with up to 100 units.
     */
    private int page = 1;
    private int page_size = 100;

    /**
     * Fetches again on each resume, so a unit added or removed elsewhere shows up on return.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (NetStatusUtil.isNetValid(this)) {
            init();
        } else {
            MToastUtils.showToast(this, "当前网络不可用！请检查您的网络状态！");
        }
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_main;
    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public void initView(View view) {
        actionBar = $(R.id.main_title);
        actionBar.setTitle("灌溉单元");
        progressDialog = new XProgressDialog(this, "加载中...", 2);
        listView = $(R.id.main_listview);
        adapter = new MainAdapter(this, mResponse);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        // Every entry view uses this activity as its click listener, and onClick dispatches on the
        // view id.
        $(R.id.main_entry_help).setOnClickListener(this);
        $(R.id.main_entry_about).setOnClickListener(this);
        $(R.id.main_entry_comments).setOnClickListener(this);
        $(R.id.main_entry_events).setOnClickListener(this);
        $(R.id.main_entry_user_info).setOnClickListener(this);
        $(R.id.main_entry_unit_control).setOnClickListener(this);
        $(R.id.main_entry_plant).setOnClickListener(this);
        $(R.id.main_entry_maintain).setOnClickListener(this);
        $(R.id.main_entry_maintain_groups).setOnClickListener(this);
        $(R.id.main_entry_equipment).setOnClickListener(this);
        //保存屏幕尺寸，供各列表计算宽度
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // The same pixel width is stored under both "width" and "screenWidth", so readers of
        // either key get the same value.
        SharedPreferencesUtil.saveData(this, "width", dm.widthPixels);
        SharedPreferencesUtil.saveData(this, "height", dm.heightPixels);
        SharedPreferencesUtil.saveData(this, "screenWidth", dm.widthPixels);
    }

    @Override
    public void initParms(Bundle parms) {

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
        //灌溉单元管理和轮灌组维护针对选中的灌溉单元
        if ((v.getId() == R.id.main_entry_unit_control || v.getId() == R.id.main_entry_maintain_groups)
                && CheckUtil.IsEmpty(SharedPreferencesUtil.getData(this, "dev_bh", ""))) {
            MToastUtils.showToast(this, "请先选择灌溉单元");
            return;
        }
        // Ids without a case do nothing.
        switch (v.getId()) {
            case R.id.main_entry_help:
                startActivity(new Intent(this, MineHelpActivity.class));
                break;
            case R.id.main_entry_about:
                startActivity(new Intent(this, MineAboutActivity.class));
                break;
            case R.id.main_entry_comments:
                startActivity(new Intent(this, MineCommentsActivity.class));
                break;
            case R.id.main_entry_events:
                startActivity(new Intent(this, ActionActivity.class));
                break;
            case R.id.main_entry_user_info:
                startActivity(new Intent(this, MineUserInfoActivity.class));
                break;
            case R.id.main_entry_maintain:
                startActivity(new Intent(this, MainTainIrrigateActivity.class));
                break;
            case R.id.main_entry_maintain_groups:
                startActivity(new Intent(this, MainTainIrrigationInfoActivity.class));
                break;
            case R.id.main_entry_equipment:
                startActivity(new Intent(this, MineIrrigationEquipmentActivity.class));
                break;
            case R.id.main_entry_plant:
                startActivity(new Intent(this, PlantActivity.class));
                break;
            case R.id.main_entry_unit_control:
                startActivity(new Intent(this, ApplyIrrigateUnitControlActivity.class));
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        //选中的灌溉单元供其他界面读取
        SharedPreferencesUtil.saveData(this, "dev_bh", mResponse.get(position).getDev_bh());
        SharedPreferencesUtil.saveData(this, "dev_memo", mResponse.get(position).getDev_memo());
        startActivity(new Intent(this, IrrigateManagerActivity.class));
    }

    /**
     * The unit list is requested with GET, using the page and page_size fields as the last two
     * path segments.
     */
    private void init() {
        progressDialog.show();
        OkHttpUtils
                .get()
                .url("http://www.growers-service.example:8088/growers/rest/irriConfigManage/findConfRelaComEqus2/" + dep_bh + "/" + user_bh + "/" + page + "/" + page_size)
                .build()
                .connTimeOut(10000L)
                .readTimeOut(10000L)
                .writeTimeOut(10000L)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        progressDialog.dismiss();
                        MToastUtils.showToast(MainActivity.this, "服务器异常");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        progressDialog.dismiss();
                        GetIrrigateListBean bean = new Gson().fromJson(response, GetIrrigateListBean.class);
                        // The list is cleared before the result is checked, so a failed or empty
                        // reply leaves an empty list rather than stale rows.
                        mResponse.clear();
                        // Only code 1 with a non-empty response fills the list. Any other reply
                        // shows the "暂无灌溉单元" toast.
                        if (bean.getCode() == 1 && !CheckUtil.IsEmpty(bean.getResponse())) {
                            mResponse.addAll(bean.getResponse());
                        } else {
                            MToastUtils.showToast(MainActivity.this, "暂无灌溉单元");
                        }
                        // Runs on both branches, so the ListView always matches mResponse after a
                        // reply.
                        adapter.notifyDataSetChanged();
                    }
                });
    }
}
