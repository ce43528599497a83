/*
 * Lists nearby irrigation devices not yet linked to the current user, lets the user tick some, and
 * posts the ticked devices to link them. Location drives the list: the permission request leads
 * through showGPSContacts and getLocation into x and y, which are sent with every list query. init
 * loads page 1 of the nearby list, the search button loads page 1 of a keyword search, and
 * loadMoreInfo appends the next page of whichever query is active, tracked by page and search. All
 * three rebuild the adapter over beens, whose rows also hold the check state the adapter reports
 * back through changeCheckStation. The add button collects the checked device ids from beens, and
 * the cancel button clears every check.
 */
package com.valrobex.timelyrains.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.apkfuns.xprogressdialog.XProgressDialog;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.jwenfeng.library.pulltorefresh.BaseRefreshListener;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;
import com.valrobex.timelyrains.R;
import com.valrobex.timelyrains.adapter.IrrigationAddAdapter;
import com.valrobex.timelyrains.base.BaseActivity;
import com.valrobex.timelyrains.base.TitleActivity;
import com.valrobex.timelyrains.bean.AddEquipmentListBean;
import com.valrobex.timelyrains.bean.ConnectionEqumentFuzzySearchBean;
import com.valrobex.timelyrains.bean.Irrigation;
import com.valrobex.timelyrains.bean.KeyWordBean;
import com.valrobex.timelyrains.bean.MBaseBean;
import com.valrobex.timelyrains.bean.MineIrrigationEquipmentBean;
import com.valrobex.timelyrains.bean.UserReleIrrInfoBeanAdd;
import com.valrobex.timelyrains.utils.CheckUtil;
import com.valrobex.timelyrains.utils.MToastUtils;
import com.valrobex.timelyrains.utils.NetStatusUtil;
import com.simon.permissionlib.annotation.PermissionFail;
import com.simon.permissionlib.annotation.PermissionSuccess;
import com.simon.permissionlib.core.PermissionHelper;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zhy.http.okhttp.request.RequestCall;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.xutils.common.util.LogUtil;

/**
 * Click handling comes through onClick, which the views are wired to in initView, while the
 * inherited widgetClick hook is left empty.
 */
public class MineIrrigationAddActivity extends BaseActivity {

    private TitleActivity actionBar;
    private TextView irrigation_add;
    private TextView irrigation_canel;
    private ListView listView;
    /**
     * Rows backing the list; the adapter's callback indexes into it by position. init and the
     * search replace it with the server's list, and loadMoreInfo appends to it.
     */
    private List<UserReleIrrInfoBeanAdd.Response> beens;
    private LayoutInflater mInflater;
    private Irrigation entity;
    private List<MineIrrigationEquipmentBean> list;
    private PullToRefreshLayout pull_to_refresh_add_equipment;
    private MineIrrigationEquipmentBean equipmentBean;
    //上传集合
    private List<String> mlist = new ArrayList<>();
    private XProgressDialog progressDialog;
    private ImageView image_irrigation_add;
    private EditText ed_irrigation_add;
    private KeyWordBean bean;
    //列表所示的模糊查询，加载更多时取其下一页；未查询时为null
    private ConnectionEqumentFuzzySearchBean search;
    /**
     * One-based page of the active query. loadMoreInfo advances it before sending and steps it
     * back when the request fails or returns nothing.
     */
    private int page = 1;
    private int pageSize = 10;
    /**
     * x holds longitude and y latitude, as set in updateLocation; both stay 0.0 until a location
     * is read or onFail runs. They go into the list URL and the search bean.
     */
    private double x;
    private double y;
    private LocationManager lm;
    /**
     * Used only by the fallback request in showGPSContacts. Its first entry is coarse location, so
     * grantResults[0] in onRequestPermissionsResult reports that permission for this request.
     */
    public static final String[] LOCATIONGPS = {
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.READ_PHONE_STATE

    };
    private IrrigationAddAdapter adapter;
    /**
     * Shared by the PermissionHelper request and the ActivityCompat request, so both results are
     * routed by this one code.
     */
    private static final int BAIDU_READ_PHONE_STATE = 100;
    /**
     * Matched in onActivityResult to recognise the return from the location settings screen.
     */
    private static final int PRIVATE_CODE = 1315;//开启GPS权限

