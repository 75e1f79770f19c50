/*
 * Relays any action event to a fixed button through doClick, so another trigger fires that
 * button's own listeners and briefly shows it pressed.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;

final class ButtonClickRelay implements ActionListener {
    @Override
    public final void actionPerformed(ActionEvent actionEvent) {
        this.button.doClick();
    }

    private final JButton button;

    private MainFrame frame;

    ButtonClickRelay(MainFrame frame, JButton button) {
        this.frame = frame;
        this.button = button;
    }
}
