package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Closes the column selection dialog when the user presses ESC.
 */
final class EscapeAction9 extends AbstractAction
{
	/**
	 * The dialog to be closed by this action.
	 */
	private ColumnSelectDialog dialog;

	/**
     * @param dialog The parent dialog that launched this action.
     */
    EscapeAction9(ColumnSelectDialog dialog)
    {
        super();
        this.dialog = dialog;
    }

    @Override
    public final void actionPerformed(ActionEvent e)
    {
        // Closes without saving, so MainFrame.columnSpec and the flags stay as they were.
        this.dialog.dispose();
    }
}
