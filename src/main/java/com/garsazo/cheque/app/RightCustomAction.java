package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTextField;

/**
 * Custom-text choice for the right footer.
 */
final class RightCustomAction implements ActionListener
{
    private FooterPreferencesDialog owner;
    private final JTextField textField;
    
    RightCustomAction(final FooterPreferencesDialog owner, final JTextField textField) {
        this.owner = owner;
        this.textField = textField;
    }
    
    @Override
    public final void actionPerformed(final ActionEvent event) {
        this.textField.setEnabled(true);
        // The value takes whatever the field already holds; it is empty after a token was chosen
        // until the user types.
        this.owner.footerRight = this.textField.getText().trim();
    }
}
