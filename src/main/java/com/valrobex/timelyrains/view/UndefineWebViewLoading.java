/*
 * Handles every link click by loading the link into the same WebView.
 */
package com.valrobex.timelyrains.view;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * WebViewClient that keeps every link inside the WebView instead of handing it to a browser.
 */
public class UndefineWebViewLoading extends WebViewClient {

    public UndefineWebViewLoading() {
        super();
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning true tells the WebView the link was handled here, after loadUrl has started it
        // in this view.
        view.loadUrl(url);
        return true;
    }
}
