/*
 * Shows and edits the signed-in user's profile. Each onResume with a working network calls init,
 * which fetches basic info from the server, fills the name, phone, unit and role rows and saves
 * some values in shared preferences. Row clicks open the phone or unit screens, a name dialog that
 * checks the input and posts it through uploadName, or a bottom popup that opens the image
 * selector's camera or album screen. onActivityResult passes the chosen path to upImage, whose
 * background callback posts codes 500–502 to the handler; on success the handler calls init again
 * to reload the avatar. The fields info_status, isManager, tel and photo_path are set by init and
 * read later by the click and upload code, so those actions depend on a finished fetch.
 */
package com.valrobex.timelyrains.activity;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.apkfuns.xprogressdialog.XProgressDialog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.valrobex.timelyrains.R;
import com.valrobex.timelyrains.base.BaseActivity;
import com.valrobex.timelyrains.base.TitleActivity;
import com.valrobex.timelyrains.bean.MBaseBean;
import com.valrobex.timelyrains.bean.PersonBasicInfoBean;
import com.valrobex.timelyrains.bean.PersonalInfoPostBean;
import com.valrobex.timelyrains.bean.UpdateUserHeadBean;
import com.valrobex.timelyrains.utils.CheckUtil;
import com.valrobex.timelyrains.utils.ImageUtils;
import com.valrobex.timelyrains.utils.MToastUtils;
import com.valrobex.timelyrains.utils.NetStatusUtil;
import com.valrobex.timelyrains.utils.SharedPreferencesUtil;
import com.simon.permissionlib.annotation.PermissionFail;
import com.simon.permissionlib.annotation.PermissionSuccess;
import com.simon.permissionlib.core.PermissionHelper;
import com.yuyh.library.imgsel.ISNav;
import com.yuyh.library.imgsel.common.ImageLoader;
import com.yuyh.library.imgsel.config.ISCameraConfig;
import com.yuyh.library.imgsel.config.ISListConfig;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 用户个人信息详情界面
 */

public class MineUserInfoActivity extends BaseActivity {
    private TitleActivity actionBar;
    private RelativeLayout ivHead;//头像
    private CircleImageView image_info_head;//头像框
    private LinearLayout info_user_name;//用户名称
    private LinearLayout user_tel;//用户手机
    private LinearLayout info_units;//所属地区
    private TextView tv_info_units;
    private TextView tv_info_user_tel;
    private TextView name_show;
    private EditText name;//姓名
    private String tel;
    private String names;
    private String str;
    /**
     * Request codes passed to the image selector and matched again in onActivityResult to tell an
     * album result from a camera result.
     */
    public static final int REQUEST_LIST_CODE = 0, REQUEST_CAMERA_CODE = 1;
    public static final int PHOTO_REQUEST_TAKEPHOTO = 2;
    private File file;//获取图片从本地列表
    private Bitmap bitmap;
    /**
     * MIME type of the file part that upImage adds to its multipart body.
     */
    private static final MediaType MEDIA_TYPE_IMAGE = MediaType.parse("image/*");
    private String authID = null;
    private List<String> imageList = new ArrayList<>();
    //头像上传框pw
    private View contentView;
    private PopupWindow popupWindow;
    private RelativeLayout info_role;//角色
    private RelativeLayout rl_share_bar_code;//分享二维码
    private TextView tv_info_role;
    private TextView takePhotoFromCamera;//相机
    private TextView getPhotoFromCameraList;//相册
    private TextView takePhotoCancel;//取消
    private String units;
    /**
     * Entries from the last successful fetch; init writes the same views for each entry in turn,
     * so with several entries the last one's values stay on screen.
     */
    private List<PersonBasicInfoBean.Response> mResponse;
    private String role;
    /**
     * Approval state from the server: empty means no unit, "0" means pending and "1" means normal
     * use. It sets the unit and role texts and decides what a click on the unit row does.
     */
    private String info_status;
    private XProgressDialog progressDialog;//显示
    /**
     * Holds the last JSON string that upImage built for the form part named "JSON".
     */
    private String JsonString;
    private String StatusCode;
    private String msg;//上传备注
    /**
     * Path relative to the server. init adds the host in front of it to load the avatar, and
     * upImage sends it back when it is not empty.
     */
    private String photo_path;//头像路径
    /**
     * Starts as true and is replaced by the fetched value, so before the first fetch returns, a
     * user with status "1" is treated as a manager on the unit row.
     */
    private boolean isManager = true;

