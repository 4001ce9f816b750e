package com.meltelin.hjc.apps;

import android.content.DialogInterface;

/**
 * 退出应用
 */
class ExitClickListener implements android.content.DialogInterface.OnClickListener {
    final SplashActivity activity;

    ExitClickListener(SplashActivity splashActivity) {
        activity = splashActivity;
    }

    @Override
    public void onClick(DialogInterface arg0, int arg1) {
        // 退出应用
        activity.finish();
    }

}
