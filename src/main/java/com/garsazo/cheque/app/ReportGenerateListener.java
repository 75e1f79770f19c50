/*
 * Opens a change-password dialog for the account dialog's account. After display returns, it
 * caches that account in MainFrame.cachedDatabaseFlags under its id and marks the account dialog
 * as saved.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ReportGenerateListener implements ActionListener {

	private AccountDialog owner;

	ReportGenerateListener(AccountDialog accountDialog)
	{
		this.owner = accountDialog;
	}

	@Override
	public void actionPerformed(ActionEvent e)
    {
		ChangePasswordDialog cpd = new ChangePasswordDialog(owner.owner, owner.messages, owner.account);
		cpd.display();
		MainFrame.cachedDatabaseFlags.put(owner.account.getId(), owner.account);
		owner.saved = true;
	}
}
