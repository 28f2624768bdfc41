/*
 * Runs a continuation on a completed task and stores what it returns, or what it throws, in the
 * holder's completion source.
 */
package tasks.impl;

/**
 * 任务执行器
 */
final class ExecuteRunnable implements Runnable {
    private final ExecuteHolder holder;
    private final Task task;

    ExecuteRunnable(ExecuteHolder holder, Task task) {
        this.holder = holder;
        this.task = task;
    }

    @Override
    public final void run() {
        // A canceled task cancels the completion source, and the continuation is never called.
        if (task.isCanceled()) {
            holder.completionSource.setCanceled();
            return;
        }
        // A null return is stored as the result, not as a failure.
        Object rel;
        try {
            rel = holder.continuation.then(task);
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
        // 返回结果
        holder.completionSource.setResult(rel);
    }
}
