/*
 * Shows download progress in the dialog and, when a(File) receives the finished package, writes
 * the current app version into the marker file and passes the package to the splash activity for
 * installation. downloadApk reads that marker on the next attempt to decide whether the existing
 * package can be installed straight away.
 */
package com.meltelin.hjc.apps;

import android.app.ProgressDialog;

import com.meltelin.hjc.util.Logger;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;

import net.tsz.afinal.b.a_2;

/**
 * 升级包下载回调
 */
class DownloadCallback extends a_2<File> {
    final SplashActivity activity;
    private final File progressFile;
    private final ProgressDialog progressDialog;

    DownloadCallback(SplashActivity splashActivity, File progressFile, ProgressDialog progressDialog) {
        activity = splashActivity;
        this.progressFile = progressFile;
        this.progressDialog = progressDialog;
    }

    @Override
    public void a(long count, long current) {
        // Both values are narrowed to int for the dialog, which shows current out of count.
        progressDialog.setMax((int) count);
        progressDialog.setProgress((int) current);
        super.a(count, current);
    }

    @Override
    public void a(File apkFile) {
        try {
            // If writing the marker fails, the exception is printed and installation still
            // proceeds, so a later attempt downloads again.
            BufferedWriter bw = new BufferedWriter(new FileWriter(progressFile));
            bw.write(activity.getVersionName());
            bw.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        Logger.logClass(activity.getApplicationContext().getClass(), "下载成功,安装apk");
        activity.installApk(progressDialog, apkFile);
        super.a(apkFile);
    }

}
