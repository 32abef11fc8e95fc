package com.hc.friendtrack;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The worker threads of the app: network calls run here, off the main thread.
 */
public class AppExecutors {

    private static final ExecutorService networkIO = Executors.newCachedThreadPool();

    public static void runNetworkIO(Runnable runnable) {
        networkIO.execute(runnable);
    }
}
