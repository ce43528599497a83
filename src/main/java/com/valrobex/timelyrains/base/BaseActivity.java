/*
 * Abstract base for screens: onCreate tints the status bar, loads the stored user and department
 * numbers into static fields, builds the content view from bindView or else bindLayout, and then
 * calls the subclass hooks in a fixed order. Helpers cover navigation with optional extras, toasts
 * and snackbars, dialing, a GPS check that offers the location settings screen, a blocking
 * progress dialog and a double-press back handler. setProgressDialogShow must run before
 * setProgressDialogDismiss, since only the former creates the dialog.
 */
package com.valrobex.timelyrains.base;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.design.widget.Snackbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.ListView;
import android.widget.Toast;

import com.valrobex.timelyrains.R;
import com.valrobex.timelyrains.activity.LoginActivity;
import com.valrobex.timelyrains.utils.ActivityUtils;
import com.valrobex.timelyrains.utils.SharedPreferencesUtil;
import com.valrobex.timelyrains.view.CustomDialog;

public abstract class BaseActivity extends SwipeBackActivity implements View.OnClickListener {

    /**
     * Time in ms of the last back press that dismissed the dialog; starts at 0, so the first press
     * always counts as more than 2000 ms ago.
     */
    private long mExitTime;// 控制再点一次退出程序

    private boolean isAllow = false;

    public int la_bh;// 辅助变量

    /**
     * Static, so it is shared by every activity and overwritten from preferences each time any
     * subclass runs onCreate; "0" when nothing is stored.
     */
    public static String user_bh;// 公共变量,当前系统登录用户编号

    public static String dep_bh;//公共变量,当前系统用户所属部门编号

    private LoginActivity login;//登录页面对象

    private Dialog dialog;

    /**
     * 当前视图
     */
    private View mContextView = null;

    /**
     * 进度提示框
     */
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The tint is set before setContentView, and initParms runs before the preferences are
        // read, so it sees the incoming extras but not the refreshed user_bh and dep_bh.
        super.onCreate(savedInstanceState);
        setWindowsTintColor();// 设置沉浸式状态栏
        initParms(getIntent().getExtras());
        user_bh = (String) SharedPreferencesUtil.getData(this, "user_bh", "0");
        dep_bh = (String) SharedPreferencesUtil.getData(this, "dep_bh", "0");
        if (!TextUtils.isEmpty(dep_bh)) {
            dep_bh = dep_bh;
        }
        ActivityUtils.addActivity(this);

        // A non-null bindView result wins, and bindLayout is then never called.
        View view = bindView();
        if (getSupportActionBar() != null)
            getSupportActionBar().hide();

        if (view == null) {
            // Inflated with a null parent, so the layout root's own layout parameters are not
            // applied against a parent.
            mContextView = LayoutInflater.from(this).inflate(bindLayout(), null);
        } else {
            mContextView = view;
        }

