/*
 * Drives the help, about and feedback screens through Robolectric and checks what they show, the
 * intents and URLs they start, and what a submit writes to the store read through state(). Most
 * screens are reached by clicking an entry on MainActivity after signing in as user 1 of
 * department 10; the last test builds the feedback screen directly for user 99, who has no row in
 * the store. Where a test needs other data, it changes the store before the screen is built and
 * reads the store again afterwards.
 */
package com.valrobex.timelyrains;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.valrobex.timelyrains.activity.HelpDocumentWebviewActivity;
import com.valrobex.timelyrains.activity.MainActivity;
import com.valrobex.timelyrains.activity.MineAboutActivity;
import com.valrobex.timelyrains.activity.MineCommentsActivity;
import com.valrobex.timelyrains.activity.MineHelpActivity;
import com.valrobex.timelyrains.activity.WebViewLoadingActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Hub → 客服与帮助 (contacts, help document), 关于我们 (terms, privacy), 意见反馈. */
public class HelpTest extends AppTestBase {

    /**
     * Signs in before MainActivity is built, so both the hub and the screen it opens see a
     * session. started(...) then gives back the activity that the entry's click launched, typed as
     * cls.
     */
    private <T extends android.app.Activity> T fromHub(int entry, Class<T> cls) {
        signIn("1", "10");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(entry).performClick();
        return started(main, cls);
    }

    /**
     * Reads a TextView's current text. A ClassCastException here means the id names some other
     * kind of view.
     */
    private String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void contactsShowAndTheTelAndMailRowsStartDialAndMail() {
        MineHelpActivity help = fromHub(R.id.main_entry_help, MineHelpActivity.class);
        // The contacts arrive after a load, so the test waits on the telephone text first. The
        // other three fields come with the same answer and are read at once.
        waitFor(() -> "400-800-1190".equals(text(help, R.id.text_help_tel)));
        assertEquals("800119119", text(help, R.id.tvQQ));
        assertEquals("TimelyRains-Service", text(help, R.id.tvWeChat));
        assertEquals("service@timelyrains.example", text(help, R.id.tvEmail));

        // Tapping the telephone row only opens the dialer, with the shown number as a tel: URI; it
        // does not place a call.
        help.findViewById(R.id.layout_help_tel).performClick();
        Intent dial = shadowOf(help).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:400-800-1190", dial.getDataString());

        help.findViewById(R.id.layout_help_email).performClick();
        // The mail row wraps its SENDTO intent in a chooser, so the mailto: intent has to be read
        // back out of EXTRA_INTENT.
        Intent chooser = shadowOf(help).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:service@timelyrains.example", mail.getDataString());
    }

    @Test
    public void missingTelShowsDashesAndItsRowDialsNothing() {
        // Blanking official_tel on the help row keyed by sw_bh 119 makes the screen show "--". The
        // row then has no number, so its tap must start nothing.
        state().find("helps", "sw_bh", "119").addProperty("official_tel", "");
        MineHelpActivity help = fromHub(R.id.main_entry_help, MineHelpActivity.class);
        waitFor(() -> "--".equals(text(help, R.id.text_help_tel)));
        help.findViewById(R.id.layout_help_tel).performClick();
        assertNull(shadowOf(help).getNextStartedActivity());
    }

    @Test
    public void helpDocumentLoadsTheHelpUrl() {
        MineHelpActivity help = fromHub(R.id.main_entry_help, MineHelpActivity.class);
        help.findViewById(R.id.help_document).performClick();
        HelpDocumentWebviewActivity doc = started(help, HelpDocumentWebviewActivity.class);
        WebView web = doc.findViewById(R.id.webview_show);
        // The help document URL ends with the same 119 that keys the help row in the store.
        assertEquals("http://api.growers.example:8088/growers/rest/softCommonManage/findSoftHelpDocument/119",
                shadowOf(web).getLastLoadedUrl());
        assertTrue(texts(doc).contains("帮助文档"));
    }

