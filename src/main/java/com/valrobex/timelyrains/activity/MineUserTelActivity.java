/*
 * Changes the signed-in user's phone number in two server round trips. Tapping the code button
 * checks the typed number and posts a JSON ChangePhoneNumber to request a captcha; on success it
 * starts a countdown that disables the button. Tapping confirm posts the same bean with the typed
 * captcha added, to update the number. On success the new number is saved under "user_name"
 * through SharedPreferencesUtil and the screen closes. The current number comes from the "tel"
 * intent extra and is only displayed, while recLen holds the countdown state shared by every timer
 * tick.
 */
package com.valrobex.timelyrains.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.apkfuns.xprogressdialog.XProgressDialog;
import com.google.gson.Gson;
import com.valrobex.timelyrains.R;
import com.valrobex.timelyrains.base.BaseActivity;
import com.valrobex.timelyrains.base.TitleActivity;
import com.valrobex.timelyrains.bean.ChangePhoneNumber;
import com.valrobex.timelyrains.bean.MBaseBean;
import com.valrobex.timelyrains.utils.CheckUtil;
import com.valrobex.timelyrains.utils.CommonUtil;
import com.valrobex.timelyrains.utils.MToastUtils;
import com.valrobex.timelyrains.utils.NetStatusUtil;
import com.valrobex.timelyrains.utils.SharedPreferencesUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;

@SuppressLint("NewApi")
public class MineUserTelActivity extends BaseActivity {

    /**
     * Value of the "tel" extra; it may be null or empty, and then the layout's default label text
     * is left as it is.
     */
    private String phoneString = null;

    private TextView verification_code;

    private TextView btn_control_true;

    private static final String TAG = "MineUserTelFragment";

    private EditText edit_mine_user_info_tel, verification_codes;

    private TextView text_mine_user_info_tel;

    private TitleActivity actionBar;

    private String label;

    private String[] labelParts;

    /**
     * Seconds left in the resend countdown. backTimer lowers it on the UI thread and puts it back
     * to 60 once it drops below zero, so every countdown starts again from 60.
     */
    private int recLen = 60;

    private LayoutInflater mInflater;

    /**
     * Shown only while the captcha request is in flight; the confirm request runs without it.
     */
    private XProgressDialog progressDialog;

