/*
 * Loads the authorising units the user can join, shows their names in a single-choice list, and
 * posts a join request for the chosen one. Two lists are kept in step: the full unit beans, and
 * name maps that the adapter reads. The index of the tapped row is used to pick the matching bean
 * when the apply button is pressed. The screen closes only when the server answers with code 1.
 */
package com.valrobex.timelyrains.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.apkfuns.xprogressdialog.XProgressDialog;
import com.google.gson.Gson;
import com.valrobex.timelyrains.R;
import com.valrobex.timelyrains.adapter.MineUserUtitsAdapter;
import com.valrobex.timelyrains.base.BaseActivity;
import com.valrobex.timelyrains.base.TitleActivity;
import com.valrobex.timelyrains.bean.ApplyUnitPostBean;
import com.valrobex.timelyrains.bean.AuthorizesUnitBean;
import com.valrobex.timelyrains.bean.AuthorizesUnitInfoListBean;
import com.valrobex.timelyrains.bean.MBaseBean;
import com.valrobex.timelyrains.utils.CheckUtil;
import com.valrobex.timelyrains.utils.MToastUtils;
import com.valrobex.timelyrains.utils.NetStatusUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 选择授权单位并申请加入，申请成功后返回个人信息界面
 */
public class MineUserUnitActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    private TitleActivity actionBar;
    private ListView listView;
    private TextView btn_apply;
    private XProgressDialog progressDialog;
    /**
     * infoList holds the unit beans and list holds the matching display maps. Index i of both
     * refers to the same unit, which position relies on.
     */
    private List<AuthorizesUnitInfoListBean> infoList = new ArrayList<>();
    private List<Map<String, String>> list = new ArrayList<>();
    private MineUserUtitsAdapter adapter;
    /**
     * Stays -1 until a row is tapped. The apply button refuses to send while it is negative.
     */
    private int position = -1;//选中的单位

    @Override
    public int bindLayout() {
        return R.layout.activity_mine_user_unit;
    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public void initView(View view) {
        actionBar = $(R.id.actionbar_user_unit);
        actionBar.setTitle("授权单位");
        progressDialog = new XProgressDialog(this, "加载中...", 2);
        listView = $(R.id.list_user_unit);
        // Single-choice mode keeps the tapped row checked, so the user can see which unit position
        // refers to.
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        adapter = new MineUserUtitsAdapter(this, list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        btn_apply = $(R.id.btn_user_unit_apply);
        btn_apply.setOnClickListener(this);
    }

    @Override
    public void setListener() {

    }

    /**
     * The unit list is fetched here, and only when the network is usable. Otherwise a toast is
     * shown and the list stays empty.
     */
    @Override
    public void doBusiness(Context mContext) {
        if (NetStatusUtil.isNetValid(this)) {
            init();
        } else {
            MToastUtils.showToast(this, "当前网络不可用！请检查您的网络状态！");
        }
    }

    @Override
    public void widgetClick(View v) {

    }

    //授权单位列表
    private void init() {
        progressDialog.show();
        OkHttpUtils.get()
                .url("http://app-server.example:8088/growers/rest/irriUserManage/findAuthorizesUnits/" + user_bh)
                .build()
                .connTimeOut(10000L)
                .readTimeOut(10000L)
                .writeTimeOut(10000L)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        progressDialog.dismiss();
                        MToastUtils.showToast(MineUserUnitActivity.this, "服务器异常");
                    }

                    @Override
                    public void onResponse(String s, int id) {
                        progressDialog.dismiss();
                        AuthorizesUnitBean bean = new Gson().fromJson(s, AuthorizesUnitBean.class);
                        // Both lists are cleared together so their indexes stay aligned for every
                        // reply.
                        infoList.clear();
                        list.clear();
                        if (!CheckUtil.IsEmpty(bean.getInfoList())) {
                            infoList.addAll(bean.getInfoList());
                            for (AuthorizesUnitInfoListBean info : infoList) {
                                Map<String, String> map = new HashMap<>();
                                // Only dep_name is copied, under the key "name"; dep_bh stays in
                                // infoList for the later request.
                                map.put("name", info.getDep_name());
                                list.add(map);
                            }
                        } else {
                            // A null or empty infoList leaves both lists empty and shows this
                            // toast, so position cannot point into a filled list.
                            MToastUtils.showToast(MineUserUnitActivity.this, "暂无授权单位");
                        }
                        adapter.notifyDataSetChanged();
                    }
                });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only records the index. Nothing is sent until the apply button is pressed.
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_user_unit_apply:
                if (position < 0) {
                    MToastUtils.showToast(this, "请选择授权单位！");
                } else {
                    // The index of the tapped row selects the dep_bh from infoList, the list that
                    // matches the rows shown.
                    apply(infoList.get(position).getDep_bh());
                }
                break;
        }
    }

    //申请加入授权单位
    private void apply(String dep) {
        // The request body is the user's user_bh plus the chosen dep_bh, serialised by Gson and
        // posted with LoginActivity.JSON as the media type.
        ApplyUnitPostBean postBean = new ApplyUnitPostBean();
        postBean.setUser_bh(user_bh);
        postBean.setDep_bh(dep);
        progressDialog.show();
        OkHttpUtils.postString()
                .url("http://app-server.example:8088/growers/rest/irriUserManage/applyUnit")
                .content(new Gson().toJson(postBean))
                .mediaType(LoginActivity.JSON)
                .build()
                .connTimeOut(10000L)
                .readTimeOut(10000L)
                .writeTimeOut(10000L)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        progressDialog.dismiss();
                        MToastUtils.showToast(MineUserUnitActivity.this, "服务器异常");
                    }

                    @Override
                    public void onResponse(String s, int id) {
                        progressDialog.dismiss();
                        MBaseBean mBaseBean = new Gson().fromJson(s, MBaseBean.class);
                        // The server's msg is shown for every code. Only code 1 calls finish, so
                        // after a refusal the user can pick again.
                        MToastUtils.showToast(MineUserUnitActivity.this, mBaseBean.getMsg());
                        if (mBaseBean.getCode() == 1) {
                            finish();
                        }
                    }
                });
    }
}
