/*
 * Starts the update download when the user confirms the update dialog, using the download address
 * at index 1 of the info array built by showUpdateDialog.
 */
package com.meltelin.hjc.apps;

import android.content.DialogInterface;

import com.meltelin.hjc.util.Logger;

/**
 * 确认下载升级包
 */
class DownloadClickListener implements DialogInterface.OnClickListener {
    final SplashActivity activity;
    private final String[] info;

    DownloadClickListener(SplashActivity splashActivity, String[] info) {
        this.activity = splashActivity;
        this.info = info;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Logger.logInfo("com.meltelin.hjc", "显示下载对话框,下载文件:" + info[1]);
        // forceLevel was already parsed from info[2] before the dialog was shown.
        activity.downloadApk(info[1], activity.forceLevel);
    }

}
