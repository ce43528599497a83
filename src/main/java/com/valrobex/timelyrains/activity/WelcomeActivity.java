/*
 * Startup screen that decides whether the user goes to login or to the main screen. onCreate
 * colours the status bar, reads the stored user number (default "0" meaning none) and makes sure a
 * persistent device id exists, creating it with getUUID on first run. With a network and no stored
 * number it opens LoginActivity at once. With a number, notNeedLogin posts the number, the device
 * id and a fixed app code as JSON to the server. A reply code of 1 stores the returned user and
 * department numbers and animates into MainActivity; any other code, an unreadable reply or a
 * failed request animates into LoginActivity.
 */
package com.valrobex.timelyrains.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.apkfuns.xprogressdialog.XProgressDialog;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.valrobex.timelyrains.R;
import com.valrobex.timelyrains.bean.LoginNoLandingBean;
import com.valrobex.timelyrains.bean.LoginNoLandingResponseBean;
import com.valrobex.timelyrains.utils.CheckUtil;
import com.valrobex.timelyrains.utils.NetStatusUtil;
import com.valrobex.timelyrains.utils.SharedPreferencesUtil;
import com.valrobex.timelyrains.view.TransitionView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;
import java.util.UUID;

import okhttp3.Call;
import okhttp3.MediaType;

public class WelcomeActivity extends Activity {
    private static final String TAG = "WelcomeActivity";
    private XProgressDialog progressDialog;

    /**
     * Content type for the JSON body posted in notNeedLogin.
     */
    public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private TransitionView mAnimView;

    private LoginNoLandingBean loginNoLandingBean;
    public String user_bh;

    private TextView tv_welcome;

