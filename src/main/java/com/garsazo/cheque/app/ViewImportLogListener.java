/*
 * Handles the view-log button on the failure report. It disposes errorDialog and the import
 * dialog, then opens a LogViewDialog on importReader's log file, owned by a new JFrame because the
 * import dialog is already gone.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JFrame;

final class ViewImportLogListener implements ActionListener {
    private ImportProgressListener timerListener;

    ViewImportLogListener(ImportProgressListener timerListener) {
        this.timerListener = timerListener;
    }
    @Override
	public final void actionPerformed(ActionEvent e) {
        timerListener.dialog.errorDialog.dispose();
        timerListener.dialog.dispose();
        LogViewDialog lvd = new LogViewDialog(new JFrame(),
                timerListener.dialog.messages,
                timerListener.dialog.importReader.getLogFile());
        lvd.display();
    }
}
