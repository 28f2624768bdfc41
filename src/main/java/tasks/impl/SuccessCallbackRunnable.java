/*
 * Passes the task's result to the SuccessCallbackListener's callback, only if it is still set when
 * run, and holds that listener's lock during the call.
 */
package tasks.impl;

final class SuccessCallbackRunnable implements Runnable {

    private final SuccessCallbackListener owner;
    private final Task task;

    SuccessCallbackRunnable(SuccessCallbackListener owner, Task task) {
        this.owner = owner;
        this.task = task;
    }

    @Override
    public final void run() {
        synchronized (this.owner.lock) {
            if (this.owner.listener != null) {
                this.owner.listener.onSuccess(task.getResult());
            }
        }
    }
}