    /**
     * Fetching here rather than once at creation refreshes the rows each time the user comes back
     * from the phone, unit or image screens; without a network only a toast appears and the views
     * keep their old values.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (NetStatusUtil.isNetValid(this)) {
            init();
        } else {
            Toast.makeText(this, "当前网络不可用！请检查您的网络状态！", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public int bindLayout() {
        return R.layout.fragment_mine_user_info;
    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public void initParms(Bundle parms) {

    }

    /**
     * Finds the views and registers this activity as the click listener of six rows, so all clicks
     * go through onClick. It then asks for the camera permission under code 100 and sets up the
     * image selector before any camera or album click can use it.
     */
    @Override
    public void initView(final View view) {
        //ActionBar
        actionBar = $(R.id.actionbar_user_info);
        actionBar.setTitle("个人信息");
        //显示
        progressDialog = new XProgressDialog(this, "加载中...", 2);
        //显示内容
        ivHead = $(R.id.layout_info_head);//头像
        image_info_head = $(R.id.image_info_ivhead);//头像框
        user_tel = $(R.id.layout_info_user_tel);//用户电话
        info_units = $(R.id.layout_info_units);//所属地区
        info_role = $(R.id.layout_info_role);//用户角色
        info_user_name = $(R.id.layout_info_user_name);//用户姓名
        rl_share_bar_code = $(R.id.rl_share_bar_code);//分享的二维码
        info_user_name.setOnClickListener(this);
        info_units.setOnClickListener(this);
        ivHead.setOnClickListener(this);
        user_tel.setOnClickListener(this);
        info_role.setOnClickListener(this);
        rl_share_bar_code.setOnClickListener(this);
        tv_info_units = $(R.id.tv_info_units);
        tv_info_user_tel = $(R.id.tv_info_user_tel);
        tv_info_role = $(R.id.tv_info_role);
        name_show = $(R.id.tv_info_user_name);
        // The grant or denial for code 100 comes back through the annotated onSucess and onFail
        // methods at the end of the class.
        PermissionHelper.with(this)
                .permissions(camera_permission)
                .requestCode(100)
                .lisener(this)
                .request();
        //主要步骤：初始化
        ISNav.getInstance().init(new ImageLoader() {
            // The selector calls this for each path it needs to draw, and Glide loads that local
            // path into the given ImageView.
            @Override
            public void displayImage(Context context, String path, ImageView imageView) {
                Glide.with(context)
                        .load(path)
                        .into(imageView);
            }
        });
    }

    /**
     * Shows the loading dialog and requests this user's basic info with 10-second connect, read
     * and write timeouts. Both callbacks dismiss the dialog before doing anything else.
     */
    private void init() {
        progressDialog.show();
        //显示实体
        OkHttpUtils.get()
                .url("http://app-server.example:8088/growers/rest/irriUserManage/findUserBasicInfo/" + user_bh)
                .build()
                .connTimeOut(10000L)
                .readTimeOut(10000L)
                .writeTimeOut(10000L)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        progressDialog.dismiss();
                        MToastUtils.showToast(MineUserInfoActivity.this, "服务器异常");
                    }

