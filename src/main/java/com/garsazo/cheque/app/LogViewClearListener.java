/*
 * Empties the log after a yes on the confirmation dialog. The log file is deleted, an empty file
 * is created in its place, and the text area is cleared to match.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import javax.swing.JOptionPane;

final class LogViewClearListener implements ActionListener {
    private LogViewDialog dialog;

    LogViewClearListener(LogViewDialog dialog) {
        this.dialog = dialog;
    }

    public final void actionPerformed(ActionEvent e) {
        ConfirmDialog confirmDlg = new ConfirmDialog(this.dialog.frame, this.dialog.strings, this.dialog.strings.getText("ccFrame.clearLog"), this.dialog.strings.getText("ccFrame.confirmation"));
        int choice = confirmDlg.showAndGetChoice();
        if (choice == JOptionPane.YES_OPTION) {
            try {
                // The results of delete and createNewFile are not checked. Only an IOException
                // from createNewFile stops the sequence, and it leaves the text area as it was.
                this.dialog.logFile.delete();
                this.dialog.logFile.createNewFile();
                this.dialog.textArea.setText("");
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }
    }
}
