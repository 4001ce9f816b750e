/*
 * Tests SplashActivity's version check and update flow against a loopback HttpServer. One context
 * answers the version POST with a canned body; the other serves a fixed file in two halves, gated
 * by a latch. Each test runs a VersionCheckTask against the server and then follows the result on
 * the main looper: a timed move to MainActivity, an update dialog, a download with a progress
 * dialog, or an install intent.
 */
package com.meltelin.hjc.apps;

import static android.os.Looper.getMainLooper;
import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Random;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    /**
     * Filled from a fixed seed, so every run serves and compares the same bytes.
     */
    private final byte[] apk = new byte[50000];
    private final File apkFile = new File(SplashActivity.updateDir, "DemoShop.apk");
    /**
     * Marker the splash writes after a finished download. The tests read it as the version name
     * that downloaded the file.
     */
    private final File doneFile = new File(SplashActivity.updateDir, "downProgress.txt");
    private HttpServer server;
    private String answer;
    /**
     * Written by the server thread and read by the test thread, hence volatile.
     */
    private volatile String posted;
    private volatile int downloads;
    /** The update file's server holds its second half back until this opens. */
    private final CountDownLatch secondHalf = new CountDownLatch(1);

    @Before
    public void startServer() throws Exception {
        new Random(7).nextBytes(apk);
        apkFile.delete();
        doneFile.delete();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/vesion", exchange -> {
            posted = new String(exchange.getRequestBody().readAllBytes(), UTF_8);
            byte[] body = answer.getBytes(UTF_8);
            // An empty answer goes out as status 500 with no body, since a length of -1 means
            // none. Other answers go out as 200 with their bytes.
            exchange.sendResponseHeaders(answer.isEmpty() ? 500 : 200, body.length > 0 ? body.length : -1);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.createContext("/DemoShop.apk", exchange -> {
            downloads++;
            exchange.sendResponseHeaders(200, apk.length);
            // Half the file is flushed first so the client sees progress, while the rest waits on
            // secondHalf for at most 5 seconds.
            exchange.getResponseBody().write(apk, 0, apk.length / 2);
            exchange.getResponseBody().flush();
            try {
                secondHalf.await(5, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                return;
            }
            exchange.getResponseBody().write(apk, apk.length / 2, apk.length - apk.length / 2);
            exchange.close();
        });
        server.start();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    /** Launches the splash, holding back its check of the shop's unreachable host, and checks at the loopback server. */
    private SplashActivity check(String answer) {
        this.answer = answer;
        // An executor that drops tasks keeps the splash's own check, started during setup, from
        // running. The next line restores direct execution so the test's task runs inline.
        ShadowPausedAsyncTask.overrideExecutor(task -> { });
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/vesion";
        new VersionCheckTask(splash).execute(url, splash.getVersionName());
        shadowOf(getMainLooper()).idle();
        return splash;
    }

    /**
     * Builds a version answer that offers an update with the given isForce flag and a download URL
     * on the loopback server.
     */
    private String offer(String isForce) {
        return "{\"rtncode\":0,\"data\":{\"isForce\":\"" + isForce + "\",\"desc\":\"修复购物车\",\"url\":\"http://127.0.0.1:"
                + server.getAddress().getPort() + "/DemoShop.apk\"}}";
    }

    private static void assertEntersMainTwoSecondsLater(SplashActivity splash) {
        // Nothing has started at 1900 ms and MainActivity has started by 2000 ms, which pins the
        // delay to two seconds within 100 ms.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    /** Clicks a dialog's button, which the dialog hands to its listener through the main looper. */
    private static void click(AlertDialog dialog, int which, String text) {
        assertEquals(text, dialog.getButton(which).getText());
        dialog.getButton(which).performClick();
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void noUpdateEntersMain() {
        SplashActivity splash = check("{\"rtncode\":0,\"data\":{\"isForce\":\"\"}}");
        // The splash posts the platform and its version name, 1.0, as a form.
        assertEquals("platform=android&vesion=1.0", posted);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEntersMainTwoSecondsLater(splash);
    }

    @Test
    public void errorCodeBadBodyOrNoAnswerEnterMain() {
        // An error rtncode, a body that is not JSON and an empty 500 answer all fall back to
        // entering main with no dialog.
        for (String answer : new String[] {"{\"rtncode\":1,\"data\":{\"isForce\":\"1\"}}", "<html>", ""}) {
            assertEntersMainTwoSecondsLater(check(answer));
        }
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void updateOfferCancelsIntoMainOrExitsWhenForced() {
        SplashActivity splash = check(offer("0"));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The dialog's message ends with the offer's desc after a blank line.
        assertTrue(shadowOf(dialog).getMessage().toString().endsWith("\n\n修复购物车"));
        // For an unforced offer, the positive button reads 取消 and leads on to the timed entry into
        // main.
        click(dialog, DialogInterface.BUTTON_POSITIVE, "取消");
        assertEntersMainTwoSecondsLater(splash);

        splash = check(offer("1"));
        // For a forced offer, the same button reads 退出 and finishes the splash without starting
        // main, even after 3 seconds.
        click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE, "退出");
        assertTrue(splash.isFinishing());
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    /** Presses 升级 in the update dialog and returns the progress dialog it opens. */
    private ProgressDialog upgrade(SplashActivity splash) {
        click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_NEGATIVE, "升级");
        return (ProgressDialog) ShadowDialog.getLatestDialog();
    }

    private Intent awaitStarted(SplashActivity splash) throws InterruptedException {
        // Polls up to 100 times at 50 ms intervals, about 5 seconds in all, idling the looper each
        // time so posted download callbacks run.
        for (int i = 0; i < 100; i++) {
            shadowOf(getMainLooper()).idle();
            Intent started = shadowOf(splash).getNextStartedActivity();
            if (started != null) {
                return started;
            }
            Thread.sleep(50);
        }
        return null;
    }

    private void assertInstalls(Intent install) {
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals(Uri.fromFile(apkFile), install.getData());
        assertEquals("application/vnd.android.package-archive", install.getType());
    }

    @Test
    public void upgradeDownloadsShowsProgressAndInstalls() throws Exception {
        SplashActivity splash = check(offer("1"));
        secondHalf.countDown();
        ProgressDialog progress = upgrade(splash);
        assertInstalls(awaitStarted(splash));
        assertArrayEquals(apk, Files.readAllBytes(apkFile.toPath()));
        assertEquals("1.0", new String(Files.readAllBytes(doneFile.toPath()), UTF_8));
        // Progress max and value both end at the file length, from the download's reported total
        // and received counts.
        assertEquals(apk.length, progress.getMax());
        assertEquals(apk.length, progress.getProgress());
        assertFalse(progress.isShowing());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void downloadedUpdateInstallsAtOnceUnlessAnEarlierVersionDownloadedIt() throws Exception {
        SplashActivity splash = check(offer("0"));
        apkFile.getParentFile().mkdirs();
        Files.write(apkFile.toPath(), apk);
        Files.write(doneFile.toPath(), "1.0".getBytes(UTF_8));
        // With the full file present and a marker matching the current version, 升级 installs at
        // once without contacting the server, so downloads stays 0.
        upgrade(splash);
        assertInstalls(shadowOf(splash).getNextStartedActivity());
        assertEquals(0, downloads);

        splash = check(offer("0"));
        // A marker from 0.9 makes the existing 3-byte file stale, so it is downloaded again and
        // ends up holding the full content.
        Files.write(apkFile.toPath(), new byte[] {1, 2, 3});
        Files.write(doneFile.toPath(), "0.9".getBytes(UTF_8));
        secondHalf.countDown();
        upgrade(splash);
        assertInstalls(awaitStarted(splash));
        assertEquals(1, downloads);
        assertArrayEquals(apk, Files.readAllBytes(apkFile.toPath()));
    }

    @Test
    public void cancelStopsTheDownload() throws Exception {
        SplashActivity splash = check(offer("0"));
        ProgressDialog progress = upgrade(splash);
        // Pressing 取消 in the progress dialog before the latch opens stops the download mid-file,
        // so no install starts, no marker is written and the splash stays open.
        click(progress, DialogInterface.BUTTON_NEGATIVE, "取消");
        secondHalf.countDown();
        assertNull(awaitStarted(splash));
        assertFalse(doneFile.exists());
        assertFalse(splash.isFinishing());
    }
}
