/*
 * Cancel-button handler for NumberingDialog that disposes the dialog and then clears its saved
 * flag, so the edit counts as not kept.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CancelListener3
        implements ActionListener
{
    @Override
    public final void actionPerformed(ActionEvent actionevent)
    {
        this.dialog.dispose();
        this.dialog.saved = false;
    }

    CancelListener3(NumberingDialog dialog) {
        this.dialog = dialog;
    }

    private NumberingDialog dialog;
}
