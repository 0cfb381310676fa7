/*
 * Drives the lock view's repeating tick while its running flag is set.
 */
package si.evlarix.mymeasureslib.views;

class LockViewPollRunnable implements Runnable {
    final LockView lockView;

    LockViewPollRunnable(LockView lockView) {
        this.lockView = lockView;
    }

    public void run() {
        if (this.lockView.running) {
            this.lockView.step();
            // Reschedules the view's tickRunnable about one millisecond later. Clearing running
            // stops the chain at the next tick.
            this.lockView.handler.postDelayed(this.lockView.tickRunnable, 1);
        }
    }
}
