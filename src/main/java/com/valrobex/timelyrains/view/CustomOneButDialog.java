/*
 * A one-button form of CustomDialog built from the custom_one_but_dialog layout. It shares
 * CustomDialog's listener interface, so the same callback can serve both dialogs.
 */
package com.valrobex.timelyrains.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.valrobex.timelyrains.R;

/**
 * 单按钮提示框: a title, a message and one button "确定", which reports confirm true to the
 * listener and then dismisses the dialog.
 */
public class CustomOneButDialog extends Dialog implements View.OnClickListener {

    private TextView titleTxt;// 标题

    private TextView contentTxt;// 内容

    /**
     * Reuses CustomDialog.OnCloseListener; confirm is always true here, so a shared listener
     * cannot tell this button from CustomDialog's confirm.
     */
    private CustomDialog.OnCloseListener listener;

    public CustomOneButDialog(Context context, int themeResId, String content,
                              CustomDialog.OnCloseListener listener) {
        super(context, themeResId);
        this.listener = listener;
        setContentView(R.layout.custom_one_but_dialog);
        // As in CustomDialog, the back key can still cancel this dialog without calling the
        // listener.
        setCanceledOnTouchOutside(false);
        titleTxt = findViewById(R.id.custom_one_but_dialog_title);
        contentTxt = findViewById(R.id.custom_one_but_dialog_content);
        contentTxt.setText(content);
        findViewById(R.id.custom_one_but_dialog_confirm).setOnClickListener(this);
    }

    /**
     * 设置标题
     * @param title
     * @return this, for chaining with show()
     */
    public CustomOneButDialog setTitle(String title) {
        // Overloads Dialog.setTitle(CharSequence); only a String argument reaches the title view.
        titleTxt.setText(title);
        return this;
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            listener.onClick(this, true);
        }
        dismiss();
    }
}
