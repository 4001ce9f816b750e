package net.tsz.afinal.b;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Small replacement for afinal's running download (shrunk name kept): fetches a URL into a file, resuming a part
 * already there when asked, and reports to its callback on the main thread. A failed download calls nothing and
 * leaves what it has.
 */
public class c implements Runnable {
    private final String url;
    private final File file;
    private final boolean isResume;
    private final a_2<File> callback;
    private final Handler main = new Handler(Looper.getMainLooper());
    private volatile boolean stopped;

    public c(String url, String target, boolean isResume, a_2<File> callback) {
        this.url = url;
        this.file = new File(target);
        this.isResume = isResume;
        this.callback = callback;
    }

    /** Stops the download; no callback comes after it. */
    public void e() {
        stopped = true;
    }

    @Override
    public void run() {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            long current = isResume ? file.length() : 0;
            if (current > 0) {
                conn.setRequestProperty("Range", "bytes=" + current + "-");
            }
            try (InputStream in = conn.getInputStream()) {
                boolean append = conn.getResponseCode() == HttpURLConnection.HTTP_PARTIAL;
                if (!append) {
                    current = 0;
                }
                final long total = current + conn.getContentLengthLong();
                try (OutputStream out = new FileOutputStream(file, append)) {
                    byte[] buffer = new byte[8192];
                    for (int n; !stopped && (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                        current += n;
                        final long received = current;
                        post(() -> callback.a(total, received));
                    }
                }
            }
        } catch (IOException e) {
            return;
        }
        post(() -> callback.a(file));
    }

    /** Hands a report to the callback on the main thread, unless the download was stopped before it runs. */
    private void post(final Runnable report) {
        main.post(() -> {
            if (!stopped) {
                report.run();
            }
        });
    }
}
