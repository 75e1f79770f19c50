package com.garsazo.cheque.app;

/**
 * Deferred task that makes the frame refresh with a full redraw.
 *
 */
final class ReloadDataTask implements Runnable {
    /** Frame that is refreshed. */
    private ChequeEditor frame;

    /**
     * Creates a reload task for the specified frame.
     *
     * @param ownerRef owning cheque frame
     */
    ReloadDataTask(ChequeEditor ownerRef) {
        frame = ownerRef;
    }

    /**
     * Runs the scheduled refresh.
     */
    @Override
    public void run() {
        // Passes true for both flags, unlike the false/false save after a void toggle.
        frame.renderFront(true);
    }
}
