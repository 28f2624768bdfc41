/*
 * Queues a SuccessRunnable for every completed task, with no check of success, failure or
 * cancellation, as long as its TaskCompletionSource target is still set.
 */
package tasks.impl;

import java.util.concurrent.Executor;

final class SuccessListener<TResult> implements TaskListener<TResult> {
    final Object lock = new Object();
    private final Executor executor;
    /**
     * Receives the whole task, not its result.
     */
    TaskCompletionSource<TResult> listener;

    public SuccessListener(Executor executor, TaskCompletionSource<TResult> listener) {
        this.executor = executor;
        this.listener = listener;
    }

    @Override
    public final void onComplete(Task<TResult> task) {
        synchronized (lock) {
            if (listener == null) {
                return;
            }
        }
        executor.execute(new SuccessRunnable(this, task));
    }
}