        setContentView(mContextView);
        // initView gets the root view first so setListener can attach to its widgets, and
        // doBusiness runs last with every view ready.
        initView(mContextView);
        setListener();
        doBusiness(this);
    }

    /**
     * 绑定layout布局
     * @return
     */
    public abstract int bindLayout();

    /**
     * 绑定视图，返回null时使用bindLayout的布局
     * @return
     */
    public abstract View bindView();

    /**
     * 初始化控件
     * @param view
     */
    public abstract void initView(final View view);

    /**
     * 参数
     * @param bundle
     */
    public abstract void initParms(Bundle bundle);

    /**
     * 设置控件点击事件
     */
    public abstract void setListener();

    /**
     * 执行业务逻辑操作
     * @param mContext
     */
    public abstract void doBusiness(Context mContext);

    /**
     * 控件点击事件监听
     * @param v
     */
    public abstract void widgetClick(View v);

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * findViewById 替代方法
     * @param id
     * @param <T>
     * @return
     */
    protected <T extends View> T $(int id) {
        // T is not checked, so a wrong T fails with ClassCastException where the result is
        // assigned, not here.
        return super.findViewById(id);
    }

    /**
     * 带缩放动画的页面跳转
     * @param clz
     */
    public void mStartActivity(Class<?> clz) {
        // The zoom transition must follow startActivity to apply to this launch.
        startActivity(new Intent(this, clz));
        overridePendingTransition(R.anim.zoom_in, R.anim.zoom_out);// 开启缩放动画，启动新的activity
    }

    /**
     * 跳转页面
     *
     * @param clz
     * @param bundle
     */
    public void startActivity(Class<?> clz, Bundle bundle) {
        Intent intent = new Intent();
        intent.setClass(this, clz);
        // A null bundle starts the activity with no extras.
        if (bundle != null)
            intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * 页面跳转响应结果
     * @param clz
     * @param bundle
     * @param ret
     */
    public void startActivityForResult(Class<?> clz, Bundle bundle, int ret) {
        Intent intent = new Intent();
        intent.setClass(this, clz);
        if (bundle != null)
            intent.putExtras(bundle);
        // ret comes back as the request code in onActivityResult.
        startActivityForResult(intent, ret);
    }

    /**
     * 自定义提示框
     *
     * @param result
     */
    protected void showToast(String result) {
        Toast.makeText(this, result, Toast.LENGTH_SHORT).show();
    }

    /**
     * listview视图动画
     */
    protected void setListViewAnim(ListView lv) {
        LayoutAnimationController lac = new LayoutAnimationController(AnimationUtils.loadAnimation(this, R.anim.listview_anim));
        lac.setOrder(LayoutAnimationController.ORDER_NORMAL);
        // ORDER_NORMAL animates children from first to last when the list next lays them out.
        lv.setLayoutAnimation(lac);
    }

    /**
     * 自定义提示框,居中显示
     *
     * @param result
     */
    protected void showCenterToast(String result) {
        Toast toast = Toast.makeText(this, result, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * 提示框
     *
     * @param view
     * @param tip
     */
    protected void showDefaultSnackbar(View view, String tip) {
        Snackbar.make(view, tip, Snackbar.LENGTH_SHORT).show();
    }

    /**
     * 设置沉浸式状态栏
     */
    public void setWindowsTintColor() {

        /**
         * android 5.0 后生效，设置statusbar颜色
         */
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            // setStatusBarColor has no effect unless the window draws the system bar backgrounds;
            // below API 21 nothing is changed.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // 非常重要：设置颜色即是此行代码
            window.setStatusBarColor(getResources().getColor(R.color.backgroundcolor));
        }

    }

    /**
     * 打电话
     *
     * @param phonenum
     */
    public void callPhone(String phonenum) {
        // ACTION_DIAL only opens the dialer with the number filled in, e.g. "123" becomes
        // "tel:123"; no call is placed.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phonenum));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * 跳转到登录页面
     * @return
     */
    public boolean isLogin() {
        // Always opens LoginActivity with the zoom transition and returns true; no login state is
        // checked.
        startActivity(new Intent(this, LoginActivity.class));
        overridePendingTransition(R.anim.zoom_in, R.anim.zoom_out);
        return true;
    }

    /**
     * 检查是否打开了GPS
     */
    public void initGPSOpen() {

        LocationManager locationManager = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);
        // The prompt appears only when the GPS provider is off.
        if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {

            isOpen(dialog, 1);
        }
    }

    /******
     * 弹出提示框
     ****/
    public void isOpen(final Dialog dialog, final int form) {

        new CustomDialog(this, R.style.dialog,
                "若要想使用以下功能，请您打开GPS ", new CustomDialog.OnCloseListener() {

            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                // On confirm only the settings screen is started, with request code 0; the
                // callback dismisses the dialog only on cancel.
                if (confirm) {
                    /**
                     * 如果没有打开GPS，那么界面将跳转到GPS设置界面
                     */
                    Intent gpsIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    BaseActivity.this.startActivityForResult(gpsIntent, 0);

                } else {
                    dialog.dismiss();
                }
            }
        }).setTitle("温馨提示").show();
    }

    /**
     * 打开进度
     */
    public void setProgressDialogShow() {

        // Each call creates a new dialog and overwrites the field, so dismiss reaches only the
        // most recent one.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("数据加载中......");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        // Neither back nor an outside touch closes it; only setProgressDialogDismiss does.
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);// 触摸屏幕不消失
        progressDialog.show();

    }

    /**
     * 关闭进度
     */
    public void setProgressDialogDismiss() {
        progressDialog.dismiss();
    }

    /**
     * The extra parameters make this an overload, not an override of Activity.onKeyDown, so a
     * subclass must call it itself. Example: a press at 10000 ms dismisses and stores 10000; a
     * press at 11500 ms gives 1500, not over 2000, so the context finishes.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event, Context context,
                             ProgressDialog dialog) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // If more than 2000 ms have passed since the recorded time, the dialog is dismissed
            // and the time is reset. Otherwise (a second press) the context is finished. Back is
            // always consumed.
            if ((System.currentTimeMillis() - mExitTime) > 2000) {

                dialog.dismiss();
                mExitTime = System.currentTimeMillis();
            } else {

                ((Activity) context).finish();
            }
            return true;
        }

        // Keys other than back fall through to the usual handling.
        return super.onKeyDown(keyCode, event);

    }

}
