/*
 * Action handler for a radio button that sets the dialog's account label position to "BEFORE" when
 * the button is selected; events that leave it unselected change nothing.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JRadioButton;

final class BeforeRadioListener implements ActionListener {

    BeforeRadioListener(final AccountDialog frame, final JRadioButton radio) {
        this.frame = frame;
        beforeRadio = radio;
    }

    @Override
	public final void actionPerformed(final ActionEvent event) {
        if (beforeRadio.isSelected()) {
            frame.account.setLabelPosition("BEFORE");
        }
    }

    private final JRadioButton beforeRadio;
    private AccountDialog frame;
}
