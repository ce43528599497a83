/*
 * Shows a web page whose address, title and mode come from the extras of the launching Intent.
 * initView reads those extras and sets the title bar. It calls init only when NetStatusUtil
 * reports a usable network; otherwise it shows a toast and nothing is loaded. init picks a setup
 * by tag. With 0 it turns on scripts, wide viewport, overview mode and zoom, and uses
 * UndefineWebViewLoading as the client. Any other value loads the page with the inner client,
 * which cancels loads on certificate errors, hands matching addresses to an outside viewer and
 * records load times in this activity's fields.
 */
package com.valrobex.timelyrains.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.valrobex.timelyrains.R;
import com.valrobex.timelyrains.base.BaseActivity;
import com.valrobex.timelyrains.base.TitleActivity;
import com.valrobex.timelyrains.utils.NetStatusUtil;
import com.valrobex.timelyrains.view.UndefineWebViewLoading;

/**
 * 网页加载界面
 */

public class WebViewLoadingActivity extends BaseActivity {

    private final String TAG = "WebViewLoadingFragment";
    //需要显示的地址
    private String showURL = null;
    //标题
    private String titleName = null;
    /**
     * getInt returns 0 when the "tag" extra is absent, so a missing tag takes the fully configured
     * branch in init.
     */
    private int tag = 0;
    //显示网页
    private WebView webView;
    //开始加载网页的时间
    private long startTime;
    //加载结束的时间
    private long endTime;
    //网页加载耗时
    private long spendTime;
    //标题栏
    private TitleActivity webview_show_title;

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public int bindLayout() {
        return R.layout.webview_show;
    }

    @Override
    public void initView(View view) {
        // The launching Intent must carry extras, because getExtras returns null when it has none
        // and these calls would then throw.
        showURL = getIntent().getExtras().getString("url");
        tag = getIntent().getExtras().getInt("tag");
        titleName = getIntent().getExtras().getString("titleName");

        webview_show_title = $(R.id.webview_show_title);
        webview_show_title.setTitle(titleName);

        webView = $(R.id.webview_show);
        // Without a network the WebView is never set up or loaded, so the screen shows only the
        // title.
        if(NetStatusUtil.isNetValid(this)){
            init();
        }else {
            Toast.makeText(this,"当前网络不可用！请检查您的网络状态！",Toast.LENGTH_SHORT).show();
        }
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

    }

    private void init() {
        // A null or empty address leaves the WebView blank in both modes.
        if (!TextUtils.isEmpty(showURL)) {
            //根据tag的值决定是否对网页进行设置
            if (tag == 0) {
                //获取H5加载的设置
                WebSettings webSetting = webView.getSettings();
                //开启js支持
                webSetting.setJavaScriptEnabled(true);
                webView.setWebViewClient(new UndefineWebViewLoading());
                //支持viewport
                webSetting.setUseWideViewPort(true);
                //缩放至屏幕大小
                webSetting.setLoadWithOverviewMode(true);
                //启用内置缩放装置
                webSetting.setBuiltInZoomControls(true);
                webSetting.setSupportZoom(true);
                webView.loadUrl(showURL);
            } else {
                // This branch changes no settings, so scripts stay at the WebView default of
                // disabled.
                webView.loadUrl(showURL);
                webView.setWebViewClient(new ExampleWebViewClient());
            }
        }
    }

    /**
     * As an inner class it writes straight into the outer activity's startTime, endTime and
     * spendTime.
     */
    private class ExampleWebViewClient extends WebViewClient {
        @Override
        public void onReceivedSslError(WebView webview, SslErrorHandler handler, SslError error) {
            //证书错误时不继续加载
            handler.cancel();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            //失败返回 -1
            if (url.indexOf("http://www.example.com") != -1) {
                view.stopLoading();
                Context context = view.getContext();
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                context.startActivity(intent);
                return true;
            }
            // Every other address is loaded inside this WebView.
            return false;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            //记录网页的加载结束时间
            endTime = System.currentTimeMillis();
            spendTime = endTime - startTime;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            //记录网页开始加载的时间
            startTime = System.currentTimeMillis();
        }

        @Override
        public void onLoadResource(WebView view, String url) {
            //失败返回 -1
            if (url.indexOf("http://www.example.com") != -1 && view != null) {
                view.stopLoading();
                Context context = view.getContext();
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                context.startActivity(intent);
            }
        }
    }
}
