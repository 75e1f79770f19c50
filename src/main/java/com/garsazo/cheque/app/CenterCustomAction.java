/*
 * Returns the center footer slot to free text when its third radio is chosen: the field becomes
 * editable again and the stored value is reset to empty.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTextField;

final class CenterCustomAction implements ActionListener
{
    private FooterPreferencesDialog owner;
    private final JTextField textField;
    
    CenterCustomAction(final FooterPreferencesDialog owner, final JTextField textField) {
        this.owner = owner;
        this.textField = textField;
    }
    
    @Override
    public final void actionPerformed(final ActionEvent event) {
        this.textField.setEnabled(true);
        // The value stays empty until the next edit fires the center text listener, which copies
        // in the field's trimmed text.
        this.owner.footerCenter = "";
    }
}
