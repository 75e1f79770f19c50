package com.garsazo.cheque.app;

import java.awt.Frame;

/**
 * Opens the selected cheque in the account's ChequeEditor, keeping one editor per account id in
 * openTabs.
 */
final class ChequeEditorOpener implements Runnable {
	private CommandDispatcher frame;

	ChequeEditorOpener(CommandDispatcher dispatcher) {
		this.frame = dispatcher;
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
			ChequeEditor editor = new ChequeEditor(
					this.frame.frame, this.frame.frame.strings,
					this.frame.frame.currentAccount);
			editor.loadCheque(this.frame.frame.selectedFile);
			editor.refreshLater();
			this.frame.frame.openTabs.put(
					this.frame.frame.currentAccount.getId(), editor);
		} else {
			this.frame.frame.listenerMap.put(this.frame.frame.currentAccount.getId(),
					this.frame.frame.titleText);
			ChequeEditor editor = (ChequeEditor) this.frame.frame.openTabs
					.get(this.frame.frame.currentAccount.getId());
			editor.loadCheque(this.frame.frame.selectedFile);
			// State 0 is Frame.NORMAL, which restores an iconified editor.
			editor.setState(Frame.NORMAL);
			editor.toFront();
			editor.repaint();
		}
	}
}
