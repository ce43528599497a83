/*
 * Feedback form: the user types a suggestion and taps save, which checks the network, refuses
 * blank or overlong text, then posts the text as JSON and shows the server's reply message.
 * bindLayout supplies the layout, initView binds the views, and both clickable views send their
 * taps to onClick. A reply with code 1 clears the text box. Any other reply, or a failed request,
 * leaves the text in place so it can be sent again.
 */
package com.valrobex.timelyrains.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.valrobex.timelyrains.R;
import com.valrobex.timelyrains.base.BaseActivity;
import com.valrobex.timelyrains.base.TitleActivity;
import com.valrobex.timelyrains.bean.MBaseBean;
import com.valrobex.timelyrains.bean.SuggestPostBean;
import com.valrobex.timelyrains.utils.CheckUtil;
import com.valrobex.timelyrains.utils.MToastUtils;
import com.valrobex.timelyrains.utils.NetStatusUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

@SuppressLint("NewApi")
public class MineCommentsActivity extends BaseActivity {

    private TitleActivity commit_title;
    private EditText ed_comments;
    private ImageView back;
    private Button saveButton;
    private LayoutInflater mInflater;
    private ProgressDialog progressDialog;
    private RelativeLayout layout_container;

    @Override
    public int bindLayout() {
        return R.layout.fragment_mine_comments;
    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public void initView(View v) {
        commit_title = $(R.id.commit_title);
        commit_title.setTitle("意见反馈");
        ed_comments = $(R.id.edit_mine_comments);
        back = $(R.id.back);
        saveButton = $(R.id.saveComment);
        // The back icon and the save button are both handled by this activity's onClick switch,
        // keyed on view id.
        back.setOnClickListener(this);
        saveButton.setOnClickListener(this);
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
    public void widgetClick(View v) {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.saveComment:
                if (!NetStatusUtil.isNetValid(this)) {
                    MToastUtils.showToast(this,"当前网络不可用！请检查您的网络状态！");
                }else {
                    // Emptiness is judged on the trimmed text, so input made only of spaces or
                    // newlines is refused.
                    if (CheckUtil.IsEmpty(ed_comments.getText().toString().trim())) {
                        MToastUtils.showToast(this,"输入的内容不可为空！请输入意见后再次尝试此操作！");
                    }else if(ed_comments.getText().toString().length()>500){
                        MToastUtils.showToast(this,"意见太长啦,放过我吧！！！！！！");

                    } else {
                        SuggestPostBean bean = new SuggestPostBean();
                        // user_bh is not declared in this class, so it comes from the superclass.
                        // The fixed sw_bh value is sent with every feedback.
                        bean.setUser_bh(user_bh);
                        bean.setFeedback_content(ed_comments.getText().toString().trim());
                        bean.setSw_bh("119");
                        // The bean is serialized with Gson and posted as a string body with
                        // LoginActivity.JSON as the media type. Connect, read and write each time
                        // out after 10000 ms.
                        OkHttpUtils
                                .postString()
                                .url("http://api.growers.example:8088/growers/rest/softCommonManage/addSoftFeedback")
                                .content(new Gson().toJson(bean))
                                .mediaType(LoginActivity.JSON)
                                .build()
                                .connTimeOut(10000L)
                                .readTimeOut(10000L)
                                .writeTimeOut(10000L)
                                .execute(new StringCallback() {
                                    @Override
                                    public void onError(Call call, Exception e, int id) {
                                        // Any transport failure shows one generic server-error
                                        // toast and keeps the typed text.
                                        MToastUtils.showToast(MineCommentsActivity.this, "服务器异常");
                                    }

                                    @Override
                                    public void onResponse(String response, int id) {
                                        // The server's msg is shown whatever the code, so the
                                        // success text and the rejection text both come from the
                                        // server.
                                        MBaseBean mBean = new Gson().fromJson(response,MBaseBean.class);
                                        int code = mBean.getCode();
                                        String msg = mBean.getMsg();
                                        MToastUtils.showToast(MineCommentsActivity.this,msg);
                                        if (code==1){
                                            ed_comments.setText("");
                                        }
                                    }
                                });
                    }
                }

                break;
        }


    }
}