                    //查看用户的基本信息 存在就获得数据
                    @Override
                    public void onResponse(String s, int i) {
                        progressDialog.dismiss();
                        //对返回的结果操作
                        Gson gson = new Gson();
                        PersonBasicInfoBean personBasicInfoBean = gson.fromJson(s, PersonBasicInfoBean.class);
                        int code = personBasicInfoBean.getCode();
                        String msg = personBasicInfoBean.getMsg();
                        mResponse = personBasicInfoBean.getResponse();
                        // Only code 1 updates views and fields; any other code just leaves the
                        // screen as it was.
                        if (1 == code) {
                            if (mResponse.size() > 0) {
                                for (int k = 0; k < mResponse.size(); k++) {
                                    String user_bh = mResponse.get(k).getUser_bh();
                                    String full_name = mResponse.get(k).getFull_name();
                                    String user_name = mResponse.get(k).getUser_name();
                                    String dep_bh = mResponse.get(k).getDep_bh();
                                    isManager = mResponse.get(k).isManager();
                                    // A non-empty dep_bh is saved under the key "dep_bh". An empty
                                    // one leaves whatever value was saved before.
                                    if (!CheckUtil.IsEmpty(dep_bh)) {
                                        if (!TextUtils.isEmpty("0")) {
                                            SharedPreferencesUtil.saveData(MineUserInfoActivity.this, "dep_bh", dep_bh);
                                        } else {
                                            SharedPreferencesUtil.saveData(MineUserInfoActivity.this, "dep_bh", null);
                                        }
                                    }
                                    String dep_name = mResponse.get(k).getDep_name();
                                    info_status = mResponse.get(k).getInfo_status();
                                    photo_path = mResponse.get(k).getPhoto_path();
                                    // The avatar URL is the server host followed by photo_path. If
                                    // the load fails, errorOf shows the default avatar icon
                                    // instead.
                                    String photo_url = "http://app-server.example:8088" + photo_path;
                                    if (!TextUtils.isEmpty(photo_url)) {
                                        Glide.with(MineUserInfoActivity.this)
                                                .load(photo_url)
                                                .apply(RequestOptions.errorOf(R.mipmap.icon_touxiang))
                                                .into(image_info_head);
                                    }
                                    if (!TextUtils.isEmpty(full_name)) {
                                        name_show.setText(full_name);
                                    }
                                    // The phone row shows user_name. It is also kept in tel so the
                                    // phone screen receives it when that row is clicked.
                                    if (!TextUtils.isEmpty(user_name)) {
                                        tv_info_user_tel.setText(user_name);
                                        tel = user_name;
                                    }
                                    // Unit text: an empty status shows "无机构", "0" shows the
                                    // pending text, and any other value shows dep_name and saves
                                    // it as "authName". For example, status "1" with dep_name X
                                    // shows X.
                                    if (CheckUtil.IsEmpty(info_status)) {
                                        tv_info_units.setText("无机构");
                                    } else if ("0".equals(info_status)) {
                                        //权限等待审批
                                        tv_info_units.setText("审批中");
                                    } else {
                                        tv_info_units.setText(dep_name);
                                        SharedPreferencesUtil.saveData(MineUserInfoActivity.this, "authName", dep_name);
                                    }
                                    // Role text follows the same status. An empty status also
                                    // opens a dialog that cannot be dismissed by tapping outside;
                                    // OK opens the unit screen and Cancel only closes it. Because
                                    // init runs on every resume, the dialog comes back each time
                                    // until a unit is chosen. Non-empty values other than "0" and
                                    // "1" leave the role text unchanged.
                                    if (CheckUtil.IsEmpty(info_status)) {
                                        //没有权限机构
                                        tv_info_role.setText("无机构");//无授权
                                        AlertDialog.Builder builder = new AlertDialog.Builder(MineUserInfoActivity.this);
                                        builder.setTitle("温馨提示");
                                        builder.setMessage("您暂时没有授权单位，请选择授权单位之后再进行下一步操作！");
                                        //确定
                                        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialogInterface, int i) {
                                                Intent intentUnit = new Intent(MineUserInfoActivity.this, MineUserUnitActivity.class);
                                                startActivity(intentUnit);
                                            }
                                        });
                                        //取消
                                        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialogInterface, int i) {

                                            }
                                        });
                                        //创建对话框
                                        builder.setCancelable(false).create();
                                        //显示对话框
                                        builder.show();
                                    } else if ("0".equals(info_status)) {
                                        tv_info_role.setText("审批中");
                                    } else if ("1".equals(info_status)) {
                                        tv_info_role.setText("正常使用");
                                    }
                                }
                            }
                        }
                    }
                });
    }

    @Override
    public void setListener() {

    }

    @Override
    public void widgetClick(View v) {

    }

    @Override
    public void doBusiness(Context mContext) {

    }

    //主要步骤：响应点击事件并展示
    @Override
    public void onClick(View view) {
        // Handles both the profile rows and the popup buttons, because the popup buttons also
        // register this activity as their listener.
        switch (view.getId()) {
            case R.id.layout_info_head:
                // The popup view is inflated again on every click on the avatar row, and the three
                // button fields are rebound to the new views.
                contentView = LayoutInflater.from(this).inflate(R.layout.dialog_upload_usericon, null);//用户点选头像时弹出PopView
                popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                popupWindow.setFocusable(true);
                popupWindow.setBackgroundDrawable(new BitmapDrawable());
                popupWindow.setOutsideTouchable(true);
                popupWindow.setTouchable(true);
                popupWindow.setFocusable(false);
                popupWindow.setAnimationStyle(R.style.AnimHorizontal);
                // The popup is shown at the bottom of the window, full width, with a horizontal
                // animation.
                popupWindow.showAtLocation(contentView, Gravity.BOTTOM, 0, 0);

                takePhotoFromCamera = contentView.findViewById(R.id.usericon_pw_photograph);//相机
                getPhotoFromCameraList = contentView.findViewById(R.id.usericon_pw_photo);//相册
                takePhotoCancel = contentView.findViewById(R.id.usericon_pw_exit);//取消

                takePhotoFromCamera.setOnClickListener(this);
                getPhotoFromCameraList.setOnClickListener(this);
                takePhotoCancel.setOnClickListener(this);
                break;
            // Passes the phone number from the last fetch, which is still null if no fetch has
            // returned yet.
            case R.id.layout_info_user_tel:
                Intent intent = new Intent(this, MineUserTelActivity.class);
                intent.putExtra("tel", tel);
                startActivity(intent);
                break;
            // Unit row rules: an empty status opens the unit screen; "0" shows a toast; "1" shows
            // a toast for managers and opens the unit screen for everyone else. Any other status
            // reaches the break and does nothing.
            case R.id.layout_info_units:
                if (TextUtils.isEmpty(info_status)) {
                    Intent intentUnit = new Intent(this, MineUserUnitActivity.class);
                    startActivity(intentUnit);
                    return;
                } else if ("0".equals(info_status)) {
                    Toast.makeText(this, "审批中，暂时不能重新选择授权单位", Toast.LENGTH_LONG).show();
                    return;
                } else if ("1".equals(info_status)) {
                    if (isManager) {
                        //正常使用是管理员
                        MToastUtils.showToast(this, "您当前身份是管理员，不能进行申请该管理机构");
                    } else {
                        //正常使用不是管理员
                        Intent intentUnit = new Intent(this, MineUserUnitActivity.class);
                        startActivity(intentUnit);
                    }
                    return;
                }
                break;
            // The inflated layout is kept in a final local so the OK listener can read the
            // EditText from the same dialog view.
            case R.id.layout_info_user_name:
                AlertDialog.Builder builder = new AlertDialog.Builder(MineUserInfoActivity.this);
                final View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_mine_control, null);
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        name = contentView.findViewById(R.id.edit_mine_user_name);
                        names = name.getText().toString().trim();
                        // The IsEmpty test is what rejects an empty entry, because checkNameChese
                        // returns true for "". For example, "张三" is accepted, "Zhang" gets the
                        // invalid-name toast and "" gets the empty-name toast.
                        if (checkNameChese(names) && !CheckUtil.IsEmpty(names)) {
                            name.setText(names);
                            // name_show is updated before uploadName runs, because uploadName
                            // reads the new full name from this TextView.
                            name_show.setText(names);//输入框保存
                            SharedPreferencesUtil.saveData(MineUserInfoActivity.this, "dialog_user_name", names);
                            uploadName();//这部分联网执行
                        } else {
                            if (CheckUtil.IsEmpty(names)) {
                                Toast.makeText(MineUserInfoActivity.this, "姓名不能为空！", Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(MineUserInfoActivity.this, "请输入正确的姓名！", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });
                builder.setView(contentView);
                builder.show();
                break;
            // Clicking the role row does nothing.
            case R.id.layout_info_role:
                break;
            case R.id.rl_share_bar_code:
                startActivity(new Intent(this, ActivityShareBarCode.class));
                break;
            //取消
            case R.id.usericon_pw_exit:
                popupWindow.dismiss();
                break;
            //拍个人照片上传
            case R.id.usericon_pw_photograph:
                // Closes the popup before opening the camera screen, which asks for a square crop
                // of 200 by 200.
                popupWindow.dismiss();
                // 自定义相机配置
                ISCameraConfig cameraConfig = new ISCameraConfig.Builder()
                        .needCrop(true)                 // 裁剪
                        .cropSize(1, 1, 200, 200)
                        .build();
                ISNav.getInstance().toCameraActivity(MineUserInfoActivity.this, cameraConfig, REQUEST_CAMERA_CODE);
                break;
            //从相册选择上传
            case R.id.usericon_pw_photo:
                popupWindow.dismiss();
                // Multi-select is on but limited to one image, so the result list has at most one
                // path; onActivityResult reads index 0.
                ISListConfig listConfig = new ISListConfig.Builder()
                        .multiSelect(true)                   // 是否多选
                        .rememberSelected(false)             // 再次打开是否记住上次选中记录
                        .needCamera(false)                   // 是否显示拍照按钮
                        .maxNum(1)                          // 最大选择图片数量
                        .statusBarColor(Color.parseColor("#47ACE9"))// 状态栏颜色
                        .titleBgColor(Color.parseColor("#47ACE9"))
                        .build();
                // 跳转到图片选择器
                ISNav.getInstance().toListActivity(this, listConfig, REQUEST_LIST_CODE);
                break;
        }
    }

    /**
     * 相册或相机返回后获取图片并上传
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both screens return under the key "result": the album as a list of strings and the
        // camera as a single string. A cancelled screen or a null intent skips the upload.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_LIST_CODE && resultCode == RESULT_OK && data != null) {
            List<String> pathList = data.getStringArrayListExtra("result");
            upImage(pathList.get(0));
        }
        if (requestCode == REQUEST_CAMERA_CODE && resultCode == RESULT_OK && data != null) {
            String path = data.getStringExtra("result");
            upImage(path);
        }
    }

    //判断是否为中文字符
    public boolean isChinese(char a) {
        // Besides ideographs, this also accepts general punctuation, CJK symbols and halfwidth or
        // fullwidth forms. So fullwidth "Ａ" (U+FF21) passes and ASCII "A" does not. A character
        // outside the Basic Multilingual Plane arrives as two surrogate chars, and neither is in
        // these blocks.
        Character.UnicodeBlock block = Character.UnicodeBlock.of(a);
        return block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS
                || block == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS
                || block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A
                || block == Character.UnicodeBlock.GENERAL_PUNCTUATION
                || block == Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION
                || block == Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS;
    }

    //判断名字
    public boolean checkNameChese(String name) {
        // Starts as true and stops at the first char that is not accepted; an empty string leaves
        // the loop unrun and returns true.
        boolean res = true;
        char[] cTemp = name.toCharArray();
        for (int i = 0; i < name.length(); i++) {
            if (!isChinese(cTemp[i])) {
                res = false;
                break;
            }
        }
        return res;
    }

    //上传字符串信息更改名字
    public void uploadName() {
        // Checks the network before showing the dialog, so without a network nothing is sent and
        // the new name stays only on screen and in preferences.
        if (!NetStatusUtil.isNetValid(this)) {
            Toast.makeText(this, "当前网络不可用！请检查您的网络状态！", Toast.LENGTH_SHORT).show();
            return;
        }
        //存值并上传本地
        PersonalInfoPostBean infoBean = new PersonalInfoPostBean();
        // The body carries only the full name and user_bh, serialized by Gson and sent with
        // LoginActivity's JSON media type.
        infoBean.setFull_name(name_show.getText().toString());
        infoBean.setUser_bh(user_bh);
        //相处到post传参
        progressDialog.show();
        OkHttpUtils.postString()
                .url("http://app-server.example:8088/growers/rest/userInfo/updateBasic")
                .content(new Gson().toJson(infoBean))
                .mediaType(LoginActivity.JSON)
                .build()
                .connTimeOut(10000L)
                .readTimeOut(10000L)
                .writeTimeOut(10000L)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        progressDialog.dismiss();
                        // After a failed request the name row is cleared, and it stays blank until
                        // the next init fills it again.
                        name_show.setText("");
                        MToastUtils.showToast(MineUserInfoActivity.this, "服务器异常");

                    }

                    @Override
                    public void onResponse(String s, int id) {
                        progressDialog.dismiss();
                        MBaseBean mBaseBean = new Gson().fromJson(s, MBaseBean.class);
                        // Code 1 saves the name under "user_name", apart from the
                        // "dialog_user_name" value saved before the upload. Other codes show the
                        // server's msg.
                        if (1 == mBaseBean.getCode()) {
                            Toast.makeText(MineUserInfoActivity.this, "修改成功", Toast.LENGTH_SHORT).show();
                            SharedPreferencesUtil.saveData(MineUserInfoActivity.this, "user_name", name_show.getText().toString());
                        } else {
                            MToastUtils.showToast(MineUserInfoActivity.this, mBaseBean.getMsg());
                        }
                    }
                });
    }

    //更新数据
    private void upImage(String path) {
        //上传图片（okhttp）
        OkHttpClient client = new OkHttpClient();
        // Builds a multipart form. The file part is added only when the path is not empty, so an
        // empty path sends just the JSON part.
        MultipartBody.Builder bodyBuilder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        // The image is compressed first and the compressed file is sent as the part named "files",
        // under the compressed file's own name.
        if (!CheckUtil.IsEmpty(path)) {
            //压缩图片缓存文件
            File file = new File(ImageUtils.compressImage(path));
            //添加到请求中的文件
            // MediaType.parse() 里面是上传的文件类型。
            // 向请求添加数据中，第一个参数是键名，第二个是要添加的文件名，第三个是文件内容。file.getName()是带后缀的文件名。
            bodyBuilder.addFormDataPart("files", file.getName(), RequestBody.create(MEDIA_TYPE_IMAGE, file));
        }
        //对文件数据进行绑定处理
        UpdateUserHeadBean photoBean = new UpdateUserHeadBean();
        // The JSON part carries user_bh and, when it is not empty, the current photo_path from the
        // last fetch.
        photoBean.setUser_bh(user_bh);
        if (!CheckUtil.IsEmpty(photo_path)){
            photoBean.setPhoto_path(photo_path);
        }
        Gson gson = new Gson();
        JsonString = gson.toJson(photoBean);
        //JSON类型获取JSON数据
        bodyBuilder.addFormDataPart("JSON", JsonString);
        //得到MultipartBody请求体
        MultipartBody requestBody = bodyBuilder.build();
        // 这一步是创建请求体，就是你写什么样的请求，这次我门请求一个post请求，把请求体的问价写进去。
        final Request request = new Request.Builder()
                .url("http://app-server.example:8088/growers/rest/userInfo/updatePict")
                .post(requestBody)
                .build();
        // OkHttp runs these callbacks on a background thread, so the result is sent as a Message
        // to the handler instead of touching views here.
        client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A transport failure posts 501 with no data bundle, so the handler reads a null
                // msg.
                Message message = new Message();
                message.what = 501;
                handler.sendMessage(message);
                System.out.println("上传失败:e.getLocalizedMessage() = " + e.getLocalizedMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                PersonBasicInfoBean personBasicInfoBean = null;
                try {
                    // A body that is not valid JSON is caught here, so personBasicInfoBean stays
                    // null.
                    personBasicInfoBean = new Gson().fromJson(response.body().string(), PersonBasicInfoBean.class);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
                // An empty or unparseable body (an error page) counts as code 0.
                int code = personBasicInfoBean == null ? 0 : personBasicInfoBean.getCode();
                String msg = personBasicInfoBean == null ? null : personBasicInfoBean.getMsg();
                // Code 1 posts 500, 0 posts 501 and 2 posts 502, which the handler treats as 501;
                // other codes post nothing.
                if (1 == code) {
                    Message message = new Message();
                    message.what = 500;
                    Bundle bundle = new Bundle();
                    bundle.putString("msg", msg);
                    message.setData(bundle);
                    handler.sendMessage(message);
                } else if (0 == code) {
                    Message message = new Message();
                    message.what = 501;
                    Bundle bundle = new Bundle();
                    bundle.putString("msg", msg);
                    message.setData(bundle);
                    handler.sendMessage(message);
                } else if (2 == code) {
                    Message message = new Message();
                    message.what = 502;
                    Bundle bundle = new Bundle();
                    bundle.putString("msg", msg);
                    message.setData(bundle);
                    handler.sendMessage(message);
                }
            }
        });
    }

    //主要步骤：绑定处理 回调接口请求参数
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The handler is created while the activity is being constructed, so it is bound to
            // the main thread's looper and can safely update views and call init.
            switch (msg.what) {
                case 500:
                    progressDialog.dismiss();
                    // Success calls init again, which fetches the new photo_path and reloads the
                    // avatar.
                    init();
                    break;
                case 501:
                case 502:
                    // 501 and 502 both end in the same fixed failure toast, whatever msg the
                    // server returned.
                    progressDialog.dismiss();
                    String msgs = msg.getData().getString("msg");
                    MToastUtils.showToast(MineUserInfoActivity.this, "上传失败");
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Permissions requested under code 100 in initView.
     */
    public static final String[] camera_permission = new String[]{Manifest.permission.CAMERA};

    /**
     * Called by the permission library when code 100 is granted. It only writes a log line.
     */
    @PermissionSuccess(requestCode = 100)
    public void onSucess() {
        Log.d("INFO", "INFO");
    }

    /**
     * Called when code 100 is denied. It also only logs, and the camera button stays available.
     */
    @PermissionFail(requestCode = 100)
    public void onFail() {
        Log.d("INFO", "INFO");
    }

}
