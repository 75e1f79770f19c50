/*
 * Save-button handler for the date-format dialog; save writes both settings and closes the dialog
 * only on success.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SaveListener7 implements ActionListener
{
    private DateFormatDialog dialog;

    SaveListener7(final DateFormatDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public final void actionPerformed(final ActionEvent e)
    {
        dialog.save();
    }
}
