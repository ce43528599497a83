// Small stand-in replacement for com.zhy.http.okhttp.builder.GetBuilder (okhttputils, not served
// by any registry), written from the app's calls: url(String) and build().
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import okhttp3.Request;

public class GetBuilder {

    /**
     * Only a URL is kept; okhttputils' builder also takes params, headers and id.
     */
    private String url;

    public GetBuilder url(String url) {
        this.url = url;
        return this;
    }

    public RequestCall build() {
        if (url == null) {
            throw new IllegalArgumentException("url can not be null.");
        }
        final String target = url;
        return new RequestCall(new RequestCall.RequestFactory() {
            @Override
            public Request create() {
                return new Request.Builder().url(target).get().build();
            }
        });
    }
}
