/*
 * Shows a dialog with a title, a message and up to three text buttons, and reports the pressed
 * button to a caller-supplied OnClickWhichView. The constructors only store flags, labels and the
 * listener. onCreate inflates the layout and initView then binds the views and applies that stored
 * state, so the values are read when the dialog is first created. A click on any button shows a
 * toast, dismisses the dialog and calls the listener with the button's number.
 */
package com.valrobex.timelyrains.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.valrobex.timelyrains.R;
import com.valrobex.timelyrains.utils.CheckUtil;
import com.valrobex.timelyrains.utils.MToastUtils;

public class ThreeButtonDialog extends Dialog implements View.OnClickListener {
    private TextView show_title, show_content, tv1, tv2, tv3;//显示的内容
    private Context context;
    /**
     * These are the per-button visibility flags. A flag that a constructor does not set stays
     * false, so the two-button constructor never makes tv3 visible.
     */
    private boolean b1_show, b2_show, b3_show;
    private String tv_show1, tv_show2, tv_show3, title, content;
    private int which_id;
    private OnClickWhichView lsnr;

    /**
     * The callback receives the dialog itself, its showing state at callback time, and the pressed
     * button number from 1 to 3.
     */
    public interface OnClickWhichView {
        public void onClick(Dialog mdialog, boolean show, int which_id);
    }

    public ThreeButtonDialog(Context context, int sty_id, boolean _b1_show, boolean _b2_show, String
            _tv_show1, String _tv_show2, String title, String content, OnClickWhichView lsnr) {

        super(context);
        this.context = context;
        b1_show = _b1_show;
        b2_show = _b2_show;
        tv_show1 = _tv_show1;
        tv_show2 = _tv_show2;
        this.title = title;
        this.content = content;
        this.lsnr = lsnr;
    }

    public ThreeButtonDialog(Context context, int sty_id, boolean _b1_show, boolean _b2_show,
                             boolean _b3_show, String _tv_show1, String _tv_show2, String
                                     _tv_show3, String title, String content, OnClickWhichView lsnr) {
        super(context);
        this.context = context;
        b1_show = _b1_show;
        b2_show = _b2_show;
        b3_show = _b3_show;
        tv_show1 = _tv_show1;
        tv_show2 = _tv_show2;
        tv_show3 = _tv_show3;
        this.title = title;
        this.content = content;
        this.lsnr = lsnr;

    }

    public ThreeButtonDialog(Context context, int sty_id, boolean _b1_show, String _tv_show1, String title, String
            content, OnClickWhichView lsnr) {
        super(context);
        this.context = context;
        b1_show = _b1_show;
        tv_show1 = _tv_show1;
        this.title = title;
        this.content = content;
        this.lsnr = lsnr;


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, because the findViewById calls there look up
        // views in this layout.
        setContentView(R.layout.dialog_three_bottom_button);

        this.setCanceledOnTouchOutside(false);//触摸屏幕不取消
        initView();

    }


    private void initView() {
        show_title = findViewById(R.id.dialog_irrigate_group_control_title_tv);
        show_content = findViewById(R.id.dialog_irrigate_group_control_center_tv);
        tv1 = findViewById(R.id.dialog_irrigate_group_control_tv1);
        tv2 = findViewById(R.id.dialog_irrigate_group_control_tv2);
        tv3 = findViewById(R.id.dialog_irrigate_group_control_tv3);
        tv1.setOnClickListener(this);
        tv2.setOnClickListener(this);
        tv3.setOnClickListener(this);

        /**
         * 设置那些控件显示
         */
        if (b1_show) {
            // Only true flags change visibility, so a button whose flag is false keeps the
            // visibility defined in the layout. An empty label keeps the layout's own text.
            tv1.setVisibility(View.VISIBLE);
            if (!CheckUtil.IsEmpty(tv_show1)) {//设置内容
                tv1.setText(tv_show1);
            }
        }
        if (b2_show) {
            tv2.setVisibility(View.VISIBLE);
            if (!CheckUtil.IsEmpty(tv_show2)) {//设置内容
                tv2.setText(tv_show2);
            }
        }
        if (b3_show) {
            tv3.setVisibility(View.VISIBLE);
            if (!CheckUtil.IsEmpty(tv_show3)) {//设置内容
                tv3.setText(tv_show3);
            }
        }
        // The title and content likewise keep the layout's text when the stored string is empty.
        if (!CheckUtil.IsEmpty(title)) {//设置标题
            show_title.setText(title);
        }
        if (!CheckUtil.IsEmpty(content)) {//设置内容
            show_content.setText(content);

        }

    }

    @Override
    public void onClick(View v) {
        // which_id records the pressed button as 1, 2 or 3, and each button also dismisses the
        // dialog; the listener then learns which one.
        switch (v.getId()) {
            case R.id.dialog_irrigate_group_control_tv1:
                MToastUtils.showToast(context, "取消按钮");
                this.dismiss();
                which_id = 1;
                break;
            case R.id.dialog_irrigate_group_control_tv2:
                MToastUtils.showToast(context, "仅开阀");
                this.dismiss();
                which_id = 2;
                break;
            case R.id.dialog_irrigate_group_control_tv3:
                MToastUtils.showToast(context, "设置时间");
                this.dismiss();
                which_id = 3;
                break;
        }
        // The listener is called without a null check, so every constructor caller must pass a
        // non-null one. dismiss has already run for each matched button, so the second argument
        // reflects the dialog's state after dismissal.
        lsnr.onClick(this, isShowing(), which_id);
    }
}
