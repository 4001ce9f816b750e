/*
 * Hosts the shop web app in a single WebView: onCreate inflates the layout, and initWebView
 * configures the view, clears cookies, installs the JavaScript bridge, the link handler and the
 * back-key listener, then picks the first page. The first page depends on the launch intent: the
 * home page by default, or the push page, whose address can be replaced by a url field in the push
 * extras JSON. The static resumed flag records whether this screen is in the foreground, and the
 * nested receiver only logs custom message broadcasts.
 */
package com.meltelin.hjc.apps;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import cn.jpush.android.api.JPushInterface;

import com.meltelin.hjc.R;
import com.meltelin.hjc.util.JsonParser;
import com.meltelin.hjc.util.Logger;

public class MainActivity extends Activity {
    private static String homeUrl = "https://m.demoshop.example/mobile/?app=android";
    private static String pushUrl = "https://m.demoshop.example/mobile/letter/tolist/0";

    /**
     * Public and static, so it reflects whichever MainActivity instance last paused or resumed,
     * and other classes can read it without a reference to the activity.
     */
    public static boolean resumed = false;

    WebView webView;

    public void initWebView() {

        webView = findViewById(R.id.wv);
        webView.setWebViewClient(new MainWebViewClient(this));
        webView.setScrollbarFadingEnabled(true);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setBuiltInZoomControls(true);
        settings.setLightTouchEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setAllowFileAccess(true);

        CookieManager cookieManager = CookieManager.getInstance();
        // Cookies are wiped each time the view is set up, so every launch starts without the
        // previous web session.
        cookieManager.removeAllCookie();


        // Registered under the name hjc, so page scripts reach the bridge as
        // window.hjc.login(userId).
        webView.addJavascriptInterface(new JsBridge(this), "hjc");


        webView.setOnKeyListener(new BackKeyListener(this));

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // A missing isInit counts as true, so only an intent that explicitly passes false
            // takes the push-page path.
            boolean isInit = bundle.getBoolean("isInit", true);
            if (isInit) {
                webView.loadUrl(homeUrl);
            } else {
                String url = pushUrl;
                String extra = bundle.getString(JPushInterface.EXTRA_EXTRA);
                if (!TextUtils.isEmpty(extra)) {
                    // parseUrl returns null for malformed JSON or a missing url key, and then the
                    // push page stays the target.
                    String newUrl = JsonParser.parseUrl(extra);
                    if (!TextUtils.isEmpty(newUrl)) {
                        Logger.logInfo("示例商城：", "URL=" + newUrl);
                        url = newUrl;
                    }
                }
                webView.loadUrl(url);
            }
        } else {
            webView.loadUrl(homeUrl);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        initWebView();
    }


    @Override
    protected void onPause() {
        super.onPause();
        resumed = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
    }

    public static class MessageReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if ("com.meltelin.hjc.MESSAGE_RECEIVED_ACTION".equals(intent.getAction())) {
                String message = intent.getStringExtra("message");
                String extras = intent.getStringExtra("extras");
                StringBuilder showMsg = new StringBuilder();
                showMsg.append("message : " + message + "\n");
                // Extras are appended only when non-empty, and the assembled text goes only to the
                // log.
                if (!TextUtils.isEmpty(extras))
                    showMsg.append("extras : " + extras + "\n");
                Log.i("示例商城：", showMsg.toString());
            }
        }
    }
}
