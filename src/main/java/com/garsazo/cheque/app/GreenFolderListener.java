/*
 * On every action, sets the AccountDialog's account icon to the -green variant and restyles eight
 * toggle buttons so button1 looks pressed and the other seven look flat.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JToggleButton;

final class GreenFolderListener implements ActionListener {

    private AccountDialog manager;
    private final JToggleButton button1, button2, button3, button4, button5, button6, button7,
            button8;

    GreenFolderListener(final AccountDialog manager, final JToggleButton button1,
            final JToggleButton button2, final JToggleButton button3, final JToggleButton button4,
            final JToggleButton button5, final JToggleButton button6, final JToggleButton button7,
            final JToggleButton button8) {
        this.manager = manager;
        this.button1 = button1;
        this.button2 = button2;
        this.button3 = button3;
        this.button4 = button4;
        this.button5 = button5;
        this.button6 = button6;
        this.button7 = button7;
        this.button8 = button8;
    }

    @Override
    public final void actionPerformed(final ActionEvent e) {
        // There is no isSelected check here, so a click that deselects the source button still
        // applies the icon and the styling.
        manager.account.setIcon("-green");
        // button1 gets the filled, non-opaque look; buttons two to eight get the opaque look with
        // no filled content area.
        button1.setContentAreaFilled(true);
        button1.setOpaque(false);
        button2.setContentAreaFilled(false);
        button2.setOpaque(true);
        button3.setContentAreaFilled(false);
        button3.setOpaque(true);
        button4.setContentAreaFilled(false);
        button4.setOpaque(true);
        button5.setContentAreaFilled(false);
        button5.setOpaque(true);
        button6.setContentAreaFilled(false);
        button6.setOpaque(true);
        button7.setContentAreaFilled(false);
        button7.setOpaque(true);
        button8.setContentAreaFilled(false);
        button8.setOpaque(true);
    }

}
