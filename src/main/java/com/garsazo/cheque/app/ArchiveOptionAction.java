/*
 * Keeps the account's status in step with a check box: a ticked box stores "OK_ARCHIVE" and a
 * cleared one stores "OK".
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;

final class ArchiveOptionAction
implements ActionListener {
    private AccountDialog owner;
    private final JCheckBox checkBox;

    ArchiveOptionAction(AccountDialog accountDialog, JCheckBox checkBox) {
        this.owner = accountDialog;
        this.checkBox = checkBox;
    }

    @Override
    public final void actionPerformed(ActionEvent ae) {
        // The box is read after the click, so the status matches what the user now sees.
        if (this.checkBox.isSelected()) {
            this.owner.account.setStatus("OK_ARCHIVE");
        } else {
            this.owner.account.setStatus("OK");
        }
    }
}