    @Test
    public void termsAndPrivacyOpenWithTheirUrlAndTitle() {
        MineAboutActivity about = fromHub(R.id.main_entry_about, MineAboutActivity.class);
        // The agreement URL differs only in its last segment: 0 for the terms and 1 for the
        // privacy agreement.
        String base = "http://www.growers-app.example:8088/growers/rest/softCommonManage/findSoftServiceAgreement/119/";

        about.findViewById(R.id.tv_about_service).performClick();
        WebViewLoadingActivity terms = started(about, WebViewLoadingActivity.class);
        assertEquals(base + "0", shadowOf((WebView) terms.findViewById(R.id.webview_show)).getLastLoadedUrl());
        assertTrue(texts(terms).contains("服务条款"));

        about.findViewById(R.id.tv_about_secrecy).performClick();
        WebViewLoadingActivity privacy = started(about, WebViewLoadingActivity.class);
        assertEquals(base + "1", shadowOf((WebView) privacy.findViewById(R.id.webview_show)).getLastLoadedUrl());
        assertTrue(texts(privacy).contains("保密协议"));
    }

    @Test
    public void pageOpenedWithTag0KeepsItsLinksInside() {
        // Opened directly with tag 0, the page's WebViewClient claims every link.
        // shouldOverrideUrlLoading returns true and loads the link into the same WebView, so no
        // other activity is started.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewLoadingActivity.class)
                .putExtra("url", "http://www.growers-app.example:8088/growers/rest/softCommonManage/findSoftServiceAgreement/119/0")
                .putExtra("tag", 0).putExtra("titleName", "服务条款");
        WebViewLoadingActivity page = Robolectric.buildActivity(WebViewLoadingActivity.class, intent).setup().get();
        WebView web = page.findViewById(R.id.webview_show);
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://www.example.com/terms"));
        assertEquals("http://www.example.com/terms", shadowOf(web).getLastLoadedUrl());
        assertNull(shadowOf(page).getNextStartedActivity());
    }

    @Test
    public void feedbackIsStoredAndTheFieldCleared() {
        MineCommentsActivity comments = fromHub(R.id.main_entry_comments, MineCommentsActivity.class);
        EditText field = comments.findViewById(R.id.edit_mine_comments);
        // The text holds a line break, so the assertions below also show that the stored content
        // keeps it unchanged.
        field.setText("阀门列表希望能按组排序。\n另外事件页加载有点慢。");
        comments.findViewById(R.id.saveComment).performClick();
        // Only the success toast marks the end of the round trip. The cleared field and the stored
        // row are checked after it.
        waitFor(() -> "提交成功，感谢您的反馈".equals(toast()));
        assertEquals("", field.getText().toString());
        assertEquals(1, state().table("feedbacks").size());
        assertEquals("阀门列表希望能按组排序。\n另外事件页加载有点慢。",
                state().table("feedbacks").get(0).get("feedback_content").getAsString());
        // user_bh comes from the session signed in by fromHub, not from anything typed on the
        // screen.
        assertEquals("1", state().table("feedbacks").get(0).get("user_bh").getAsString());
    }

    @Test
    public void emptyFeedbackIsRefusedBeforeSending() {
        MineCommentsActivity comments = fromHub(R.id.main_entry_comments, MineCommentsActivity.class);
        ((EditText) comments.findViewById(R.id.edit_mine_comments)).setText("   ");
        // Whitespace alone counts as empty. The toast is read at once, without waiting, because
        // the refusal comes before any request. settle() then lets anything queued run, so the
        // empty table shows that nothing was sent.
        comments.findViewById(R.id.saveComment).performClick();
        assertEquals("输入的内容不可为空！请输入意见后再次尝试此操作！", toast());
        settle();
        assertTrue(state().table("feedbacks").isEmpty());
    }

    @Test
    public void feedbackOver500CharactersIsRefused() {
        MineCommentsActivity comments = fromHub(R.id.main_entry_comments, MineCommentsActivity.class);
        ((EditText) comments.findViewById(R.id.edit_mine_comments)).setText(new String(new char[501]).replace('\0', '好'));
        comments.findViewById(R.id.saveComment).performClick();
        assertEquals("意见太长啦,放过我吧！！！！！！", toast());
        settle();
        assertTrue(state().table("feedbacks").isEmpty());
    }

    @Test
    public void refusedFeedbackKeepsTheText() {
        // User 99 has no row in the store, so the server answers 用户不存在. The activity is built
        // directly, without the hub.
        signIn("99", "10");
        MineCommentsActivity comments = Robolectric.buildActivity(MineCommentsActivity.class).setup().get();
        EditText field = comments.findViewById(R.id.edit_mine_comments);
        field.setText("意见");
        comments.findViewById(R.id.saveComment).performClick();
        waitFor(() -> "用户不存在".equals(toast()));
        // After a refusal from the server the field keeps what was typed, unlike the success path,
        // which clears it.
        assertEquals("意见", field.getText().toString());
        assertTrue(state().table("feedbacks").isEmpty());
    }
}
