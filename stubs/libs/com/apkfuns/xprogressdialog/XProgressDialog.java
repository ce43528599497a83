// Small stand-in replacement for the library com.apkfuns.xprogressdialog (XProgressDialog, not
// served by any registry), written from the app's calls: new XProgressDialog(Context, message,
// theme), show() and dismiss(). The view (a spinner and the message) is built in code; it does not
// use the leftover com.apkfuns.xprogressdialog.R in src, whose ids aapt does not give. show() and
// dismiss() may be called from a worker thread: they are then posted to the main thread.
package com.apkfuns.xprogressdialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class XProgressDialog extends Dialog {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Context ownerContext;

    /** theme picks the library's animation style (2 = circle); the stand-in always shows a spinner. */
    public XProgressDialog(Context context, String message, int theme) {
        super(context);
        ownerContext = context;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        int pad = dp(context, 16);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.HORIZONTAL);
        root.setGravity(Gravity.CENTER_VERTICAL);
        root.setPadding(pad, pad, pad, pad);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(dp(context, 8));
        root.setBackground(background);

        ProgressBar spinner = new ProgressBar(context);
        spinner.setIndeterminate(true);
        root.addView(spinner, new LinearLayout.LayoutParams(dp(context, 40), dp(context, 40)));

        TextView messageView = new TextView(context);
        messageView.setText(message);
        messageView.setTextColor(Color.DKGRAY);
        messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        textParams.leftMargin = pad;
        root.addView(messageView, textParams);

        setContentView(root);
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void show() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            showNow();
        } else {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    showNow();
                }
            });
        }
    }

    @Override
    public void dismiss() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            dismissNow();
        } else {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    dismissNow();
                }
            });
        }
    }

    private void showNow() {
        // A dialog cannot be shown over an activity that is going away.
        if (ownerContext instanceof Activity) {
            Activity owner = (Activity) ownerContext;
            if (owner.isFinishing() || owner.isDestroyed()) {
                return;
            }
        }
        super.show();
    }

    private void dismissNow() {
        try {
            super.dismiss();
        } catch (IllegalArgumentException e) {
            // The activity's window is already gone (answer arrived after the screen closed).
        }
    }

    private static int dp(Context context, float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                context.getResources().getDisplayMetrics());
    }
}
