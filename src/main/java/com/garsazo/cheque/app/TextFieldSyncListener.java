/*
 * Keeps the edit dialog's particulars name equal to the single-line field. Insert, remove and
 * attribute changes each copy the field's full text into the model, so save always reads the
 * current name without consulting the widget.
 */
package com.garsazo.cheque.app;

import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Syncs text field content back to the particulars model.
 */
final class TextFieldSyncListener implements DocumentListener
{
    private ParticularsEditDialog dialog;
    private final JTextField textField;

    TextFieldSyncListener(ParticularsEditDialog dialog, JTextField textField)
    {
        this.dialog = dialog;
        this.textField = textField;
    }

    @Override
    public final void insertUpdate(DocumentEvent event) { syncParticulars(); }

    @Override
    public final void removeUpdate(DocumentEvent event) { syncParticulars(); }

    @Override
    public final void changedUpdate(DocumentEvent event) { syncParticulars(); }

    private void syncParticulars()
    {
        dialog.particulars.setName(textField.getText());
    }
}
