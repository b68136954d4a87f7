package app.lease;

public final class LeaseReleaseTask implements Runnable {
    public final SendState lease;

    public LeaseReleaseTask(SendState lease) {
        this.lease = lease;
    }

    @Override
    public final void run() {
        SendState lease = this.lease;
        // The check and both releases run under lease.lock, so code locking the same object cannot
        // change the lease in between.
        synchronized (lease.lock) {
            if (lease.isLeased()) {
                // Message is built but not logged
                String.valueOf(lease.id).concat(" ** IS FORCE-RELEASED ON TIMEOUT **");
                lease.release();
                if (lease.isLeased()) {
                    // Still held: drop to a single hold and release it
                    lease.heldCount = 1;
                    lease.forceRelease();
                }
            }
        }
    }
}
