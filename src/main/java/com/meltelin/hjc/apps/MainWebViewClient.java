/*
 * Intercepts each link the web view would follow: ordinary URLs get app=android appended as a
 * query parameter and are loaded in the same view, while tel: links open the system dialer with
 * that number. Page-finished events are only logged, and page-started events are passed through
 * unchanged.
 */
package com.meltelin.hjc.apps;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.meltelin.hjc.util.Logger;

class MainWebViewClient extends WebViewClient {

    final MainActivity activity;

    MainWebViewClient(MainActivity mainActivity) {
        activity = mainActivity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        Logger.logInfo("示例商城：", "vw加载完成_Url=" + url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {

        Logger.logInfo("com.meltelin.hjc", "============================" + url);
        System.out.println("url===================" + url);

        StringBuffer strBuffer = new StringBuffer();
        // A URL that already contains '?' gets '&app=android', otherwise '?app=android'; for
        // example /item?id=5 becomes /item?id=5&app=android and /cart becomes /cart?app=android.
        if (url != null && url.indexOf("tel:") < 0) {
            if (url.contains("?")) {
                strBuffer.append(url).append("&").append("app=android");
            } else {
                strBuffer.append(url).append("?").append("app=android");
            }
            url = strBuffer.toString();
        }

        System.out.println("url2===================" + url);
        if (url.indexOf("tel:") < 0) {
            view.loadUrl(url);
        } else {
            Logger.logInfo("示例商城：", "打开拨号界面=");
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_DIAL);
            Uri data = Uri.parse(url);
            intent.setData(data);
            activity.startActivity(intent); // 调用系统的拨号界面
        }

        // Returning true tells the WebView the navigation is handled here, because the load or the
        // dial intent has already been issued.
        return true;
    }
}
