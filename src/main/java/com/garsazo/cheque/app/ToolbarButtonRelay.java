/*
 * Forwards each action event to a fixed button with doClick, so that trigger runs the button's
 * listeners and briefly shows it pressed.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;

final class ToolbarButtonRelay implements ActionListener {
    private final JButton button;

    @Override
    public final void actionPerformed(ActionEvent actionEvent) {
        this.button.doClick();
    }

    private MainFrame frame;

    ToolbarButtonRelay(MainFrame frame, JButton button) {
        this.frame = frame;
        this.button = button;
    }
}
