package com.garsazo.cheque.app;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * A listener to check if the name field is changed
 */
final class NameFieldListener implements DocumentListener {

    private PaperSizeDialog dialog;

    //==========================================================
    // Constructor needed to get reference to the parent 
    // dialog.
    //==========================================================
    NameFieldListener(PaperSizeDialog dialog) {
        this.dialog = dialog;
    }

    //==========================================================
    // When the field is changed, saves the value
    //==========================================================
    private void updateName() {
        // The name is stored trimmed, while the field keeps the spaces the user typed, so settings
        // and field text can differ.
        dialog.paperSettings.setName(dialog.nameField.getText().trim());
    }
    //==========================================================
    // Listen to insert update
    //==========================================================

    @Override
    public final void insertUpdate(DocumentEvent de) {
        // All three document events store the name, so every keystroke, paste or delete updates
        // the settings at once. Cancelling does not undo it.
        updateName();
    }

    //==========================================================
    // Listen to remove update
    //==========================================================
    @Override
    public final void removeUpdate(DocumentEvent de) {
        updateName();
    }

    //==========================================================
    // Listen to change update
    //==========================================================
    @Override
    public final void changedUpdate(DocumentEvent de) {
        updateName();
    }
}
