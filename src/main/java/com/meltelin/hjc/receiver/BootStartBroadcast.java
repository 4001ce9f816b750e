/*
 * Handles every broadcast it receives, without checking the intent's action: it shows a long
 * toast, then launches MainActivity in a new task.
 */
package com.meltelin.hjc.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.meltelin.hjc.apps.MainActivity;

/**
 * Automatically start the receiver to achieve開機自啟功能
 */

public class BootStartBroadcast extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
            Toast.makeText(context, "App started ", Toast.LENGTH_LONG).show();  
            // 建立即將启動的APP Activity  
            Intent i = new Intent(context, MainActivity.class);  
            // 加入新的 flag, 这个flag会启动新的task来开启Activity  
		    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);  
		    context.startActivity(i);  
	}
}
