package com.garsazo.cheque.app;

import com.garsazo.cheque.report.Account;
import com.garsazo.cheque.ui.DatabaseManager;

import java.sql.Connection;

/**
 * Opens the cheque book whose id follows "ACCOUNT_BOX~" in the command. A book with a password
 * opens only once Account.unlock accepts it; the frame then shows the book's cheque list.
 */
final class AccountBoxTask implements Runnable {
	private CommandDispatcher owner;
	private final String command;

	AccountBoxTask(CommandDispatcher owner, String command) {
		this.owner = owner;
		this.command = command;
	}

	@Override
	public final void run() {
		try {
			long accountId = Long.parseLong(command.substring(command.indexOf("~") + 1).trim());
			Connection conn = DatabaseManager.getConnection();
			Account account = (Account) Account.mapById(conn).get(accountId);
			conn.close();
			if (account == null || !account.unlock(owner.frame, owner.frame.strings)) {
				return;
			}
			owner.frame.currentAccount = account;
			owner.frame.hasAccounts = true;
			owner.frame.currentView = "FOLDER";
			owner.frame.reload(false);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}
