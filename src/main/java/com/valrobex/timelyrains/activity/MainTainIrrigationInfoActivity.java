/*
 * Loads the irrigation-group layout for the device id kept in preferences and the current user. It
 * draws the valves as a grid whose rows are padded with blank cells to equal width, and lets the
 * user pick ungrouped valves and post them as a new group, or wipe every group after a
 * confirmation. init fills beens, head_dev_bh and group_num and clears the selection. Grid taps
 * then add or remove valve ids in selectedDevBhs by the same positions as beens. Saving joins
 * those ids into dev_bh_post and posts them. Both save and reset call init again on success, so
 * the grid and selection are always rebuilt from the server response.
 */
package com.valrobex.timelyrains.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.apkfuns.xprogressdialog.XProgressDialog;
import com.google.gson.Gson;
import com.valrobex.timelyrains.R;
import com.valrobex.timelyrains.adapter.ImageAdapterGroup;
import com.valrobex.timelyrains.base.BaseActivity;
import com.valrobex.timelyrains.base.TitleActivity;
import com.valrobex.timelyrains.bean.IrrigateGroupControlPostBean;
import com.valrobex.timelyrains.bean.MBaseBean;
import com.valrobex.timelyrains.bean.MainTainIrrigationInfoBean;
import com.valrobex.timelyrains.utils.CheckUtil;
import com.valrobex.timelyrains.utils.DensityUtil;
import com.valrobex.timelyrains.utils.MToastUtils;
import com.valrobex.timelyrains.utils.NetStatusUtil;
import com.valrobex.timelyrains.utils.SharedPreferencesUtil;
import com.valrobex.timelyrains.view.CustomDialog;
import com.valrobex.timelyrains.view.CustomHScrollView;
import com.valrobex.timelyrains.view.MyGridView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 轮灌组维护设置轮灌组
 */
public class MainTainIrrigationInfoActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    /**
     * Nothing is read from the launching intent; all inputs come from preferences and the
     * inherited user_bh.
     */
    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public int bindLayout() {
        return R.layout.fragment_maintain_irrigation_info;
    }

    @Override
    public View bindView() {
        return null;
    }

    /**
     * selectedDevBhs must exist before init runs, because the load callback clears it. When the
     * network check fails nothing is requested: beens stays unset and the grid gets no adapter, so
     * there are no cells to tap.
     */
    @Override
    public void initView(final View view) {
        progressDialog = new XProgressDialog(this, "加载中...", 2);
        // Falls back to an empty string when no device id is stored, which leaves that path
        // segment of the load URL empty.
        dev_bh = (String) SharedPreferencesUtil.getData(this,"dev_bh","");
        actionBar = $(R.id.actionbar_main_irrigate_info);
        // The right-hand title is the save action: its view, R.id.right, is routed to the grouping
        // branch of onClick.
        actionBar.setRightTitle("保存");
        actionBar.setTitle("轮灌组维护");
        right = $(R.id.right);
        btn_main_irrigate_info_group = $(R.id.btn_main_irrigate_info_group);
        text_maintain_irrigat_round = $(R.id.text_maintain_irrigat_round);
        textView_unit_name = $(R.id.textViews_unit_name);
        customhscrollView = $(R.id.customhscrollView);
        tv_lunguanzu_weihu_empty = $(R.id.tv_lunguanzu_weihu_empty);
        frameLayout_gridtableLayout = $(R.id.frameLayout_gridtableLayout);
        linearLayout_gridtableLayout = $(R.id.linearLayout_gridtableLayout);
        gridView = $(R.id.grid_maintain_irrigate_infos);
        // Zero spacing and padding let the grid width be worked out purely as 72 dp per column
        // further down.
        gridView.setVerticalSpacing(0);
        gridView.setOnItemClickListener(this);
        gridView.setPadding(0, 0, 0, 0);
        right.setOnClickListener(this);
        layout_irriagte_group = $(R.id.text_maintain_irrigat_info_round_of_irrigation_group);
        btn_image_cancel = $(R.id.btn_main_irrigate_info_allcanel);
        btn_image_choose = $(R.id.btn_main_irrigate_info_all);
        btn_main_irrigate_info_group.setOnClickListener(this);
        layout_irriagte_group.setOnClickListener(this);
        // The select-all and clear-all buttons are hidden here and never shown again in this
        // class, so valves are picked only by tapping cells.
        btn_image_cancel.setVisibility(View.GONE);
        btn_image_choose.setVisibility(View.GONE);
        selectedDevBhs = new ArrayList<>();
        if (NetStatusUtil.isNetValid(this)) {
            init();
        } else {
            Toast.makeText(this, "当前网络不可用！请检查您的网络状态！", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clears any joined id string left from an earlier save attempt before the user can start
        // a new one.
        dev_bh_post = null;
    }

    /**
     * Fetches the group configuration with a GET, using 10-second connect, read and write
     * timeouts. A progress dialog covers the wait and is dismissed in both callbacks.
     */
    private void init() {
        progressDialog.show();
        OkHttpUtils.get().url("http://api.irrigation.example:8088/growers/rest/irriGroupManage/findIrriGroupsConfigPage/"+dev_bh+"/"+user_bh).build().
                connTimeOut(10000L).readTimeOut(10000L)
                .writeTimeOut(10000L).execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                progressDialog.dismiss();
                MToastUtils.showToast(MainTainIrrigationInfoActivity.this, "服务器异常");
            }

            @Override
            public void onResponse(String response, int id) {
                progressDialog.dismiss();
                // The selection is dropped as soon as any response arrives, even one with a
                // failing code. The adapter built below starts with no selected cells, so the two
                // stay in step.
                selectedDevBhs.clear();
                Gson gson = new Gson();
                MainTainIrrigationInfoBean bean = gson.fromJson(response, MainTainIrrigationInfoBean.class);
                int code = bean.getCode();
                bean.getMsg();
                // Only code 1 changes the screen; any other code leaves the previous grid in place
                // and shows nothing.
                if (code == 1) {
                    if (!CheckUtil.IsEmpty(bean.getResponse())) {
                        customhscrollView.setVisibility(View.VISIBLE);
                        tv_lunguanzu_weihu_empty.setVisibility(View.GONE);
                        beens = bean.getResponse();
                        // The memo, group number and head id are all read from the first entry, so
                        // the code relies on every entry sharing them.
                        String head_dev_memo = beens.get(0).getHead_dev_memo();
                        group_num = beens.get(0).getGroupNum();
                        text_maintain_irrigat_round.setText("" + group_num);
                        if (!CheckUtil.IsEmpty(head_dev_memo)) {
                            textView_unit_name.setText(head_dev_memo);
                        } else {
                            textView_unit_name.setText("--");
                        }
                        head_dev_bh = beens.get(0).getHead_dev_bh();
                        // nums holds each entry's channel count and is then sorted descending by
                        // swapping, so nums[0] is the widest row and becomes the column count. For
                        // example, [2, 4, 3] sorts to [4, 3, 2], giving four columns.
                        final int[] nums = new int[beens.size()];
                        for (int i = 0; i < nums.length; i++) {
                            nums[i] = beens.get(i).getTotal_chan_num();
                        }
                        if (!CheckUtil.IsEmpty(beens)) {
                            for (int i = 0; i < nums.length; i++) {
                                for (int j = i + 1; j < nums.length; j++) {
                                    if (nums[i] < nums[j]) {
                                        int temp = nums[i];
                                        nums[i] = nums[j];
                                        nums[j] = temp;
                                    }
                                }
                            }
                            // Walks beens one row (nums[0] cells) at a time. It reads the first
                            // cell's total_chan_num as that row's real cell count and inserts
                            // blanks right after those cells until the row reaches nums[0]. With a
                            // width of 4 and entries a,b (count 2) then c,d,e,f (count 4): at i=0
                            // two blanks go in at index 2, giving a,b,_,_,c,d,e,f; i=4 is c,
                            // needing none; i=8 stops. beens.size() is re-read each pass, so
                            // inserted cells are counted, and inserting after i never moves the
                            // cell at i.
                            for (int i = 0; i < beens.size(); i += nums[0]) {
                                if (beens.get(i).getTotal_chan_num() < nums[0]) {
                                    for (int j = 0; j < nums[0] - beens.get(i).getTotal_chan_num(); j++) {
                                        // A blank has an empty group name and no dev_bh;
                                        // onItemClick uses the missing dev_bh to ignore taps on
                                        // it.
                                        MainTainIrrigationInfoBean.Response blankCell = new MainTainIrrigationInfoBean.Response();
                                        blankCell.setTotal_chan_num(1);
                                        blankCell.setIrri_group_name("");
                                        // This second call overrides the 1 set above, so a blank
                                        // carries the real count of the row it pads.
                                        blankCell.setTotal_chan_num(beens.get(i).getTotal_chan_num());
                                        beens.add(i + beens.get(i).getTotal_chan_num(), blankCell);
                                    }
                                }
                            }
                        }
                        // Collects the non-empty group names. removeDuplicate then trims them in
                        // place, keeping each name's first position.
                        groupNames = new ArrayList();
                        for (int i = 0; i < beens.size(); i++) {
                            if (!CheckUtil.IsEmpty(beens.get(i).getIrri_group_name())) {
                                String name = beens.get(i).getIrri_group_name();
                                groupNames.add(name);
                            }
                        }
                        removeDuplicate(groupNames);
                        // The adapter gets beens after padding, so adapter positions match the
                        // positions onItemClick receives.
                        adapter = new ImageAdapterGroup(MainTainIrrigationInfoActivity.this, true, beens);
                        // Each column is 72 dp wide, so for 1 to 15 columns the width is nums[0] ×
                        // 72 dp; for example, 5 gives 360 dp. The params read from the frame get
                        // the new width and are then set on both the inner linear layout and the
                        // grid. For any count outside 1 to 15, no width is set, but the column
                        // count below is still applied.
                        if (nums[0] == 5) {
                            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) frameLayout_gridtableLayout.getLayoutParams();
                            layoutParams.width = DensityUtil.dip2px(MainTainIrrigationInfoActivity.this, 360);
                            linearLayout_gridtableLayout.setLayoutParams(layoutParams);
                            linearLayout_gridtableLayout.requestLayout();
                            gridView.setLayoutParams(layoutParams);
                        } else if (nums[0] == 1) {
                            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) frameLayout_gridtableLayout.getLayoutParams();
                            layoutParams.width = DensityUtil.dip2px(MainTainIrrigationInfoActivity.this, 72);
                            linearLayout_gridtableLayout.setLayoutParams(layoutParams);
                            linearLayout_gridtableLayout.requestLayout();
                            gridView.setLayoutParams(layoutParams);
                        } else if (nums[0] == 2) {
                            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) frameLayout_gridtableLayout.getLayoutParams();
                            layoutParams.width = DensityUtil.dip2px(MainTainIrrigationInfoActivity.this, 144);
                            linearLayout_gridtableLayout.setLayoutParams(layoutParams);
                            linearLayout_gridtableLayout.requestLayout();
                            gridView.setLayoutParams(layoutParams);
                        } else if (nums[0] == 3) {
                            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) frameLayout_gridtableLayout.getLayoutParams();
                            layoutParams.width = DensityUtil.dip2px(MainTainIrrigationInfoActivity.this, 216);
                            linearLayout_gridtableLayout.setLayoutParams(layoutParams);
                            linearLayout_gridtableLayout.requestLayout();
                            gridView.setLayoutParams(layoutParams);
                        } else if (nums[0] == 4) {
                            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) frameLayout_gridtableLayout.getLayoutParams();
                            layoutParams.width = DensityUtil.dip2px(MainTainIrrigationInfoActivity.this, 288);
                            linearLayout_gridtableLayout.setLayoutParams(layoutParams);
                            linearLayout_gridtableLayout.requestLayout();
                            gridView.setLayoutParams(layoutParams);
                        } else if (nums[0] == 6) {
                            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) frameLayout_gridtableLayout.getLayoutParams();
                            layoutParams.width = DensityUtil.dip2px(MainTainIrrigationInfoActivity.this, 432);
                            linearLayout_gridtableLayout.setLayoutParams(layoutParams);
                            linearLayout_gridtableLayout.requestLayout();
                            gridView.setLayoutParams(layoutParams);
                        } else if (nums[0] == 7) {
                            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) frameLayout_gridtableLayout.getLayoutParams();
                            layoutParams.width = DensityUtil.dip2px(MainTainIrrigationInfoActivity.this, 504);
                            linearLayout_gridtableLayout.setLayoutParams(layoutParams);
                            linearLayout_gridtableLayout.requestLayout();
                            gridView.setLayoutParams(layoutParams);
                        } else if (nums[0] == 8) {
                            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) frameLayout_gridtableLayout.getLayoutParams();
                            layoutParams.width = DensityUtil.dip2px(MainTainIrrigationInfoActivity.this, 576);
                            linearLayout_gridtableLayout.setLayoutParams(layoutParams);
                            linearLayout_gridtableLayout.requestLayout();
                            gridView.setLayoutParams(layoutParams);
                        } else if (nums[0] == 9) {
                            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) frameLayout_gridtableLayout.getLayoutParams();
                            layoutParams.width = DensityUtil.dip2px(MainTainIrrigationInfoActivity.this, 648);
                            linearLayout_gridtableLayout.setLayoutParams(layoutParams);
                            linearLayout_gridtableLayout.requestLayout();
                            gridView.setLayoutParams(layoutParams);
                        } else if (nums[0] == 10) {
                            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) frameLayout_gridtableLayout.getLayoutParams();
                            layoutParams.width = DensityUtil.dip2px(MainTainIrrigationInfoActivity.this, 720);
                            linearLayout_gridtableLayout.setLayoutParams(layoutParams);
                            linearLayout_gridtableLayout.requestLayout();
                            gridView.setLayoutParams(layoutParams);
                        } else if (nums[0] == 11) {
                            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) frameLayout_gridtableLayout.getLayoutParams();
                            layoutParams.width = DensityUtil.dip2px(MainTainIrrigationInfoActivity.this, 792);
                            linearLayout_gridtableLayout.setLayoutParams(layoutParams);
                            linearLayout_gridtableLayout.requestLayout();
                            gridView.setLayoutParams(layoutParams);
                        } else if (nums[0] == 12) {
                            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) frameLayout_gridtableLayout.getLayoutParams();
                            layoutParams.width = DensityUtil.dip2px(MainTainIrrigationInfoActivity.this, 864);
                            linearLayout_gridtableLayout.setLayoutParams(layoutParams);
                            linearLayout_gridtableLayout.requestLayout();
                            gridView.setLayoutParams(layoutParams);
                        } else if (nums[0] == 13) {
                            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) frameLayout_gridtableLayout.getLayoutParams();
                            layoutParams.width = DensityUtil.dip2px(MainTainIrrigationInfoActivity.this, 936);
                            linearLayout_gridtableLayout.setLayoutParams(layoutParams);
                            linearLayout_gridtableLayout.requestLayout();
                            gridView.setLayoutParams(layoutParams);
                        } else if (nums[0] == 14) {
                            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) frameLayout_gridtableLayout.getLayoutParams();
                            layoutParams.width = DensityUtil.dip2px(MainTainIrrigationInfoActivity.this, 1008);
                            linearLayout_gridtableLayout.setLayoutParams(layoutParams);
                            linearLayout_gridtableLayout.requestLayout();
                            gridView.setLayoutParams(layoutParams);
                        } else if (nums[0] == 15) {
                            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) frameLayout_gridtableLayout.getLayoutParams();
                            layoutParams.width = DensityUtil.dip2px(MainTainIrrigationInfoActivity.this, 1080);
                            linearLayout_gridtableLayout.setLayoutParams(layoutParams);
                            linearLayout_gridtableLayout.requestLayout();
                            gridView.setLayoutParams(layoutParams);
                        }
                        // Column count equals the widest row, which is why every row was padded to
                        // exactly nums[0] cells.
                        gridView.setNumColumns(nums[0]);
                        gridView.setAdapter(adapter);
                    } else {
                        Log.d("info", "INFO");
                        // For an empty list, the unit name comes from a stored preference if one
                        // exists, and the empty hint is shown. beens is not reassigned here and
                        // keeps whatever an earlier load put in it.
                        String guangai_unit_name = (String) SharedPreferencesUtil.getData(MainTainIrrigationInfoActivity.this,"guangai_unit_name","");
                        if(!CheckUtil.IsEmpty(guangai_unit_name)){
                            textView_unit_name.setText(guangai_unit_name);
                        }
                        tv_lunguanzu_weihu_empty.setVisibility(View.VISIBLE);
                    }
                }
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
    public void widgetClick(View view) {

    }

    private TitleActivity actionBar;
    private Button btn_main_irrigate_info_group, btn_image_cancel, btn_image_choose;
    private LinearLayout layout_irriagte_group;
    private MyGridView gridView;
    private TextView right, text_maintain_irrigat_round, textView_unit_name, tv_lunguanzu_weihu_empty;
    private ImageAdapterGroup adapter;
    private FrameLayout frameLayout_gridtableLayout;
    private LinearLayout linearLayout_gridtableLayout;
    private CustomHScrollView customhscrollView;
    /**
     * Grid model: the server entries plus inserted blank cells, indexed the same as grid
     * positions.
     */
    private List<MainTainIrrigationInfoBean.Response> beens;
    private XProgressDialog progressDialog;
    /**
     * dev_bh is the device id used in the load URL. dev_bh_post is the braced, comma-joined id
     * string built for a save. head_dev_bh comes from the first loaded entry and is sent with both
     * save and reset.
     */
    private String dev_bh, dev_bh_post, head_dev_bh;
    /**
     * Valve ids the user has tapped, in tap order; each id appears at most once because taps
     * toggle membership.
     */
    private List<String> selectedDevBhs;
    /**
     * Group number taken from the first loaded entry and sent unchanged with each save.
     */
    private int group_num;
    private List groupNames;
    private final String TAG = "MainTainIrrigationInfoFragment";

    /**
     * Handles three actions: reset all groups, open the current-groups screen, and save the
     * selected valves as a group.
     */
    @Override
    public void onClick(final View view) {
        switch (view.getId()) {
            case R.id.btn_main_irrigate_info_group:
                // Checks the network before the confirmation dialog is even shown.
                if (!NetStatusUtil.isNetValid(MainTainIrrigationInfoActivity.this)) {
                    Toast.makeText(MainTainIrrigationInfoActivity.this, "当前网络不可用！", Toast.LENGTH_SHORT).show();
                } else {
                    //确认
                    Dialog dialog = new CustomDialog(this, R.style.dialog, "重置轮灌组信息将删除当前所有已编组的阀门信息！您确认要重置轮灌组吗？",
                            new CustomDialog.OnCloseListener() {
                                @Override
                                public void onClick(Dialog dialog, boolean confirm) {
                                    // The reset request carries only the user and head ids; the
                                    // dialog text warns that all grouped valves are removed.
                                    // head_dev_bh is whatever the last non-empty load set, and
                                    // stays unset if none has succeeded yet.
                                    if (confirm) {
                                        IrrigateGroupControlPostBean postBean = new IrrigateGroupControlPostBean();
                                        postBean.setUser_bh(user_bh);
                                        postBean.setHead_dev_bh(head_dev_bh);
                                        OkHttpUtils.postString().url("http://api.irrigation.example:8088/growers/rest/irriGroupManage/removeIrriGroups").
                                                content(new Gson().toJson(postBean)).mediaType(IrrigateManagerActivity.JSON).build()
                                                .connTimeOut(10000L).readTimeOut(10000L)
                                                .writeTimeOut(10000L).execute(new StringCallback() {
                                            @Override
                                            public void onError(Call call, Exception e, int id) {
                                                MToastUtils.showToast(MainTainIrrigationInfoActivity.this, "服务器异常");
                                            }

                                            @Override
                                            public void onResponse(String response, int id) {
                                                // The server message is toasted whatever the code
                                                // is.
                                                MBaseBean baseBean = new Gson().fromJson(response, MBaseBean.class);
                                                int code = baseBean.getCode();
                                                String msg = baseBean.getMsg();
                                                MToastUtils.showToast(MainTainIrrigationInfoActivity.this, msg);
                                                if (code == 1) {
                                                    // A reload after success rebuilds the grid and
                                                    // clears the selection to match the server.
                                                    init();
                                                }
                                            }
                                        });
                                    } else {
                                        dialog.dismiss();
                                    }
                                }
                            }).setTitle("温馨提示");
                    dialog.show();
                }
                break;
            case R.id.text_maintain_irrigat_info_round_of_irrigation_group:
                // Opening the next screen needs a loaded, non-empty list; the first entry's head
                // id is passed under the key "head_dev_bh".
                if (!CheckUtil.IsEmpty(beens)) {
                    if (beens.size() > 0) {
                        Intent intent = new Intent(this, MainTainPresentIrrigateActivity.class);
                        intent.putExtra("head_dev_bh", beens.get(0).getHead_dev_bh());
                        startActivity(intent);
                    } else {
                        MToastUtils.showToast(this, "暂无轮灌组可供查看");
                    }
                } else {
                    MToastUtils.showToast(MainTainIrrigationInfoActivity.this, "暂无轮灌组可供查看");
                }
                break;
            case R.id.right: //对孤阀进行组队
                // Saving needs at least one selected valve; otherwise a toast asks the user to
                // pick some first.
                if (selectedDevBhs.size() > 0) {
                    Dialog dialog = new CustomDialog(MainTainIrrigationInfoActivity.this, R.style.dialog, "您确定要设置该灌溉组？",
                            new CustomDialog.OnCloseListener() {
                                @Override
                                public void onClick(Dialog dialog, boolean confirm) {
                                    if (confirm) {
                                        progressDialog.show();
                                        if (selectedDevBhs.size() > 0) {
                                            // Joins the selected ids with commas in tap order,
                                            // then wraps them in braces. For ["V1", "V3"], the
                                            // string goes "V1" then "V1,V3", and finally
                                            // "{V1,V3}"; a single id gives "{V1}". The size-one
                                            // branch does the same as the first-index branch.
                                            for (int i = 0; i < selectedDevBhs.size(); i++) {
                                                if (selectedDevBhs.size() == 1) {
                                                    dev_bh_post = selectedDevBhs.get(0);
                                                } else if (i == 0) {
                                                    dev_bh_post = selectedDevBhs.get(0);
                                                } else {
                                                    dev_bh_post = dev_bh_post + "," + selectedDevBhs.get(i);
                                                }
                                            }
                                        }
                                        dev_bh_post = "{" + dev_bh_post + "}";

                                        IrrigateGroupControlPostBean bean = new IrrigateGroupControlPostBean();
                                        bean.setUser_bh(user_bh);
                                        bean.setHead_dev_bh(head_dev_bh);
                                        bean.setDev_bh(dev_bh_post);
                                        // The group number sent is the one read from the first
                                        // entry of the last load, not a value the user picks here.
                                        bean.setGroupNum(group_num);
                                        OkHttpUtils.postString().url("http://api.irrigation.example:8088/growers/rest/irriGroupManage/addIrriGroup").
                                                content(new Gson().toJson(bean)).mediaType(IrrigateManagerActivity.JSON).build()
                                                .connTimeOut(10000L).readTimeOut(10000L)
                                                .writeTimeOut(10000L).execute(new StringCallback() {
                                            @Override
                                            public void onError(Call call, Exception e, int id) {
                                                progressDialog.dismiss();
                                                MToastUtils.showToast(MainTainIrrigationInfoActivity.this, "服务器异常");
                                            }

                                            @Override
                                            public void onResponse(String response, int id) {
                                                // The progress dialog shown on confirm is dismissed
                                                // in both callbacks, so it never stays up after a
                                                // reply or error.
                                                progressDialog.dismiss();
                                                Gson gson = new Gson();
                                                MBaseBean baseBean = gson.fromJson(response, MBaseBean.class);
                                                int code = baseBean.getCode();
                                                String msg = baseBean.getMsg();
                                                MToastUtils.showToast(MainTainIrrigationInfoActivity.this, msg);
                                                // Only success resets the joined string and reloads.
                                                // On any other code the selection is kept, so the
                                                // user can retry, and the next save overwrites
                                                // dev_bh_post from its first index.
                                                if (code == 1) {
                                                    dev_bh_post = null;
                                                    init();
                                                }
                                            }
                                        });
                                    } else {
                                        // Cancelling also reloads, which drops the selection and
                                        // redraws every cell from the server.
                                        dev_bh_post = null;
                                        init();
                                        dialog.dismiss();
                                    }
                                }
                            }).setTitle("温馨提示");
                    dialog.show();
                } else {
                    MToastUtils.showToast(MainTainIrrigationInfoActivity.this, "当前尚未选中需要编组的阀门，请您选中之后再进行编组！");
                }
                break;
        }
    }

    /**
     * positions index straight into beens, which matches the adapter's data because both use the
     * same padded list.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Blank padding cells have no device id, so taps on them change neither the adapter nor
        // the selection.
        if (CheckUtil.IsEmpty(beens.get(position).getDev_bh())) {
            return; // a blank cell filling a short row
        }
        // Only valves with no group name can be picked. The adapter's cell state and membership in
        // selectedDevBhs are toggled together, so a second tap on the same valve deselects it.
        if (CheckUtil.IsEmpty(beens.get(position).getIrri_group_name())) {
            adapter.changeState(position);
            String dev_bh = beens.get(position).getDev_bh();
            if (true == selectedDevBhs.contains(dev_bh)) {
                selectedDevBhs.remove(dev_bh);
            } else {
                selectedDevBhs.add(dev_bh);
            }
        } else {
            // A valve that already belongs to a group can't be regrouped here; the toast points
            // the user to the reset action.
            MToastUtils.showToast(this, "您已经设置了灌溉组，要想重新设置灌溉组，需要重设伦冠组");
        }
    }


    //去除list的重复
    public static List removeDuplicate(List list) {
        // Works in place and in quadratic time. For each i it scans from the end down to i+1 and
        // removes any later equal element; going backward means a removal never shifts an index
        // still to be checked. The first occurrence wins and order is kept: [A,B,A,C,B] becomes
        // [A,B,C,B] after i=0, then [A,B,C]. A null element at a compared position throws on
        // equals.
        for (int i = 0; i < list.size() - 1; i++) {
            for (int j = list.size() - 1; j > i; j--) {
                if (list.get(j).equals(list.get(i))) {
                    list.remove(j);
                }
            }
        }
        // Returns the same list it was given, which is why init can ignore the return value.
        return list;
    }
}
