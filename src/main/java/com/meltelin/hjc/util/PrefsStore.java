/*
 * Opens the named preferences file in private mode and keeps its editor in a static field, so all
 * instances share the editor of the most recently constructed one. The key name strings are held
 * separately by each instance.
 */
package com.meltelin.hjc.util;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsStore {
    private SharedPreferences prefs;
    private static SharedPreferences.Editor editor;
    private String firstLoginKey = "shared_key_first_login";
    private String autoLoginKey = "shared_key_autologin";
    private String rememberAccountKey = "shared_key_remember_account";
    private String rememberPwdKey = "shared_key_remember_pwd";
    private String rememberCookieKey = "shared_key_remember_cookie";

    public PrefsStore(Context context, String file) {
        prefs = context.getSharedPreferences(file, Context.MODE_PRIVATE);
        editor = prefs.edit();
    }

}
