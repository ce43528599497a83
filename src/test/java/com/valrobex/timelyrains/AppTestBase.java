/*
 * Gives every Robolectric test one in-process server on port 8088, started once and reset to its
 * seed rows before each test. It also gives helpers to sign a user in, add extra units, pump the
 * main looper until server answers are handled, and read what a screen shows. Tests call signIn
 * before building an activity, then waitFor or settle after any action that sends a request,
 * because answers reach the UI only when the main looper is idled.
 */
package com.valrobex.timelyrains;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.valrobex.timelyrains.utils.SharedPreferencesUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import growers.GrowersServer;
import growers.State;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Runs the stand-in server in-process on 127.0.0.1:8088, back at its seed before each test. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    /**
     * Static and only set when null, so one server serves every test class; a test that stops it
     * must store a started one back here.
     */
    protected static GrowersServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        if (server == null) {
            server = GrowersServer.start(8088);
        }
    }

    @Before
    public void resetServer() {
        // Runs after startServer, so each test starts from the same seed rows whatever earlier
        // tests added or removed.
        server.reset();
    }

    /** Lets answers still under way arrive in this test, not in the next one. */
    @After
    public void settleAnswers() {
        settle();
    }

    protected State state() {
        return server.state();
    }

    /** Stores the keys a signed-in user has, as LoginActivity does. */
    protected void signIn(String user_bh, String dep_bh) {
        // Call before building an activity, so its first request carries these keys.
        SharedPreferencesUtil.saveData(RuntimeEnvironment.getApplication(), "user_bh", user_bh);
        SharedPreferencesUtil.saveData(RuntimeEnvironment.getApplication(), "dep_bh", dep_bh);
    }

    /** Adds units 1004..1012 to dep "10", so that its list of units has a second page of 10. */
    protected void addUnits() {
        // i runs 4..12, giving nine rows 1004..1012; with the three seed units that is 12, so a
        // first page of 10 leaves 2 for the next.
        for (int i = 4; i <= 12; i++) {
            JsonObject unit = new JsonObject();
            unit.addProperty("dev_bh", String.valueOf(1000 + i));
            unit.addProperty("dev_memo", i + "号灌溉单元");
            unit.addProperty("dep_bh", "10");
            unit.addProperty("info_status", "1");
            state().table("units").add(unit);
        }
    }

    /** Idles the main looper while the server answers, until the condition holds. */
    protected void waitFor(BooleanSupplier condition) {
        // Up to 200 rounds of 50 ms looper time plus 10 ms real sleep, about 10 s simulated: the
        // sleep gives the answer time to arrive, the idle runs its callbacks. The condition is
        // checked only after an idle.
        for (int i = 0; i < 200; i++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        fail("condition not met in time");
    }

    /** Idles a while for requests whose answer changes nothing visible. */
    protected void settle() {
        // Same step as waitFor, twenty rounds (about 1 s of looper time) with nothing to end
        // early; used where a test checks that nothing changed.
        for (int i = 0; i < 20; i++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** The activity `from` started, created as Android would; asserts its class. */
    protected <T extends Activity> T started(Activity from, Class<T> cls) {
        // getNextStartedActivity removes the intent it returns, so each start is seen once; the
        // activity is built with that intent so its extras arrive.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity started", next);
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(cls, next).setup().get();
    }

    protected String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The visible texts of the activity's screen, one per line. */
    protected static String texts(Activity activity) {
        StringBuilder out = new StringBuilder();
        collect(activity.getWindow().getDecorView(), out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        // isShown is false if this view or any ancestor is hidden, so a hidden subtree is skipped
        // whole.
        if (!view.isShown()) {
            return;
        }
        // Buttons and edit fields are TextViews too, so their labels count; empty texts add no
        // line.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
