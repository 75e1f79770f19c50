/*
 * Save-button handler for NumberingDialog. It opens a connection, passes it to delete on the
 * dialog's numbering, commits and closes the connection, then marks the dialog saved and disposes
 * it.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Connection;

import com.garsazo.cheque.ui.ConnectionManager;

final class SaveListener2
        implements ActionListener
{
    @Override
    public final void actionPerformed(ActionEvent actionevent1)
    {
        try
        {
	          Connection connection = ConnectionManager.getConnection();
	          try
	          {
	              this.dialog.numbering.delete(connection);
	              connection.commit();
	          }
	          finally
	          {
	              // finally closes the connection whether delete and commit succeed or throw.
	              connection.close();
	          }
	          this.dialog.saved = true;
	          this.dialog.dispose();
        }
        catch (Exception ex)
        {
            Exception exception = ex;
            exception.printStackTrace();
        }
        // This line also runs after a caught exception, so saved ends up true while the dialog
        // stays open.
        this.dialog.saved = true;
    }

    SaveListener2(NumberingDialog dialog) {
        this.dialog = dialog;
    }

    private NumberingDialog dialog;
}
