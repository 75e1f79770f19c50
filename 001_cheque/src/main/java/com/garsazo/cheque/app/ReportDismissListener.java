/*
 * Closes the import dialog when a button on the success message is pressed and sets confirmed to
 * true, so the caller of the modal dialog reads it as confirmed.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ReportDismissListener implements ActionListener {
    private ImportProgressListener timerListener;

    ReportDismissListener(ImportProgressListener timerListener) {
        this.timerListener = timerListener;
    }
    @Override
	public final void actionPerformed(ActionEvent e1) {
        timerListener.dialog.dispose();
        timerListener.dialog.confirmed = true;
    }
}
