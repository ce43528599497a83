/*
 * Shows the current irrigation groups under one head controller in a grid. initView reads the
 * controller number from the launching intent, binds the views and, when the network is available,
 * calls init once, so the data is not reloaded when the user returns to this screen. init sends a
 * GET request, parses the reply into MainTainPresentIrrigateGridBean and hands its response list
 * to a new grid adapter. The first element of that list supplies the unit name and the group
 * count.
 */
package com.valrobex.timelyrains.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.valrobex.timelyrains.R;
import com.valrobex.timelyrains.adapter.MainTainPresentIrrigateGridAdapter;
import com.valrobex.timelyrains.base.BaseActivity;
import com.valrobex.timelyrains.base.TitleActivity;
import com.valrobex.timelyrains.bean.MainTainPresentIrrigateGridBean;
import com.valrobex.timelyrains.utils.CheckUtil;
import com.valrobex.timelyrains.utils.MToastUtils;
import com.valrobex.timelyrains.utils.NetStatusUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Call;

@SuppressLint("NewApi")
public class MainTainPresentIrrigateActivity extends BaseActivity {
    private GridView listView;
    //当前灌溉组信息
    private TextView group;
    //单位
    private TextView text_maintain_irrigat_info_unit;
    private TitleActivity actionBar;
    private MainTainPresentIrrigateGridAdapter adapter;
    private List<MainTainPresentIrrigateGridBean.Response> beens;
    /**
     * Comes only from the head_dev_bh intent extra and becomes the first path segment of the
     * request.
     */
    private String head_dev_bh;//团场级控制器编号
    private ProgressDialog progressDialog;


    @Override
    public void initView(View view) {
        head_dev_bh = getIntent().getStringExtra("head_dev_bh");
        actionBar = $(R.id.actionbar_maintain_present_irrigate);
        actionBar.setTitle("当前灌溉组");
        listView = $(R.id.list_maintain_irrigat_info_group);
        group = $(R.id.text_maintain_irrigat_info_group);
        text_maintain_irrigat_info_unit = $(R.id.text_maintain_irrigat_info_unit);
        // The check runs once at creation; without a network no request is made and the grid stays
        // empty.
        if (NetStatusUtil.isNetValid(MainTainPresentIrrigateActivity.this)) {
        //有网络
        init();
        } else {
        //无网络
            Toast.makeText(MainTainPresentIrrigateActivity.this, "当前网络不可用！请检查您的网络状态！", Toast.LENGTH_SHORT).show();
            }


    }

    private void init() {
        // Indeterminate and not cancelable, so the user cannot close it; every callback path below
        // dismisses it.
        progressDialog = ProgressDialog.show(MainTainPresentIrrigateActivity.this, "数据载入中...", "请等待", true, false);

        // The path segments are the head controller number and then the user number.
        String url = "http://www.growers-app.example:8088/growers/rest/irriGroupManage/findIrriGroupDetials/" + head_dev_bh +"/"+user_bh;
        OkHttpUtils
                .get()
                .url(url)
                .build().connTimeOut(10000l).readTimeOut(10000l).writeTimeOut(10000l)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        progressDialog.dismiss();
                        MToastUtils.showToast(MainTainPresentIrrigateActivity.this, "服务器异常");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Gson gson = new Gson();
                        MainTainPresentIrrigateGridBean mainTainPresentGridBean;
                        // A malformed body and a null parse result both end in the same error
                        // toast and early return, so the code below can rely on a non-null bean.
                        try {
                            mainTainPresentGridBean = gson.fromJson(response, MainTainPresentIrrigateGridBean.class);
                        } catch (JsonSyntaxException e) {
                            mainTainPresentGridBean = null;
                        }
                        if (mainTainPresentGridBean == null) {
                            progressDialog.dismiss();
                            MToastUtils.showToast(MainTainPresentIrrigateActivity.this, "服务器数据异常");
                            return;
                        }
                        List<MainTainPresentIrrigateGridBean.Response> beens = mainTainPresentGridBean.getResponse();
                        System.out.println(response);
                        // A fresh adapter is built on every response rather than reused.
                        if (!CheckUtil.IsEmpty(beens)) {
                            adapter = new MainTainPresentIrrigateGridAdapter(MainTainPresentIrrigateActivity.this);
                            adapter.addData(beens, false);
                            listView.setAdapter(adapter);
                            // The unit name is taken from the first group only; an empty memo
                            // shows --.
                            String head_dev_memo = beens.get(0).getHead_dev_memo();
                            if (!CheckUtil.IsEmpty(head_dev_memo)) {
                                text_maintain_irrigat_info_unit.setText(head_dev_memo);
                            } else {
                                text_maintain_irrigat_info_unit.setText("--");
                            }
                        }
                        // The group count also comes from the first element; an empty or missing
                        // list shows 0 and leaves the unit label unchanged.
                        if (CheckUtil.IsEmpty(beens)) {
                            group.setText("0");
                        } else {
                            group.setText(beens.get(0).getGroupNum() + "");
                        }

                        // On the success path the dialog closes only after the views are filled.
                        progressDialog.dismiss();
                    }
                });
    }

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public int bindLayout() {
        return R.layout.fragment_maintain_present_irriagte;
    }

    @Override
    public void widgetClick(View v) {

    }

    @Override
    public void setListener() {

    }

    @Override
    public void doBusiness(Context mContext) {

    }

    @Override
    public void onClick(View v) {

    }
}
