/*
 * Checks MainActivity's WebView under Robolectric. Each test builds a fresh activity, then drives
 * the WebView's client, key listener and JavaScript bridge directly. Results are read from the
 * WebView shadow, the started intents and the log.
 */
package com.meltelin.hjc.apps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.meltelin.hjc.R;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * The page the activity loads on a plain launch; the back test also uses it as the first
     * history entry.
     */
    private static final String HOME = "https://m.demoshop.example/mobile/?app=android";
    private MainActivity activity;
    private WebView webView;

    @Before
    public void open() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        webView = activity.findViewById(R.id.wv);
    }

    @Test
    public void opensHomePageWithJavaScriptAndBridge() {
        assertEquals(HOME, shadowOf(webView).getLastLoadedUrl());
        assertTrue(webView.getSettings().getJavaScriptEnabled());
        assertNotNull(shadowOf(webView).getJavascriptInterface("hjc"));
    }

    @Test
    public void linksGetAppParameterAndTelOpensDialer() {
        WebViewClient client = shadowOf(webView).getWebViewClient();
        // A page link is taken over and reloaded with the app parameter added. The parameter is
        // appended with & when the URL already has a query and with ? otherwise, as the cart case
        // shows.
        assertTrue(client.shouldOverrideUrlLoading(webView, "https://m.demoshop.example/mobile/goods?id=7"));
        assertEquals("https://m.demoshop.example/mobile/goods?id=7&app=android", shadowOf(webView).getLastLoadedUrl());
        client.shouldOverrideUrlLoading(webView, "https://m.demoshop.example/mobile/cart");
        assertEquals("https://m.demoshop.example/mobile/cart?app=android", shadowOf(webView).getLastLoadedUrl());

        // A tel: link returns true and opens the dialer with the same number, while the WebView's
        // last loaded URL stays the cart page.
        assertTrue(client.shouldOverrideUrlLoading(webView, "tel:10086"));
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:10086", dial.getDataString());
        assertEquals("https://m.demoshop.example/mobile/cart?app=android", shadowOf(webView).getLastLoadedUrl());
    }

    /** BACK to the key listener on the WebView, which the WebView's own dispatch calls on a device. */
    private boolean pressBack() throws Exception {
        // Reflection reaches View's hidden listener holder because the listener the activity set
        // on the WebView has no public getter. This relies on the framework's private
        // getListenerInfo and mOnKeyListener names.
        Method listenerInfo = View.class.getDeclaredMethod("getListenerInfo");
        listenerInfo.setAccessible(true);
        Object info = listenerInfo.invoke(webView);
        Field keyListener = info.getClass().getDeclaredField("mOnKeyListener");
        keyListener.setAccessible(true);
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        return ((View.OnKeyListener) keyListener.get(info)).onKey(webView, KeyEvent.KEYCODE_BACK, back);
    }

    @Test
    public void backGoesBackInHistoryThenLeavesKeyToActivity() throws Exception {
        shadowOf(webView).pushEntryToHistory(HOME);
        shadowOf(webView).pushEntryToHistory("https://m.demoshop.example/mobile/cart?app=android");
        // With two history entries, the first BACK goes back and is consumed. With one entry left,
        // the second BACK returns false so the activity handles it, and goBack has run only once.
        assertTrue(pressBack());
        assertEquals(HOME, webView.getOriginalUrl());
        assertFalse(pressBack());
        assertEquals(1, shadowOf(webView).getGoBackInvocations());
    }

    @Test
    public void pageLoginBindsPushAlias() throws Exception {
        // The bridge method needs @JavascriptInterface, or pages cannot call it on API 17 and
        // above.
        assertTrue(JsBridge.class.getMethod("login", String.class).isAnnotationPresent(JavascriptInterface.class));
        ((JsBridge) shadowOf(webView).getJavascriptInterface("hjc")).login("u1001");
        // The alias request is logged under the JPush tag with response code 0, showing that login
        // passed the user id through as the alias.
        assertEquals("setAlias alias=u1001 responseCode=0", ShadowLog.getLogsForTag("JPush").get(0).msg);
    }
}
