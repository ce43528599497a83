/*
 * Robolectric tests that drive the profile screen reached from MainActivity and the screens it
 * starts, checking what they show against the records held by state(). Each test signs in through
 * openProfile, which clicks the hub entry, builds the profile from the Intent the hub asked for,
 * and waits until the profile has loaded. Helpers then click rows, answer dialogs, popups and
 * pickers the way Android would, and read back both the views and state()'s tables. Server replies
 * arrive asynchronously, so outcomes are checked through waitFor or after settle. A profile
 * returning from another screen is stepped through comeBack so that it loads again.
 */
package com.valrobex.timelyrains;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.Request;
import com.google.gson.JsonObject;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.valrobex.timelyrains.activity.ActivityShareBarCode;
import com.valrobex.timelyrains.activity.MainActivity;
import com.valrobex.timelyrains.activity.MineUserInfoActivity;
import com.valrobex.timelyrains.activity.MineUserTelActivity;
import com.valrobex.timelyrains.activity.MineUserUnitActivity;
import com.valrobex.timelyrains.utils.SharedPreferencesUtil;
import com.yuyh.library.imgsel.ISProxyActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

import growers.State;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The profile (MineUserInfoActivity), reached from the hub, and the screens it opens. */
public class ProfileTest extends AppTestBase {

    /** Glide keeps loaded pictures in memory across tests; start each test without them. */
    @Before
    public void freshGlide() {
        Glide.tearDown();
    }

    /**
     * Finds the users row whose user_bh matches; tests both read this record and change it (adding
     * photo_path, removing it) to set up what the server answers.
     */
    private JsonObject user(String user_bh) {
        return state().find("users", "user_bh", user_bh);
    }

    /**
     * Throws if the id is missing from the layout or is not a TextView, so a renamed view fails
     * loudly instead of comparing against a wrong value.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String pref(String key) {
        // Passes "0" as the default and casts the result to String, so the key must hold a String
        // value.
        return (String) SharedPreferencesUtil.getData(RuntimeEnvironment.getApplication(), key, "0");
    }

    /** Signs in, opens the hub and taps its "个人信息" entry; the profile's controller, once loaded. */
    private ActivityController<MineUserInfoActivity> openProfile(String user_bh, String dep_bh) {
        signIn(user_bh, dep_bh);
        // Granted before any activity is built, so the photo tests start from an app that already
        // holds camera and storage permissions.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_entry_user_info).performClick();
        // Robolectric records the start instead of running it, so the profile is built next from
        // this same Intent and keeps whatever extras the hub put in it.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(MineUserInfoActivity.class.getName(), next.getComponent().getClassName());
        ActivityController<MineUserInfoActivity> profile = Robolectric.buildActivity(MineUserInfoActivity.class, next).setup();
        String phone = State.str(user(user_bh), "user_name");
        // Loading counts as finished once the phone row shows the record's user_name; the other
        // rows are asserted after this wait, on the assumption that they fill in the same pass.
        waitFor(() -> phone.equals(text(profile.get(), R.id.tv_info_user_tel)));
        return profile;
    }

    /** Back on the profile from a screen it opened: it reloads on resume. */
    private void comeBack(ActivityController<MineUserInfoActivity> profile) {
        // Runs the lifecycle callbacks in the order Android uses when a started screen finishes
        // and the profile comes back to the foreground.
        profile.pause().stop().restart().start().resume();
    }

