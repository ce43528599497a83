/*
 * Shows the about page with two text labels, one for the service terms and one for the
 * confidentiality agreement, each opening the matching web page. Clicks reach onClick through the
 * view listeners set in initView, which then starts WebViewLoadingActivity with a url, a tag and a
 * title extra. setServiceLink and setSecrecyLink style the labels as link spans.
 */
package com.valrobex.timelyrains.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.valrobex.timelyrains.R;
import com.valrobex.timelyrains.base.BaseActivity;
import com.valrobex.timelyrains.base.TitleActivity;

@SuppressLint("NewApi")
public class MineAboutActivity extends BaseActivity {

    private LayoutInflater mInflater;
    private TextView service;
    private TextView secrecy;
    private TitleActivity actionBar;


    @Override
    public void initView(View view) {
        mInflater = LayoutInflater.from(this);
        service = $(R.id.tv_about_service);
        secrecy = $(R.id.tv_about_secrecy);
        secrecy.setOnClickListener(this);
        service.setOnClickListener(this);
        setServiceLink();
        setSecrecyLink();

        actionBar = $(R.id.actionbar_mine_about);
        actionBar.setTitle("关于我们");

    }

    /**
     * The span covers offsets 0 to 4, the whole four-character text, and its own click handler
     * just rebuilds the same span; opening the page is left to the view listener.
     */
    public void setServiceLink() {
        SpannableStringBuilder spanstr = new SpannableStringBuilder("服务条款");
        spanstr.setSpan(new ClickableSpan() {

            @Override
            public void onClick(View widget) {
                setServiceLink();
            }
        }, 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        //  这里是整个TextView被点击
        service.setText(spanstr);

        service.setMovementMethod(LinkMovementMethod.getInstance());//在SetText 之后，且必须调用此方法
    }

    /**
     * Built the same way as setServiceLink, applied to the secrecy label.
     */
    public void setSecrecyLink() {
        SpannableStringBuilder spanstr = new SpannableStringBuilder("保密协议");
        spanstr.setSpan(new ClickableSpan() {

            @Override
            public void onClick(View widget) {
                setSecrecyLink();
            }
        }, 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        //  这里是整个TextView被点击
        secrecy.setText(spanstr);

        secrecy.setMovementMethod(LinkMovementMethod.getInstance());//在SetText 之后，且必须调用此方法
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
        return R.layout.fragment_mine_about;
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
     * The two cases differ only in the final path segment of the url (0 for service, 1 for
     * secrecy), the tag (2 versus 3) and the title; WebViewLoadingActivity receives these three
     * extras.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_about_service:
                //跳转到网页
                Intent serviceIntent=new Intent(MineAboutActivity.this, WebViewLoadingActivity.class);
                serviceIntent.putExtra("url", "http://www.growers-app.example:8088/growers/rest/softCommonManage/findSoftServiceAgreement/119/0");
                serviceIntent.putExtra("tag", 2);
                serviceIntent.putExtra("titleName", "服务条款");
                startActivity(serviceIntent);
                break;
            case R.id.tv_about_secrecy:
                Intent secrecyIntent=new Intent(MineAboutActivity.this, WebViewLoadingActivity.class);
                secrecyIntent.putExtra("url", "http://www.growers-app.example:8088/growers/rest/softCommonManage/findSoftServiceAgreement/119/1");
                secrecyIntent.putExtra("tag", 3);
                secrecyIntent.putExtra("titleName", "保密协议");
                startActivity(secrecyIntent);
                break;
        }
    }
}
