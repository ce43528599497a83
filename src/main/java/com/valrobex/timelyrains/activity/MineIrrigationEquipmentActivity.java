/*
 * Shows the user's related irrigation equipment as a paged list fetched from a REST endpoint.
 * Every onResume and each pull-to-refresh with a working network call init, which resets to page
 * 1, clears the shared list and fetches the first page. Pull-up calls getLoadMore, which moves
 * page forward and appends the next page to the same list. Both paths parse the reply with Gson
 * into UserReleIrrInfoBean and add items only when its code is 1. They share the list, page
 * counter, progress dialog and pull layout with their asynchronous callbacks.
 */
package com.valrobex.timelyrains.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import com.apkfuns.xprogressdialog.XProgressDialog;
import com.google.gson.Gson;
import com.jwenfeng.library.pulltorefresh.BaseRefreshListener;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;
import com.valrobex.timelyrains.R;
import com.valrobex.timelyrains.adapter.IrrigateEquipmentAdapter;
import com.valrobex.timelyrains.adapter.IrrigationEquipmentAdapter;
import com.valrobex.timelyrains.base.BaseActivity;
import com.valrobex.timelyrains.base.TitleActivity;
import com.valrobex.timelyrains.bean.IrrigationEquipmentBean;
import com.valrobex.timelyrains.bean.UserReleIrrInfoBean;
import com.valrobex.timelyrains.utils.CheckUtil;
import com.valrobex.timelyrains.utils.MToastUtils;
import com.valrobex.timelyrains.utils.NetStatusUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * Fills in BaseActivity's hooks; only initView, onClick and onResume hold logic here.
 */
public class MineIrrigationEquipmentActivity extends BaseActivity {

    private TitleActivity title;
    private Button but_add_equipment;
    private ListView listView;
    private int IrrCode = 0;
    /**
     * Backing list for the adapter: init clears it and both callbacks append to it, so a load-more
     * adds rows after those already shown.
     */
    private List<UserReleIrrInfoBean.Response> list;
    private XProgressDialog progressDialog;
    /**
     * One-based page number sent in the request URL; init sets it to 1, and getLoadMore raises it
     * before requesting and lowers it again on error, empty result or a non-1 code, so it names
     * the last page that returned items.
     */
    private int page = 1;
    /**
     * Sent as the last URL segment, so each request asks for at most 10 rows.
     */
    private int pageSize = 10;
    private IrrigationEquipmentAdapter adapter;
    private List<IrrigationEquipmentBean> beans;
    private PullToRefreshLayout collection_pull;
    /**
     * Rebuilt over the whole list after every load that returns items.
     */
    private IrrigateEquipmentAdapter equipmentAdapter;

