package com.garsazo.cheque.app;

import javax.swing.SwingUtilities;

/**
 * Opens the batch create dialog, one cheque per payee of a group, for the current cheque book.
 * The dialog refreshes the main frame after issuing.
 */
final class OpenChequeListTask implements Runnable {
	private CommandDispatcher owner;

	OpenChequeListTask(CommandDispatcher owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		ChequeDialog dialog = new ChequeDialog(owner.frame, owner.frame.strings, owner.frame.currentAccount);
		SwingUtilities.invokeLater(new InitWindowTask(dialog));
	}
}
