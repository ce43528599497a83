/*
 * Help and support screen: when the view is set up and the network is available, it fetches the
 * support contacts once, shows them, and stores them in fields that the click handlers read later.
 * Only the first entry of a code-1 response is used, and empty values show "--". Tapping the phone
 * row opens the dialer, the email row opens a mail app chooser, and the help-document entry opens
 * HelpDocumentWebviewActivity with the document address. The phone and email handlers are gated by
 * CheckUtil.IsEmpty on the stored fields, so they depend on the fetch having filled them.
 */
package com.valrobex.timelyrains.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.apkfuns.xprogressdialog.XProgressDialog;
import com.google.gson.Gson;
import com.valrobex.timelyrains.R;
import com.valrobex.timelyrains.base.BaseActivity;
import com.valrobex.timelyrains.base.TitleActivity;
import com.valrobex.timelyrains.bean.MineHelpBean;
import com.valrobex.timelyrains.utils.CheckUtil;
import com.valrobex.timelyrains.utils.MToastUtils;
import com.valrobex.timelyrains.utils.NetStatusUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Call;

@SuppressLint("NewApi")
public class MineHelpActivity extends BaseActivity {


    /**
     * Log tag for the raw response body written in onResponse.
     */
    private static final String TAG = "MineHelpFragment";

    private TextView tvTel;
    private RelativeLayout layout_help_email;
    private TextView tvQQ;
    private TextView tvEmail;
    private RelativeLayout layout_help_tel;
    private RelativeLayout layout_help_qq;
    private TextView help_document;
    private TitleActivity actionBar;
    private RelativeLayout layout_help_wechat;
    private TextView tvWeChat;
    private XProgressDialog progressDialog;
    /**
     * Contact values copied from the first response entry. They keep their default null until a
     * code-1 response with data arrives.
     */
    private String tel;
    private String qq;
    private String weChat;
    private String email;
    private TextView helpVideo;

