/*
 * Builds a two-button confirmation dialog from the custom_dialog layout inside the constructor, so
 * it can be titled and shown right after construction. Both buttons go through one onClick, which
 * tells the listener which button was pressed and then dismisses.
 */
package com.valrobex.timelyrains.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.valrobex.timelyrains.R;

/**
 * 自定义提示框: a title, a message and the buttons "取消" and "确定". Each button reports to the
 * listener (confirm false or true) and then dismisses the dialog, so a listener that does not
 * dismiss still closes it.
 */
public class CustomDialog extends Dialog implements View.OnClickListener {

    private TextView titleTxt;// 标题

    private TextView contentTxt;// 内容

    /**
     * May be null; the buttons then only dismiss.
     */
    private OnCloseListener listener;

    public interface OnCloseListener {
        void onClick(Dialog dialog, boolean confirm);
    }

    public CustomDialog(Context context, int themeResId, String content, OnCloseListener listener) {
        super(context, themeResId);
        this.listener = listener;
        // The views exist before show, so setTitle can be called first and chained.
        setContentView(R.layout.custom_dialog);
        // A tap outside does nothing, but the back key can still cancel the dialog, and that path
        // never calls the listener.
        setCanceledOnTouchOutside(false);
        titleTxt = findViewById(R.id.custom_dialog_title);
        contentTxt = findViewById(R.id.custom_dialog_content);
        contentTxt.setText(content);
        findViewById(R.id.custom_dialog_cancel).setOnClickListener(this);
        findViewById(R.id.custom_dialog_confirm).setOnClickListener(this);
    }

    /**
     * 设置标题
     * @param title
     * @return this, for chaining with show()
     */
    public CustomDialog setTitle(String title) {
        // Overloads Dialog.setTitle(CharSequence): only a String argument reaches this layout's
        // title view, while another CharSequence goes to the window title.
        titleTxt.setText(title);
        return this;
    }

    @Override
    public void onClick(View v) {
        // Any view other than the confirm button counts as cancel.
        boolean confirm = v.getId() == R.id.custom_dialog_confirm;
        if (listener != null) {
            // The listener runs before dismiss, so it still sees the dialog showing.
            listener.onClick(this, confirm);
        }
        dismiss();
    }
}
