/*
 * Forwards success only: an unsuccessful task is ignored, and a successful one with a callback
 * still set gets a SuccessCallbackRunnable queued on the executor.
 */
package tasks.impl;

import java.util.concurrent.Executor;

final class SuccessCallbackListener<TResult> implements TaskListener<TResult> {

    final Object lock = new Object();
    private final Executor executor;
    SuccessCallback<? super TResult> listener;

    public SuccessCallbackListener(Executor executor, SuccessCallback<? super TResult> listener) {
        this.executor = executor;
        this.listener = listener;
    }

    @Override
    public final void onComplete(Task<TResult> task) {
        if (!task.isSuccessful()) {
            return;
        }
        // Same lock SuccessCallbackRunnable takes before its own recheck.
        synchronized (lock) {
            if (listener == null) {
                return;
            }
        }

        executor.execute(new SuccessCallbackRunnable(this, task));
    }
}