    @Override
    public int bindLayout() {
        return R.layout.fragment_mine_irrigation_add;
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
        mInflater = LayoutInflater.from(this);
        // 标题
        actionBar = $(R.id.actionbar_irrigation_add);
        actionBar.setTitle("关联新灌溉设备");
        progressDialog = new XProgressDialog(this, "加载中...", 2);
        listView = $(R.id.list_irrigation_add);
        // Check state is not read from the ListView; it lives in each row of beens.
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        irrigation_add = $(R.id.text_irrigation_add);
        irrigation_canel = $(R.id.text_irrigation_canel);
        pull_to_refresh_add_equipment = $(R.id.pull_to_refresh_add_equipment);
        image_irrigation_add = $(R.id.image_irrigation_add);
        ed_irrigation_add = $(R.id.ed_irrigation_add);
        irrigation_add.setOnClickListener(this);
        irrigation_canel.setOnClickListener(this);
        image_irrigation_add.setOnClickListener(this);
        // Starts empty rather than null, so cancel or add pressed before any response reach the
        // "nothing selected" toast instead of failing.
        beens = new ArrayList<>();
        /**
         *刷新
         */
        pull_to_refresh_add_equipment.setRefreshListener(new BaseRefreshListener() {
            @Override
            public void refresh() {

                init();
                pull_to_refresh_add_equipment.finishRefresh();
            }

            @Override
            public void loadMore() {
                loadMoreInfo();
                pull_to_refresh_add_equipment.finishLoadMore();

            }
        });

        //创建获取位置信息权限请求
        PermissionHelper.with(this)
                .permissions(Manifest.permission.ACCESS_FINE_LOCATION)
                .requestCode(BAIDU_READ_PHONE_STATE)
                .lisener(this)
                .request();


        //检查网络状态
        if (!NetStatusUtil.isNetValid(MineIrrigationAddActivity.this)) {
            Toast.makeText(this, "当前网络不可用！请检查您的网络状态！", Toast.LENGTH_SHORT).show();

        } else {
            init();
        }

    }



    /**
     * 初始化列表
     */
    private void init() {
        // Resetting both means a later pull-up continues the nearby list, not a search done
        // earlier.
        page = 1;
        search = null;
        progressDialog.show();
        OkHttpUtils.get()

                .url("http://www.service.example:8088/growers/rest/" + "comEquManage/findNRelaComEqus" + "/" +
                        dep_bh + "/" + user_bh + "/" + x + "/" + y + "/" + page + "/" + pageSize)
                .build().connTimeOut(10000L).readTimeOut(10000L).writeTimeOut(10000L).execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                progressDialog.dismiss();
                MToastUtils.showToast(MineIrrigationAddActivity.this, "服务器数据异常");
            }

