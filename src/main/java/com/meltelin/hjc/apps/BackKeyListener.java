/*
 * Makes the hardware back key step back through the main activity's web view history, consuming
 * the key only when there is a page to return to.
 */
package com.meltelin.hjc.apps;

import android.view.KeyEvent;
import android.view.View;

class BackKeyListener implements View.OnKeyListener {
    final MainActivity activity;

    BackKeyListener(MainActivity mainActivity) {
        activity = mainActivity;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (keyCode == KeyEvent.KEYCODE_BACK && activity.webView.canGoBack()) {
                activity.webView.goBack();
                return true;
            }
        }
        // Returning false lets the activity handle the key itself, for example closing when the
        // history is empty.
        return false;
    }
}
