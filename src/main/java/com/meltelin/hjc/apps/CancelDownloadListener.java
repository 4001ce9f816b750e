/*
 * Handles the cancel button of the download progress dialog: it calls e() on the splash activity's
 * download handle, closes the dialog, then either continues into the app or exits.
 */
package com.meltelin.hjc.apps;

import android.app.ProgressDialog;
import android.content.DialogInterface;

/**
 * 取消下载升级包
 */
class CancelDownloadListener implements DialogInterface.OnClickListener {
    final SplashActivity activity;
    private final ProgressDialog progressDialog;

    CancelDownloadListener(SplashActivity splashActivity, ProgressDialog progressDialog) {
        activity = splashActivity;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.downloadHandle.e();
        progressDialog.dismiss();
        // Force level 0 means the update is optional, so the current version still opens; any
        // other level closes the app.
        if (activity.forceLevel == 0) {
            activity.enterMain();
        } else {
            activity.finish();
        }
    }

}
