/*
 * Handles the reminder's do-not-remind button: it stores a DISABLE_UPDATE_REMINDER patch with the
 * value "true", then closes the reminder dialog.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.SQLException;

import com.garsazo.cheque.report.DbPatch;
import com.garsazo.cheque.ui.AppException;
import com.garsazo.cheque.ui.DatabaseManager;

final class DontRemindListener implements ActionListener {

	private UpdateReminderDialog dialog;

	DontRemindListener(UpdateReminderDialog pDialog) {
		this.dialog = pDialog;
	}

	@Override
	public final void actionPerformed(ActionEvent ae) {

		// Try-with-resources closes the connection; a failure to connect or save is ignored, and
		// the dispose below still runs.
		try (final Connection connection = DatabaseManager.getConnection()) {
			 final DbPatch patch = new DbPatch();
			 patch.setPatchName("DISABLE_UPDATE_REMINDER");
			 patch.setPatchVersion("true");
			 patch.save(connection);
		 } catch (AppException | SQLException ex) {}
			this.dialog.dispose();
	}
}
