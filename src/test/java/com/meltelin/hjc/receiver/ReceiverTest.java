/*
 * Sends broadcasts through the Robolectric application so the app's receivers handle them, then
 * checks the started activity, the log or the toast. It covers opened notifications, custom
 * messages while MainActivity is or is not resumed, and boot completion.
 */
package com.meltelin.hjc.receiver;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.webkit.WebView;

import cn.jpush.android.api.JPushInterface;

import com.meltelin.hjc.R;
import com.meltelin.hjc.apps.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ReceiverTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** Broadcasts to the app as Android would and returns the activity it then starts. */
    private Intent send(Intent intent) {
        // setPackage limits the broadcast to this app, as PushReceiver's own re-sent message does.
        // Idling the looper lets the receivers run and carry out their posted work.
        app.sendBroadcast(intent.setPackage(app.getPackageName()));
        shadowOf(getMainLooper()).idle();
        return shadowOf(app).getNextStartedActivity();
    }

    private String openNotification(String extras) {
        Intent main = send(new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED).putExtra(JPushInterface.EXTRA_EXTRA, extras));
        // The read defaults isInit to true, so the assertion passes only when the receiver put
        // false.
        assertFalse(main.getBooleanExtra("isInit", true));
        assertTrue((main.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        return shadowOf((WebView) activity.findViewById(R.id.wv)).getLastLoadedUrl();
    }

    @Test
    public void openedNotificationLoadsItsUrlElseDefaultPushPageEvenAfterOneWithUrl() {
        // Extras without a url load the default push page. The third call shows that a url from an
        // earlier notification does not carry over to the next one.
        assertEquals("https://m.demoshop.example/mobile/letter/tolist/0", openNotification("{\"id\":3}"));
        assertEquals("https://m.demoshop.example/mobile/goods?id=7",
                openNotification("{\"url\":\"https://m.demoshop.example/mobile/goods?id=7\"}"));
        assertEquals("https://m.demoshop.example/mobile/letter/tolist/0", openNotification("{\"id\":4}"));
    }

    @Test
    public void messageReachesMainOnlyWhileResumed() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        Intent message = new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED)
                .putExtra(JPushInterface.EXTRA_MESSAGE, "特价").putExtra(JPushInterface.EXTRA_EXTRA, "{\"id\":3}");
        send(message);
        // While MainActivity is resumed, the message reaches it and is logged once with its text
        // and extras.
        assertEquals("message : 特价\nextras : {\"id\":3}\n", ShadowLog.getLogsForTag("示例商城：").get(0).msg);
        main.pause();
        send(message);
        // After pause the receiver drops the message, so the log still holds a single entry.
        assertEquals(1, ShadowLog.getLogsForTag("示例商城：").size());
    }

    @Test
    public void bootShowsToastAndStartsMainInNewTask() {
        Intent main = send(new Intent(Intent.ACTION_BOOT_COMPLETED));
        assertEquals("App started ", ShadowToast.getTextOfLatestToast());
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue((main.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }
}
