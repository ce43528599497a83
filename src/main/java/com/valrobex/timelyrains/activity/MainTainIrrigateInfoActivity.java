/*
 * Loads and shows the stored configuration of one irrigation unit as read-only labels, with two
 * ways out: a panoramic status screen and an edit screen. initView binds the labels and click
 * listeners once. onResume then checks the network and calls init, which sends a GET request and
 * fills every label from the first record of the JSON reply. Because the fetch runs on each
 * resume, coming back from the edit screen reloads the values. Each label shows either a reply
 * value or a fixed fallback, and the unit name is also written to shared preferences.
 */
package com.valrobex.timelyrains.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.apkfuns.xprogressdialog.XProgressDialog;
import com.google.gson.Gson;
import com.valrobex.timelyrains.R;
import com.valrobex.timelyrains.base.BaseActivity;
import com.valrobex.timelyrains.base.TitleActivity;
import com.valrobex.timelyrains.bean.Irrigation;
import com.valrobex.timelyrains.bean.UserReleIrrInfoToOneBean;
import com.valrobex.timelyrains.utils.CheckUtil;
import com.valrobex.timelyrains.utils.MToastUtils;
import com.valrobex.timelyrains.utils.NetStatusUtil;
import com.valrobex.timelyrains.utils.SharedPreferencesUtil;
import com.valrobex.timelyrains.utils.TimeUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Call;

@SuppressLint("NewApi")
public class MainTainIrrigateInfoActivity extends BaseActivity {

    private TextView tv_maintain_irrigat_info_id;
    private TextView text_maintain_irrigat_info_addres;
    private TextView text_maintain_irrigat_info_address;
    private TextView text_maintain_irrigat_info_area;//兵团面积
    private TextView text_maintain_irrigat_info_equipment;//兵团装备信息
    private TextView text_maintain_irrigat_info_unit;//兵团名

    private TextView text_max_irrigat_group;//最大灌溉组数
    private TextView text_max_orroagte_valve;//最大灌溉阀位
    private TextView text_filter;          //过滤器冲洗时间
    private TextView text_maintain_basic_info_max_orroagte_restStart_examine;//休眠启动时间
    private TextView text_max_orroagte_season_start;//灌溉开始季节
    private TextView text_max_orroagte_season_end;//灌溉结束季节
    private Button btn_maintain_panoramic;
    private LayoutInflater mInflater;
    private TitleActivity actionBar;
    private TextView right;

    /**
     * Copied from the last reply only when it carries a max group value; otherwise it keeps its
     * earlier value, or the int default 0.
     */
    private int group;//最大灌溉组数
    private int value;//接收最大灌溉阀位
    /**
     * Read from the launching intent in initView, but init overwrites it with the value stored
     * under the preferences key dev_bh before building the request.
     */
    private String dev_bh;//灌溉机组编号
    private List<Irrigation> irrigation;
    //声明一个加载数据
    private XProgressDialog progressDialog;


