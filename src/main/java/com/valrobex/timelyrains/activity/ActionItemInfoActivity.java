/*
 * Shows the details of one pushed event passed in through the launching Intent, and lets the user
 * delete it or, for approval events, approve or reject it. initView reads the extras, picks a
 * title and button state from push_type, and marks the event read on the server for every type
 * except approval. onClick sends the title bar's right item to actionIsRead with tag 1, and sends
 * the pass and cancel buttons to actionIsPass after a network check. Both requests post JSON built
 * from ActionPostBean and parse the reply as EventInfoListBean, where code 1 means success. The
 * progress dialog is created in initView before any request can run, because each request shows it
 * and every callback dismisses it.
 */
package com.valrobex.timelyrains.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.apkfuns.xprogressdialog.XProgressDialog;
import com.google.gson.Gson;
import com.valrobex.timelyrains.R;
import com.valrobex.timelyrains.base.BaseActivity;
import com.valrobex.timelyrains.base.TitleActivity;
import com.valrobex.timelyrains.bean.ActionPostBean;
import com.valrobex.timelyrains.bean.EventInfoListBean;
import com.valrobex.timelyrains.utils.MToastUtils;
import com.valrobex.timelyrains.utils.NetStatusUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public class ActionItemInfoActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Filled from the Intent extras in initView. push_bh identifies the event in every request,
     * sp_user_bh is sent as r_user_bh when approving, and push_type and is_read decide the title
     * and whether the approval buttons work.
     */
    private String sp_user_bh;
    private String push_bh;
    private String push_type;
    private String push_time;
    private String user_name;
    private String op_type;
    private String op_action;
    private String op_name;
    private String push_memo;
    private String is_read;
    private TitleActivity actionBar;
    private TextView right;
    /**
     * Stays null if push_type matches none of the known codes, and the null is then passed to
     * setTitle.
     */
    private String title = null;
    private static final String TAG = "ActionFragmentItemInfo";
    private TextView action_item_tv;
    private TextView action_item_about;
    private LinearLayout ll_pass_button;
    private TextView action_pass_button;
    private TextView action_cancel_button;
    private XProgressDialog progressDialog;
    private String flag = null;


    @Override
    public void widgetClick(View v) {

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
        return R.layout.action_item_info;
    }

    @Override
    public void initView(final View view) {
        progressDialog = new XProgressDialog(this, "加载中...", 2);
        Intent intent = getIntent();
        sp_user_bh = intent.getStringExtra("sp_user_bh");
        push_bh = intent.getStringExtra("push_bh");
        push_type = intent.getStringExtra("push_type");
        push_time = intent.getStringExtra("push_time");
        user_name = intent.getStringExtra("user_name");
        op_type = intent.getStringExtra("op_type");
        op_action = intent.getStringExtra("op_action");
        op_name = intent.getStringExtra("op_name");
        push_memo = intent.getStringExtra("push_memo");
        is_read = intent.getStringExtra("is_read");

        actionBar = $(R.id.action_item_title);
        action_item_tv = $(R.id.action_item_tv);
        action_item_about = $(R.id.action_item_about);
        ll_pass_button = $(R.id.ll_pass_button);

        action_cancel_button = $(R.id.action_cancel_button);
        action_pass_button = $(R.id.action_pass_button);

        right = $(R.id.right);
        right.setOnClickListener(this);

        // push_type codes map as follows: "0" and "50" are warnings, "1" and "58" are approvals,
        // "2" is a reminder, and "3" and "51" to "57" are ordinary events. Only approval types
        // keep the pass and cancel row visible.
        if (push_type.equals("0") || push_type.equals("50")) {
            //警告事件
            title = "警告事件";
            ll_pass_button.setVisibility(View.GONE);
        } else if (push_type.equals("1") || push_type.equals("58")) {
            //审批事件
            title = "审批事件";
            // The buttons get click listeners only while is_read is "0". Otherwise they are grayed
            // out and have no listener, so an event already handled cannot be approved again from
            // this screen. A null is_read also falls into the gray branch.
            if ("0".equals(is_read)) {
                // 可以点击
                action_cancel_button.setOnClickListener(this);
                action_pass_button.setOnClickListener(this);
            } else {
                action_cancel_button.setBackgroundResource(R.color.gray);
                action_pass_button.setBackgroundResource(R.color.gray);
            }
        } else if (push_type.equals("2")) {
            //提醒事件
            title = "提醒事件";
            ll_pass_button.setVisibility(View.GONE);
        } else if (push_type.equals("3") || push_type.equals("51") || push_type.equals("52") || push_type.equals("53") || push_type.equals("54") || push_type.equals("55") || push_type.equals("56") || push_type.equals("57")) {
            //普通事件
            title = "普通事件";
            ll_pass_button.setVisibility(View.GONE);
        }
        Log.d(TAG, "title =" + title);
        actionBar.setTitle(title);
        actionBar.setRightTitle("删除");
        action_item_tv.setText(op_name);
        action_item_about.setText(push_memo);

        // Approval events are skipped here, so just opening one leaves it unread. Tag 0 means a
        // successful reply keeps this screen open.
        if (!push_type.equals("1") && !push_type.equals("58")) {
            //查看时将事件状态更新为已阅
            actionIsRead("http://server.example:8088/growers/rest/eventManage/modifyPushEventRead", 0);
        }
    }

    @Override
    public void setListener() {

    }

    @Override
    public void doBusiness(Context mContext) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The right title item, labelled as delete in initView, posts to the remove endpoint
            // with tag 1, so success closes the activity. Unlike the approval buttons, no network
            // check runs first.
            case R.id.right:
                // 将这些事件彻底删除，用户不可见
                actionIsRead("http://server.example:8088/growers/rest/eventManage/removePushEvent", 1);
                break;

            case R.id.action_pass_button:
                //审批通过
                if (NetStatusUtil.isNetValid(this)) {
                    actionIsPass("1");
                } else {
                    Toast.makeText(this, "当前网络不可用！请检查您的网络状态！", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.action_cancel_button:
                //审批不通过
                if (NetStatusUtil.isNetValid(this)) {
                    actionIsPass("0");
                } else {
                    Toast.makeText(this, "当前网络不可用！请检查您的网络状态！", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * 事件标记已读或删除
     *
     * @param url 请求地址
     * @param tag 0为修改为已读，1为删除
     */
    public void actionIsRead(String url, final int tag) {
        progressDialog.show();
        // The body carries only push_bh and user_bh. The same payload serves both marking read and
        // deleting; only the URL differs.
        ActionPostBean aPost = new ActionPostBean();
        aPost.setPush_bh(push_bh);
        aPost.setUser_bh(user_bh);
        Gson gson = new Gson();

        // Connect, read and write timeouts are each 10000 ms, so a stalled server reaches onError
        // after about 10 seconds per phase.
        OkHttpUtils
                .postString()
                .url(url)
                .content(gson.toJson(aPost))
                .mediaType(PlantInfoActivity.JSON)
                .build()
                .connTimeOut(10000)
                .readTimeOut(10000)
                .writeTimeOut(10000)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        // The dialog is dismissed before the toast so the error message is not
                        // hidden behind it.
                        progressDialog.dismiss();
                        MToastUtils.showToast(ActionItemInfoActivity.this, "服务器异常");
                    }

                    @Override
                    public void onResponse(String response, int i) {
                        progressDialog.dismiss();
                        EventInfoListBean eInfo = new Gson().fromJson(response, EventInfoListBean.class);
                        int code = eInfo.getCode();
                        String msg = eInfo.getMsg();
                        // Any code other than 1 shows the server's msg. On success, tag 1 closes
                        // the screen and tag 0 does nothing visible.
                        if (1 == code) {
                            if (tag == 1) {
                                finish();
                            }
                        } else {
                            MToastUtils.showToast(ActionItemInfoActivity.this, msg);
                        }
                    }
                });
    }

    /**
     * 审批事件审批内容传输
     *
     * @param status 状态0，不通过；1，同意
     */
    public void actionIsPass(final String status) {
        progressDialog.show();
        // Unlike actionIsRead, this body also carries status ("1" approve, "0" reject) and
        // sp_user_bh as r_user_bh.
        ActionPostBean aPost = new ActionPostBean();
        aPost.setUser_bh(user_bh);
        aPost.setStatus(status);
        aPost.setR_user_bh(sp_user_bh);
        aPost.setPush_bh(push_bh);
        Gson gson = new Gson();
        OkHttpUtils
                .postString()
                .url("http://server.example:8088/growers/rest/eventManage/depApproval")
                .content(gson.toJson(aPost))
                .mediaType(PlantInfoActivity.JSON)
                .build()
                .connTimeOut(10000)
                .readTimeOut(10000)
                .writeTimeOut(10000)
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int i) {
                        progressDialog.dismiss();
                        MToastUtils.showToast(ActionItemInfoActivity.this, "服务器异常");
                    }

                    @Override
                    public void onResponse(String response, int i) {
                        progressDialog.dismiss();
                        EventInfoListBean eInfo = new Gson().fromJson(response, EventInfoListBean.class);
                        int code = eInfo.getCode();
                        String msg = eInfo.getMsg();
                        // Code 0 shows a failure toast and keeps the screen open. Code 1 shows
                        // success and closes it. Any other code only dismisses the dialog, with no
                        // message.
                        if (code == 0) {
                            Toast.makeText(ActionItemInfoActivity.this, "审批失败", Toast.LENGTH_SHORT).show();
                        } else if (1 == code) {
                            // 成功
                            Toast.makeText(ActionItemInfoActivity.this, "审批成功", Toast.LENGTH_SHORT).show();
                            finish();
                        }
                    }
                });
    }

}
