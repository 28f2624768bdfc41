/*
 * Hands the completed task itself to the SuccessListener's TaskCompletionSource through onSuccess,
 * under that listener's lock and only if the target is still set.
 */
package tasks.impl;

final class SuccessRunnable implements Runnable {
    private final SuccessListener owner;
    private final Task task;

    SuccessRunnable(SuccessListener owner, Task task) {
        this.owner = owner;
        this.task = task;
    }

    @Override
    public final void run() {
        synchronized (owner.lock) {
            if (owner.listener != null) {
                owner.listener.onSuccess(task);
            }
        }
    }
}
