/*
 * Used in place of the cancel button when the update is forced, so declining the update finishes
 * the splash activity instead of entering the app.
 */
package com.meltelin.hjc.apps;

import android.content.DialogInterface;

/**
 * 退出应用
 */
class ExitClickListener implements DialogInterface.OnClickListener {
    final SplashActivity activity;

    ExitClickListener(SplashActivity splashActivity) {
        activity = splashActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // 退出应用
        activity.finish();
    }

}
