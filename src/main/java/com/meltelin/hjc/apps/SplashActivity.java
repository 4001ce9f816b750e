/*
 * Runs the startup flow: onCreate starts VersionCheckTask, whose result leads either straight to
 * enterMain or to showUpdateDialog. The dialog buttons lead to downloadApk, enterMain or finish,
 * and forceLevel, taken from the server answer, decides whether declining or cancelling continues
 * into the app or exits. downloadApk reuses a package left in updateDir when the marker file
 * written by DownloadCallback names the running version, and otherwise downloads it again.
 * installApk then hands the file to the system package installer.
 */
package com.meltelin.hjc.apps;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;

import cn.jpush.android.api.JPushInterface;

import com.meltelin.hjc.R;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;

import net.tsz.afinal.a_2;
import net.tsz.afinal.b.c;

public class SplashActivity extends Activity {
    /**
     * 下载apk后保存路径
     */
    public final static String updateDir = Environment.getExternalStorageDirectory() + File.separator + "demoshop"
            + File.separator + "upapk" + File.separator;
    /**
     * 升级包下载句柄
     */
    c downloadHandle;

    /**
     * 强制升级级别,为0时不强制,否则强制
     */
    int forceLevel = 0;

    /**
     * 安装下载好的升级包
     */
    void installApk(ProgressDialog progressDialog, File apkFile) {
        // The progress dialog is closed first, and the activity finishes right after launching the
        // installer, so this path never continues to the main screen.
        progressDialog.dismiss();
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
        startActivity(intent);
        finish();
    }

    /**
     * 进入应用的主界面
     */
    final void enterMain() {
        // The 2000 ms delay keeps the splash screen up for two seconds; new Handler() binds to the
        // calling thread's Looper, so this must be called from a thread that has one, such as the
        // UI thread.
        new Handler().postDelayed(new EnterMainRunnable(this), 2000);
    }

    /**
     * 获取app当前的版本
     */
    final String getVersionName() {
        // Stays at this initial value if the package lookup throws.
        String version = "";
        PackageManager packageManager = getPackageManager();
        // getPackageName()是当前应用的包名
        PackageInfo packInfo;
        try {
            packInfo = packageManager.getPackageInfo(getPackageName(), 0);
            version = packInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return version;
    }

    public Context getContext() {
        return this;
    }

    /**
     * 下载最新版本的应用程序
     *
     * @param url 下载地址
     */
    protected void downloadApk(String url, final int forceLevel) {
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setTitle("正在下载");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        // Back may close the dialog but touching outside may not; closing with back does not run
        // CancelDownloadListener, which only the negative button triggers.
        progressDialog.setCancelable(true);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setButton(ProgressDialog.BUTTON_NEGATIVE, "取消", new CancelDownloadListener(this, progressDialog));
        progressDialog.show();
        a_2 downloader = new a_2();
        File dir = new File(updateDir);
        // Creates updateDir, including any missing parent folders, the first time a download is
        // attempted.
        if (!dir.exists()) {
            dir.mkdirs();
        }
        final File apkFile = new File(dir, "DemoShop.apk");
        //下载完成的标记文件,内容是下载时应用的版本
        final File downProgressFile = new File(dir, "downProgress.txt");
        String downloadedBy = null;
        try {
            // A missing or unreadable marker leaves downloadedBy null, so neither file is deleted
            // here.
            BufferedReader br = new BufferedReader(new FileReader(downProgressFile));
            downloadedBy = br.readLine();
            br.close();
        } catch (Exception ex) {
        }
        // Example: a marker holding the version that was running at download time no longer
        // matches once the new version is installed, so both files are deleted and a fresh
        // download starts.
        if (downloadedBy != null && !downloadedBy.equals(getVersionName())) {
            //升级包是更早的版本下载的,已经过时,删掉重新下载
            downProgressFile.delete();
            apkFile.delete();
        }
        // Both the marker and the package must exist; a package without a marker, such as one
        // whose download never reached DownloadCallback, is downloaded again.
        if (downProgressFile.exists() && apkFile.exists()) {
            //apk已下载好,直接安装
            installApk(progressDialog, apkFile);
        } else {
            //apk没有下载好,继续下载,写文件提示文件已经下载好了
            downloadHandle = downloader.a(url, apkFile.getAbsolutePath(), true, new DownloadCallback(this, downProgressFile, progressDialog));
        }
    }

    /**
     * 展示更新对话框
     *
     * @param info [更新内容,下载地址,强制级别]
     */
    protected void showUpdateDialog(String... info) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(getContext());
        try {
            // info[2] is the server's isForce text; a value that is not an integer leaves
            // forceLevel unchanged, starting at 0, so the update is treated as optional.
            forceLevel = Integer.parseInt(info[2]);
        } catch (Exception ex) {

        }
        dialog.setMessage("有新的版本可以升级，具体修改内容如下：\n\n" + info[0]);
        dialog.setNegativeButton("升级", new DownloadClickListener(this, info));
        // With forceLevel 0 the second button continues into the app; any other value, e.g. 1,
        // turns it into an exit button.
        if (forceLevel == 0) {
            dialog.setPositiveButton("取消", new EnterMainClickListener(this));
        } else {
            dialog.setPositiveButton("退出", new ExitClickListener(this));
        }
        dialog.show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // The first parameter is the version endpoint, and params[0] is the only one
        // VersionCheckTask reads, so the version passed here is ignored and read again from the
        // activity.
        new VersionCheckTask(this).execute(new String[]{"https://m.demoshop.example/mobile/app/vesion", getVersionName()});
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The push library's pause and resume hooks are called from this activity's lifecycle.
        JPushInterface.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        JPushInterface.onResume(this);
    }
}