    @Override
    public int bindLayout() {
        return R.layout.fragment_mine_irrigation_equipment;
    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public void initView(View view) {
        title = $(R.id.actionbar_irrigation_equipment);
        but_add_equipment = $(R.id.but_add_equipment);
        listView = $(R.id.list_irrigation_equipment);
        collection_pull = $(R.id.collection_pull);
        list = new ArrayList<>();
        progressDialog = new XProgressDialog(this, "加载中...", 2);
        title.setTitle("我的灌溉设备");
        // Clicks go to this activity's onClick, which reacts only to the add button.
        but_add_equipment.setOnClickListener(this);
        collection_pull.setRefreshListener(new BaseRefreshListener() {
            @Override
            public void refresh() {
                // A refresh only reloads when the network check passes; otherwise it shows a toast
                // and keeps the current rows.
                if (NetStatusUtil.isNetValid(MineIrrigationEquipmentActivity.this)) {
                    init();
                } else {
                    Toast.makeText(MineIrrigationEquipmentActivity.this, "当前网络不可用！请检查您的网络状态！", Toast.LENGTH_SHORT).show();
                }
                // The OkHttp calls are asynchronous, so the refresh indicator is stopped as soon
                // as the request is started rather than when its reply arrives.
                collection_pull.finishRefresh();
            }

            @Override
            public void loadMore() {
                // Requests the next page; as with refresh, the indicator stops right after the
                // request is sent.
                getLoadMore();
                collection_pull.finishLoadMore();
            }
        });


    }

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public void setListener() {

    }

    @Override
    public void widgetClick(View v) {

    }

    @Override
    public void doBusiness(Context context) {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.but_add_equipment:
                // After the add screen closes, onResume runs again and reloads page 1, so new
                // equipment shows up.
                Intent intent = new Intent(MineIrrigationEquipmentActivity.this, MineIrrigationAddActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the foreground, so the list is always rebuilt from page 1 here.
        if (NetStatusUtil.isNetValid(this)) {
            init();
        } else {
            Toast.makeText(this,"当前网络不可用！请检查您的网络状态！",Toast.LENGTH_SHORT).show();
        }

    }

    private void init() {
        progressDialog.show();
        // Page and list are reset before the request, so a failed first load leaves an empty list
        // rather than stale rows.
        page = 1;
        list.clear();
        // The layout is put in state 1 while loading; the callback then sets 3 on error or a non-1
        // code, 0 when rows arrive and 2 when the page is empty.
        collection_pull.showView(1);
        // The URL ends with dep_bh, user_bh, page and pageSize, e.g.
        // .../findRelaComEqus/<dep_bh>/<user_bh>/1/10, with 10000 ms connect, read and write
        // timeouts.
        OkHttpUtils
                .get()
                .url("http://irrigation.example:8088/growers/rest/comEquManage/findRelaComEqus/" + dep_bh + "/" + user_bh + "/" + page + "/" + pageSize)
                .build()
                .connTimeOut(10000L)
                .readTimeOut(10000L)
                .writeTimeOut(10000L)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        progressDialog.dismiss();
                        MToastUtils.showToast(MineIrrigationEquipmentActivity.this, "服务器异常");
                        collection_pull.showView(3);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        progressDialog.dismiss();
                        collection_pull.showView(1);
                        Gson gson = new Gson();

                        Toast.makeText(MineIrrigationEquipmentActivity.this, "请求成功", Toast.LENGTH_SHORT).show();
                        UserReleIrrInfoBean bean = gson.fromJson(response, UserReleIrrInfoBean.class);
                        int code = bean.getCode();
                        String msg = bean.getMsg();
                        // Only code 1 fills the list. Any other code shows the server's msg and
                        // state 3.
                        switch (code) {
                            case 1:
                                List<UserReleIrrInfoBean.Response> responses = bean.getResponse();
                                // Rows are copied one by one into the shared list, then a new
                                // adapter is set over it and the list view made visible.
                                if (!CheckUtil.IsEmpty(responses)) {
                                    listView.setVisibility(View.VISIBLE);
                                    for (int i = 0; i < responses.size(); i++) {
                                        list.add(responses.get(i));
                                    }
                                    equipmentAdapter = new IrrigateEquipmentAdapter(MineIrrigationEquipmentActivity.this, list);
                                    listView.setAdapter(equipmentAdapter);
                                    collection_pull.showView(0);
                                } else {
                                    collection_pull.showView(2);
                                }

                                break;
                            default:
                                MToastUtils.showToast(MineIrrigationEquipmentActivity.this, msg);
                                collection_pull.showView(3);
                                break;
                        }
                    }
                });
    }

    /**
     * Advances page first so the URL carries the next page: after init page is 1, so this call
     * asks for page 2.
     */
    public void getLoadMore() {
        page = page + 1;
        progressDialog.show();
        // Same endpoint and timeouts as init; only the page segment differs.
        OkHttpUtils
                .get()
                .url("http://irrigation.example:8088/growers/rest/comEquManage/findRelaComEqus/" + dep_bh + "/" + user_bh + "/" + page + "/" + pageSize)
                .build()
                .connTimeOut(10000L)
                .readTimeOut(10000L)
                .writeTimeOut(10000L)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        progressDialog.dismiss();
                        // the page was not loaded, so retry it next time
                        page = page - 1;
                        MToastUtils.showToast(MineIrrigationEquipmentActivity.this, "服务器异常");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        progressDialog.dismiss();
                        Gson gson = new Gson();
                        Toast.makeText(MineIrrigationEquipmentActivity.this, "请求成功", Toast.LENGTH_SHORT).show();
                        UserReleIrrInfoBean bean = gson.fromJson(response, UserReleIrrInfoBean.class);
                        int code = bean.getCode();
                        String msg = bean.getMsg();
                        switch (code) {
                            case 1:
                                List<UserReleIrrInfoBean.Response> responses = bean.getResponse();
                                // New rows go after the existing ones and the adapter is rebuilt
                                // over the whole list, so earlier pages stay shown.
                                if (!CheckUtil.IsEmpty(responses)) {
                                    for (int i = 0; i < responses.size(); i++) {
                                        list.add(responses.get(i));
                                    }
                                    equipmentAdapter = new IrrigateEquipmentAdapter(MineIrrigationEquipmentActivity.this, list);
                                    listView.setAdapter(equipmentAdapter);
                                } else {
                                    // An empty page means no more rows; page steps back so the
                                    // next pull asks for the same page again, e.g. page 2 empty
                                    // returns page to 1 and the next pull requests 2 again.
                                    page = page - 1;
                                    MToastUtils.showToast(MineIrrigationEquipmentActivity.this, "暂无更多数据");
                                }
                                break;
                            default:
                                // A non-1 code also undoes the increment and shows the server's
                                // msg, leaving the rows already loaded in place.
                                page = page - 1;
                                MToastUtils.showToast(MineIrrigationEquipmentActivity.this, msg);
                                break;

                        }

                    }
                });

    }
}
