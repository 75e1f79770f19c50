package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * An action listener that closes the column selection dialog without saving.
 */
final class ColumnSelectCancelListener implements ActionListener
{
    /**
     * The dialog that launched this cancel listener.
     */
    private ColumnSelectDialog dialog;

    /**
     * @param dialog The dialog that launched this cancel listener.
     */
    ColumnSelectCancelListener(ColumnSelectDialog dialog)
    {
        super();
        this.dialog = dialog;
    }

    @Override
    public final void actionPerformed(ActionEvent e)
    {
        // Checkbox changes are dropped. Only saveColumns writes MainFrame.columnSpec, so the
        // previous selection stays in force.
        this.dialog.dispose();
    }
}
