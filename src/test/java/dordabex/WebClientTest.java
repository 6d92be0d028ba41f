/*
 * Robolectric tests for the web client screen reached from the dashboard's web tile. The first
 * click on the tile opens the web client, which loads the web page with JavaScript and DOM storage
 * on. A second click opens the logout prompt, whose new account row finishes the prompt and opens
 * the web client again. Back steps through the web view's history while it can go back and
 * finishes the screen once it cannot.
 */
package dordabex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.teltetro.whatsweb.R;

import jalrinix.WhatsLogoutPrompt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import v2.MainActivityWebV2;

@RunWith(RobolectricTestRunner.class)
public class WebClientTest {

    /** O1: the web tile opens the web client first, then the logout prompt, whose "new account" opens it again. */
    @Test
    public void webTileOpensWebClientThenLogoutPrompt() {
        MainActivityWebV2 dashboard = Robolectric.buildActivity(MainActivityWebV2.class).setup().get();
        dashboard.findViewById(R.id.rlWhatsWeb).performClick();
        Intent first = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(DordaBexView.class.getName(), first.getComponent().getClassName());

        DordaBexView web = Robolectric.buildActivity(DordaBexView.class, first).setup().get();
        WebView webView = web.findViewById(R.id.web_view);
        // The web view's last loaded URL is the messenger's web page.
        assertEquals("https://web.whatsapp.com/", shadowOf(webView).getLastLoadedUrl());
        assertTrue(webView.getSettings().getJavaScriptEnabled());
        assertTrue(webView.getSettings().getDomStorageEnabled());

        // Same tile on the same dashboard, yet the second click opens another screen, so state
        // kept from the first click changes the target.
        dashboard.findViewById(R.id.rlWhatsWeb).performClick();
        Intent later = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(WhatsLogoutPrompt.class.getName(), later.getComponent().getClassName());

        WhatsLogoutPrompt prompt = Robolectric.buildActivity(WhatsLogoutPrompt.class, later).setup().get();
        prompt.findViewById(R.id.rl_new_account).performClick();
        assertTrue(prompt.isFinishing());
        assertEquals(DordaBexView.class.getName(), shadowOf(prompt).getNextStartedActivity().getComponent().getClassName());
    }

    /** Back inside the web client steps back through its pages before leaving the screen. */
    @Test
    public void backGoesBackInsideTheWebClientFirst() {
        DordaBexView web = Robolectric.buildActivity(DordaBexView.class).setup().get();
        WebView webView = web.findViewById(R.id.web_view);
        // Robolectric's web view answers canGoBack from this flag, so the test sets each case by
        // hand.
        shadowOf(webView).setCanGoBack(true);
        web.onBackPressed();
        // One back press calls goBack once and keeps the screen open.
        assertEquals(1, shadowOf(webView).getGoBackInvocations());
        assertTrue(!web.isFinishing());
        shadowOf(webView).setCanGoBack(false);
        web.onBackPressed();
        assertTrue(web.isFinishing());
    }
}
