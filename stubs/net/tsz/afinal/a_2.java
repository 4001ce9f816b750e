package net.tsz.afinal;

import java.io.File;

import net.tsz.afinal.b.c;

/**
 * Small replacement for afinal's HTTP client (shrunk name kept): only the file download the app calls.
 */
public class a_2 {
    /** Downloads url into the file target in the background and returns its handle at once. */
    public c a(String url, String target, boolean isResume, net.tsz.afinal.b.a_2<File> callback) {
        c handle = new c(url, target, isResume, callback);
        new Thread(handle).start();
        return handle;
    }
}
