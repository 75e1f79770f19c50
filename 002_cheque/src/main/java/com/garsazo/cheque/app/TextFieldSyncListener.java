package com.garsazo.cheque.app;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Copies the trimmed text of the issue field into the cheque of the
 * {@link ChequeDialog} whenever the field changes.
 */
final class TextFieldSyncListener implements DocumentListener
{
    /**
     * The dialog to be associated with this listener.
     */
    private ChequeDialog frame;

    /**
     * @param f The dialog to be associated with this listener.
     */
    TextFieldSyncListener(ChequeDialog f)
    {
        super();
        this.frame = f;
    }

    @Override
    public final void insertUpdate(DocumentEvent e)
    {
        syncField();
    }

    @Override
    public final void removeUpdate(DocumentEvent e)
    {
        syncField();
    }

    @Override
    public final void changedUpdate(DocumentEvent e)
    {
        syncField();
    }

    /**
     * Synchronizes the cheque with the issue field's text.
     */
    private void syncField()
    {
        // The whole field is copied on every change, trimmed; "  A12 " becomes "A12". The preview
        // is not refreshed here.
        this.frame.cheque.setIssue(this.frame.issueField.getText().trim());
    }
}
