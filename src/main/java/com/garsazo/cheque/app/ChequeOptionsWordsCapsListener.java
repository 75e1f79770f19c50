/*
 * Copies the amount-words caps checkbox state into the dialog's amountWordsCaps field on each
 * click; saveSettings later stores it as TRUE or FALSE under AMOUNT_WORDS_CAPS.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;

final class ChequeOptionsWordsCapsListener implements ActionListener {

    private ChequeOptionsDialog owner;
    private final JCheckBox amountWordsCapsBox;

    ChequeOptionsWordsCapsListener(ChequeOptionsDialog owner, JCheckBox amountWordsCapsBox) {
        this.owner = owner;
        this.amountWordsCapsBox = amountWordsCapsBox;
    }

    /**
     * setSelected does not fire action events, so buildUi's initial setSelected call does not
     * reach this method.
     */
    @Override
    public final void actionPerformed(ActionEvent actionEvent) {
        if (amountWordsCapsBox.isSelected()) {
            owner.amountWordsCaps = true;
        } else {
            owner.amountWordsCaps = false;
        }
    }
}
