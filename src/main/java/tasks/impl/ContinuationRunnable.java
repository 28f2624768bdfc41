/*
 * Runs a continuation on a finished task's result and routes the outcome into the owning
 * TaskContinuation: thrown failures and cancellation are reported at once, while a returned task
 * is chained so that its own outcome reaches the owner later.
 */
package tasks.impl;

import java.util.concurrent.CancellationException;
import java.util.concurrent.Executor;

/**
 * 执行此异步任务
 */
final class ContinuationRunnable implements Runnable {
    private final TaskContinuation owner;
    private final Task task;

    ContinuationRunnable(TaskContinuation owner, Task task) {
        this.owner = owner;
        this.task = task;
    }

    @Override
    public final void run() {
        Task contTask;
        try {
            contTask = this.owner.continuation.then(this.task.getResult());
        } catch (ExecutionWrapperException e) {
            // The cause is unwrapped only when it is an Exception; a null or non-Exception cause
            // leaves the wrapper itself as the failure.
            if (e.getCause() instanceof Exception) {
                this.owner.onFailure((Exception) e.getCause());
            } else {
                this.owner.onFailure(e);
            }
            return;
        } catch (CancellationException e) {
            this.owner.onCancel();
            return;
        } catch (Exception e) {
            this.owner.onFailure(e);
            return;
        }
        if (contTask == null) {
            this.owner.onFailure(new NullPointerException("Continuation returned null"));
            return;
        }
        Executor exe = TaskExecutors.BACKGROUND;
        contTask.addSuccessCallback(exe, this.owner);
        contTask.addFailureCallback(exe, this.owner);
        contTask.addCancelCallback(exe, this.owner);
    }
}
