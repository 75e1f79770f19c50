/*
 * Builds the change-password dialog and, if it reports a save, tells the user in a splash message
 * whether the new password field was left empty or filled. When nothing was saved, nothing is
 * shown.
 */
package com.garsazo.cheque.app;

import com.garsazo.cheque.ui.MessageSplash;

final class OpenPasswordDialogTask2 implements Runnable {

	private CommandDispatcher owner;

	OpenPasswordDialogTask2(CommandDispatcher owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {

		ChangePasswordDialog2 dialog = new ChangePasswordDialog2(this.owner.frame, this.owner.frame.strings);
		dialog.buildUi();
		
		// isSaved is read only after buildUi has returned.
		boolean confirmed = dialog.isSaved();
		if(confirmed) {
			char[] newPasswordData = dialog.newPasswordField.getPassword();

			// Zero characters means the password was cleared, and the return stops the updated
			// message from following it.
			if(newPasswordData.length == 0) {
				MessageSplash ms = new MessageSplash(this.owner.frame, this.owner.frame.strings.getString2("documentFrame.pwdClear"));
				ms.start();

				return;
			}

			MessageSplash ms = new MessageSplash(this.owner.frame, this.owner.frame.strings.getString2("documentFrame.pwdUpdated"));
			ms.start();
		}
	}
}
