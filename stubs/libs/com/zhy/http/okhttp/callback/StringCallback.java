// Small stand-in replacement for com.zhy.http.okhttp.callback.StringCallback (okhttputils, not
// served by any registry), written from the app's calls: hands the body to onResponse as a String.
package com.zhy.http.okhttp.callback;

import okhttp3.Response;

public abstract class StringCallback extends Callback<String> {

    @Override
    public String parseNetworkResponse(Response response, int id) throws Exception {
        return response.body() == null ? "" : response.body().string();
    }
}
