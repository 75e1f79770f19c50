/*
 * Checks that two stored values, SID5 and SID6, both exist, then asks for a password against them
 * in a PasswordPromptDialog. If that is accepted, it shows a PasswordRecoveryDialog2. If either
 * value is empty or reading them fails, an informational message is shown and the task ends. Each
 * dialog must be accepted before the next one appears.
 */
package com.garsazo.cheque.app;

import java.sql.Connection;
import java.sql.SQLException;

import com.garsazo.cheque.io.ChequeException;
import com.garsazo.cheque.io.ConnectionFactory;
import com.garsazo.cheque.io.ImageLoader;
import com.garsazo.cheque.ui.MessageSplash;
import com.garsazo.cheque.report.AppPaths;

final class RecoveryLoginTask implements Runnable {
	private CommandDispatcher owner;

	RecoveryLoginTask(CommandDispatcher controller) {
		owner = controller;
	}

	@Override
	public final void run() {
		
		// Starts true and is cleared by any empty value or caught error, so both values must be
		// non-empty for the prompt to appear.
		boolean hasPassword = true;
		String sid5 = "";
		String sid6 = "";
		// Try-with-resources closes the connection once both keys have been read, before any
		// dialog opens.
		try (Connection connection = ConnectionFactory.getConnection()) {
			AppPaths paths = new AppPaths();
			paths.setKey("SID5");
			paths.load(connection);
			if(paths.getValue().length() == 0) {
				hasPassword = false;
			} else {
				sid5 = paths.getValue();
			}
			paths.setKey("SID6");
			paths.load(connection);
			if(paths.getValue().length() == 0) {
				hasPassword = false;
			} else {
				sid6 = paths.getValue();
			}
		} catch (SQLException sex) {
			sex.printStackTrace();
			hasPassword = false;
		} catch(ChequeException cex) {
			cex.printStackTrace();
			hasPassword = false;
		}
		if(!hasPassword) {
			String[] message = new String[1];
			message[0] = owner.frame.strings.getString("recoveryFrame.passwordNotSet");
			MessageDialog messageDialog = new MessageDialog(owner.frame, owner.frame.strings, owner.frame.strings.getString("recoveryFrame.recover"), owner.frame.strings.getString("recoveryFrame.recover"), message, null, ImageLoader.loadIcon("images/info32.png"));
			messageDialog.setVisible(true);
			return;
		}
		PasswordPromptDialog dialog = new PasswordPromptDialog(owner.frame, owner.frame.strings, sid5, sid6);
		// The dialog is seeded with both stored values; its own recovery link is hidden.
		dialog.disableRecovery(true);
		dialog.showDialog();
		// Cancelling or rejecting the password prompt ends the task before the second dialog.
		if(!dialog.isAccepted()) {
			return;
		}
		PasswordRecoveryDialog2 updateCheckDialog = new PasswordRecoveryDialog2(owner.frame, owner.frame.strings);
		updateCheckDialog.showDialog();
		// The MessageSplash starts only when the upgrade check dialog is confirmed.
		if(updateCheckDialog.isAccepted()) {
			MessageSplash thread = new MessageSplash(owner.frame, owner.frame.strings.getString("recoveryFrame.recoverUpdate"));
			thread.start();
		}
		
	}
	
}
