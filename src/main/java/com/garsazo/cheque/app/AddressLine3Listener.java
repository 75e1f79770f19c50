/*
 * Keeps the dialog's third address line in step with its text field. Every insert, removal or
 * attribute change in the field's document copies the trimmed text into the owner, and save later
 * writes that value.
 */
package com.garsazo.cheque.app;

import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

final class AddressLine3Listener implements DocumentListener
{
    private FooterPreferencesDialog owner;
    private final JTextField textField;
    
    AddressLine3Listener(final FooterPreferencesDialog owner, final JTextField textField) {
        this.owner = owner;
        this.textField = textField;
    }
    
    @Override
    public final void insertUpdate(DocumentEvent event) {
        this.updateAddressLine3();
    }
    
    @Override
    public final void removeUpdate(DocumentEvent event) {
        this.updateAddressLine3();
    }
    
    @Override
    public final void changedUpdate(DocumentEvent event) {
        this.updateAddressLine3();
    }
    
    /**
     * Because of trimming, spaces at either end are never stored, and clearing the field stores an
     * empty string.
     */
    private void updateAddressLine3() {
        this.owner.addressLine3 = this.textField.getText().trim();
    }
}
