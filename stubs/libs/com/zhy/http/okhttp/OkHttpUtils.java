// Small stand-in replacement for the library com.zhy.http.okhttp (okhttputils, not served by any
// registry), written from the app's calls: get()/postString() builders, a RequestCall with
// per-call timeouts and an asynchronous execute(Callback). It hands every request to the real
// okhttp3 and delivers the callbacks on the Android main thread.
package com.zhy.http.okhttp;

import android.os.Handler;
import android.os.Looper;

import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.builder.PostStringBuilder;

import okhttp3.OkHttpClient;

public class OkHttpUtils {

    /**
     * This is static here; okhttputils keeps the client on a singleton reached through
     * getInstance(), which this stub lacks.
     */
    private static OkHttpClient client;
    private static Handler mainHandler;

    public static GetBuilder get() {
        return new GetBuilder();
    }

    public static PostStringBuilder postString() {
        return new PostStringBuilder();
    }

    /** The shared client, created on first use; callers never initialise it. */
    public static synchronized OkHttpClient getOkHttpClient() {
        if (client == null) {
            client = new OkHttpClient();
        }
        return client;
    }

    /** Runs the task on the Android main thread (always posted, so never inline). */
    public static void runOnMain(Runnable task) {
        synchronized (OkHttpUtils.class) {
            if (mainHandler == null) {
                mainHandler = new Handler(Looper.getMainLooper());
            }
        }
        mainHandler.post(task);
    }
}
