package com.garsazo.cheque.app;

/**
 * Runnable that shows the particulars list dialog over the main frame.
 */
final class OpenDialogTask12 implements Runnable {

	private MainController owner;

	OpenDialogTask12(MainController owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		ParticularsListDialog dialog = new ParticularsListDialog(this.owner.frame, this.owner.frame.strings);
		dialog.showDialog();
	}
}
