/*
 * Posted through a handler after the splash delay, it opens MainActivity with no extras, so the
 * home page loads, and finishes the splash screen.
 */
package com.meltelin.hjc.apps;

import android.content.Intent;

class EnterMainRunnable implements Runnable {
    final SplashActivity activity;

    EnterMainRunnable(SplashActivity splashActivity) {
        activity = splashActivity;
    }

    @Override
    public void run() {
        // 启动应用的主界面
        Intent mainIntent = new Intent(activity.getContext(), MainActivity.class);
        activity.startActivity(mainIntent);
        activity.finish();
    }

}
