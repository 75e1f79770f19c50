/*
 * Keeps the right footer value in step with its text field. Every insert, removal or attribute
 * change in the document copies the trimmed text into the owner's footerRight.
 */
package com.garsazo.cheque.app;

import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

final class RightFooterTextListener implements DocumentListener
{
    private final JTextField textField;
    private FooterPreferencesDialog owner;
    
    RightFooterTextListener(final FooterPreferencesDialog owner, final JTextField textField) {
        this.owner = owner;
        this.textField = textField;
    }
    
    @Override
    public final void insertUpdate(DocumentEvent event) {
        this.updateFooterRight();
    }
    
    @Override
    public final void removeUpdate(DocumentEvent event) {
        this.updateFooterRight();
    }
    
    @Override
    public final void changedUpdate(DocumentEvent event) {
        this.updateFooterRight();
    }
    
    /**
     * This also fires when the page and date actions clear the field, which is why those actions
     * assign their token afterwards.
     */
    private void updateFooterRight() {
        this.owner.footerRight = this.textField.getText().trim();
    }
}
