/*
 * Draws a fixed numeric string as a barcode bitmap on a share screen and prints the same string
 * beneath it. All the work happens in initView: it sets the title, builds the bitmap with
 * BarcodeCreater.creatBarcode using 120 and 60, and fills the text view. The remaining lifecycle
 * and click hooks are empty.
 */
package com.valrobex.timelyrains.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valrobex.timelyrains.R;
import com.valrobex.timelyrains.base.BaseActivity;
import com.valrobex.timelyrains.base.TitleActivity;
import com.valrobex.timelyrains.view.BarcodeCreater;

public class ActivityShareBarCode extends BaseActivity {

    private TitleActivity titleActivity;
    private ImageView image_activity_bar_code;
    private TextView tv_activity_share_bar_code;

    private String bar_code_str;

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_bar_code;
    }

    @Override
    public void initView(View view) {
        titleActivity = $(R.id.bar_code_title);
        titleActivity.setTitle("分享");
        image_activity_bar_code = $(R.id.image_activity_share_bar_code);
        tv_activity_share_bar_code = $(R.id.tv_activity_share_bar_code);

        // The value is a constant, so the empty check below always passes. If it ever came from
        // elsewhere, an empty string would leave both the image and the text unset.
        bar_code_str = "6954767470573";
        if (!bar_code_str.equals("")) {
            // The same string feeds the bitmap and the caption, so they always match.
            Bitmap bitmap = BarcodeCreater.creatBarcode(bar_code_str, 120, 60);
            image_activity_bar_code.setImageBitmap(bitmap);
            tv_activity_share_bar_code.setText(bar_code_str);
        }

    }

    @Override
    public void widgetClick(View v) {

    }

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public void setListener() {

    }

    @Override
    public void doBusiness(Context mContext) {

    }


    @Override
    public void onClick(View v) {

    }
}
