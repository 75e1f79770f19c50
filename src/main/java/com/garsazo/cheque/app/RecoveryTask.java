/*
 * Checks that two stored values, SID1 and SID2, are both present, then shows a MainPasswordDialog
 * seeded with them. Once that is confirmed, it shows an UpdateCheckDialog through
 * showRecoveryDialog. A missing value or a ChequeException while reading shows a password-not-set
 * message and stops. The connection is opened and closed by hand, and errors on close are ignored.
 */
package com.garsazo.cheque.app;

import java.sql.Connection;
import java.sql.SQLException;

import com.garsazo.cheque.io.ChequeException;
import com.garsazo.cheque.io.ConnectionFactory;
import com.garsazo.cheque.io.ImageLoader;
import com.garsazo.cheque.ui.MessageSplash;
import com.garsazo.cheque.report.AppPaths;

final class RecoveryTask implements Runnable {
	private CommandDispatcher owner;

	RecoveryTask(CommandDispatcher controller) {
		owner = controller;
	}

	@Override
	public final void run() {
		
		// Cleared by an empty SID1 or SID2 or by a ChequeException, so both values must be present
		// to continue.
		boolean hasPassword = true;
		String sid1 = "";
		String sid2 = "";
		// Declared outside the try so the finally block can close it. It stays null if
		// getConnection throws, which the null check allows for.
		Connection connection = null;
		try {
			connection = ConnectionFactory.getConnection();
			AppPaths paths = new AppPaths();
			paths.setKey("SID1");
			paths.load(connection);
			if(paths.getValue().length() == 0) {
				hasPassword = false;
			} else {
				sid1 = paths.getValue();
			}
			paths.setKey("SID2");
			paths.load(connection);
			if(paths.getValue().length() == 0) {
				hasPassword = false;
			} else {
				sid2 = paths.getValue();
			}
		} catch(ChequeException cex) {
			hasPassword = false;
		} finally {
			if(connection != null) {
				try {
					connection.close();
				} catch (SQLException closeEx) {
				}
			}
		}
		if(!hasPassword) {
			String[] message = new String[1];
			message[0] = owner.frame.strings.getString("recoveryFrame.passwordNotSet");
			MessageDialog messageDialog = new MessageDialog(owner.frame, owner.frame.strings, owner.frame.strings.getString("recoveryFrame.recover"), owner.frame.strings.getString("recoveryFrame.recover"), message, null, ImageLoader.loadIcon("images/info32.png"));
			messageDialog.setVisible(true);
			return;
		}
		MainPasswordDialog dialog = new MainPasswordDialog(owner.frame, owner.frame.strings, sid1, sid2);
		// The dialog is seeded with both stored values; its own recovery link is hidden.
		dialog.disableForgotLink(true);
		dialog.showDialog();
		// An unconfirmed password dialog ends the task before the update check.
		if(!dialog.isConfirmed()) {
			return;
		}
		UpdateCheckDialog updateCheckDialog = new UpdateCheckDialog(owner.frame, owner.frame.strings);
		updateCheckDialog.showRecoveryDialog();
		// The MessageSplash starts only when the update check dialog is confirmed.
		if(updateCheckDialog.isConfirmed()) {
			MessageSplash thread = new MessageSplash(owner.frame, owner.frame.strings.getString("recoveryFrame.recoverUpdate"));
			thread.start();
		}
		
	}
	
}
