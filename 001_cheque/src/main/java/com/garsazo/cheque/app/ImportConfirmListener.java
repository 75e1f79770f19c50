/*
 * Import-button handler for ImportFileDialog that disposes the dialog and sets confirmed to true,
 * so isConfirmed then reports true to the caller.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ImportConfirmListener
        implements ActionListener
{
    @Override
    public final void actionPerformed(ActionEvent actionevent)
    {
        this.dialog.dispose();
        this.dialog.confirmed = true;
    }

    ImportConfirmListener(ImportFileDialog dialog) {
        this.dialog = dialog;
    }

    private ImportFileDialog dialog;
}
