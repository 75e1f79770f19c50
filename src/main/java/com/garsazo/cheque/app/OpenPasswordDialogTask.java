/*
 * Shows the set-password dialog and, once it is confirmed, tells the user in a splash message
 * whether the new password was left empty or set. When the dialog is not confirmed, nothing is
 * shown.
 */
package com.garsazo.cheque.app;

import com.garsazo.cheque.ui.MessageSplash;

final class OpenPasswordDialogTask implements Runnable {

	private CommandDispatcher owner;

	OpenPasswordDialogTask(CommandDispatcher owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		SetPasswordDialog dialog = new SetPasswordDialog(this.owner.frame, owner.frame.strings);
		dialog.showDialog();
		
		// The result is read only after showDialog has returned.
		boolean confirmed = dialog.isConfirmed();
		if(confirmed) {
			char[] newPasswordData = dialog.newPassword.getPassword();

			// An empty password shows the cleared message, and the return keeps the updated
			// message from also appearing.
			if(newPasswordData.length == 0) {
				MessageSplash ms = new MessageSplash(this.owner.frame, owner.frame.strings.getString2("documentFrame.pwdClear"));
				ms.start();

				return;
			}

			MessageSplash ms = new MessageSplash(this.owner.frame, this.owner.frame.strings.getString2("documentFrame.pwdUpdated"));
			ms.start();
		}		
	}
}
