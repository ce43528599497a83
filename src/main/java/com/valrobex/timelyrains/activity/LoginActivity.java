/*
 * Runs a two-step SMS login: the user enters a phone number, requests a captcha, then submits the
 * received code. Each network call runs on a new worker thread with OkHttp, parses the JSON reply
 * with Gson and posts a numeric what-code to the UI handler, which dismisses the shared progress
 * dialog and shows a toast or navigates. The first Set-Cookie value from a successful captcha
 * reply is kept in a field and sent back with the login request. Login can therefore only be
 * posted after a successful captcha send in the same activity instance. On success the handler
 * stores user ids and a fixed permission list in preferences, may register a push alias through a
 * second handler, and opens MainActivity.
 */
package com.valrobex.timelyrains.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.apkfuns.xprogressdialog.XProgressDialog;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.valrobex.timelyrains.R;
import com.valrobex.timelyrains.bean.LoginBean;
import com.valrobex.timelyrains.bean.SendCaptchaBean;
import com.valrobex.timelyrains.utils.CheckUtil;
import com.valrobex.timelyrains.utils.ExampleUtil;
import com.valrobex.timelyrains.utils.MToastUtils;
import com.valrobex.timelyrains.utils.SharedPreferencesUtil;
import com.valrobex.timelyrains.utils.SharedUtils;
import com.valrobex.timelyrains.view.TransitionView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class LoginActivity extends Activity implements View.OnClickListener {
    /**
     * Media type shared by both request bodies, the captcha request and the login request.
     */
    public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private XProgressDialog dialog;
    /**
     * Request body text shared across threads: SendCaptcha or postLogin writes it on the UI thread
     * before starting the worker, and the worker reads it.
     */
    private String JsonString;
    private EditText et_phone;
    private EditText et_yanzhengma;
    private TextView tv_yanzhengma;
    private Button but_login;
    /**
     * Written by the login worker before it sends its message; handler cases 202 to 208 show it as
     * the toast text.
     */
    private String loginMsg;
    /**
     * Raw login reply body, written by the worker and parsed again by handler case 201.
     */
    private String resultInfo;
    private SendCaptchaBean sendCaptchaBean;
    private LoginBean loginBean;
    private SendCaptchaBean.response response;
    private LoginBean.response responseLogin;
    /**
     * Set only by the captcha worker on code 1; postLogin will not send the login request while
     * this is empty.
     */
    private String cookie;
    /**
     * Time of the last accepted back press, used by exit for the double-press check.
     */
    private long mExitTime;
    /**
     * Set only by handler case 100 and never reset, so one successful send lets every later login
     * attempt pass this check.
     */
    boolean is_send_msg_success = false;
    private String user_name, uuid;
    private TransitionView mAnimView;
    /**
     * A value of 0 means no alias has been registered yet; the alias callback stores 1 under the
     * same preference key.
     */
    private int alias;
    private static final int MSG_SET_ALIAS = 1001;

    /**
     * Created while the activity is constructed on the main thread, so messages posted by the
     * worker threads are handled there. Cases 100 and 101 are captcha results, 201 is login
     * success, and 202 to 208 are login failures that all toast the server's msg.
     */
    private Handler handler = new Handler() {//用来处理UI
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 100://是否发送成功
                    dialog.dismiss();
                    MToastUtils.showToast(LoginActivity.this, "短信发送成功！");
                    is_send_msg_success = true;
                    end();
                    break;
                case 101:
                    dialog.dismiss();
                    MToastUtils.showToast(LoginActivity.this, "短信发送失败！");
                    break;
                case 201: //用户能够登录成功
                    dialog.dismiss();
                    //初始化用户角色权限
                    Gson gson = new Gson();
                    // Parses the raw reply again into a local bean that shadows the field of the
                    // same name.
                    LoginBean loginBean = gson.fromJson(resultInfo, LoginBean.class);
                    List<LoginBean.response> response = loginBean.getResponse();
                    List<LoginBean.PermissionListBean> permissionListBeans = new ArrayList<>();
                    // The permission set is built here, not read from the server: 13 entries with
                    // IDs 1 to 13, each with "1,2,3,4". They are saved wrapped as
                    // {"permissionList":[...]}.
                    for (int i = 1; i <= 13; i++) {
                        LoginBean.PermissionListBean permissionListBean = new LoginBean.PermissionListBean();
                        permissionListBean.setPermissionID(i);
                        permissionListBean.setOpertionStat("1,2,3,4");
                        permissionListBeans.add(permissionListBean);
                    }
                    loginBean.setPermissionListBeans(permissionListBeans);
                    String json = gson.toJson(permissionListBeans);
                    SharedPreferencesUtil.saveData(LoginActivity.this, "permissionList", "{\"permissionList\":" + json + "}");
                    // Only the first response entry is used; an empty list skips storing the user
                    // ids.
                    if (response.size() != 0) {
                        // Concatenating with "" turns whatever getUser_bh returns into a string,
                        // e.g. 42 becomes "42".
                        String user_bh = "" + response.get(0).getUser_bh();
                        String dep_bh = response.get(0).getDep_bh();
                        SharedPreferencesUtil.saveData(LoginActivity.this, "user_bh", user_bh);
                        SharedUtils.setParam(LoginActivity.this,"userId",user_bh);
                        // A null or empty department value is stored as "0", so readers always
                        // find a value once a user entry was present.
                        if (!TextUtils.isEmpty(dep_bh)) {
                            SharedPreferencesUtil.saveData(LoginActivity.this, "dep_bh", dep_bh);
                        } else {
                            SharedPreferencesUtil.saveData(LoginActivity.this, "dep_bh", "0");
                        }
                    }
                    //设置极光推送别名
                    alias = (int) SharedPreferencesUtil.getData(LoginActivity.this, "alias", 0);
                    // Alias registration is attempted only while the stored flag is 0, so it
                    // repeats on each login until the push callback reports code 0.
                    if (alias == 0) {
                        setAlias();
                    }
                    startActivity(new Intent(LoginActivity.this, MainActivity.class));
                    // Finishing removes the login screen from the back stack, so back from
                    // MainActivity does not return here.
                    finish();
                    break;
                case 202:
                    dialog.dismiss();
                    MToastUtils.showToast(LoginActivity.this, loginMsg);
                    break;
                case 203:
                    dialog.dismiss();
                    MToastUtils.showToast(LoginActivity.this, loginMsg);
                    break;
                case 204:
                    dialog.dismiss();
                    MToastUtils.showToast(LoginActivity.this, loginMsg);
                    break;
                case 205:
                    dialog.dismiss();
                    MToastUtils.showToast(LoginActivity.this, loginMsg);
                    break;
                case 206:
                    dialog.dismiss();
                    MToastUtils.showToast(LoginActivity.this, loginMsg);
                    break;
                case 207:
                    dialog.dismiss();
                    MToastUtils.showToast(LoginActivity.this, loginMsg);
                    break;
                case 208:
                    dialog.dismiss();
                    MToastUtils.showToast(LoginActivity.this, loginMsg);
                    break;

            }
            super.handleMessage(msg);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, or the window feature cannot be requested.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_login);
        et_phone = findViewById(R.id.et_phone);
        et_yanzhengma = findViewById(R.id.et_yanzhengma);
        tv_yanzhengma = findViewById(R.id.tv_yanzhengma);
        but_login = findViewById(R.id.bt_go);
        mAnimView = findViewById(R.id.ani_view);
        et_phone.addTextChangedListener(new ChangeEditTextLineWatcher());
        tv_yanzhengma.setOnClickListener(this);
        but_login.setOnClickListener(this);
        // Device id read from preferences; it is sent as mobile_no only when non-empty.
        uuid = (String) SharedPreferencesUtil.getAttributeByKey(this, "deviceId", "deviceId", 0);
        // One dialog instance is reused by both requests and dismissed by every handler case and
        // every failure path.
        dialog = new XProgressDialog(this, "加载中...", 2);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Prefills the phone number that SendCaptcha saved when a captcha was last requested.
        String string = (String) SharedPreferencesUtil.getData(this, "user_name", "");
        if (!CheckUtil.IsEmpty(string)) {
            et_phone.setText(string);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_yanzhengma://发送验证码
                SendCaptcha();
                break;
            case R.id.bt_go://登录
                postLogin();
                break;
        }
    }

    //校验&发送登录请求
    public void postLogin() {
        //手机号验证
        if (!TextUtils.isEmpty(et_phone.getText().toString()) && et_phone.getText().length() >= 11 ) {
            //验证码验证
            if (!TextUtils.isEmpty(et_yanzhengma.getText().toString()) && et_yanzhengma.getText().toString().length() >= 4) {
                if (!is_send_msg_success) {
                    //检查是否已经发过短信了，如果没有，则让用户先获取短信验证码。
                    MToastUtils.showToast(getApplication(), "请先获取验证码");
                    return;
                }
                responseLogin = new LoginBean.response();
                responseLogin.setUser_name(et_phone.getText().toString());
                responseLogin.setCaptchaInput(et_yanzhengma.getText().toString());
                responseLogin.setAppBH("119");
                if (!TextUtils.isEmpty(uuid)) {
                    responseLogin.setMobile_no(uuid);
                }
                Gson gson = new Gson();
                JsonString = gson.toJson(responseLogin);
                if (!TextUtils.isEmpty(cookie)) {
                    postLoginJson();
                } else {
                    MToastUtils.showToast(this, "请先输入验证码");
                }
            } else {
                MToastUtils.showToast(this, "请先输入验证码");
                return;
            }
        } else {
            MToastUtils.showToast(this, "请先输入手机号");
            return;
        }
    }

    //请求登录
    private void postLoginJson() {
        //建议在子线程中进行操作，不然会阻塞UI线程
        dialog.show();
        // execute() blocks until the reply or a 10-second timeout, so the call runs on a new
        // thread rather than the UI thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    OkHttpClient client = new OkHttpClient.Builder()
                            .connectTimeout(10, TimeUnit.SECONDS)
                            .writeTimeout(10, TimeUnit.SECONDS)
                            .readTimeout(10, TimeUnit.SECONDS)
                            .build();
                    RequestBody requestBody = RequestBody.create(JSON, JsonString);
                    Log.d("jsonInfo", "jsonInfo=" + JsonString);
                    Request request = new Request.Builder()
                            .url("http://www.irrigation-service.example:8088/growers/rest/irriUserManage/login")
                            .addHeader("Cookie", cookie) //将请求验证码获取的session发回服务器
                            .post(requestBody)
                            .build();
                    Call call = client.newCall(request);
                    Response response = call.execute();
                    // Reads the whole body into memory; the body can be consumed only once.
                    resultInfo = response.body().string();
                    Gson gson = new Gson();
                    int code;
                    Message msg = new Message();//用来在新的线程中与主线程通讯
                    loginBean = gson.fromJson(resultInfo, LoginBean.class);
                    // Codes 1 to 7 map to what-codes 201 to 207, and any other code maps to 208;
                    // every non-1 code only shows loginMsg.
                    code = loginBean.getCode(); //获取返回值，1：成功
                    loginMsg = loginBean.getMsg();
                    if (1 == code) {
                        msg.what = 201;
                    } else if (2 == code) {
                        msg.what = 202;
                    } else if (3 == code) {
                        msg.what = 203;
                    } else if (4 == code) {
                        msg.what = 204;
                    } else if (5 == code) {
                        msg.what = 205;
                    } else if (6 == code) {
                        msg.what = 206;
                    } else if (7 == code) {
                        msg.what = 207;
                    } else {
                        msg.what = 208;
                    }
                    handler.sendMessage(msg);
                } catch (IOException | RuntimeException e) {
                    e.printStackTrace();
                    dialog.dismiss();
                }
            }
        }).start();
    }

    //请求发送验证码
    public void SendCaptcha() {
        // The entered number is kept in user_name, which setAlias later reads after a successful
        // login.
        user_name = et_phone.getText().toString();
        if (CheckUtil.IsEmpty(user_name)) {
            MToastUtils.showToast(this.getApplication(), "请先输入手机号");
            return;
        } else {
            //EditText输入验证
            if (!isMobileNO(user_name)) {
                MToastUtils.showToast(this.getApplication(), "请确认手机号是否正确");
                return;
            } else {
                // Saved so that onResume can prefill the field next time.
                SharedPreferencesUtil.saveData(this, "user_name", user_name);
            }
        }
        // The captcha request body carries only the user name.
        response = new SendCaptchaBean.response();//将用户账户存至实体对象中，准备上传给服务器。
        response.setUser_name(user_name);
        Gson gson = new Gson();
        JsonString = gson.toJson(response);
        postCaptchaJson();
    }

    private void postCaptchaJson() {
        //建议在子线程中进行操作，不然会阻塞UI线程
        dialog.show();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    OkHttpClient client = new OkHttpClient.Builder()
                            .connectTimeout(10, TimeUnit.SECONDS)
                            .readTimeout(10, TimeUnit.SECONDS)
                            .writeTimeout(10, TimeUnit.SECONDS)
                            .build();
                    RequestBody requestBody = RequestBody.create(JSON, JsonString);
                    Log.d("jsonInfo", "jsonInfo=" + JsonString);
                    Log.d("info", "url=http://www.irrigation-service.example:8088/growers/rest/user/sendCaptcha");
                    Request request = new Request.Builder()
                            .url("http://www.irrigation-service.example:8088/growers/rest/user/sendCaptcha")
                            .post(requestBody)
                            .build();
                    Response response = client.newCall(request).execute();
                    String result = response.body().string();
                    Gson gson = new Gson();
                    int code;
                    Message msg = new Message();//用来在新的线程中与主线程通讯
                    sendCaptchaBean = gson.fromJson(result, SendCaptchaBean.class);
                    // An empty reply makes Gson return null; in that case only the dialog is
                    // dismissed and no toast is shown.
                    if (!CheckUtil.IsEmpty(sendCaptchaBean)) {
                        code = sendCaptchaBean.getCode(); //获取返回值，1：成功
                        String yanzhengmaInfo = sendCaptchaBean.getMsg();
                        if (1 == code) {
                            msg.what = 100;
                            Bundle bundle = new Bundle();
                            bundle.putString("yanzhengma_info", yanzhengmaInfo);
                            //通过headers.values获取cookie字段的信息
                            Headers headers = response.headers();
                            Log.d("info_headers", "header count " + headers.size());
                            List<String> cookies = headers.values("Set-Cookie");
                            // Uses the first Set-Cookie value and keeps only the part before the
                            // first ';', e.g. "SID=abc; Path=/" becomes "SID=abc". With no header
                            // the cookie stays empty, and postLogin then refuses to log in.
                            String session = cookies.isEmpty() ? "" : cookies.get(0);
                            Log.d("info_cookies", "onResponse-size: " + cookies.size());
                            cookie = session.split(";")[0];
                            Log.i("info_s", "session received");
                            // The cookie is also persisted under the key "Cookie".
                            SharedPreferencesUtil.saveData(getApplication(), "Cookie", cookie);
                            msg.setData(bundle);
                        } else {
                            //发送短信失败
                            msg.what = 101;
                        }
                        handler.sendMessage(msg);
                        System.out.print("resultInfo" + result);
                    } else {
                        dialog.dismiss();
                    }
                } catch (IOException | JsonSyntaxException e) {
                    e.printStackTrace();
                    dialog.dismiss();
                }
            }
        }).start();
    }

    //手机号格式验证
    public static boolean isMobileNO(String mobiles) {
        if (TextUtils.isEmpty(mobiles))
            return false;
        // Matches exactly 11 digits: a 1, then one of 3, 4, 5, 7 or 8, then nine digits. matches()
        // requires the whole string, so "13812345678" passes and "16812345678" or "138123456789"
        // fail.
        Pattern p = Pattern.compile("[1][34578]\\d{9}");
        Matcher m = p.matcher(mobiles);
        return m.matches();
    }

    //验证码获取按钮倒计时操作
    public void end() {
        // Starts a 60-second countdown that ticks every second. The button shows the whole seconds
        // left (integer division, e.g. 45600 ms shows "45秒") and stays unclickable until onFinish
        // restores its text and click.
        CountDownTimer cdt = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                tv_yanzhengma.setClickable(false);
                tv_yanzhengma.setText((millisUntilFinished / 1000) + "秒");
            }

            @Override
            public void onFinish() {
                tv_yanzhengma.setText("发送验证码");
                tv_yanzhengma.setClickable(true);
            }
        }.start();
    }

    private class ChangeEditTextLineWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Moves focus to the code field once the phone field reaches exactly 11 characters.
            if (s.length() == 11) {
                et_yanzhengma.requestFocus();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Only the first key-down event counts, so holding back does not act as a second
                // press.
                if (event.getRepeatCount() == 0) {
                    exit();
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void exit() {
        // A second press within 1000 ms of the first finishes the activity and ends the process; a
        // later press just restarts the window.
        if ((System.currentTimeMillis() - mExitTime) > 1000) {
            Toast.makeText(this, "再按一次退出", Toast.LENGTH_SHORT).show();
            mExitTime = System.currentTimeMillis();
        } else {
            finish();
            System.exit(0); //结束进程
        }
    }
    private void setAlias() {
        // The alias is the phone number entered for the captcha followed by 119, e.g. 13812345678
        // gives 13812345678119.
        String alias = user_name + 119;
        if (TextUtils.isEmpty(alias)) {
            return;
        }
        // Registration is skipped when ExampleUtil.isValidTagAndAlias rejects the alias.
        if (!ExampleUtil.isValidTagAndAlias(alias)) {
            return;
        }
        //调用JPush API设置Alias
        mHandler.sendMessage(mHandler.obtainMessage(MSG_SET_ALIAS, alias));
    }

    /**
     * Code 0 stores the flag that stops further attempts, and code 6002 schedules a retry through
     * mHandler after 60000 ms. Any other code leaves the flag at 0, so the next login tries again.
     */
    private final TagAliasCallback mAliasCallback = new TagAliasCallback() {
        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            switch (code) {
                case 0:
                    SharedPreferencesUtil.saveData(LoginActivity.this, "alias", 1);
                    break;
                case 6002:
                    /** 延迟60秒再试一次 */
                    mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_SET_ALIAS, alias),1000 * 60);
                    break;
                default:
                    String logs = "Failed with errorCode = " + code;
            }
        }
    };
    /**
     * Performs the actual alias call with null tags. Routing the call through a handler message
     * lets the 6002 retry be delayed with sendMessageDelayed.
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_SET_ALIAS:
                    JPushInterface.setAliasAndTags(getApplicationContext(), (String) msg.obj, null, mAliasCallback);
                    break;
            }
        }
    };
}
