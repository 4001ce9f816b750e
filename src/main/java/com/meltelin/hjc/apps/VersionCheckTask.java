/*
 * Fetches the latest version information off the UI thread and then routes the splash activity.
 * doInBackground posts the platform and the current version to the URL in params[0] and parses the
 * JSON reply into a VersionBean. onPostExecute then runs on the UI thread and either enters the
 * main screen or shows the update dialog.
 */
package com.meltelin.hjc.apps;

import android.os.AsyncTask;

import com.meltelin.hjc.bean.VersionBean;
import com.meltelin.hjc.util.HttpUtil;
import com.meltelin.hjc.util.JsonParser;
import com.meltelin.hjc.util.Logger;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

class VersionCheckTask extends AsyncTask<String, Void, VersionBean> {
    final SplashActivity activity;

    VersionCheckTask(SplashActivity splashActivity) {
        activity = splashActivity;
    }

    /**
     * 请求最新版本信息
     */
    @Override
    protected VersionBean doInBackground(String... params) {
        List<NameValuePair> param = new ArrayList<>();
        param.add(new BasicNameValuePair("platform", "android"));
        // The version is read from the activity rather than from params[1].
        param.add(new BasicNameValuePair("vesion", activity.getVersionName()));
        String jsonData = HttpUtil.request(params[0], param);
        Logger.logDebug("com.meltelin.hjc", jsonData);
        return JsonParser.parseVersion(jsonData);
    }

    /**
     * 处理最新版本信息
     */
    @Override
    protected void onPostExecute(VersionBean result) {
        super.onPostExecute(result);
        Logger.logDebug("com.meltelin.hjc", result.toString());
        if (result != null) {
            try {
                if (result.getRtncode() == 0) {
                    // Example: rtncode 0 with isForce "1" shows the dialog with force level 1; a
                    // null or blank isForce means no update is needed.
                    if (result.getIsForce() == null || result.getIsForce().trim().equals("")) {
                        //不需要更新
                        activity.enterMain();
                    } else {
                        //需要更新,弹出对话框,显示更新内容
                        activity.showUpdateDialog(result.getDesc(), result.getUrl(), result.getIsForce());
                    }
                } else {
                    // Any non-zero rtncode skips the update prompt and opens the app.
                    activity.enterMain();
                }
            } catch (Exception ex) {
                // An exception while reading the result also falls back to entering the app.
                activity.enterMain();
            }
        }
    }
}
