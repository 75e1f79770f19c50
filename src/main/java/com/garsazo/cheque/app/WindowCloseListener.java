/*
 * Handles the editor window's close request. When the cheque's saved-text form differs from the
 * text last saved, a three-button dialog offers save, don't save or cancel. Otherwise, or after
 * saving or discarding, the window size is stored, the account is removed from the main frame's
 * open accounts and the window is disposed.
 */
package com.garsazo.cheque.app;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;

import com.garsazo.cheque.ui.IconLoader;

final class WindowCloseListener extends WindowAdapter {

	private ChequeEditor window = null;

	WindowCloseListener(ChequeEditor window) {
		this.window = window;
	}

	@Override
	public final void windowClosing(WindowEvent event) {
		int option = -1;
		if (!window.lastSavedText.equals(window.cheque.toSavedText())) {
			OptionDialog dialog = new OptionDialog(new JFrame(), window.messages.getString2("chequeFrame.modifiedClose"), window.messages.getString2("chequeFrame.cheque"), window.messages.getString2("button.save"),
					IconLoader.loadIcon("images/ok16.png"), window.messages.getString2("button.dontSave"), IconLoader.loadIcon("images/exclamation16.png"), window.messages.getString2("button.cancel"),
					IconLoader.loadIcon("images/cancel16.png"));
			option = dialog.show();
			// Option 0 saves and 1 discards; any other value returns and keeps the editor open.
			if (option == 0) {
				window.saveCheque();
			} else if (option != 1) {
				return;
			}
		}
		window.saveWindowSize();

		((MainFrame) window.parentFrame).removeOpenAccount(window.account.getId());
		window.dispose();
	}
}
