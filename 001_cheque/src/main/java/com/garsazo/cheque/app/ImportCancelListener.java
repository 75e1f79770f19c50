/*
 * Cancel-button handler for ImportFileDialog that disposes the dialog and sets confirmed to false,
 * so isConfirmed then reports false to the caller.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ImportCancelListener
        implements ActionListener
{
    @Override
    public final void actionPerformed(ActionEvent actionevent)
    {
        this.dialog.dispose();
        this.dialog.confirmed = false;
    }

    ImportCancelListener(ImportFileDialog dialog) {
        this.dialog = dialog;
    }

    private ImportFileDialog dialog;
}
