/*
 * Routes JPush broadcasts. An opened notification starts MainActivity in a new task, carrying the
 * push intent's extras plus isInit=false. A custom message is re-sent inside the app package with
 * its message and extras strings, but only while MainActivity.resumed is set. Every other action
 * is ignored.
 */
package com.meltelin.hjc.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.JPushInterface;

import com.meltelin.hjc.apps.MainActivity;

/**
 * 接收JPush的广播:打开通知时进入主界面,收到自定义消息时转发给前台的主界面
 */
public class PushReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            Intent i = new Intent(context, MainActivity.class);
            i.putExtras(intent);
            i.putExtra("isInit", false);
            // A receiver's context is not an activity, so starting an activity from it needs
            // FLAG_ACTIVITY_NEW_TASK.
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(i);
        } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction()) && MainActivity.resumed) {
            Intent msg = new Intent("com.meltelin.hjc.MESSAGE_RECEIVED_ACTION");
            msg.setPackage(context.getPackageName());
            msg.putExtra("message", intent.getStringExtra(JPushInterface.EXTRA_MESSAGE));
            msg.putExtra("extras", intent.getStringExtra(JPushInterface.EXTRA_EXTRA));
            context.sendBroadcast(msg);
        }
    }
}
