/*
 * Chooses the date token for the right footer slot, disabling and clearing its text field.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTextField;

final class RightDateAction implements ActionListener
{
    private final JTextField textField;
    private FooterPreferencesDialog owner;
    
    RightDateAction(final FooterPreferencesDialog owner, final JTextField textField) {
        this.owner = owner;
        this.textField = textField;
    }
    
    @Override
    public final void actionPerformed(ActionEvent event) {
        this.textField.setEnabled(false);
        this.textField.setText("");
        // The token is assigned after setText because clearing the field fires the right text
        // listener, which sets the value to the field's text.
        this.owner.footerRight = "{$date}";
    }
}
