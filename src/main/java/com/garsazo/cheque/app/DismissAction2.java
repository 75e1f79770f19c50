/*
 * Escape-key action for the date-format dialog: closes it without saving, the same effect as its
 * cancel button.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class DismissAction2 extends AbstractAction
{
    private DateFormatDialog dialog;

    DismissAction2(final DateFormatDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public final void actionPerformed(final ActionEvent e)
    {
        dialog.dispose();
    }
}
