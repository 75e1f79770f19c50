package com.garsazo.cheque.app;

/**
 * Opens the selected cheque in the account's ChequeEditor, keeping one editor per account id in
 * openTabs.
 */
final class ChequeEditorOpener implements Runnable {
	private CommandDispatcher frame;

	ChequeEditorOpener(CommandDispatcher paramActionCommandListener) {
		this.frame = paramActionCommandListener;
	}

	@Override
	public final void run() {
		// No selected row leaves no cheque file to open.
		if (this.frame.frame.selectedFile == null)
			return;
		// True creates and registers a new editor; false reuses the one stored under the account
		// id.
		if (this.frame.frame.markOpened(this.frame.frame.currentAccount
				.getId())) {
			this.frame.frame.listenerMap.put(this.frame.frame.currentAccount.getId(),
					this.frame.frame.titleText);
			ChequeEditor localChequeFrame2 = new ChequeEditor(
					this.frame.frame, this.frame.frame.strings,
					this.frame.frame.currentAccount);
			localChequeFrame2.loadCheque(this.frame.frame.selectedFile);
			localChequeFrame2.refreshLater();
			this.frame.frame.openTabs.put(
					this.frame.frame.currentAccount.getId(), localChequeFrame2);
		} else {
			this.frame.frame.listenerMap.put(this.frame.frame.currentAccount.getId(),
					this.frame.frame.titleText);
			ChequeEditor localChequeFrame2 = (ChequeEditor) this.frame.frame.openTabs
					.get(this.frame.frame.currentAccount.getId());
			localChequeFrame2.loadCheque(this.frame.frame.selectedFile);
			// State 0 is Frame.NORMAL, which restores an iconified editor.
			localChequeFrame2.setState(0);
			localChequeFrame2.toFront();
			localChequeFrame2.repaint();
		}
	}
}
