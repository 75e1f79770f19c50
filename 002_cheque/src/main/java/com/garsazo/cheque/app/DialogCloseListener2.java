/*
 * On an action, asks the dialog's owner, cast to MainFrame, to reload its folders with true, and
 * then disposes the dialog.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DialogCloseListener2 implements ActionListener{
	private AccountListDialog dialog;
	
	DialogCloseListener2(AccountListDialog dialog){
		this.dialog = dialog;
	}
	
	@Override
	public final void actionPerformed(ActionEvent evt){
		((MainFrame)dialog.owner).loadFolders(true);
		dialog.dispose();
	}
}
