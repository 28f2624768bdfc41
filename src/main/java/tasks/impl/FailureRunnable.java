/*
 * Delivers the task's exception to the FailureListener's callback, rechecking under its lock that
 * the callback is still set; the callback runs inside that lock.
 */
package tasks.impl;

final class FailureRunnable implements Runnable {
    private final FailureListener owner;
    private final Task task;

    FailureRunnable(FailureListener owner, Task task) {
        this.owner = owner;
        this.task = task;
    }

    @Override
    public final void run() {
        synchronized ((owner).lock) {
            if (owner.listener != null) {
                owner.listener.onFailure(task.getException());
            }
        }
    }
}
