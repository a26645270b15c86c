package com.github.commons.util;

import android.util.Log;

/**
 * Logging with a level mask: priority p is written when bit (p - 1) of the mask is set, so 62
 * writes VERBOSE to ERROR and 1 writes nothing.
 */
public final class AppLog {
    private static volatile int logLevel = 62;

    private AppLog() {
    }

    public static void setLogLevel(int level) {
        logLevel = level;
    }

    public static void d(String tag, String msg) {
        print(Log.DEBUG, tag, msg);
    }

    public static void log(String tag, String msg) {
        print(Log.INFO, tag, msg);
    }

    public static void w(String tag, String msg) {
        print(Log.WARN, tag, msg);
    }

    public static void e(String tag, String msg) {
        print(Log.ERROR, tag, msg);
    }

    public static void error(String tag, String msg) {
        e(tag, msg);
    }

    private static void print(int priority, String tag, String msg) {
        if ((logLevel & (1 << (priority - 1))) != 0) {
            Log.println(priority, tag, String.valueOf(msg));
        }
    }
}
