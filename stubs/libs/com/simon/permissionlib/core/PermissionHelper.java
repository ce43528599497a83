// Small stand-in replacement for the library com.simon.permissionlib (not served by any registry),
// written from the app's calls: PermissionHelper.with(activity).permissions(...).requestCode(n)
// .lisener(obj).request(). When every permission is already granted the listener's
// @PermissionSuccess(requestCode = n) method runs at once; otherwise a headless fragment asks for
// the missing ones and, on the answer, runs @PermissionSuccess or @PermissionFail itself (the
// callers do not forward onRequestPermissionsResult).
package com.simon.permissionlib.core;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.content.ContextCompat;

import com.simon.permissionlib.annotation.PermissionFail;
import com.simon.permissionlib.annotation.PermissionSuccess;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class PermissionHelper {

    private final Activity activity;
    private String[] permissions = new String[0];
    private int requestCode;
    private Object listener;

    private PermissionHelper(Activity activity) {
        this.activity = activity;
    }

    public static PermissionHelper with(Activity activity) {
        return new PermissionHelper(activity);
    }

    public PermissionHelper permissions(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    public PermissionHelper requestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    /** (sic) The listener whose annotated methods receive the outcome. */
    public PermissionHelper lisener(Object listener) {
        this.listener = listener;
        return this;
    }

    public void request() {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty() || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            dispatch(listener, requestCode, missing.isEmpty());
            return;
        }
        PermissionFragment.request(activity, missing.toArray(new String[0]), requestCode, listener);
    }

    /** Invokes the listener's public no-arg method annotated for this code and outcome. */
    static void dispatch(Object listener, int requestCode, boolean granted) {
        if (listener == null) {
            return;
        }
        for (Method method : listener.getClass().getMethods()) {
            boolean match;
            if (granted) {
                PermissionSuccess success = method.getAnnotation(PermissionSuccess.class);
                match = success != null && success.requestCode() == requestCode;
            } else {
                PermissionFail fail = method.getAnnotation(PermissionFail.class);
                match = fail != null && fail.requestCode() == requestCode;
            }
            if (match && method.getParameterTypes().length == 0) {
                try {
                    method.invoke(listener);
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                } catch (InvocationTargetException e) {
                    Throwable cause = e.getCause();
                    if (cause instanceof RuntimeException) {
                        throw (RuntimeException) cause;
                    }
                    if (cause instanceof Error) {
                        throw (Error) cause;
                    }
                    throw new IllegalStateException(cause);
                }
                return;
            }
        }
    }
}
