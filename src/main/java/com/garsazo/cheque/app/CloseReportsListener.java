/*
 * Closes the report shown after an import. It disposes errorDialog first and then the import
 * dialog itself; confirmed is left as it was.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CloseReportsListener implements ActionListener {
    private ImportProgressListener timerListener;

    CloseReportsListener(ImportProgressListener timerListener) {
        this.timerListener = timerListener;
    }
    @Override
	public final void actionPerformed(ActionEvent e) {
        timerListener.dialog.errorDialog.dispose();
        timerListener.dialog.dispose();
    }
}
