/*
 * Checks the change-password form when the user saves, reading the fields and the expected old
 * password straight from the UserPasswordDialog. The checks run in a fixed order and stop at the
 * first failure. Each failure shows a MessageDialog, sets confirmed to false and leaves the dialog
 * open for correction. Only a form that passes every check sets confirmed to true and disposes the
 * dialog.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import com.garsazo.cheque.ui.IconLoader;

/**
 * Save password listener
 */
final class PasswordSaveListener implements ActionListener {

	/**
	 * Change password window
	 */
	private UserPasswordDialog dialog;
	
	/**
	 * Creates a new save listener
	 * @param dialog Change password window
	 */
	PasswordSaveListener(final UserPasswordDialog dialog) {
		this.dialog = dialog;
	}
	
	/**
	 * Invoked when an action occurs
	 * @param e Occurent action
	 */
	@Override
	public final void actionPerformed(final ActionEvent e) {
		// The typed old password is trimmed before comparison, so leading or trailing spaces are
		// ignored. An empty old-password field matches only if oldPassword is an empty string.
		if (!new String(dialog.oldPasswordField.getPassword()).trim().equals(dialog.oldPassword)) {
			String[] messageLines = new String[] {dialog.cardStore.getText("documentFrame.incorrectOldPwd")};
			MessageDialog messageDialog = new MessageDialog(dialog.owner, dialog.cardStore, dialog.cardStore.getText("documentFrame.setPassword"), dialog.cardStore.getText("documentFrame.setPassword"), messageLines, null, IconLoader.load("images/info32.png"));
			messageDialog.setVisible(true);
			dialog.confirmed = false;
		} else {
			// Counts raw characters, spaces included. For example, "abc" (3) is rejected here,
			// while an empty field (0) passes this check and is caught by the next one.
			if (dialog.newPasswordField.getPassword().length > 0 && dialog.newPasswordField.getPassword().length < 6) {
				String[] messageLines = new String[] {dialog.cardStore.getText("userFrame.pwdLength")};
				MessageDialog messageDialog = new MessageDialog(dialog.owner, dialog.cardStore, dialog.cardStore.getText("documentFrame.setPassword"), dialog.cardStore.getText("documentFrame.setPassword"), messageLines, null, IconLoader.load("images/info32.png"));
				messageDialog.setVisible(true);
				dialog.confirmed = false;
			} else {
				// Catches an empty field or one made only of spaces. For example, six spaces pass
				// the length check above but trim to nothing, so they are rejected here with the
				// mismatch message.
				if (new String(dialog.newPasswordField.getPassword()).trim().length() == 0) {
					String[] messageLines = new String[] {dialog.cardStore.getText("documentFrame.pwdMisMatch")};
					MessageDialog messageDialog = new MessageDialog(dialog.owner, dialog.cardStore, dialog.cardStore.getText("documentFrame.setPassword"), dialog.cardStore.getText("documentFrame.setPassword"), messageLines, null, IconLoader.load("images/info32.png"));
					messageDialog.setVisible(true);
					dialog.confirmed = false;
				} else {
					// New and confirmation passwords are compared untrimmed, so they must match
					// exactly, including spaces.
					if (!new String(dialog.newPasswordField.getPassword()).equals(new String(dialog.confirmPasswordField.getPassword()))) {
						String[] messageLines = new String[] {dialog.cardStore.getText("documentFrame.pwdMisMatch")};
						MessageDialog messageDialog = new MessageDialog(dialog.owner, dialog.cardStore, dialog.cardStore.getText("documentFrame.setPassword"), dialog.cardStore.getText("documentFrame.setPassword"), messageLines, null, IconLoader.load("images/info32.png"));
						messageDialog.setVisible(true);
						dialog.confirmed = false;
					} else {
						// This is the only branch that confirms and closes. The dialog stays open
						// on every failure path.
						dialog.confirmed = true;
						dialog.dispose();
					}
				}
			}
		}
	}
}