    @Override
    public void initView(View v) {


        mInflater = LayoutInflater.from(this);
        // The activity must be started with an extras bundle, because getExtras() is used directly
        // before reading "tel".
        phoneString = getIntent().getExtras().getString("tel");

        Log.d(TAG, "phone_number=" + phoneString);

        // 标题
        actionBar = findViewById(R.id.actionbar_user_tel);
        /** 标题 */
        actionBar.setTitle("修改手机号");

        verification_code = findViewById(R.id.verification_code);
        verification_code.setOnClickListener(this);

        btn_control_true = findViewById(R.id.btn_apply_irrigate_unit_control_true);
        btn_control_true.setOnClickListener(this);
        // 编辑框
        edit_mine_user_info_tel = findViewById(R.id.edit_mine_user_info_tel);
        // Opens the phone keypad for the new number.
        edit_mine_user_info_tel.setInputType(InputType.TYPE_CLASS_PHONE); // 只能输入电话号码

        // 当前手机号
        text_mine_user_info_tel = findViewById(R.id.text_mine_user_info_tel);

        // 验证码
        verification_codes = findViewById(R.id.verification_codes);
        verification_codes.setInputType(InputType.TYPE_CLASS_PHONE); // 只能输入电话号码

        label = text_mine_user_info_tel.getText().toString();
        labelParts = label.split("[：]");

        // Replaces the label only when a number was passed in; null or empty keeps the layout's
        // text.
        if (!TextUtils.isEmpty(phoneString)) {
            text_mine_user_info_tel.setText("当前手机号 " + phoneString);
        }

        progressDialog = new XProgressDialog(this, "加载中...", 2);


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_apply_irrigate_unit_control_true: // 确定
                // Checks run in a fixed order: new number, captcha, then network. The first one
                // that fails shows a toast and nothing is sent. Only emptiness is checked here;
                // checkPhoneNum runs only when a captcha is requested.
                if (CheckUtil.IsEmpty(edit_mine_user_info_tel.getText().toString())) {
                    Toast.makeText(MineUserTelActivity.this, "请输入新手机号码！", Toast.LENGTH_SHORT).show();
                } else {
                    if (CheckUtil.IsEmpty(verification_codes.getText().toString())) {
                        Toast.makeText(MineUserTelActivity.this, "请输入验证码！", Toast.LENGTH_SHORT).show();
                    } else {

                        boolean isnet = NetStatusUtil.isNetValid(MineUserTelActivity.this);
                        if (!isnet) {
                            Toast.makeText(MineUserTelActivity.this, "当前网络不可用！", Toast.LENGTH_SHORT).show();
                        } else {
                            // The body carries user_bh from BaseActivity, the typed number as
                            // user_name and the typed captcha. The sendCaptcha request builds the
                            // same bean without the captcha.
                            final ChangePhoneNumber changePhoneNumber = new ChangePhoneNumber();
                            changePhoneNumber.setUser_bh(user_bh);
                            changePhoneNumber.setUser_name(edit_mine_user_info_tel.getText().toString());
                            changePhoneNumber.setCaptchaInput(verification_codes.getText().toString());
                            changePhoneNumber.setAppBH("119");

                            final String jsonString = new Gson().toJson(changePhoneNumber);


                            OkHttpUtils
                                    .postString()
                                    .url("http://www.app-server.example:8088/growers/rest/userInfo/updateIphone")
                                    .content(jsonString)
                                    .mediaType(LoginActivity.JSON).build()
                                    .connTimeOut(10000)
                                    .readTimeOut(10000)
                                    .writeTimeOut(10000)
                                    .execute(new StringCallback() {
                                        // Any transport failure shows a generic server-error toast
                                        // and leaves the screen open so the user can retry.
                                        @Override
                                        public void onError(Call call, Exception e, int id) {
                                            MToastUtils.showToast(MineUserTelActivity.this,"服务器异常");
                                        }
                                        @Override
                                        public void onResponse(String response, int id) {
                                            // The server marks success with code 1; its msg is
                                            // shown in both branches.
                                            MBaseBean mBaseBean = new Gson().fromJson(response, MBaseBean.class);
                                            int code = mBaseBean.getCode();
                                            String msg = mBaseBean.getMsg();
                                            if (code == 1) {
                                                MToastUtils.showToast(MineUserTelActivity.this,msg);
                                                // The number is read from the field again when the
                                                // response arrives, so what gets stored is the
                                                // field's current text.
                                                SharedPreferencesUtil.saveData(MineUserTelActivity.this, "user_name", edit_mine_user_info_tel.getText().toString());
                                                // Closing the screen after a successful update
                                                // returns the user to whatever started it.
                                                finish();
                                            } else {
                                                MToastUtils.showToast(MineUserTelActivity.this, msg);
                                            }
                                        }
                                    });
                        }
                    }
                }

                break;
            case R.id.verification_code: // 验证码
                // Here the network is checked before the number format, so an offline device never
                // reaches checkPhoneNum.
                boolean isnet = NetStatusUtil.isNetValid(MineUserTelActivity.this);
                if (!isnet) {
                    Toast.makeText(MineUserTelActivity.this, "当前网络不可用！请检查您的网络状态！", Toast.LENGTH_SHORT)
                            .show();
                } else {


                    // CommonUtil.checkPhoneNum decides whether the number is acceptable; if not, a
                    // toast is shown and the method returns without sending anything.
                    if (CommonUtil.checkPhoneNum(edit_mine_user_info_tel.getText().toString())) {

                        String newPhone = edit_mine_user_info_tel.getText().toString();
                        final ChangePhoneNumber changePhoneNumber = new ChangePhoneNumber();
                        changePhoneNumber.setUser_bh(user_bh);
                        changePhoneNumber.setUser_name(newPhone);
                        changePhoneNumber.setAppBH("119");

                        final String jsonString = new Gson().toJson(changePhoneNumber);
                        // The dialog is shown before the request and dismissed first in both
                        // callbacks, so it closes on success and on failure alike.
                        progressDialog.show();
                        OkHttpUtils
                                .postString()
                                .url("http://www.app-server.example:8088/growers/rest/userInfo/sendCaptcha")
                                .content(jsonString).mediaType(LoginActivity.JSON).build()
                                .connTimeOut(10000)
                                .readTimeOut(10000)
                                .writeTimeOut(10000)
                                .execute(new StringCallback() {
                                    @Override
                                    public void onError(Call call, Exception e, int id) {
                                        progressDialog.dismiss();
                                        MToastUtils.showToast(MineUserTelActivity.this,"服务器异常");
                                    }

                                    @Override
                                    public void onResponse(String response, int id) {
                                        progressDialog.dismiss();
                                        MBaseBean mBaseBean = new Gson().fromJson(response, MBaseBean.class);
                                        int code = mBaseBean.getCode();
                                        String msg = mBaseBean.getMsg();
                                        if (code == 1) {
                                            MToastUtils.showToast(MineUserTelActivity.this,"验证码发送成功，请注意查收！");
                                            // The countdown starts only after the server accepts
                                            // the send, so a failed send leaves the button enabled
                                            // for a retry.
                                            backTimer();
                                        } else {
                                            MToastUtils.showToast(MineUserTelActivity.this,"验证码发送失败，请您稍后重试！");
                                        }
                                    }

                                });

                    } else {
                        Toast.makeText(MineUserTelActivity.this, "请输入正确的手机号码！", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                break;

            default:
                break;
        }
    }

    /**
     * Shows the starting count and disables the button, then a Timer fires every second after a
     * one-second delay. Each tick posts to the UI thread, because recLen and the view are only
     * changed there. Trace: "60" at once, "59秒" after 1 s, down to "0秒" at 60 s. At 61 s recLen
     * becomes -1, the timer is cancelled, the text returns to "获取验证码", the button is enabled again
     * and recLen goes back to 60.
     */
    public void backTimer() {

        verification_code.setText("" + recLen);
        verification_code.setEnabled(false);
        // Each call creates its own Timer, and t.cancel() ends that Timer's background thread.
        final Timer t = new Timer();
        t.schedule(new TimerTask() {
            @Override
            public void run() {
                MineUserTelActivity.this.runOnUiThread(new Runnable() {
                    // UI thread
                    @Override
                    public void run() {
                        recLen--;
                        // On the final tick this text is set to "-1秒" and then replaced in the
                        // same runnable, before the view is redrawn.
                        verification_code.setText(recLen + "秒");
                        if (recLen < 0) {
                            t.cancel();
                            verification_code.setText("获取验证码");
                            verification_code.setEnabled(true);
                            recLen = 60;
                        }
                    }
                });
            }
        }, 1000, 1000);
    }

    @Override
    public void initParms(@org.jetbrains.annotations.Nullable Bundle parms) {

    }

    @Override
    public int bindLayout() {
        // Layout inflated for this screen.
        return R.layout.fragment_mine_user_tel;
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
    public void doBusiness(Context mContext) {

    }
}