    /** Presses a button of the latest dialog (AlertDialog posts the click to the main looper). */
    private static void press(int which) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
        // Without idling, the dialog's listener would not yet have run when the caller's next
        // assertion executes.
        shadowOf(getMainLooper()).idle();
    }

    /** Glide's request for the head picture: true loaded, false failed, null still running. */
    private static Boolean headLoaded(MineUserInfoActivity profile) {
        Request request = (Request) profile.findViewById(R.id.image_info_ivhead).getTag();
        // Returns only the shared Boolean.TRUE and Boolean.FALSE constants or null, which is why
        // the tests can compare the result with ==.
        return request.isComplete() ? Boolean.TRUE : request.isFailed() ? Boolean.FALSE : null;
    }

    /** A PNG on disk, as the gallery or camera would leave it. */
    private static File picture() throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        // One solid colour is enough; the tests only compare bytes and formats, never the picture
        // content.
        bitmap.eraseColor(0xFF4CAF50);
        File file = File.createTempFile("picked", ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Lossless PNG at quality 100, so any JPEG bytes later found on the server must come
            // from the app's own compression.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** A photo uploaded earlier: stored on the stand-in and set as the user's. */
    private void givePhoto(String user_bh) throws Exception {
        JsonObject photo = new JsonObject();
        photo.addProperty("id", 1);
        photo.addProperty("path", "/growers/rest/userInfo/photo/1.png");
        photo.addProperty("content_type", "image/png");
        // The file bytes are stored Base64-encoded as text in the record's data field.
        photo.addProperty("data", Base64.getEncoder().encodeToString(Files.readAllBytes(picture().toPath())));
        state().table("photos").add(photo);
        // Setting the same path on the user is what makes the profile request this picture when it
        // loads.
        user(user_bh).addProperty("photo_path", "/growers/rest/userInfo/photo/1.png");
    }

    private static byte[] served(String path) throws Exception {
        // Joins the path to a fixed host and reads the whole response body, so tests can compare
        // exactly what the server holds.
        try (InputStream in = new URL("http://app-server.example:8088" + path).openStream()) {
            return in.readAllBytes();
        }
    }

    @Test
    public void profileShowsNameTelUnitStateAndPhoto() throws Exception {
        // The photo must exist before the profile opens, because the head picture is requested
        // during the first load.
        givePhoto("2");
        MineUserInfoActivity profile = openProfile("2", "10").get();
        assertEquals("李四", text(profile, R.id.tv_info_user_name));
        assertEquals("东方红农场", text(profile, R.id.tv_info_units));
        assertEquals("正常使用", text(profile, R.id.tv_info_role));
        // Glide loads off the main thread, so completion is awaited rather than asserted straight
        // away.
        waitFor(() -> headLoaded(profile) == Boolean.TRUE);
    }

    @Test
    public void renameAcceptsChineseOnly() {
        MineUserInfoActivity profile = openProfile("2", "10").get();
        profile.findViewById(R.id.layout_info_user_name).performClick();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.edit_mine_user_name)).setText("Li Si");
        press(DialogInterface.BUTTON_POSITIVE);
        // Asserted without waiting: the Latin text is refused before any request is sent.
        assertEquals("请输入正确的姓名！", toast());
        // Lets any pending work finish, so the unchanged full_name proves nothing was sent rather
        // than being an early read.
        settle();
        assertEquals("李四", State.str(user("2"), "full_name"));

        profile.findViewById(R.id.layout_info_user_name).performClick();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.edit_mine_user_name)).setText("李思思");
        press(DialogInterface.BUTTON_POSITIVE);
        waitFor(() -> "修改成功".equals(toast()));
        assertEquals("李思思", State.str(user("2"), "full_name"));
        assertEquals("李思思", text(profile, R.id.tv_info_user_name));

        // With the record gone, the server's answer is the not-found message rather than success.
        state().table("users").remove(user("2")); // the account is gone meanwhile
        profile.findViewById(R.id.layout_info_user_name).performClick();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.edit_mine_user_name)).setText("李四四");
        press(DialogInterface.BUTTON_POSITIVE);
        waitFor(() -> "用户不存在".equals(toast()));
        // The preference still holds the name from the successful rename, so the failed attempt
        // did not overwrite it.
        assertEquals("李思思", pref("user_name"));
    }

    /** Taps the head, then a button of the photo popup. */
    private static void choosePhoto(MineUserInfoActivity profile, int button) {
        profile.findViewById(R.id.layout_info_head).performClick();
        // The popup is found as the application's latest popup window; the button id picks the
        // gallery or the camera path.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(button).performClick();
    }

    /**
     * Answers the picker the profile started (the imgsel proxy) as Android would: the proxy's
     * request to the system gets resultCode/data, and the proxy's own result goes to the profile.
     */
    private static void answerPicker(MineUserInfoActivity profile, int resultCode, Intent data) {
        // The profile's start of the picker proxy is taken here; it is reused as the request in
        // the final receiveResult so the profile matches it to its own request.
        Intent toPicker = shadowOf(profile).getNextStartedActivity();
        assertEquals(ISProxyActivity.class.getName(), toPicker.getComponent().getClassName());
        ISProxyActivity proxy = Robolectric.buildActivity(ISProxyActivity.class, toPicker).setup().get();
        // The proxy has itself started a system screen; the given resultCode and data are
        // delivered to the proxy as that screen's answer.
        shadowOf(proxy).receiveResult(shadowOf(proxy).getNextStartedActivity(), resultCode, data);
        assertTrue(proxy.isFinishing());
        // The proxy's own result code and Intent go back to the profile, completing the two-hop
        // chain in the same order Android uses.
        shadowOf(profile).receiveResult(toPicker, shadowOf(proxy).getResultCode(), shadowOf(proxy).getResultIntent());
    }

    @Test
    public void albumPhotoIsCompressedUploadedAndShown() throws Exception {
        MineUserInfoActivity profile = openProfile("2", "10").get();
        // The user has no photo_path yet, so Glide's request ends in failure, not success.
        waitFor(() -> headLoaded(profile) == Boolean.FALSE); // no photo yet
        choosePhoto(profile, R.id.usericon_pw_photo);
        // Cancelling returns null data; after settling, photo_path must still be empty, meaning no
        // upload happened.
        answerPicker(profile, Activity.RESULT_CANCELED, null);
        settle();
        assertEquals("", State.str(user("2"), "photo_path"));

        File picked = picture();
        choosePhoto(profile, R.id.usericon_pw_photo);
        answerPicker(profile, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        waitFor(() -> !State.str(user("2"), "photo_path").isEmpty());
        waitFor(() -> headLoaded(profile) == Boolean.TRUE);
        byte[] stored = served(State.str(user("2"), "photo_path"));
        // The stored bytes differ from the picked file, showing the app re-encoded the picture
        // before uploading it.
        assertFalse(Arrays.equals(Files.readAllBytes(picked.toPath()), stored));
        assertEquals((byte) 0xFF, stored[0]); // the compressed JPEG copy, not the PNG picked
        assertEquals((byte) 0xD8, stored[1]);

        // With the flag set, the next upload fails and the app must report it with a toast.
        state().down = true; // its error page answers the next upload
        choosePhoto(profile, R.id.usericon_pw_photo);
        answerPicker(profile, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture())));
        waitFor(() -> "上传失败".equals(toast()));
    }

    @Test
    public void cameraPhotoReplacesTheOldOne() throws Exception {
        givePhoto("2");
        MineUserInfoActivity profile = openProfile("2", "10").get();
        String old = State.str(user("2"), "photo_path");

        Bitmap shot = Bitmap.createBitmap(160, 120, Bitmap.Config.ARGB_8888);
        choosePhoto(profile, R.id.usericon_pw_photograph);
        // The camera path hands back a Bitmap in the "data" extra instead of a file Uri, so the
        // app has to save it itself before uploading.
        answerPicker(profile, Activity.RESULT_OK, new Intent().putExtra("data", shot));
        waitFor(() -> !old.equals(State.str(user("2"), "photo_path")));
        // Still exactly one stored photo: the new one was added and the previous one removed.
        assertEquals(1, state().table("photos").size()); // the old one is gone
        waitFor(() -> headLoaded(profile) == Boolean.TRUE);
    }

    @Test
    public void joinAUnitThenItShowsOnceApproved() throws Exception {
        ActivityController<MineUserInfoActivity> profile = openProfile("3", "0");
        // A user signed in with dep "0" sees this label and is offered a dialog whose positive
        // button opens the unit list.
        assertEquals("无机构", text(profile.get(), R.id.tv_info_units));
        press(DialogInterface.BUTTON_POSITIVE); // "您暂时没有授权单位…"
        MineUserUnitActivity units = started(profile.get(), MineUserUnitActivity.class);
        ListView list = units.findViewById(R.id.list_user_unit);
        waitFor(() -> list.getAdapter().getCount() == 2);
        assertTrue(texts(units).contains("西山果园"));

        units.findViewById(R.id.btn_user_unit_apply).performClick();
        // Asserted at once: applying with nothing selected is refused before any request.
        assertEquals("请选择授权单位！", toast());
        // Position 1 and id 1 select the second row of the two loaded.
        list.performItemClick(list.getChildAt(1), 1, 1); // 西山果园
        // Counting first makes the check independent of any events already seeded for this user.
        int before = state().findAll("events", "user_bh", "3").size();
        units.findViewById(R.id.btn_user_unit_apply).performClick();
        waitFor(units::isFinishing);
        // Applying sets info_status to "0", which the profile then shows as pending until
        // approval.
        assertEquals("0", State.str(user("3"), "info_status"));
        List<JsonObject> events = state().findAll("events", "user_bh", "3");
        assertEquals(before + 1, events.size());
        JsonObject event = events.get(events.size() - 1);
        assertEquals("4", State.str(event, "to_user_bh")); // 赵六 manages 西山果园
        assertEquals("1", State.str(event, "push_type"));
        assertEquals("0", State.str(event, "is_read"));

        comeBack(profile);
        // Only the resumed load picks up the pending status; without comeBack the labels would
        // still show the earlier state.
        waitFor(() -> "审批中".equals(text(profile.get(), R.id.tv_info_units)));
        assertEquals("审批中", text(profile.get(), R.id.tv_info_role));
        profile.get().findViewById(R.id.layout_info_units).performClick();
        assertEquals("审批中，暂时不能重新选择授权单位", toast());

        // the manager passes it, as ActionItemInfoActivity posts it
        String approval = "{\"user_bh\":\"4\",\"status\":\"1\",\"r_user_bh\":\"3\",\"push_bh\":\"" + State.str(event, "push_bh") + "\"}";
        // Sent with a separate client, outside the app, and executed synchronously; closing the
        // response releases the connection.
        new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder()
                .url("http://server.example:8088/growers/rest/eventManage/depApproval")
                .post(okhttp3.RequestBody.create(okhttp3.MediaType.parse("application/json"), approval)).build()).execute().close();
        comeBack(profile);
        waitFor(() -> "西山果园".equals(text(profile.get(), R.id.tv_info_units)));
        assertEquals("正常使用", text(profile.get(), R.id.tv_info_role));
        // After approval the app stores the unit number the server now returns as the user's
        // department.
        assertEquals("20", pref("dep_bh"));
    }

    @Test
    public void unitRowRefusesAManagerAndOpensTheListForAMember() {
        MineUserInfoActivity manager = openProfile("1", "10").get();
        manager.findViewById(R.id.layout_info_units).performClick();
        assertEquals("您当前身份是管理员，不能进行申请该管理机构", toast());
        // No screen may start for a manager; null means nothing was queued.
        assertNull(shadowOf(manager).getNextStartedActivity());

        // A second sign-in in the same test switches the session to the member account.
        MineUserInfoActivity member = openProfile("2", "10").get();
        member.findViewById(R.id.layout_info_units).performClick();
        started(member, MineUserUnitActivity.class);
    }

    @Test
    public void refusedApplicationKeepsTheListOpen() {
        signIn("3", "0");
        // Built directly, without the profile, since only the list's own behaviour is under test.
        MineUserUnitActivity units = Robolectric.buildActivity(MineUserUnitActivity.class).setup().get();
        ListView list = units.findViewById(R.id.list_user_unit);
        waitFor(() -> list.getAdapter().getCount() == 2);
        // Removing the second unit after the list has loaded makes the server refuse the
        // application that follows.
        state().table("deps").remove(1);
        list.performItemClick(list.getChildAt(1), 1, 1);
        units.findViewById(R.id.btn_user_unit_apply).performClick();
        waitFor(() -> "申请失败".equals(toast()));
        assertFalse(units.isFinishing());
        // A refused application leaves info_status empty and keeps the list open for another
        // choice.
        assertEquals("", State.str(user("3"), "info_status"));
    }

    @Test
    public void changePhoneWithTheCodeSentToTheNewNumber() {
        MineUserInfoActivity profile = openProfile("2", "10").get();
        profile.findViewById(R.id.layout_info_user_tel).performClick();
        MineUserTelActivity tel = started(profile, MineUserTelActivity.class);
        assertEquals("当前手机号 13800000002", text(tel, R.id.text_mine_user_info_tel));
        EditText phone = tel.findViewById(R.id.edit_mine_user_info_tel);
        EditText code = tel.findViewById(R.id.verification_codes);

        phone.setText("1390000");
        tel.findViewById(R.id.verification_code).performClick();
        // A seven-digit number is refused locally, so the following check finds no code issued.
        assertEquals("请输入正确的手机号码！", toast());
        assertTrue(state().captchas.isEmpty());

        phone.setText("13900000009");
        tel.findViewById(R.id.verification_code).performClick();
        waitFor(() -> "验证码发送成功，请注意查收！".equals(toast()));
        code.setText("000000"); // codes issued are 100000..999999
        tel.findViewById(R.id.btn_apply_irrigate_unit_control_true).performClick();
        waitFor(() -> "验证码错误".equals(toast()));
        assertFalse(tel.isFinishing());

        // Sends the code actually issued for the new number, so only the mismatch made the earlier
        // attempt fail.
        code.setText(state().captchas.get("13900000009"));
        tel.findViewById(R.id.btn_apply_irrigate_unit_control_true).performClick();
        waitFor(tel::isFinishing);
        assertEquals("13900000009", State.str(user("2"), "user_name"));
        // The phone number is saved both on the server record and in the local user_name
        // preference.
        assertEquals("13900000009", pref("user_name"));
    }

    @Test
    public void shareShowsTheBarCodeOfTheFixedValue() throws Exception {
        MineUserInfoActivity profile = openProfile("2", "10").get();
        profile.findViewById(R.id.rl_share_bar_code).performClick();
        ActivityShareBarCode share = started(profile, ActivityShareBarCode.class);
        assertEquals("6954767470573", text(share, R.id.tv_activity_share_bar_code));
        // The drawn bitmap is scanned back with ZXing, so the test checks that the image itself
        // encodes the value, not just the label under it.
        Bitmap code = ((BitmapDrawable) ((ImageView) share.findViewById(R.id.image_activity_share_bar_code)).getDrawable()).getBitmap();
        int[] pixels = new int[code.getWidth() * code.getHeight()];
        code.getPixels(pixels, 0, code.getWidth(), 0, 0, code.getWidth(), code.getHeight());
        // HybridBinarizer turns the ARGB pixels into black and white, and MultiFormatReader tries
        // every supported barcode format, so the test does not fix which format is drawn.
        BinaryBitmap scanned = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(code.getWidth(), code.getHeight(), pixels)));
        assertEquals("6954767470573", new MultiFormatReader().decode(scanned).getText());
    }
}
