package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;

/**
 * redirects field 'Enter' hits to designated buttons.
 * 
 */
final class ProxyClickListener implements ActionListener {

    /** search payee dialog. */
    private MainFrame2 dialog;

    /** button for enter keypresses. */
    private final JButton button;

    /**
     * creates an instance.
     * 
     * @param p
     *            search payee dialog
     * @param b
     *            button for enter keypresses
     */
    ProxyClickListener(final MainFrame2 p,
            final JButton b) {
        dialog = p;
        button = b;
    }

    // {@inheritDoc}
    @Override
    public final void actionPerformed(final ActionEvent e) {
        // Enter in a text field fires its action event. This forwards it as a programmatic click,
        // so the button's own listeners handle the search.
        button.doClick();
    }

}
