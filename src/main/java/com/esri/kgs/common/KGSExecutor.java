package com.esri.kgs.common;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The one executor the service runs its background work on. Its threads are daemons, so they
 * never keep a caller's JVM alive, and the pool grows as needed, so a task may wait on another
 * task it started without starving it.
 */
public final class KGSExecutor
{
    /**
     * Created when the class loads, so every caller shares the same pool without any locking.
     */
    private static final KGSExecutor INSTANCE = new KGSExecutor();

    private final ExecutorService executor = Executors.newCachedThreadPool(task -> {
        Thread thread = new Thread(task, "kgs-executor");
        thread.setDaemon(true);
        return thread;
    });

    private KGSExecutor() {}

    public static KGSExecutor getInstance() { return INSTANCE; }

    public ExecutorService getExecutor() { return executor; }
}
