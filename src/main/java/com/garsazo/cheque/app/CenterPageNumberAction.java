/*
 * Chooses the page-number token for the center footer slot, disabling and clearing its text field.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTextField;

final class CenterPageNumberAction implements ActionListener
{
    private final JTextField textField;
    private FooterPreferencesDialog owner;
    
    CenterPageNumberAction(final FooterPreferencesDialog owner, final JTextField textField) {
        this.owner = owner;
        this.textField = textField;
    }
    
    @Override
    public final void actionPerformed(ActionEvent event) {
        this.textField.setEnabled(false);
        this.textField.setText("");
        // The token is assigned after setText because clearing the field fires the center text
        // listener, which would otherwise leave the value set to the field's text.
        this.owner.footerCenter = "{$page}";
    }
}
