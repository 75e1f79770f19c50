/*
 * Keeps the edit dialog's particulars name equal to the text area. Each of the three document
 * callbacks copies the area's whole text into the model, so save sees every line typed, including
 * the newlines it later splits on.
 */
package com.garsazo.cheque.app;

import javax.swing.JTextArea;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Syncs text area content back to the particulars model.
 */
final class TextAreaSyncListener implements DocumentListener
{
    private ParticularsEditDialog dialog;
    private final JTextArea textArea;

    TextAreaSyncListener(ParticularsEditDialog dialog, JTextArea textArea)
    {
        this.dialog = dialog;
        this.textArea = textArea;
    }

    @Override
    public final void insertUpdate(DocumentEvent event) { syncParticulars(); }

    @Override
    public final void removeUpdate(DocumentEvent event) { syncParticulars(); }

    @Override
    public final void changedUpdate(DocumentEvent event) { syncParticulars(); }

    private void syncParticulars()
    {
        dialog.particulars.setName(textArea.getText());
    }
}
