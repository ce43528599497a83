/*
 * Shows a help page in a WebView. initView reads the address from the launching intent's
 * "isShowUrl" extra, logs it, loads it into the webview_show view and sets the title to "帮助文档"
 * (help document). A tap on the right title item does nothing.
 */
package com.valrobex.timelyrains.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;

import com.valrobex.timelyrains.R;
import com.valrobex.timelyrains.base.BaseActivity;
import com.valrobex.timelyrains.base.TitleActivity;

public class HelpDocumentWebviewActivity extends BaseActivity {
    private WebView webView;
    private TitleActivity helpTitle;
    private String showUrl;
    private String TAG = "HelpDocumentWebview";

    @Override
    public void initView(View view) {
        init();
    }
    /**
     * The caller must put the page address under "isShowUrl"; it is read once here and not
     * reloaded on later resumes.
     */
    private void init(){
        Intent intent = getIntent();
        showUrl = intent.getStringExtra("isShowUrl");
        Log.d(TAG, "SHOWuRL=" + showUrl);
        helpTitle    = $(R.id.webview_show_title);
        webView = $(R.id.webview_show);
        webView.loadUrl(showUrl);
        helpTitle.setTitle("帮助文档");
    }

    /**
     * Both the right-title case and the default case do nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.right:
                break;
            default:
                break;
        }
    }

    /**
     * Layout holding the title bar and the WebView found in init.
     */
    @Override
    public int bindLayout() {
        return R.layout.webview_show;
    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public void doBusiness(Context mContext) {

    }

    @Override
    public void widgetClick(View v) {

    }

    @Override
    public void setListener() {

    }
}
