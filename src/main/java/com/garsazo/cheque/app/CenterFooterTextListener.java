/*
 * Keeps the center footer value in step with its text field. Every insert, removal or attribute
 * change in the document copies the trimmed text into the owner's footerCenter.
 */
package com.garsazo.cheque.app;

import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

final class CenterFooterTextListener implements DocumentListener
{
    private final JTextField textField;
    private FooterPreferencesDialog owner;
    
    CenterFooterTextListener(final FooterPreferencesDialog owner, final JTextField textField) {
        this.owner = owner;
        this.textField = textField;
    }
    
    @Override
    public final void insertUpdate(DocumentEvent event) {
        this.updateFooterCenter();
    }
    
    @Override
    public final void removeUpdate(DocumentEvent event) {
        this.updateFooterCenter();
    }
    
    @Override
    public final void changedUpdate(DocumentEvent event) {
        this.updateFooterCenter();
    }
    
    /**
     * This also fires when the page and date actions clear the field, which is why those actions
     * assign their token afterwards.
     */
    private void updateFooterCenter() {
        this.owner.footerCenter = this.textField.getText().trim();
    }
}
