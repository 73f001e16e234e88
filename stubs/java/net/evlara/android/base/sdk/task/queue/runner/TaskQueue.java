/*
 * Stand-in for the EVLARA base library, which no registry serves: the members its callers use,
 * doing the real file work.
 */
package net.evlara.android.base.sdk.task.queue.runner;

import java.util.ArrayDeque;
import java.util.Queue;

/** Tasks that run one after another: each finished task calls runNext. */
public final class TaskQueue {
    private static final TaskQueue INSTANCE = new TaskQueue();
    private final Queue<Runnable> tasks = new ArrayDeque<>();

    public static TaskQueue getInstance() {
        return INSTANCE;
    }

    public synchronized void add(Runnable task) {
        tasks.add(task);
    }

    public void runNext() {
        Runnable next;
        synchronized (this) {
            next = tasks.poll();
        }
        if (next != null) {
            next.run();
        }
    }
}
