/*
 * Receives the result of registering a push alias and only logs it, treating response code 0 as
 * success and logging any other code as a failure.
 */
package com.meltelin.hjc.apps;

import cn.jpush.android.api.TagAliasCallback;

import com.meltelin.hjc.util.Logger;

import java.util.Set;

class AliasCallback implements TagAliasCallback {
    final JsBridge bridge;

    AliasCallback(JsBridge bridge) {
        this.bridge = bridge;
    }

    @Override
    public void gotResult(int responseCode, String alias, Set<String> tags) {
        if (responseCode == 0) {
            Logger.logInfo("示例商城：", "别名设置成功=" + alias);
        } else {
            Logger.logInfo("示例商城：", "responseCode=" + responseCode);
        }
    }
}
