/*
 * Forwards any action event to the stored button by calling its doClick, so that button fires its
 * own action listeners as if the user had pressed it.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;

/**
 * Proxies a button click.
 */
final class ButtonProxyListener implements ActionListener {

    private MainFrame frame;
    private final JButton button;

    ButtonProxyListener(final MainFrame frame, final JButton button) {
        this.frame = frame;
        this.button = button;
    }

    @Override
    public final void actionPerformed(final ActionEvent e) {
        button.doClick();
    }
}