    @Override
    public void initView(View view) {

        actionBar = $(R.id.actionbar_maintain_irrigate_info);
        actionBar.setTitle("灌溉信息维护");
        actionBar.setRightTitle("编辑");
        tv_maintain_irrigat_info_id = $(R.id.tv_maintain_irrigat_info_id);
        text_maintain_irrigat_info_addres = $(R.id.text_maintain_irrigat_info_addres);
        text_maintain_irrigat_info_address = $(R.id.text_maintain_irrigat_info_address);
        text_maintain_irrigat_info_area = $(R.id.text_maintain_irrigat_info_area);
        text_maintain_irrigat_info_equipment = $(R.id.text_maintain_irrigat_info_equipment);
        text_max_irrigat_group = $(R.id.text_maintain_basic_info_max_irrigat_group_examine);
        text_max_orroagte_valve = $(R.id.text_maintain_basic_info_max_orroagte_valve_examine);
        text_filter = $(R.id.text_maintain_basic_info_filter_examine);
        text_maintain_basic_info_max_orroagte_restStart_examine = $(R.id.text_maintain_basic_info_max_orroagte_restStart_examine);
        text_max_orroagte_season_start = $(R.id.text_maintain_basic_info_max_orroagte_season_start_examine);
        text_max_orroagte_season_end = $(R.id.text_maintain_basic_info_max_orroagte_season_end_examine);
        text_maintain_irrigat_info_unit = $(R.id.text_maintain_irrigat_info_unit);
        // The right-hand title view acts as the edit button; onClick sends its id to the edit
        // screen.
        right = $(R.id.right);
        right.setOnClickListener(this);

        // Created once and reused by every init call; each show in init is matched by a dismiss in
        // both callbacks.
        progressDialog = new XProgressDialog(MainTainIrrigateInfoActivity.this, "加载中...", 2);



        //灌溉组及控制器编号
        dev_bh = getIntent().getStringExtra("dev_bh");
        btn_maintain_panoramic = $(R.id.btn_maintain_panoramic);
        btn_maintain_panoramic.setOnClickListener(this);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching here rather than in initView means every return to this screen, such as after
        // editing, requests fresh data; without a network only a toast appears and the labels keep
        // what they showed before.
        if (NetStatusUtil.isNetValid(MainTainIrrigateInfoActivity.this)) {
            //有网络
            init();
        } else {
            //无网络
            Toast.makeText(MainTainIrrigateInfoActivity.this, "当前网络不可用！请检查您的网络状态！", Toast.LENGTH_SHORT).show();
        }
    }

