/*
 * Forwards failures only: a completed task that is neither successful nor canceled, with a
 * callback still set, gets a FailureRunnable queued on the executor.
 */
package tasks.impl;

import java.util.concurrent.Executor;

final class FailureListener<TResult> implements TaskListener<TResult> {
    final Object lock = new Object();
    private final Executor executor;
    FailureCallback listener;

    public FailureListener(Executor executor, FailureCallback listener) {
        this.executor = executor;
        this.listener = listener;
    }

    @Override
    public final void onComplete(Task<TResult> task) {
        if (task.isSuccessful() || task.isCanceled()) {
            return;
        }
        // Checked under the same lock FailureRunnable takes before calling back.
        synchronized (lock) {
            if (listener == null) {
                return;
            }
        }
        executor.execute(new FailureRunnable(this, task));
    }
}
