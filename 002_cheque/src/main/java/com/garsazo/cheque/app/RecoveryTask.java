package com.garsazo.cheque.app;

import java.sql.Connection;
import java.sql.SQLException;

import com.garsazo.cheque.io.ChequeException;
import com.garsazo.cheque.io.ConnectionFactory;
import com.garsazo.cheque.io.ImageLoader;
import com.garsazo.cheque.ui.MessageSplash;
import com.garsazo.cheque.report.AppPaths;

/**
 * Reads the stored SID1 and SID2 values. If both are set, it shows a PasswordDialog2 seeded with
 * them and then an update check.
 */
final class RecoveryTask implements Runnable {
	private MainController owner;

	RecoveryTask(MainController controller) {
		owner = controller;
	}

	@Override
	public final void run() {
		
		boolean hasPassword = true;
		String sid1 = "";
		String sid2 = "";
		try {
			Connection connection = ConnectionFactory.getConnection();
			AppPaths paths = new AppPaths();
			paths.setKey("SID1");
			paths.load(connection);
			// An empty value for either key counts as not set. The user then gets the
			// passwordNotSet message and the task ends before any dialog with the values.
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
			connection.close();
		} catch (SQLException sex) {
		} catch(ChequeException cex) {
		}
		if(!hasPassword) {
			String[] message = new String[1];
			message[0] = owner.window.translator.getString("recoveryFrame.passwordNotSet");
			MessageDialog mesage = new MessageDialog(owner.window, owner.window.translator, owner.window.translator.getString("recoveryFrame.recover"), owner.window.translator.getString("recoveryFrame.recover"), message, null, ImageLoader.loadIcon("images/info32.png"));
			mesage.setVisible(true);
			return;
		}
		PasswordDialog2 dialog = new PasswordDialog2(owner.window, owner.window.translator, sid1, sid2);
		// The dialog is seeded with both stored values and set to submit automatically.
		dialog.setAutoSubmit(true);
		dialog.show();
		// Cancelling the password dialog ends the task before the update check is offered.
		if(!dialog.isConfirmed()) {
			return;
		}
		UpdateCheckDialog updateCheckDialog = new UpdateCheckDialog(owner.window, owner.window.translator);
		updateCheckDialog.show();
		// The MessageSplash starts only when the update check dialog is confirmed.
		if(updateCheckDialog.isConfirmed()) {
			MessageSplash thread = new MessageSplash(owner.window, owner.window.translator.getString("recoveryFrame.recoverUpdate"));
			thread.start();
		}
		
	}
	
}
