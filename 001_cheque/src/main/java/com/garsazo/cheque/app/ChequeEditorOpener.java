package com.garsazo.cheque.app;

/**
 * Opens the selected cheque in the account's ChequeFrame2, keeping one editor per account id in
 * chequeColorMap.
 */
final class ChequeEditorOpener implements Runnable {
	private CommandDispatcher frame;

	ChequeEditorOpener(CommandDispatcher paramActionCommandListener) {
		this.frame = paramActionCommandListener;
	}

	@Override
	public final void run() {
		this.frame.frame.selectionModel.setSelectionInterval(
				this.frame.frame.selectedRow, this.frame.frame.selectedRow);
		// A null or blank id stops here, after the row has already been reselected.
		if ((this.frame.frame.selectedChequeId == null)
				|| (this.frame.frame.selectedChequeId.trim().length() <= 0))
			return;
		// True creates and registers a new editor; false reuses the one stored under the account
		// id.
		if (this.frame.frame.markOpened(this.frame.frame.currentAccount
				.getId())) {
			ChequeFrame2 localChequeFrame2 = new ChequeFrame2(
					this.frame.frame, this.frame.frame.strings,
					this.frame.frame.currentAccount);
			localChequeFrame2.setLastText(this.frame.frame.selectedFolder);
			localChequeFrame2
					.loadChequeNumber(this.frame.frame.selectedChequeId);
			localChequeFrame2.refreshLater();
			this.frame.frame.chequeColorMap.put(
					this.frame.frame.currentAccount.getId(), localChequeFrame2);
		} else {
			ChequeFrame2 localChequeFrame2 = (ChequeFrame2) this.frame.frame.chequeColorMap
					.get(this.frame.frame.currentAccount.getId());
			localChequeFrame2.setLastText(this.frame.frame.selectedFolder);
			localChequeFrame2
					.loadChequeNumber(this.frame.frame.selectedChequeId);
			// State 0 is Frame.NORMAL, which restores an iconified editor.
			localChequeFrame2.setState(0);
			localChequeFrame2.toFront();
			localChequeFrame2.repaint();
		}
	}
}
