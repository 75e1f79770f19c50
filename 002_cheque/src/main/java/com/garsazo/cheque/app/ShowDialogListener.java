/*
 * Opens a RecordDialog on each click, built from the parent frame, messages, account id and form
 * value held by the AccountDialog, so every click creates a fresh dialog.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ShowDialogListener implements ActionListener {

    private AccountDialog mainWindow;

    ShowDialogListener(AccountDialog mainWindow) {
        this.mainWindow = mainWindow;
    }

    public void actionPerformed(ActionEvent e) {
        //dialog initialisation
        RecordDialog dialog = new RecordDialog(mainWindow.parentFrame,
                mainWindow.messages, mainWindow.account.getId(),
                mainWindow.form.value);

        //layout
        dialog.layoutAndShow();
    }

}