    public String uuid=null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置状态栏颜色
        setWindowsTintColor();
        setContentView(R.layout.activity_welcome);
        // "0" is the sentinel for no logged-in user and is what onCreate compares against below.
        user_bh= (String) SharedPreferencesUtil.getData(WelcomeActivity.this,"user_bh","0");
        tv_welcome = findViewById(R.id.tv_welcome);
        progressDialog = new XProgressDialog(WelcomeActivity.this, "加载中...", 2);
        //界面过度动画
        mAnimView = findViewById(R.id.welcome_ani_view);
        //使用UUID作为设备标识
        uuid = (String) SharedPreferencesUtil.getAttributeByKey(this, "deviceId", "deviceId",0);
        // The id is generated only when nothing is stored, so the same id is reused on every later
        // launch.
        if(TextUtils.isEmpty(uuid)){
            uuid = getUUID();
            SharedPreferencesUtil.saveOrUpdateAttribute(this, "deviceId", "deviceId",uuid);
        }
        //判断网络状态
        if(NetStatusUtil.isNetValid(this)){
            //判断sp是否保存用户编号 如果没有 跳转到登录界面 如果有 免登录验证
            if("0".equals(user_bh)){
                startActivity(new Intent(this, LoginActivity.class));
                finish();
            }else {

                // Reached only with a usable network and a stored user number; without a network
                // only the toast is shown and the screen stays open.
                notNeedLogin();
            }
        }else {
            Toast.makeText(this,"当前网络不可用！请检查您的网络状态！",Toast.LENGTH_SHORT).show();
        }
    }


    public void notNeedLogin() {
        // The dialog is dismissed in both callbacks, and the empty-reply path goes through
        // onError, so it always closes.
        progressDialog.show();
        loginNoLandingBean = new LoginNoLandingBean();
        loginNoLandingBean.setAppBH("119");
        loginNoLandingBean.setUser_bh(""+user_bh);
        loginNoLandingBean.setMobile_no(uuid);
        // 10 * 1000L gives a 10000 ms limit for connecting, reading and writing each.
        OkHttpUtils
                .postString()
                .url("http://www.growers-service.example:8088/growers/rest/user/noLanding")
                .content(new Gson().toJson(loginNoLandingBean))
                .mediaType(JSON)
                .build()
                .connTimeOut(10 * 1000L)
                .readTimeOut(10 * 1000L)
                .writeTimeOut(10 * 1000L)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        progressDialog.dismiss();
                        //跳到登录界面
                        mAnimView.startAnimation();
                        // The welcome text is hidden while the transition animation plays.
                        tv_welcome.setVisibility(View.GONE);
                        // Navigation waits for the animation's end callback, and finish removes
                        // this screen from the back stack so Back does not return to it.
                        mAnimView.setOnAnimationEndListener(new TransitionView.OnAnimationEndListener() {
                            @Override
                            public void onEnd() {
                                startActivity(new Intent(WelcomeActivity.this, LoginActivity.class));
                                finish();
                            }
                        });
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        progressDialog.dismiss();
                        Gson gson=new Gson();
                        LoginNoLandingResponseBean loginNoLandingResponseBean = null;
                        try {
                            // A malformed reply throws JsonSyntaxException and leaves the bean
                            // null; Gson also returns null for an empty string.
                            loginNoLandingResponseBean = gson.fromJson(response, LoginNoLandingResponseBean.class);
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        }
                        if (loginNoLandingResponseBean == null) {
                            //回复为空或不是JSON时同样跳到登录界面
                            onError(null, null, id);
                            return;
                        }
                        int code = loginNoLandingResponseBean.getCode();
                        loginNoLandingResponseBean.getMsg();
                        // Only code 1 counts as a valid auto-login; every other value falls
                        // through to the login screen.
                        if (1 == code) {
                            List<LoginNoLandingResponseBean.Response> responseList = loginNoLandingResponseBean.getResponse();
                            // The stored number is replaced only when the server returns a
                            // non-empty one; otherwise the existing value stays.
                            if (!CheckUtil.IsEmpty(responseList.get(0).getUser_bh())) {
                                WelcomeActivity.this.user_bh = responseList.get(0).getUser_bh();
                                SharedPreferencesUtil.saveData(WelcomeActivity.this, "user_bh", ""+WelcomeActivity.this.user_bh);
                            }
                            //获取dep_bh
                            if(!CheckUtil.IsEmpty(responseList.get(0).getDep_bh())){
                                String dep_bh = responseList.get(0).getDep_bh();
                                // Saved under "dep_bh" only when the reply carries a non-empty
                                // value, so an earlier value is otherwise kept.
                                SharedPreferencesUtil.saveData(WelcomeActivity.this, "dep_bh", dep_bh);
                            }
                            //跳到主界面
                            mAnimView.startAnimation();
                            tv_welcome.setVisibility(View.GONE);
                            mAnimView.setOnAnimationEndListener(new TransitionView.OnAnimationEndListener() {
                                @Override
                                public void onEnd() {
                                    startActivity(new Intent(WelcomeActivity.this, MainActivity.class));
                                    finish();
                                }
                            });
                        } else {
                            //跳到登录界面
                            mAnimView.startAnimation();
                            tv_welcome.setVisibility(View.GONE);
                            mAnimView.setOnAnimationEndListener(new TransitionView.OnAnimationEndListener() {
                                @Override
                                public void onEnd() {
                                    startActivity(new Intent(WelcomeActivity.this, LoginActivity.class));
                                    finish();
                                }
                            });
                        }
                    }
                });
    }

    ///////////////////////////////////////////////////////////////////////////
    // 获取 Android设备 UUID
    ///////////////////////////////////////////////////////////////////////////
    public static String getUUID() {

        // The 36-character text has hyphens at indexes 8, 13, 18 and 23; the five substrings skip
        // exactly those, leaving 32 hex characters.
        String uuid= UUID.randomUUID().toString();
        //去掉“-”符号
        return uuid.substring(0, 8) + uuid.substring(9, 13) + uuid.substring(14, 18) + uuid.substring(19, 23) + uuid.substring(24);
    }

    //设置状态栏颜色
    public void setWindowsTintColor(){
        //5.0以上才有此特性
        if(android.os.Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP){
        // setStatusBarColor exists only from API 21 (Lollipop), so on older devices the status bar
        // keeps its default.
        Window window=getWindow();
        //需要设置这个flag才能调用setStatusBarColor来设置状态栏颜色
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        //设置状态栏颜色
        window.setStatusBarColor(getResources().getColor(R.color.backgroundcolor));
        }
    }

}
