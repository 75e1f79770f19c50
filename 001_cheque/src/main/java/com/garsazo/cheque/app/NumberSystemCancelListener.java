/*
 * Cancel-button handler for NumberSystemDialog that disposes the dialog and clears saved; no save
 * runs, so MainFrame.numberStyle and the stored setting stay as they were.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class NumberSystemCancelListener
        implements ActionListener
{
    @Override
    public final void actionPerformed(ActionEvent actionevent)
    {
        this.dialog.dispose();
        this.dialog.saved = false;
    }

    NumberSystemCancelListener(NumberSystemDialog dialog) {
        this.dialog = dialog;
    }

    private NumberSystemDialog dialog;
}
