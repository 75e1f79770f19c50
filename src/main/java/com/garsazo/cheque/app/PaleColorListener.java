/*
 * Sets the account's icon suffix to "-pale" and marks the pale toggle as chosen among eight color
 * toggles in an AccountDialog. The pale button is drawn with its content area filled and
 * non-opaque. Each of the seven other buttons goes back to unfilled and opaque, so after a click
 * only one button looks selected. BrownColorListener runs the same steps with "-brown".
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JToggleButton;

final class PaleColorListener implements ActionListener {
    PaleColorListener(AccountDialog dialog, JToggleButton paleButton, JToggleButton otherButton1, JToggleButton otherButton2, JToggleButton otherButton3, JToggleButton otherButton4, JToggleButton otherButton5, JToggleButton otherButton6, JToggleButton otherButton7) {
        this.dialog = dialog;
        this.paleButton = paleButton;
        this.otherButton1 = otherButton1;
        this.otherButton2 = otherButton2;
        this.otherButton3 = otherButton3;
        this.otherButton4 = otherButton4;
        this.otherButton5 = otherButton5;
        this.otherButton6 = otherButton6;
        this.otherButton7 = otherButton7;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        this.dialog.account.setIcon("-pale");
        // Filled and non-opaque is the chosen look; unfilled and opaque is the unchosen look.
        this.paleButton.setContentAreaFilled(true);
        this.paleButton.setOpaque(false);
        // Every other color button must be listed here; one left out would keep whatever look it
        // last had.
        this.otherButton1.setContentAreaFilled(false);
        this.otherButton1.setOpaque(true);
        this.otherButton2.setContentAreaFilled(false);
        this.otherButton2.setOpaque(true);
        this.otherButton3.setContentAreaFilled(false);
        this.otherButton3.setOpaque(true);
        this.otherButton4.setContentAreaFilled(false);
        this.otherButton4.setOpaque(true);
        this.otherButton5.setContentAreaFilled(false);
        this.otherButton5.setOpaque(true);
        this.otherButton6.setContentAreaFilled(false);
        this.otherButton6.setOpaque(true);
        this.otherButton7.setContentAreaFilled(false);
        this.otherButton7.setOpaque(true);
    }

    private AccountDialog dialog;
    private final JToggleButton paleButton;
    private final JToggleButton otherButton1;
    private final JToggleButton otherButton2;
    private final JToggleButton otherButton3;
    private final JToggleButton otherButton4;
    private final JToggleButton otherButton5;
    private final JToggleButton otherButton6;
    private final JToggleButton otherButton7;
}