            @Override
            public void onResponse(String response, int id) {
                progressDialog.dismiss();
                Gson gson = new Gson();
                System.out.println(response);
                UserReleIrrInfoBeanAdd bean = gson.fromJson(response, UserReleIrrInfoBeanAdd.class);
                int code = bean.getCode();
                String msg = bean.getMsg();
                // Only code 1 changes the list; any other code leaves the current rows and adapter
                // as they are.
                if (1 == code) {
                    if (!CheckUtil.IsEmpty(bean.getResponse())) {

                        beens.clear();
                        beens = bean.getResponse();
                        // Rows that arrive without a status are marked "0" (unchecked) so the
                        // adapter has a defined state for each one.
                        for (int i = 0; i < beens.size(); i++) {
                            if (CheckUtil.IsEmpty(beens.get(i).getInfo_status())) {
                                beens.get(i).setInfo_status("0");
                            }
                        }

                        // A new adapter is built over the new list, so positions reported through
                        // changeCheckStation index the list now held in beens.
                        adapter = new IrrigationAddAdapter(MineIrrigationAddActivity.this, beens, changeCheckStation);
                        listView.setAdapter(adapter);


                    } else {
                        pull_to_refresh_add_equipment.showView(2);

                    }
                }

            }
        });


    }

    private void loadMoreInfo() {
        // Incremented before sending so the request asks for the next page; for example, page 1
        // becomes 2.
        page++;
        progressDialog.show();
        RequestCall request = OkHttpUtils.get()

                .url("http://www.service.example:8088/growers/rest/" + "comEquManage/findNRelaComEqus" + "/" +
                        dep_bh + "/" + user_bh + "/" + x + "/" + y + "/" + page + "/" + pageSize)
                .build();
        // While a search is active, the next page is fetched by posting the stored search bean
        // with the new page number instead of the nearby-list URL.
        if (search != null) {
            search.setPage(page);
            request = OkHttpUtils.postString().url("http://www.service.example:8088/growers/rest/" + "comEquManage/findNRelaComEqusVague/").content(new Gson().toJson(search)).mediaType(LoginActivity.JSON).build();
        }
        request.connTimeOut(10000L).readTimeOut(10000L).writeTimeOut(10000L).execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                progressDialog.dismiss();
                // Undo the increment so the next pull-up asks for the same page again.
                page--;
                MToastUtils.showToast(MineIrrigationAddActivity.this, "服务器数据异常");
            }

            @Override
            public void onResponse(String response, int id) {
                progressDialog.dismiss();
                Gson gson = new Gson();
                System.out.println(response);
                UserReleIrrInfoBeanAdd bean = gson.fromJson(response, UserReleIrrInfoBeanAdd.class);
                int code = bean.getCode();
                String msg = bean.getMsg();
                if (1 == code) {
                    //判断是否为第一次进入或者表示有数据
                    if (!CheckUtil.IsEmpty(bean.getResponse())) {

                        //判断是否有下一页数据
                        if (!CheckUtil.IsEmpty(bean.getResponse())) {
                            for (int m = 0; m < bean.getResponse().size(); m++) {
                                // Every appended row is forced to "0", whereas init only fills in
                                // rows with no status.
                                bean.getResponse().get(m).setInfo_status("0");
                            }
                            for (int i = 0; i < bean.getResponse().size(); i++) {
                                // New rows go after the existing ones, and the adapter is rebuilt
                                // over the grown list.
                                beens.add(bean.getResponse().get(i));
                            }
                            adapter = new IrrigationAddAdapter(MineIrrigationAddActivity.this, beens, changeCheckStation);
                            listView.setAdapter(adapter);
                        }
                    } else {
                        // An empty page is the end of the data. For example, page 3 returns
                        // nothing and page goes back to 2, so the next pull-up retries 3.
                        page--;
                        MToastUtils.showToast(MineIrrigationAddActivity.this, "暂无更多数据");
                    }


                }
            }
        });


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

    /**
     * Keeps the adapter's checkbox changes in the row's info_status. Only "0" and "1" are stored;
     * any other value leaves the row unchanged.
     */
    private IrrigationAddAdapter.ChangeCheckStation changeCheckStation = new IrrigationAddAdapter.ChangeCheckStation() {
        @Override
        public void toChangeCheckboxStaion(String infoStatus, int position) {//0未选中 1 选中
            if ("0".equals(infoStatus)) {
                beens.get(position).setInfo_status("0");
            } else if ("1".equals(infoStatus)) {
                beens.get(position).setInfo_status("1");
            }
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image_irrigation_add:
                //点击模糊查询完成按钮
                if (!NetStatusUtil.isNetValid(MineIrrigationAddActivity.this)) {
                    Toast.makeText(this, "当前网络不可用！请检查您的网络！", Toast.LENGTH_SHORT).show();
                    return;
                }
                //判断输入框是否为空
                if (CheckUtil.IsEmpty(ed_irrigation_add.getText().toString())) {
                    MToastUtils.showToast(this, "请输入需要查询的关键字！");
                    return;
                }

                // The search carries the user, the keyword and the current coordinates, and it
                // always starts at page 1.
                ConnectionEqumentFuzzySearchBean bean = new ConnectionEqumentFuzzySearchBean();
                bean.setDep_bh(dep_bh);
                bean.setUser_bh(user_bh);
                bean.setParam(ed_irrigation_add.getText().toString());
                bean.setCoor_x(x);
                bean.setCoor_y(y);
                // Page resets to 1, and the bean is kept in search so that loadMoreInfo asks for
                // page 2 of this keyword.
                page = 1;
                bean.setPage(page);
                bean.setPageSize(pageSize);
                search = bean;
                progressDialog.show();
                OkHttpUtils.postString().url("http://www.service.example:8088/growers/rest/" + "comEquManage/findNRelaComEqusVague/").content(new Gson().toJson(bean)).mediaType(LoginActivity.JSON).build()
                        .connTimeOut(10 * 1000L).readTimeOut(10 * 1000L).writeTimeOut(10 * 1000L)
                        .execute(new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e, int id) {
                                progressDialog.dismiss();
                                MToastUtils.showToast(MineIrrigationAddActivity.this, "服务器异常");

                            }

                            @Override
                            public void onResponse(String response, int id) {
                                progressDialog.dismiss();
                                Toast.makeText(MineIrrigationAddActivity.this, "请求成功", Toast.LENGTH_SHORT);
                                // Cleared before parsing, so a failed or empty result leaves an
                                // empty list rather than the previous rows.
                                beens.clear();
                                UserReleIrrInfoBeanAdd beanAdd;
                                // A body that is not valid JSON for the bean is treated the same
                                // as no match.
                                try {
                                    beanAdd = new Gson().fromJson(response, UserReleIrrInfoBeanAdd.class);
                                } catch (JsonSyntaxException e) {
                                    beanAdd = null;
                                }
                                if (beanAdd != null && !CheckUtil.IsEmpty(beanAdd.getResponse())) {

                                    // Search results are used as returned; their info_status is
                                    // not defaulted as it is in init.
                                    beens = beanAdd.getResponse();
                                } else {
                                    Toast.makeText(MineIrrigationAddActivity.this, "未能找到匹配的设备，请输入正确的设备名称！", Toast.LENGTH_SHORT).show();

                                }
                                adapter = new IrrigationAddAdapter(MineIrrigationAddActivity.this, beens, changeCheckStation);
                                listView.setAdapter(adapter);
                                // Hides the keyboard once the results are shown, whether or not
                                // anything matched.
                                InputMethodManager imm = (InputMethodManager) ed_irrigation_add.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);

                                imm.hideSoftInputFromWindow(ed_irrigation_add.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

                            }
                        });


                break;
            case R.id.text_irrigation_add:
                // Rebuilt from scratch on every click, so ids from an earlier attempt are not
                // resent.
                mlist.clear();

                //判断灌溉集合是否为空
                if (!CheckUtil.IsEmpty(beens)) {

                    for (int i = 0; i < beens.size(); i++) {

                        // Selection is read from isCheckNo() here, not from the info_status values
                        // kept by changeCheckStation.
                        if (beens.get(i).isCheckNo()) {
                            mlist.add(beens.get(i).getDev_bh());
                        } else {
                            mlist.remove(beens.get(i).getDev_bh());
                        }
                    }
                } else {

                    Toast.makeText(this, "尚未选择任何灌溉单元！", Toast.LENGTH_SHORT).show();
                    return;
                }
                //判断使用已选中集合
                if (CheckUtil.IsEmpty(mlist)) {
                    Toast.makeText(this, "尚未选择任何灌溉单元！", Toast.LENGTH_SHORT).show();
                    return;
                }
                //判断当前网络是否可用
                if (!NetStatusUtil.isNetValid(MineIrrigationAddActivity.this)) {
                    Toast.makeText(this, "当前网络不可用！请检查您的网络状态！", Toast.LENGTH_SHORT).show();
                    return;
                }
                progressDialog.show();
                AddEquipmentListBean addEquipmentListBean = new AddEquipmentListBean();
                addEquipmentListBean.setUser_bh(user_bh);
                addEquipmentListBean.setDep_bh(dep_bh);
                // Every id in dev_bhs is sent with status "1" in a single request.
                addEquipmentListBean.setInfo_status("1");
                addEquipmentListBean.setDev_bhs(mlist);
                OkHttpUtils.postString()
                        .url("http://www.service.example:8088/growers/rest/" + "comEquManage/addRelaIrriEqus")
                        .content(new Gson().toJson(addEquipmentListBean)).mediaType(LoginActivity.JSON).build()
                        .connTimeOut(10000L).readTimeOut(10000L).writeTimeOut(10000L).execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        progressDialog.dismiss();
                        MToastUtils.showToast(MineIrrigationAddActivity.this, "服务器数据异常");

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        progressDialog.dismiss();
                        Gson gson = new Gson();
                        MBaseBean bean = gson.fromJson(response, MBaseBean.class);
                        int code = bean.getCode();
                        String msg = bean.getMsg();
                        MToastUtils.showToast(MineIrrigationAddActivity.this, msg);
                        // The server's message is shown either way, but the screen closes only on
                        // code 1; otherwise the user's selection stays in place to retry.
                        if (1 == code) {
                            finish();
                        }
                    }
                });


                break;

            case R.id.text_irrigation_canel:
                //判断灌溉集合是否为空
                if (!CheckUtil.IsEmpty(beens)) {

                    for (int i = 0; i < beens.size(); i++) {

                        // Both the status string and the checkNo flag are reset, so the adapter
                        // and the add button both see every row as unchecked.
                        beens.get(i).setInfo_status("0");
                        beens.get(i).setCheckNo(false);
                    }
                    // A fresh adapter redraws every row with the cleared state.
                    adapter = new IrrigationAddAdapter(MineIrrigationAddActivity.this, beens, changeCheckStation);
                    listView.setAdapter(adapter);
                } else {

                    Toast.makeText(this, "尚未选择任何灌溉单元！", Toast.LENGTH_SHORT).show();
                    return;
                }
                break;
        }
    }

    /**
     * Runs when the PermissionHelper request for fine location is granted.
     */
    @PermissionSuccess(requestCode = BAIDU_READ_PHONE_STATE)
    public void onSucess() {

        showGPSContacts();
    }

    @PermissionFail(requestCode = BAIDU_READ_PHONE_STATE)
    public void onFail() {
        MToastUtils.showToast(this, "获取定位权限失败");
        // Without permission the queries still run, using 0.0 for both coordinates.
        x = 0.00;
        y = 0.00;
    }



    /**
     * With GPS on, this reads the location, first requesting the LOCATIONGPS permissions on
     * Android 6.0 and later if fine location is still missing. With GPS off, it opens the system
     * location settings for a result under PRIVATE_CODE.
     */
    public void showGPSContacts() {
        lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        if (lm.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            //GPS已开启
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                int checkCallPhonePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION);
                if (checkCallPhonePermission != PackageManager.PERMISSION_GRANTED) {
                    // Returns without reading; the outcome arrives in onRequestPermissionsResult.
                    ActivityCompat.requestPermissions(this, LOCATIONGPS, BAIDU_READ_PHONE_STATE);
                    return;
                } else {
                    getLocation();
                }
            } else {
                getLocation();
            }
        } else {
            Toast.makeText(this, "系统检测到未开启GPS定位服务,请开启", Toast.LENGTH_SHORT).show();
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            startActivityForResult(intent, PRIVATE_CODE);
        }
    }
    /**
     * Reads the last known fix from the best enabled provider that matches fine accuracy and low
     * power, without altitude or bearing.
     */
    private void getLocation() {
        //1.获取位置管理器
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

        //2.获取位置提供器

        Criteria criteria = new Criteria();
        criteria.setAccuracy(Criteria.ACCURACY_FINE);
        criteria.setAltitudeRequired(false);//不要求海拔
        criteria.setBearingRequired(false);//不要求方向
        criteria.setCostAllowed(true);
        //低功耗
        criteria.setPowerRequirement(Criteria.POWER_LOW);
        // Passing true restricts the choice to providers that are currently enabled.
        String bestProvider = locationManager.getBestProvider(criteria, true);

        // Returns without a location when neither location permission is held, leaving x and y
        // unchanged.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

            return;
        }
        // Only the cached last fix is used and no updates are registered, so x and y change only
        // when this method runs again.
        updateLocation(locationManager.getLastKnownLocation(bestProvider));
    }

    /**
     * A null location is only logged, so the previous coordinates, or 0.0, stay in use.
     */
    private void updateLocation(Location location) {
        if (location != null) {
            y = location.getLatitude();
            x = location.getLongitude();
            LogUtil.e("维度：" + y + "\n经度" + x);

        } else {
            LogUtil.e("无法获取到位置信息");
        }

    }
    /**
     * Handles the ActivityCompat request from showGPSContacts: a grant reads the location, and
     * anything else takes the same path as the library's failure callback.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == BAIDU_READ_PHONE_STATE) {
            // An empty result array, which can happen when the request is interrupted, counts as a
            // denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                getLocation();
            } else {
                onFail();
            }

        }


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Back from the settings screen: the location is read only if GPS is now on, and if it is
        // still off nothing more happens until the screen is opened again.
        if (requestCode == PRIVATE_CODE) {//来自开启GPS的返回

            double x = this.x;
            double y = this.y;
            Log.d("x", "x=" + x);
            Log.d("y", "x=" + y);
            if (((LocationManager) getSystemService(Context.LOCATION_SERVICE)).isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                getLocation();
            }
        }
    }
}
