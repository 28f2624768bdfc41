/*
 * Passes the task itself, not its result, to the holder's continuation and chains the task it
 * returns back to the holder through BACKGROUND callbacks.
 */
package tasks.impl;

import java.util.concurrent.Executor;

/**
 * 继续异步任务
 */
final class ContinueRunnable implements Runnable {

    private final ContinueHolder holder;
    private final Task task;

    ContinueRunnable(ContinueHolder holder, Task task) {
        this.holder = holder;
        this.task = task;
    }

    @Override
    public final void run() {
        Task contTask;
        try {
            contTask = (Task) holder.continuation.then(task);

        } catch (ExecutionWrapperException e) {
            if (e.getCause() instanceof Exception) {
                holder.completionSource.setException((Exception) e.getCause());
            } else {
                holder.completionSource.setException(e);
            }
            return;
        } catch (Exception e) {
            holder.completionSource.setException(e);
            return;
        }

        // A null return goes through holder.onFailure rather than straight to the completion
        // source.
        if (contTask == null) {
            holder.onFailure(new NullPointerException("Continuation returned null"));
            return;
        }

        Executor exe = TaskExecutors.BACKGROUND;
        contTask.addSuccessCallback(exe, holder);
        contTask.addFailureCallback(exe, holder);
        contTask.addCancelCallback(exe, holder);
    }
}
