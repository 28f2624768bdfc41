/*
 * Turns task completion into a cancel callback: only for a canceled task, and only while a
 * callback is set, it queues a CancelRunnable on the given executor.
 */
package tasks.impl;

import java.util.concurrent.Executor;

final class CancelListener<TResult> implements TaskListener<TResult> {

    /**
     * Shared with CancelRunnable, which rechecks listener under it.
     */
    final Object lock = new Object();
    private final Executor executor;
    CancelCallback listener;

    public CancelListener(Executor executor, CancelCallback listener) {
        this.executor = executor;
        this.listener = listener;
    }

    @Override
    public final void onComplete(Task<TResult> task) {
        if (task.isCanceled()) {
            synchronized ((lock)) {
                if (listener == null) {
                    return;
                }
            }
            executor.execute(new CancelRunnable(this));
        }
    }
}
