/*
 * Lets the user skip an optional update: the button calls enterMain, which opens the main screen
 * after the splash delay.
 */
package com.meltelin.hjc.apps;

import android.content.DialogInterface;

/**
 * 取消下载升级包对话框
 */
class EnterMainClickListener implements DialogInterface.OnClickListener {
    final SplashActivity activity;

    EnterMainClickListener(SplashActivity splashActivity) {
        activity = splashActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // 进入应用主界面
        activity.enterMain();
    }

}