    private void init() {
        // Shown before the request so it covers the whole round trip.
        progressDialog.show();
        // An empty string is the default when nothing is stored under this key.
        dev_bh = (String) SharedPreferencesUtil.getData(MainTainIrrigateInfoActivity.this, "dev_bh", "");

        // The path ends with the unit number followed by the user number, each as its own segment.
        String url = "http://www.growers-app.example:8088/growers/rest/irriConfigManage/findConfiIrriRunInfo/"+dev_bh+"/"+user_bh;
        OkHttpUtils
                .get()
                .url(url)
                .build().connTimeOut(10000l).readTimeOut(10000l).writeTimeOut(10000l)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                        // Dismissed before the toast so the spinner closes on failure; the labels
                        // are left untouched.
                        progressDialog.dismiss();
                        //服务器异常(服务器无响应)
                        MToastUtils.showToast(MainTainIrrigateInfoActivity.this, "服务器异常");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // Dismissing before parsing means the spinner closes even if the code
                        // below returns early.
                        progressDialog.dismiss();
                        Gson gson = new Gson();
                        System.out.println(response);
                        UserReleIrrInfoToOneBean irrInfoToOneBean = gson.fromJson(response, UserReleIrrInfoToOneBean.class);
                        int code = irrInfoToOneBean.getCode();
                        String msg = irrInfoToOneBean.getMsg();
                        // Only the response list drives the display; when it is empty or has no
                        // elements, every label keeps its previous text.
                        if (!CheckUtil.IsEmpty(irrInfoToOneBean.getResponse())) {
                            List<UserReleIrrInfoToOneBean.Response> responseList = irrInfoToOneBean.getResponse();
                            int size = responseList.size();
                            if (size > 0) {
                                // Only the first record is shown, even when the list holds
                                // several.
                                if (!CheckUtil.IsEmpty(responseList.get(0).getDev_bh())) {
                                    tv_maintain_irrigat_info_id.setText(responseList.get(0).getDev_bh());
                                } else {
                                    tv_maintain_irrigat_info_id.setText("");
                                }
                                // The x coordinate gets an S: prefix, so 44.3 shows as S:44.3; a
                                // missing value shows S:0.
                                if (!CheckUtil.IsEmpty(responseList.get(0).getDev_coor_x())) {
                                    text_maintain_irrigat_info_addres.setText("S:"+responseList.get(0).getDev_coor_x() + "");
                                } else {
                                    text_maintain_irrigat_info_addres.setText("S:0");
                                }
                                if (!CheckUtil.IsEmpty(responseList.get(0).getDev_coor_y())) {
                                    text_maintain_irrigat_info_address.setText("N:"+responseList.get(0).getDev_coor_y() + "");
                                } else {
                                    text_maintain_irrigat_info_address.setText("N:0");
                                }
                                // Area is shown with the unit 亩 after a space, so 120 becomes 120
                                // 亩, and 0 亩 when absent.
                                if (!CheckUtil.IsEmpty(responseList.get(0).getContr_area())) {
                                    text_maintain_irrigat_info_area.setText(responseList.get(0).getContr_area() + " 亩");
                                } else {
                                    text_maintain_irrigat_info_area.setText("0 亩");
                                }
                                if (!CheckUtil.IsEmpty(responseList.get(0).getUp_dev_memo())) {
                                    text_maintain_irrigat_info_equipment.setText(responseList.get(0).getUp_dev_memo() + "");
                                } else {
                                    text_maintain_irrigat_info_equipment.setText("");
                                }
                                // The max group and max valve numbers are also copied into the
                                // group and value fields before display.
                                if (!CheckUtil.IsEmpty(responseList.get(0).getMax_group())) {
                                    group = responseList.get(0).getMax_group();
                                    text_max_irrigat_group.setText(group+ "");//最大灌溉组数
                                } else {
                                    text_max_irrigat_group.setText("0");//最大灌溉组数
                                }
                                if (!CheckUtil.IsEmpty(responseList.get(0).getMax_open_value())) {
                                    value = responseList.get(0).getMax_open_value();
                                    text_max_orroagte_valve.setText(value+ "");}
                                else {//最大灌溉阀位
                                    text_max_orroagte_valve.setText(0 + "");//最大灌溉阀位
                                }
                                // Flush time is shown as the raw number, with 0 as the fallback.
                                if (!CheckUtil.IsEmpty(responseList.get(0).getFlush_time())) {
                                    text_filter.setText(responseList.get(0).getFlush_time() + "");
                                } else {
                                    text_filter.setText("0");
                                }
                                // Rest time goes through TimeUtils.setIrrigateTime2 for display;
                                // when absent the label shows 00:00.
                                if (!CheckUtil.IsEmpty(responseList.get(0).getRest_time())) {
                                    String restTime = TimeUtils.setIrrigateTime2(responseList.get(0).getRest_time());
                                    text_maintain_basic_info_max_orroagte_restStart_examine.setText(restTime);
                                } else {
                                    text_maintain_basic_info_max_orroagte_restStart_examine.setText("00:00");
                                }
                                // Both season bounds are shown as received, or the no-data text
                                // when missing.
                                if (!CheckUtil.IsEmpty(responseList.get(0).getIrri_season_start())) {
                                    text_max_orroagte_season_start.setText(responseList.get(0).getIrri_season_start() + "");
                                } else {
                                    text_max_orroagte_season_start.setText("暂无数据");
                                }
                                if (!CheckUtil.IsEmpty(responseList.get(0).getIrri_season_end())) {
                                    text_max_orroagte_season_end.setText(responseList.get(0).getIrri_season_end() + "");
                                } else {
                                    text_max_orroagte_season_end.setText("暂无数据");
                                }if (!CheckUtil.IsEmpty(responseList.get(0).getDev_memo())) {
                                    text_maintain_irrigat_info_unit.setText(responseList.get(0).getDev_memo() + "");
                                    SharedPreferencesUtil.saveData(MainTainIrrigateInfoActivity.this, "guangai_unit_name", responseList.get(0).getDev_memo() + "");
                                }
                            }
                        }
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
        return R.layout.fragment_maintain_irrigate_info;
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

    /**
     * Only the panoramic button and the right title view register this activity as listener in
     * initView, so only their ids reach this switch; neither intent carries extras.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_maintain_panoramic:
                //进入工况全景
                startActivity(new Intent(this, ApplyIrrigatePanoramicActivity.class));
                break;
            case R.id.right:
                //进入编辑界面
                startActivity(new Intent(this, MainTainBasicInfoActivity.class));
                break;
        }
    }

}
