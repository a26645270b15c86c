/*
 * Shares one cached pool whose threads are named jalvovia and marked daemon, so they never keep
 * the JVM from exiting.
 */
package com.github.jalvovia;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Daemon threads for the library's background work.
 */
final class ThreadPool {
    static final Executor executor = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "jalvovia");
        thread.setDaemon(true);
        return thread;
    });

    private ThreadPool() {
    }
}
