/*
 * Bound to Escape in PaperSizeDialog's root pane; firing it disposes the dialog without writing
 * any setting.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class EscapeKeyAction5 extends AbstractAction {

	private PaperSizeDialog dialog;

	EscapeKeyAction5(PaperSizeDialog dialog) {
		this.dialog = dialog;
	}

	public final void actionPerformed(ActionEvent event) {
		dialog.dispose();
	}

}
