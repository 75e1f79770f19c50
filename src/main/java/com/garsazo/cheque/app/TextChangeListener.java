/*
 * Copies the given field's text into the template's bank code after each insert, remove or
 * attribute change.
 */
package com.garsazo.cheque.app;

import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

final class TextChangeListener implements DocumentListener {
    TextChangeListener(IssueTemplateDialog2 dialog, JTextField textField) {
        this.dialog = dialog;
        this.textField = textField;
    }

    @Override
    public final void insertUpdate(DocumentEvent event) {
        this.update();
    }

    @Override
    public final void removeUpdate(DocumentEvent event) {
        this.update();
    }

    @Override
    public final void changedUpdate(DocumentEvent event) {
        this.update();
    }

    private void update() {
        // The whole text is reread each time instead of applying the event's edit, so the order in
        // which events arrive does not matter.
        this.dialog.template.setBankCode(this.textField.getText());
    }

    private IssueTemplateDialog2 dialog;
    private final JTextField textField;
}
