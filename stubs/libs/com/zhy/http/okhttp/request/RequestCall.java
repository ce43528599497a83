// Small stand-in replacement for com.zhy.http.okhttp.request.RequestCall (okhttputils, not served
// by any registry), written from the app's calls: connTimeOut/readTimeOut/writeTimeOut(long ms)
// and execute(Callback), which enqueues the request on okhttp3 and reports on the main thread.
package com.zhy.http.okhttp.request;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Response;

public class RequestCall {

    /** Builds the okhttp3 request when the call is executed. */
    public interface RequestFactory {
        okhttp3.Request create();
    }

    /**
     * okhttputils' RequestCall also offers cancel() and a blocking execute(); this stub has
     * neither.
     */
    private final RequestFactory factory;
    private long connTimeOut;
    private long readTimeOut;
    private long writeTimeOut;

    public RequestCall(RequestFactory factory) {
        this.factory = factory;
    }

    public RequestCall connTimeOut(long connTimeOut) {
        this.connTimeOut = connTimeOut;
        return this;
    }

    public RequestCall readTimeOut(long readTimeOut) {
        this.readTimeOut = readTimeOut;
        return this;
    }

    public RequestCall writeTimeOut(long writeTimeOut) {
        this.writeTimeOut = writeTimeOut;
        return this;
    }

    /** Runs the request asynchronously; a non-2xx answer goes to onError. The id is always 0. */
    public <T> void execute(final Callback<T> callback) {
        OkHttpClient client = OkHttpUtils.getOkHttpClient();
        if (connTimeOut > 0 || readTimeOut > 0 || writeTimeOut > 0) {
            OkHttpClient.Builder builder = client.newBuilder();
            if (connTimeOut > 0) {
                builder.connectTimeout(connTimeOut, TimeUnit.MILLISECONDS);
            }
            if (readTimeOut > 0) {
                builder.readTimeout(readTimeOut, TimeUnit.MILLISECONDS);
            }
            if (writeTimeOut > 0) {
                builder.writeTimeout(writeTimeOut, TimeUnit.MILLISECONDS);
            }
            client = builder.build();
        }
        final int id = 0;
        client.newCall(factory.create()).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                sendError(callback, call, e, id);
            }

            @Override
            public void onResponse(final Call call, Response response) {
                try {
                    if (call.isCanceled()) {
                        sendError(callback, call, new IOException("Canceled!"), id);
                        return;
                    }
                    if (!response.isSuccessful()) {
                        sendError(callback, call, new IOException(
                                "request failed , response's code is : " + response.code()), id);
                        return;
                    }
                    final T result = callback == null ? null : callback.parseNetworkResponse(response, id);
                    if (callback != null) {
                        OkHttpUtils.runOnMain(new Runnable() {
                            @Override
                            public void run() {
                                callback.onResponse(result, id);
                            }
                        });
                    }
                } catch (Exception e) {
                    sendError(callback, call, e, id);
                } finally {
                    if (response.body() != null) {
                        response.body().close();
                    }
                }
            }
        });
    }

    private static <T> void sendError(final Callback<T> callback, final Call call, final Exception e, final int id) {
        if (callback == null) {
            return;
        }
        OkHttpUtils.runOnMain(new Runnable() {
            @Override
            public void run() {
                callback.onError(call, e, id);
            }
        });
    }
}
