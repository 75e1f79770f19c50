/*
 * Copies the text of the parent dialog's inputField into the template's description on every
 * document change, so the description follows each keystroke.
 */
package com.garsazo.cheque.app;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

final class NameChangeListener implements DocumentListener {
    NameChangeListener(IssueTemplateDialog2 dialog) {
        this.dialog = dialog;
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
        // The text is read from parent.inputField, not from the event's document, so this listener
        // must sit on that field's document.
        this.dialog.template.setDescription(this.dialog.parent.inputField.getText());
    }

    private IssueTemplateDialog2 dialog;
}
