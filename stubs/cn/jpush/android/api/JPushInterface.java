package cn.jpush.android.api;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

/**
 * Stand-in for the JPush SDK (a push service, not served here): the broadcast names the app reads, an alias
 * request answered at once, and usage counts that only log.
 */
public class JPushInterface {
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";
    private static final String TAG = "JPush";

    /** Answers 0 for a non-empty alias, a non-zero code for an empty one. */
    public static void setAlias(Context context, String alias, TagAliasCallback callback) {
        int responseCode = TextUtils.isEmpty(alias) ? 1 : 0;
        Log.i(TAG, "setAlias alias=" + alias + " responseCode=" + responseCode);
        callback.gotResult(responseCode, alias, null);
    }

    public static void onResume(Context context) {
        Log.d(TAG, "onResume " + context);
    }

    public static void onPause(Context context) {
        Log.d(TAG, "onPause " + context);
    }
}
