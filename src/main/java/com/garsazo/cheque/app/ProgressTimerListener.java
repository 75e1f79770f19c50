package com.garsazo.cheque.app;

/**
 * The ActionListener for the Timer associated with the progress bar
 * of the ProgressDialog
 *
 */
final class ProgressTimerListener implements java.awt.event.ActionListener {
    /**
     * The reference of the ProgressDialog from where this action listener
     * is being used
     */
    private ProgressDialog dialog;
    /**
     * Constructor that accepts the reference to the ProgressDialog
     * from which this actionlistener is used
     * @param dialog the instance of ProgressDialog
     */
    ProgressTimerListener(ProgressDialog dialog) {
        this.dialog = dialog;
    }
    /**
     * Updates the progress bar of the ProgressDialog using the value currently
     * set in the ProgressTracker and closes the dialog once the tracker is complete
     * @param event the action event
     */
    @Override
    public void actionPerformed(java.awt.event.ActionEvent event) {
        // A Swing Timer fires on the event dispatch thread, so the bar is updated on that thread.
        dialog.progressBar.setValue(dialog.tracker.getProgress());
        if(dialog.tracker.isDone()) {
            // The timer is stopped before dispose so no later tick touches the closed dialog.
            // Disposing also ends the blocked setVisible in buildUi.
            dialog.pollTimer.stop();
            dialog.dispose();
        }
    }

}
