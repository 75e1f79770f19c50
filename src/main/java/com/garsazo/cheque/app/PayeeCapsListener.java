/*
 * Mirrors the payee-name caps checkbox into the dialog's payeeNameCaps flag on each click; the
 * flag reaches storage only when saveSettings writes PAYEE_NAME_CAPS.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;

final class PayeeCapsListener implements ActionListener {

    private ChequeOptionsDialog owner;
    private final JCheckBox payeeCapsBox;

    PayeeCapsListener(ChequeOptionsDialog owner, JCheckBox payeeCapsBox) {
        this.owner = owner;
        this.payeeCapsBox = payeeCapsBox;
    }

    @Override
    public final void actionPerformed(ActionEvent actionEvent) {
        if (payeeCapsBox.isSelected()) {
            owner.payeeNameCaps = true;
        } else {
            owner.payeeNameCaps = false;
        }
    }
}
