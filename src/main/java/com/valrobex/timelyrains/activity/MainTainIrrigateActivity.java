/*
 * Shows the irrigation equipment records linked to the current user_bh and dep_bh as a paged list,
 * fetched from a REST service ten rows at a time. Each resume while the network is up, and each
 * pull-to-refresh, calls init. That resets to page 1, drops any keyword search and replaces the
 * rows. Load-more calls getLoadMore, which appends the next page of either the plain list or the
 * active keyword search. Tapping a row stores its device number in SharedPreferences and opens the
 * detail screen.
 */
package com.valrobex.timelyrains.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.valrobex.timelyrains.bean.ConnectionEqumentFuzzySearchBean;
import com.valrobex.timelyrains.bean.UserReleIrrInfoBean;
import com.valrobex.timelyrains.utils.CheckUtil;
import com.valrobex.timelyrains.utils.MToastUtils;
import com.valrobex.timelyrains.utils.NetStatusUtil;
import com.valrobex.timelyrains.utils.SharedPreferencesUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zhy.http.okhttp.request.RequestCall;

import java.util.List;

import okhttp3.Call;

/**
 * The search image registers this activity as its click listener, so its taps arrive in onClick.
 * Row taps arrive in onItemClick through the AdapterView listener this class implements.
 */
public class MainTainIrrigateActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    private PullToRefreshLayout pullToRefreshLayout;
    private ListView listView;
    private XProgressDialog progressDialog;
    /**
     * Holds only the rows of the most recent response, not the whole list; the adapter accumulates
     * every page shown.
     */
    private List<UserReleIrrInfoBean.Response> mResponse;
    /**
     * One-based number of the last page requested. It is reset to 1 by init and by a new search,
     * raised by getLoadMore, and lowered again when that load fails or returns nothing.
     */
    private int page = 1;
    /**
     * Rows per page. The plain list sends it in the GET path and a search sends it in the JSON
     * body.
     */
    private int page_size = 10;
    private MainTainIrrigationAdapter adapter;
    private ImageView image_maintain_water_add;
    private EditText ed_maintain_water_add;
    private TitleActivity actionBar;
    // the keyword search the list shows, whose next page load-more asks for; null for the unfiltered list
    private ConnectionEqumentFuzzySearchBean search;


    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, for example back from the detail screen, so the list
        // is reloaded from page 1 and an earlier search is dropped.
        if (NetStatusUtil.isNetValid(this)) {
            init();
        } else {
            MToastUtils.showToast(this,"当前网络不可用！请检查您的网络状态！");
        }
    }

    @Override
    public int bindLayout() {
        return R.layout.fragment_maintain_irrigate;
    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public void initView(View view) {
        actionBar = $(R.id.actionbar_maintain_water_add);
        actionBar.setTitle("维护");
        // One dialog is shared by all three requests; each shows it before sending and dismisses
        // it in both callbacks.
        progressDialog = new XProgressDialog(this, "加载中...", 2);
        pullToRefreshLayout = $(R.id.maintain_water_add_pulltorefresh);
        listView = findViewById(R.id.list_maintain_water_add);
        listView.setOnItemClickListener(this);
        adapter = new MainTainIrrigationAdapter(this);
        image_maintain_water_add = findViewById(R.id.image_maintain_water_add);
        image_maintain_water_add.setOnClickListener(this);
        ed_maintain_water_add = findViewById(R.id.ed_maintain_water_add);
        pullToRefreshLayout.setRefreshListener(new BaseRefreshListener() {
            @Override
            public void refresh() {
                init();
                // init only starts an asynchronous request, so the refresh indicator is closed
                // right away and the progress dialog covers the wait.
                pullToRefreshLayout.finishRefresh();
            }

            @Override
            public void loadMore() {
                getLoadMore();
                pullToRefreshLayout.finishLoadMore();
            }
        });
    }

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public void widgetClick(View v) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this, MainTainIrrigateInfoActivity.class);
        // The detail screen gets the device number through SharedPreferences rather than as an
        // Intent extra. The position indexes the adapter, which holds every row the list shows.
        SharedPreferencesUtil.saveData(this, "dev_bh", adapter.getItem(position).getDev_bh());
        startActivity(intent);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image_maintain_water_add:
                if (!NetStatusUtil.isNetValid(this)) {
                    MToastUtils.showToast(this,"当前网络不可用！请检查您的网络状态！");
                } else {
                    // The network is checked first; an empty keyword then shows a toast and sends
                    // nothing.
                    if (CheckUtil.IsEmpty(ed_maintain_water_add.getText().toString())) {
                        Toast.makeText(this, "请输入需要查询的关键字！", Toast.LENGTH_SHORT).show();
                    } else {
                        // A new search always starts at page 1, so a later load-more asks for page
                        // 2 of these results.
                        page = 1;
                        progressDialog.show();
                        pullToRefreshLayout.showView(0);
                        ConnectionEqumentFuzzySearchBean bean = new ConnectionEqumentFuzzySearchBean();
                        bean.setParam(ed_maintain_water_add.getText().toString());
                        bean.setUser_bh(user_bh);
                        bean.setDep_bh(dep_bh);
                        bean.setPage(page);
                        bean.setPageSize(page_size);
                        // Stored before the reply arrives, so load-more follows this search even
                        // if this first request fails.
                        search = bean;
                        // Sent as a POST with the bean as a JSON body; connect, write and read
                        // each time out after 10 seconds.
                        OkHttpUtils.postString()
                                .url("http://www.growers-service.example:8088/growers/rest/irriConfigManage/findConfRelaComEqusVague2/")
                                .content(new Gson().toJson(bean))
                                .mediaType(LoginActivity.JSON)
                                .build()
                                .connTimeOut(10000L)
                                .writeTimeOut(10000L)
                                .readTimeOut(10000L)
                                .execute(new StringCallback() {
                                    @Override
                                    public void onError(Call call, Exception e, int id) {
                                        progressDialog.dismiss();
                                        MToastUtils.showToast(MainTainIrrigateActivity.this,"服务器异常");
                                        pullToRefreshLayout.showView(2);
                                    }

                                    @Override
                                    public void onResponse(String response, int id) {
                                        progressDialog.dismiss();
                                        Toast.makeText(MainTainIrrigateActivity.this, "请求成功", Toast.LENGTH_SHORT);
                                        UserReleIrrInfoBean bean = new Gson().fromJson(response, UserReleIrrInfoBean.class);
                                        int code = bean.getCode();
                                        String msg = bean.getMsg();
                                        // Only a code of 1 with a non-empty row list changes the
                                        // list.
                                        if (code == 1) {
                                            if (!CheckUtil.IsEmpty(bean.getResponse())) {
                                                mResponse = bean.getResponse();
                                                // Passing true marks this as the first page of a new
                                                // result set; getLoadMore passes false for later
                                                // pages.
                                                adapter.addData(mResponse, true);
                                                listView.setAdapter(adapter);
                                            } else {
                                                // An empty search result only changes the layout's
                                                // view; it does not offer the association dialog
                                                // that init shows.
                                                pullToRefreshLayout.showView(2);
                                            }
                                        } else {
                                            pullToRefreshLayout.showView(2);
                                        }
                                    }
                                });
                    }
                }
                break;
        }
    }

    @Override
    public void setListener() {
    }

    @Override
    public void doBusiness(Context mContext) {
    }
    /**
     * Offered when the unfiltered first page comes back empty. The positive button opens
     * MineIrrigationEquipmentActivity without finishing this screen, and the negative button only
     * closes the dialog.
     */
    private void showAssociateDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示");
        builder.setMessage("当前维护的灌溉信息为空,是否跳转至设备关联！");
        builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(MainTainIrrigateActivity.this, MineIrrigationEquipmentActivity.class);
                startActivity(intent);
            }
        });
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    private void init() {
        // Clearing search makes later load-more pulls page through the unfiltered list instead of
        // the last keyword search.
        page = 1;
        search = null;
        progressDialog.show();
        // The GET carries everything in the path, for example
        // ".../findConfRelaComEqus2/{dep_bh}/{user_bh}/1/10" for the first page with a page size
        // of 10.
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
                        MToastUtils.showToast(MainTainIrrigateActivity.this,"服务器异常");
                        // A failed plain load switches the layout to a different view index than
                        // an empty result does.
                        pullToRefreshLayout.showView(3);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        progressDialog.dismiss();
                        Toast.makeText(MainTainIrrigateActivity.this, "请求成功", Toast.LENGTH_SHORT);
                        UserReleIrrInfoBean bean = new Gson().fromJson(response, UserReleIrrInfoBean.class);
                        int code = bean.getCode();
                        String msg = bean.getMsg();
                        if (code == 1) {
                            if (!CheckUtil.IsEmpty(bean.getResponse())) {
                                mResponse = bean.getResponse();
                                adapter.addData(mResponse, true);
                                listView.setAdapter(adapter);
                                // Setting view 0 here restores the list after an earlier empty or
                                // failed load had switched the layout away from it.
                                pullToRefreshLayout.showView(0);
                            } else {
                                pullToRefreshLayout.showView(2);
                                // Only the unfiltered list, answering with code 1 but no rows,
                                // leads to the association prompt.
                                showAssociateDialog();
                            }
                        } else {
                            pullToRefreshLayout.showView(2);
                        }
                    }
                });
    }

    public void getLoadMore() {
        // The page is advanced before the request so the URL asks for the next page, e.g.
        // ".../2/10" after a first load. If that page fails or comes back empty, the number is
        // rolled back so the next pull asks for the same page again.
        page = page + 1;
        progressDialog.show();
        RequestCall request = OkHttpUtils
                .get()
                .url("http://www.growers-service.example:8088/growers/rest/irriConfigManage/findConfRelaComEqus2/" + dep_bh + "/" + user_bh + "/" + page + "/" + page_size)
                .build();
        // The GET built above is used only when no search is active; otherwise it is replaced by a
        // POST of the stored search bean.
        if (search != null) {
            // This mutates the stored bean, so it keeps the raised page even after a rollback.
            // That does no harm, because the next call sets it from the counter again before
            // sending.
            search.setPage(page);
            request = OkHttpUtils.postString()
                    .url("http://www.growers-service.example:8088/growers/rest/irriConfigManage/findConfRelaComEqusVague2/")
                    .content(new Gson().toJson(search))
                    .mediaType(LoginActivity.JSON)
                    .build();
        }
        // Both branches get the same 10-second timeouts.
        request
                .connTimeOut(10000L)
                .readTimeOut(10000L)
                .writeTimeOut(10000L)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        progressDialog.dismiss();
                        // Rolling back keeps the counter on the last page that loaded, so the next
                        // pull retries the same page.
                        page--;
                        MToastUtils.showToast(MainTainIrrigateActivity.this,"服务器异常");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        progressDialog.dismiss();
                        Toast.makeText(MainTainIrrigateActivity.this, "请求成功", Toast.LENGTH_SHORT);
                        UserReleIrrInfoBean bean = new Gson().fromJson(response, UserReleIrrInfoBean.class);
                        // The response code is not checked here; any reply whose row list is empty
                        // counts as having no more data.
                        mResponse = bean.getResponse();
                        if (!CheckUtil.IsEmpty(mResponse)) {
                            // Passing false adds these rows to those already shown rather than
                            // replacing them.
                            adapter.addData(mResponse, false);
                            listView.setAdapter(adapter);
                        } else {
                            // nothing more to load, stay on the previous page
                            page--;
                        }
                    }
                });
    }
}
