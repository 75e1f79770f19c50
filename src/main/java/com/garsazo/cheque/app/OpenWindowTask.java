/*
 * Loads the 64x64 application icon through IconLoader, then shows an AboutDialog that is built on
 * the dispatcher's main frame with its Messages.
 */
package com.garsazo.cheque.app;

import com.garsazo.cheque.ui.IconLoader;
import com.garsazo.cheque.ui.Messages;

final class OpenWindowTask implements Runnable {

	private CommandDispatcher owner;

	OpenWindowTask(CommandDispatcher owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {

		MainFrame parent = this.owner.frame;
		Messages strings = this.owner.frame.strings;

		IconLoader.loadIcon("images/icon_64x64.png");

		AboutDialog aboutDlg = new AboutDialog(parent, strings);
		aboutDlg.setVisible(true);
	}
}