    @Override
    public int bindLayout() {
        return R.layout.fragment_mine_help;
    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public void initView(View v) {
        actionBar = $(R.id.actionbar_mine_help);
        actionBar.setTitle("客服与帮助");
        // Created once here and shown by getHelpInfo. Each request callback dismisses it.
        progressDialog = new XProgressDialog(MineHelpActivity.this,"加载中...",3);
        tvTel = $(R.id.text_help_tel);
        help_document = $(R.id.help_document);
        helpVideo = $(R.id.helpVideo);
        tvQQ = $(R.id.tvQQ);
        tvWeChat = $(R.id.tvWeChat);
        tvEmail = $(R.id.tvEmail);
        layout_help_tel = $(R.id.layout_help_tel);
        layout_help_qq = $(R.id.layout_help_qq);
        layout_help_wechat = $(R.id.layout_help_wechat);
        layout_help_email = $(R.id.layout_help_email);
        help_document.setOnClickListener(this);
        layout_help_tel.setOnClickListener(this);
        layout_help_qq.setOnClickListener(this);
        layout_help_wechat.setOnClickListener(this);
        layout_help_email.setOnClickListener(this);
        // Without a network no request is made, so the contact views keep their layout text and
        // the stored fields stay null.
        if (NetStatusUtil.isNetValid(this)){
            getHelpInfo();
        }else {
            Toast.makeText(this, "当前网络不可用！请检查您的网络状态！", Toast.LENGTH_SHORT).show();
        }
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
        switch (v.getId()) {
            case R.id.layout_help_tel:
                if (!CheckUtil.IsEmpty(tel))
                    call(tel);
                break;

            case R.id.help_document:
                // The document address travels to HelpDocumentWebviewActivity under the
                // "isShowUrl" extra key.
                Intent intent = new Intent(MineHelpActivity.this, HelpDocumentWebviewActivity.class);
                String url = "http://api.growers.example:8088/growers/rest/softCommonManage/findSoftHelpDocument/119";
                if (!CheckUtil.IsEmpty(url)) {
                    intent.putExtra("isShowUrl", url);
                }
                startActivity(intent);
                break;

            case R.id.layout_help_email:
                if (!CheckUtil.IsEmpty(email))
                    startSendEmailIntent();
                break;

            case R.id.helpVideo:
                // This case only shows a long toast saying the feature is being tested.
                Toast.makeText(this,"该功能正在测试当中.....",Toast.LENGTH_LONG).show();
                break;
        }

    }

    private void call(String tel) {
        // ACTION_DIAL only opens the dialer with the number filled in and leaves placing the call
        // to the user. FLAG_ACTIVITY_NEW_TASK starts it in its own task.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tel));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }


    private void senEmail() {
        Intent data = new Intent();
    }

    private void startSendEmailIntent() {
        // ACTION_SENDTO with a mailto URI limits the chooser to apps that handle mail addresses.
        // The same address is also put in the CC array, and the subject and body are preset texts.
        Uri uri = Uri.parse("mailto:" + email);
        String[] cc = {"mailto:" + this.email};
        Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
        intent.putExtra(Intent.EXTRA_CC, cc); // 抄送人
        intent.putExtra(Intent.EXTRA_SUBJECT, "邮件主题"); // 主题
        intent.putExtra(Intent.EXTRA_TEXT, "邮件正文"); // 正文
        startActivity(Intent.createChooser(intent, "请选择邮件类应用"));
    }

    public void getHelpInfo() {
        // The dialog is shown before the request is sent. onError and onResponse both dismiss it
        // first, so a failed or rejected request does not leave it on screen.
        progressDialog.show();
        OkHttpUtils
                .get()
                .url("http://api.growers.example:8088/growers/rest/softCommonManage/findCommonHelps/119")
                .build()
                .connTimeOut(10000L)
                .readTimeOut(10000L)
                .writeTimeOut(10000L)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                        // The error toast shows the call's string form, not the exception text.
                        String msg = call.toString();
                        progressDialog.dismiss();
                        MToastUtils.showToast(MineHelpActivity.this, msg);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        progressDialog.dismiss();
                        Log.d(TAG, "taginfo=" + response);
                        // The body is parsed with Gson into MineHelpBean. When code is not 1 or
                        // the list is empty, nothing on screen changes and msg is not shown.
                        MineHelpBean bean = new Gson().fromJson(response, MineHelpBean.class);
                        int code = bean.getCode();
                        String msg = bean.getMsg();
                        List<MineHelpBean.Response> data = bean.getResponse();

                        if (code == 1) {
                            if (data.size() > 0) {
                                // Only the first list entry is read; later entries are ignored.
                                tel = data.get(0).getOfficial_tel();
                                qq = data.get(0).getOfficial_qq();
                                weChat = data.get(0).getOfficial_weChat();
                                email = data.get(0).getOfficial_email();
                                //客服电话
                                if (!TextUtils.isEmpty(tel)) {
                                    tvTel.setText(tel);
                                    // Phone and email, the two values with tap actions, are
                                    // colored blue when present. QQ and WeChat keep their layout
                                    // color.
                                    tvTel.setTextColor(getResources().getColor(R.color.blue));
                                } else {
                                    // A null or empty value shows "--" in place of the contact.
                                    tvTel.setText("--");
                                }
                                //客服QQ
                                if (!TextUtils.isEmpty(qq)) {
                                    tvQQ.setText(qq);
                                } else {
                                    tvQQ.setText("--");
                                }
                                //客服微信
                                if (!TextUtils.isEmpty(weChat)) {
                                    tvWeChat.setText(weChat);
                                } else {
                                    tvWeChat.setText("--");
                                }
                                //客服邮箱
                                if (!TextUtils.isEmpty(email)) {
                                    tvEmail.setText(email);
                                    tvEmail.setTextColor(getResources().getColor(R.color.blue));
                                } else {
                                    tvEmail.setText("--");
                                }

                            }
                        }
                    }
                });
    }
}
