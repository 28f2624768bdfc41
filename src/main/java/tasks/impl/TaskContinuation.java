/*
 * Links one task to the next: as a TaskListener it queues a ContinuationRunnable on its executor
 * when the source task completes, and as success, failure and cancel callback it receives the
 * outcome of the task the continuation returns, copying it into the completion source.
 */
package tasks.impl;

import java.util.concurrent.Executor;

/**
 * 异步任务
 */
final class TaskContinuation<TResult, TContinuationResult> implements CancelCallback, FailureCallback,
        SuccessCallback<TContinuationResult>, TaskListener<TResult> {
    final Continuation<TResult, TContinuationResult> continuation;
    private final Executor executor;
    private final CompletionSource<TContinuationResult> completionSource;

    public TaskContinuation(Executor executor, Continuation<TResult, TContinuationResult> continuation, CompletionSource<TContinuationResult> completionSource) {
        this.executor = executor;
        this.continuation = continuation;
        this.completionSource = completionSource;
    }

    @Override
    public final void onSuccess(TContinuationResult result) {
        this.completionSource.setResult(result);
    }

    @Override
    public final void onFailure(Exception e) {
        this.completionSource.setException(e);
    }

    @Override
    public final void onCancel() {
        this.completionSource.setCanceled();
    }

    @Override
    public final void onComplete(Task<TResult> task) {
        // The continuation runs on this executor; the returned task's callbacks are registered on
        // BACKGROUND instead.
        this.executor.execute(new ContinuationRunnable(this, task));
    }
}
