package com.garsazo.cheque.app;

import java.awt.Frame;

/**
 * Opens the selected cheque in the account's ChequeEditor, keeping one editor per account id in
 * openTabs.
 */
final class ChequeEditorOpener implements Runnable {
	private CommandDispatcher dispatcher;

	ChequeEditorOpener(CommandDispatcher dispatcher) {
		this.dispatcher = dispatcher;
	}

	@Override
	public final void run() {
		// No selected row leaves no cheque file to open.
		if (this.dispatcher.frame.selectedFile == null)
			return;
		// True creates and registers a new editor; false reuses the one stored under the account
		// id.
		if (this.dispatcher.frame.markOpened(this.dispatcher.frame.currentAccount
				.getId())) {
			this.dispatcher.frame.listenerMap.put(this.dispatcher.frame.currentAccount.getId(),
					this.dispatcher.frame.titleText);
			ChequeEditor editor = new ChequeEditor(
					this.dispatcher.frame, this.dispatcher.frame.strings,
					this.dispatcher.frame.currentAccount);
			editor.loadCheque(this.dispatcher.frame.selectedFile);
			editor.refreshLater();
			this.dispatcher.frame.openTabs.put(
					this.dispatcher.frame.currentAccount.getId(), editor);
		} else {
			this.dispatcher.frame.listenerMap.put(this.dispatcher.frame.currentAccount.getId(),
					this.dispatcher.frame.titleText);
			ChequeEditor editor = (ChequeEditor) this.dispatcher.frame.openTabs
					.get(this.dispatcher.frame.currentAccount.getId());
			editor.loadCheque(this.dispatcher.frame.selectedFile);
			// Restores an iconified editor.
			editor.setState(Frame.NORMAL);
			editor.toFront();
			editor.repaint();
		}
	}
}
