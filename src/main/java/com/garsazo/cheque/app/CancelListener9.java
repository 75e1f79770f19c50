/*
 * Closes the date-format dialog without saving when its cancel button is pressed; nothing is
 * written to the database.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CancelListener9 implements ActionListener
{
    private DateFormatDialog dialog;

    CancelListener9(final DateFormatDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public final void actionPerformed(final ActionEvent e)
    {
        dialog.dispose();
    }
}
