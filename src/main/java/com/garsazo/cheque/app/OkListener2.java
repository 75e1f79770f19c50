package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * An action listener that saves the column selection when the user confirms
 * it.
 */
final class OkListener2 implements ActionListener
{
    /**
     * The dialog that launched this listener.
     */
    private ColumnSelectDialog dialog;

    /**
     * @param dialog The dialog that launched this listener.
     */
    OkListener2(ColumnSelectDialog dialog)
    {
        super();
        this.dialog = dialog;
    }

    @Override
    public final void actionPerformed(ActionEvent e)
    {
        // saveColumns keeps the dialog open, after showing a message, when no column is checked.
        this.dialog.saveColumns();
    }
}
