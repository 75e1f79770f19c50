/*
 * Keeps the batch cheque's data path equal to the issue field's trimmed text, copying it on every
 * insert, removal or attribute change in the field's document.
 */
package com.garsazo.cheque.app;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

final class BatchIssueDocumentListener implements DocumentListener
{
    private BatchChequeDialog owner;

    BatchIssueDocumentListener(BatchChequeDialog owner)
    {
        this.owner = owner;
    }

    public final void insertUpdate(DocumentEvent e)
    {
        syncModel();
    }

    public final void removeUpdate(DocumentEvent e)
    {
        syncModel();
    }

    public final void changedUpdate(DocumentEvent e)
    {
        syncModel();
    }

    private void syncModel()
    {
        owner.cheque.setDataPath(owner.issueField.getText().trim());
    }
}
