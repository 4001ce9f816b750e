/*
 * Exposed to page JavaScript under the name hjc; when a page calls login with a user id, that id
 * is registered as the push alias and AliasCallback receives the outcome.
 */
package com.meltelin.hjc.apps;

import android.webkit.JavascriptInterface;

import cn.jpush.android.api.JPushInterface;

import com.meltelin.hjc.util.Logger;

class JsBridge {
    final MainActivity activity;

    JsBridge(MainActivity mainActivity) {
        activity = mainActivity;
    }

    @JavascriptInterface
    public void login(String userId) {
        Logger.logInfo("示例商城：", "userId=" + userId);
        JPushInterface.setAlias(activity, userId, new AliasCallback(this));
    }
}
