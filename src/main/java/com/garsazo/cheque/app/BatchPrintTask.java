package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;

import javax.swing.SwingUtilities;

/**
 * Prints the selected cheque: opens it in a cheque window, as Enter does, and sends that window
 * the PRINT command, which runs the usual print checks.
 */
final class BatchPrintTask implements Runnable {
	private CommandDispatcher owner;

	BatchPrintTask(CommandDispatcher owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		MainFrame frame = owner.frame;
		if (frame.selectedFile == null) {
			return;
		}
		new OpenRecordAction(frame).actionPerformed(null);
		final ChequeEditor editor = (ChequeEditor) frame.openTabs.get(frame.currentAccount.getId());
		// Queued after the window is built by refreshLater, so its command handler exists.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				editor.menuState.actionPerformed(new ActionEvent(editor, ActionEvent.ACTION_PERFORMED, "PRINT"));
			}
		});
	}
}
