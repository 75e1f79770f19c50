/*
 * Runs on each timer tick during a template update and copies the updater's progress into the
 * dialog's bar. Once the updater reports it has finished, this listener stops the timer and,
 * unless the update failed, stores the new version under UPDATE_TPL. It then beeps, shows a
 * success or failure message and closes the dialog.
 */
package com.garsazo.cheque.app;

import java.awt.Cursor;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.SQLException;

import com.garsazo.cheque.io.ChequeException;
import com.garsazo.cheque.io.ConnectionFactory;
import com.garsazo.cheque.io.ImageLoader;
import com.garsazo.cheque.report.AppPaths;

/**
 * Used to track update status.
 */
final class UpdateProgressListener implements ActionListener {
	private TemplateUpdateDialog dialog;

	UpdateProgressListener(TemplateUpdateDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void actionPerformed(ActionEvent event) {
		// The wait cursor is set again on every tick because startUpdate resets it right after
		// launching the task.
		dialog.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		dialog.progressBar.setValue(dialog.updater.getProgress());

		if (dialog.updater.isFinished()) {
			// stop progress status tracking
			dialog.timer.stop();
			boolean failed = dialog.updater.isFailed();

			// store the new version number in the database
			if (!failed) {
			// The version saved is the text shown as latest when the dialog opened, and it is
			// committed explicitly. A SQLException or ChequeException here marks the run as
			// failed, so the failure message is shown instead.
			try (Connection conn = ConnectionFactory.getConnection()) {
				AppPaths appPaths = new AppPaths();
				appPaths.setKey("UPDATE_TPL");
				appPaths.setValue(dialog.latestVersionField.getText());
				appPaths.save(conn);
				conn.commit();
				// The current-version field changes only after the commit succeeds.
				dialog.currentVersionField.setText(appPaths.getValue());
			} catch (SQLException e) {
				failed = true;
			} catch (ChequeException ce) {
				failed = true;
			}
			}

			// update is complete
			dialog.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
			Toolkit.getDefaultToolkit().beep();

			if (failed) {
				String[] mesgs = new String[] { dialog.messages.getMessage("templateFrame.cannotUpdate") };
				MessageDialog mesgDlg = new MessageDialog(dialog.frame, dialog.messages, dialog.messages.getMessage("templateFrame.update"),
						dialog.messages.getMessage("templateFrame.update"), mesgs, null, ImageLoader.loadIcon("images/info32.png"));
				mesgDlg.setVisible(true);
			}
			else {
				String[] mesgs = new String[] { dialog.messages.getMessage("templateFrame.updateFinish") };
				MessageDialog mesgDlg = new MessageDialog(dialog.frame, dialog.messages, dialog.messages.getMessage("templateFrame.update"),
						dialog.messages.getMessage("templateFrame.update"), mesgs, null, ImageLoader.loadIcon("images/info32.png"));
				mesgDlg.setVisible(true);
			}
			dialog.dispose();
		}
	}
}
