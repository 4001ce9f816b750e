/*
 * All three methods discard their arguments; call sites still build the message strings, which are
 * never written.
 */
package com.meltelin.hjc.util;

/**
 * 日志输出，当前版本不输出任何内容
 */
public class Logger {

    public static void logClass(Class tag, Object msg) {
    }

    public static void logInfo(String tag, Object msg) {
    }

    public static void logDebug(String tag, Object msg) {
    }
}
