/*
 * Fires the cancel callback of a CancelListener, rechecking under that listener's lock that it is
 * still set; onCancel runs while the lock is held.
 */
package tasks.impl;

final class CancelRunnable implements Runnable {
    private final CancelListener cancelListenerHolder;

    CancelRunnable(CancelListener cancelListenerHolder) {
        this.cancelListenerHolder = cancelListenerHolder;
    }

    @Override
    public final void run() {
        synchronized ((cancelListenerHolder).lock) {
            if ((cancelListenerHolder).listener != null) {
                (cancelListenerHolder).listener.onCancel();
            }
        }
    }
}
