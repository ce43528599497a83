/*
 * Checks the app's entry flow under Robolectric: the welcome screen routes a new user to login and
 * a remembered user to the hub, login goes through a code request and a code check, and the hub
 * stores the unit that was tapped. The tests share the base class's fake server state(). They set
 * its down flag to make a request fail, read the captcha it recorded for a phone number, and read
 * the results back from shared preferences.
 */
package com.valrobex.timelyrains;

import android.widget.EditText;
import android.widget.ListView;

import com.valrobex.timelyrains.activity.LoginActivity;
import com.valrobex.timelyrains.activity.MainActivity;
import com.valrobex.timelyrains.activity.WelcomeActivity;
import com.valrobex.timelyrains.utils.SharedPreferencesUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Welcome → (remembered user) hub or Login → hub. */
public class StartTest extends AppTestBase {

    /**
     * Reads a stored preference as a string, with "0" as the default, so an unset key never
     * matches the numbers these tests expect.
     */
    private String pref(String key) {
        return (String) SharedPreferencesUtil.getData(RuntimeEnvironment.getApplication(), key, "0");
    }

    @Test
    public void newUserIsSentToLogin() {
        // setup() runs the activity through create, start and resume, so whatever the welcome
        // screen decides on launch has already happened by the next line.
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        started(welcome, LoginActivity.class);
    }

    @Test
    public void rememberedUserOpensTheHubWithItsUnits() {
        // A user is remembered before the welcome screen opens, so the screen finishes itself and
        // hands over to the hub, whose list later fills with the fixture's three units.
        signIn("1", "10");
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        waitFor(welcome::isFinishing);
        MainActivity main = started(welcome, MainActivity.class);
        ListView list = main.findViewById(R.id.main_listview);
        waitFor(() -> list.getAdapter().getCount() == 3);
    }

    @Test
    public void unknownRememberedUserIsSentToLogin() {
        // User 99 is remembered but unknown to the fake server, so the welcome screen still
        // finishes but opens login instead of the hub.
        signIn("99", "10");
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        waitFor(welcome::isFinishing);
        started(welcome, LoginActivity.class);
    }

    @Test
    public void logInWithTheCodeSent() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_phone)).setText("13800000002");
        state().down = true; // its error page ends the wait
        // With the server down there is no toast to wait for, so only the progress dialog closing
        // marks the end of this first request; the code is then asked for again with the server
        // up.
        login.findViewById(R.id.tv_yanzhengma).performClick();
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        state().down = false;
        login.findViewById(R.id.tv_yanzhengma).performClick();
        waitFor(() -> "短信发送成功！".equals(toast()));
        // The fake server records each code it sends under its phone number, which is how the test
        // learns the right code.
        String code = state().captchas.get("13800000002");

        ((EditText) login.findViewById(R.id.et_yanzhengma)).setText("0000");
        // "0000" is not the recorded code, so the check fails with a toast and login stays open.
        login.findViewById(R.id.bt_go).performClick();
        waitFor(() -> "验证码错误".equals(toast()));
        assertFalse(login.isFinishing());

        ((EditText) login.findViewById(R.id.et_yanzhengma)).setText(code);
        // The right code is now sent while the server is down, and login must still stay open, so
        // a failed verification never signs the user in.
        state().down = true;
        login.findViewById(R.id.bt_go).performClick();
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertFalse(login.isFinishing());
        state().down = false;
        login.findViewById(R.id.bt_go).performClick();
        // Only a verified code with the server up finishes login and opens the hub, storing user 2
        // for this phone and department 10.
        waitFor(login::isFinishing);
        started(login, MainActivity.class);
        assertEquals("2", pref("user_bh"));
        assertEquals("10", pref("dep_bh"));
    }

    @Test
    public void malformedPhoneGetsNoCode() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_phone)).setText("12345");
        // "12345" is rejected before any request: the toast is already there without a wait, and
        // the server has no code for that number.
        login.findViewById(R.id.tv_yanzhengma).performClick();
        assertEquals("请确认手机号是否正确", toast());
        assertNull(state().captchas.get("12345"));
    }

    @Test
    public void hubListsUnitsAndRemembersTheTappedOne() {
        signIn("1", "10");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView list = main.findViewById(R.id.main_listview);
        waitFor(() -> list.getAdapter().getCount() == 3);
        String screen = texts(main);
        assertTrue(screen, screen.contains("东区灌溉单元") && screen.contains("南区灌溉单元"));

        // Row 1 is the unit 1002, 西区灌溉单元; the tap stores its number and name, which later screens
        // read as the chosen unit.
        list.performItemClick(list.getChildAt(1), 1, 1);
        assertEquals("1002", pref("dev_bh"));
        assertEquals("西区灌溉单元", pref("dev_memo"));
    }
}
