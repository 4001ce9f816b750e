/*
 * Runs the real start path under Robolectric. It builds SplashActivity from a launcher intent and
 * polls until that starts another activity. When that activity is MainActivity, it builds it from
 * the same intent and prints the URL its WebView loaded. It prints rather than asserts, so it
 * reports what happens instead of checking it.
 */
package com.meltelin.hjc.apps;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.meltelin.hjc.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The app's start: launches the splash as the launcher does and follows it to the screen it opens. */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    @Test
    public void start() throws InterruptedException {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        System.out.println("on screen: " + splash.getClass().getSimpleName());
        Intent next = null;
        // Runs up to 300 rounds, each sleeping 100 ms of real time for background threads and
        // advancing the main looper by 100 ms, so the splash gets about 30 seconds before the test
        // gives up.
        for (int i = 0; i < 300 && next == null; i++) {
            Thread.sleep(100);
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
            next = shadowOf(splash).getNextStartedActivity();
        }
        if (next == null) {
            System.out.println("still on the splash");
            return;
        }
        System.out.println("splash finishing: " + splash.isFinishing() + "; started: " + next);
        if (MainActivity.class.getName().equals(next.getComponent().getClassName())) {
            MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
            WebView webView = main.findViewById(R.id.wv);
            System.out.println("on screen: MainActivity, WebView loaded " + shadowOf(webView).getLastLoadedUrl());
        }
    }
}
