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
class DownloadCallback extends a_2 {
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
        progressDialog.setMax((int) count);
        progressDialog.setProgress((int) current);
        super.a(count, current);
    }

    public void a(File apkFile) {
        FileWriter downWriter;
        try {
            downWriter = new FileWriter(progressFile);
            BufferedWriter bw = new BufferedWriter(downWriter);
            bw.write(activity.getVersionName());
            bw.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        Logger.logClass(activity.getApplicationContext().getClass(), "下载成功,安装apk");
        activity.installApk(progressDialog, apkFile);
        super.a(apkFile);
    }

    @Override
    public void a(Object t) {
        a((File) t);
    }

}
