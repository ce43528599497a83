// Small stand-in replacement for com.zhy.http.okhttp.callback.Callback (okhttputils, not served
// by any registry), written from the app's calls: the parsed body goes to onResponse, any failure
// (network error or non-2xx answer) to onError, both on the main thread.
package com.zhy.http.okhttp.callback;

import okhttp3.Call;
import okhttp3.Response;

/**
 * This stub lacks okhttputils' onBefore, onAfter, inProgress and validateReponse hooks.
 */
public abstract class Callback<T> {

    /** Turns the response into T; runs on okhttp's worker thread. */
    public abstract T parseNetworkResponse(Response response, int id) throws Exception;

    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(T response, int id);
}
