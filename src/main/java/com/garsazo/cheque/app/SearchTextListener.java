/*
 * Keeps the report name in step with the name field. On every insert, remove or change event it
 * copies the field's trimmed text into frame.report, so the stored name has no leading or trailing
 * spaces.
 */
package com.garsazo.cheque.app;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

final class SearchTextListener implements DocumentListener {
    private ChequeRegisterLoader loader;
    
    SearchTextListener(ChequeRegisterLoader loader) {
        this.loader = loader;
    }
    
    @Override
    public final void insertUpdate(DocumentEvent e) {
        // Reads the whole field text rather than the event's change, so each handler stores the
        // same result.
        loader.frame.report.setName(loader.frame.nameField.getText().trim());
    }
    
    @Override
    public final void removeUpdate(DocumentEvent e) {
        loader.frame.report.setName(loader.frame.nameField.getText().trim());
    }
    
    @Override
    public final void changedUpdate(DocumentEvent e) {
        loader.frame.report.setName(loader.frame.nameField.getText().trim());
    }
}
