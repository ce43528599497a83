/*
 * Shows a paged list of records fetched by GET, with dep_bh, user_bh, page and page_size as path
 * segments, and parsed into UserReleIrrInfoBean. The list is displayed through
 * MainTainIrrigationAdapter. onResume and pull-to-refresh call init, which goes back to page 1.
 * Pulling up calls initLoadMore, which asks for the next page and appends its rows. Tapping a row
 * opens PlantInfoActivity with that row's dev_bh and dev_memo. The loaders and their failure paths
 * share the page counter between them.
 */
package com.valrobex.timelyrains.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.apkfuns.xprogressdialog.XProgressDialog;
import com.google.gson.Gson;
import com.jwenfeng.library.pulltorefresh.BaseRefreshListener;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;
import com.valrobex.timelyrains.R;
import com.valrobex.timelyrains.adapter.MainTainIrrigationAdapter;
import com.valrobex.timelyrains.base.BaseActivity;
import com.valrobex.timelyrains.base.TitleActivity;
import com.valrobex.timelyrains.bean.UserReleIrrInfoBean;
import com.valrobex.timelyrains.utils.CheckUtil;
import com.valrobex.timelyrains.utils.Connection;
import com.valrobex.timelyrains.utils.MToastUtils;
import com.valrobex.timelyrains.utils.NetStatusUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class PlantActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    private TitleActivity title;
    private PullToRefreshLayout plant_pull_to_refresh;
    private ListView listView;
    /**
     * Created once in initView and fed by both loaders through addData. init passes true and
     * initLoadMore passes false.
     */
    private MainTainIrrigationAdapter adapter;
    private List<UserReleIrrInfoBean.Response> mResponse;
    /**
     * Number of the last page requested, starting at 1; page_size asks for 10 rows per request.
     */
    private int page = 1;
    private int page_size = 10;
    /**
     * A fresh list is built for each load-more response and holds only that page's rows.
     */
    private List<UserReleIrrInfoBean.Response> moreList;
    private String userId;
    private XProgressDialog progressDialog;

    /**
     * The list is reloaded from page 1 every time the activity comes to the foreground, including
     * when the user returns from PlantInfoActivity. When offline, only a toast is shown.
     */
    @Override
    protected void onResume() {
        super.onResume();
        boolean isnet = NetStatusUtil.isNetValid(this);
        if (!isnet) {
            Toast.makeText(this, "当前网络不可用！请检查您的网络状态！", Toast.LENGTH_SHORT).show();
        } else {

            init();
        }
    }

    @Override
    public void initView(View v) {
        plant_pull_to_refresh = $(R.id.plant_pull_to_refresh);
        listView = $(R.id.plant_listview);
        adapter = new MainTainIrrigationAdapter(this);
        title = $(R.id.plant_ltitle);
        progressDialog = new XProgressDialog(this, "loading...", 2);

        listView.setOnItemClickListener(this);
        title.setTitle("申请计划");
        // finishRefresh and finishLoadMore are called right after the request starts, so the pull
        // indicator stops at once and the progress dialog covers the wait.
        plant_pull_to_refresh.setRefreshListener(new BaseRefreshListener() {
            @Override
            public void refresh() {
                init();
                plant_pull_to_refresh.finishRefresh();
            }

            @Override
            public void loadMore() {
                initLoadMore();
                plant_pull_to_refresh.finishLoadMore();
            }
        });
    }

    private void init() {
        // A second network check through Connection; when it fails, init only shows a toast.
        boolean available = new Connection().isNetworkAvailable(this);
        if (true == available) {
            // Going back to 1 makes a refresh after several load-mores start over, and the next
            // pull-up then asks for page 2.
            page = 1;

            progressDialog.show();

            OkHttpUtils
                    .get()
                    .url("http://www.app-server.example:8088/growers/rest/irriConfigManage/findConfRelaComEqus2/" + dep_bh + "/" + user_bh + "/" + page + "/" + page_size)
                    .build()
                    .connTimeOut(10000)
                    .readTimeOut(10000)
                    .writeTimeOut(10000)
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            progressDialog.dismiss();
                            MToastUtils.showToast(PlantActivity.this,"服务器出现异常！");
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            progressDialog.dismiss();
                            Log.d("info", "resultcode=" + response);
                            UserReleIrrInfoBean userReleIrrInfoBean = new Gson().fromJson(response, UserReleIrrInfoBean.class);
                            int code = userReleIrrInfoBean.getCode();
                            String msg = userReleIrrInfoBean.getMsg();
                            if (code == 1) {
                                // When code is 1 but the list is missing or empty by CheckUtil,
                                // the pull layout shows view 2 instead of the adapter.
                                if (!CheckUtil.IsEmpty(userReleIrrInfoBean.getResponse())) {
                                    adapter.addData(userReleIrrInfoBean.getResponse(), true);
                                    listView.setAdapter(adapter);
                                } else {
                                    plant_pull_to_refresh.showView(2);
                                }
                            } else {
                                page--;
                                MToastUtils.showToast(PlantActivity.this, msg);
                            }
                        }
                    });
        } else {
            MToastUtils.showToast(this, "当前网络异常");
        }
    }


    /**
     * page is raised before the request and lowered again on a transport error or a non-1 code, so
     * a failed attempt is retried for the same page. Example: after page 1, a pull-up asks for
     * page 2. If that fails, page returns to 1 and the next pull-up asks for page 2 again.
     */
    private void initLoadMore() {
        page++;

        progressDialog.show();

        OkHttpUtils
                .get()
                .url("http://www.app-server.example:8088/growers/rest/irriConfigManage/findConfRelaComEqus2/" + dep_bh + "/" + user_bh + "/" + page + "/" + page_size)
                .build()
                .connTimeOut(10000)
                .readTimeOut(10000)
                .writeTimeOut(10000)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        progressDialog.dismiss();
                        page--;
                        MToastUtils.showToast(PlantActivity.this,"服务器出现异常！");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        moreList = new ArrayList<>();
                        progressDialog.dismiss();
                        Log.d("info", "resultcode=" + response);
                        UserReleIrrInfoBean userReleIrrInfoBean = new Gson().fromJson(response, UserReleIrrInfoBean.class);
                        int code = userReleIrrInfoBean.getCode();
                        String msg = userReleIrrInfoBean.getMsg();
                        if (code == 1) {
                            if (!CheckUtil.IsEmpty(userReleIrrInfoBean.getResponse())) {
                                // Copies the response rows one by one into moreList before they
                                // are handed to the adapter.
                                for (int i = 0; i < userReleIrrInfoBean.getResponse().size(); i++) {
                                    moreList.add(userReleIrrInfoBean.getResponse().get(i));
                                }

                                adapter.addData(moreList, false);
                                listView.setAdapter(adapter);
                            }
                        } else {
                            page--;
                            // This branch shows a fixed server-data-error toast instead of the
                            // server's msg.
                            MToastUtils.showToast(PlantActivity.this, "服务器数据异常");// 服务器数据异常！
                        }
                    }
                });
    }

    @Override
    public void initParms(@org.jetbrains.annotations.Nullable Bundle parms) {

    }

    @Override
    public int bindLayout() {
        return R.layout.plant_activity;
    }

    @org.jetbrains.annotations.Nullable
    @Override
    public View bindView() {
        return null;
    }

    @Override
    public void setListener() {

    }

    @Override
    public void widgetClick(View v) {

    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // position is used as an index into the adapter's items. The extra keys "dev_bh" and
        // "irrigate_name" must match the keys PlantInfoActivity reads.
        Intent intent = new Intent(this, PlantInfoActivity.class);
        intent.putExtra("dev_bh", adapter.getItem(position).getDev_bh());
        intent.putExtra("irrigate_name", adapter.getItem(position).getDev_memo());
        startActivity(intent);
    }

    @Override
    public void doBusiness(Context mContext) {

    }
}
