/*
 * Save-button handler for NumberSystemDialog that stores the chosen value as the NUMBER_SYSTEM
 * setting, publishes it to MainFrame.numberStyle, marks the dialog saved and closes it. Any
 * exception is printed and reported in an error box, and the dialog stays open.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Connection;

import javax.swing.JOptionPane;

import com.garsazo.cheque.model.AppSettings;
import com.garsazo.cheque.ui.ConnectionManager;

final class NumberSystemSaveListener
        implements ActionListener
{
    @Override
    public final void actionPerformed(ActionEvent actionevent1)
    {
        // try-with-resources closes the connection even when saveOrUpdate or commit throws.
        try (Connection connection = ConnectionManager.getConnection())
        {
	          AppSettings settings = new AppSettings();
	          settings.setKey("NUMBER_SYSTEM");
	          // The value is trimmed both here and when it is published, so the stored and
	          // in-memory values agree.
	          settings.setValue(this.dialog.numberSystem.trim());
	          settings.saveOrUpdate(connection);
	          // commit is called only outside auto-commit mode, where JDBC would otherwise throw.
	          if (!connection.getAutoCommit()) {
	              connection.commit();
	          }
	          // The try block closes the connection again; JDBC defines close on an already closed
	          // connection as a no-op.
	          connection.close();
	          // Updated only after the setting is stored, so a failed save leaves
	          // MainFrame.numberStyle unchanged.
	          MainFrame.numberStyle = this.dialog.numberSystem.trim();
	          this.dialog.saved = true;
	          this.dialog.dispose();
        }
        catch (Exception ex)
        {
            Exception exception = ex;
            exception.printStackTrace();
            JOptionPane.showMessageDialog(null, "The number system could not be saved.", "Error", JOptionPane.ERROR_MESSAGE);
        }
    }

    NumberSystemSaveListener(NumberSystemDialog dialog) {
        this.dialog = dialog;
    }

    private NumberSystemDialog dialog;
}
