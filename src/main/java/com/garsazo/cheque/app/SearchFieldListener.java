/*
 * Keeps owner.template's name equal to the search field's text: each insert, remove or attribute
 * change calls applyFilter.
 */
package com.garsazo.cheque.app;

import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

final class SearchFieldListener implements DocumentListener {

    private TemplateDialog owner;

    private final JTextField searchTextField;

    SearchFieldListener(TemplateDialog owner, JTextField field) {
        this.owner = owner;
        this.searchTextField = field;
    }

    public final void insertUpdate(DocumentEvent e) {
        applyFilter();
    }

    public final void removeUpdate(DocumentEvent e) {
        applyFilter();
    }

    public final void changedUpdate(DocumentEvent e) {
        applyFilter();
    }

    /**
     * Reads the whole field text rather than the event's change, so the name is current after any
     * edit and becomes empty when the field is cleared.
     */
    private void applyFilter() {
        this.owner.template.setName(this.searchTextField.getText());
    }
}
