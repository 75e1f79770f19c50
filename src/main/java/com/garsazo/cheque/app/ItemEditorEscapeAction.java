package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * <b>Purpose:</b> Closes dialog on ESC keypress.<br>
 * 
 */
final class ItemEditorEscapeAction extends AbstractAction {

	/**
	 * parent dialog.
	 */
	private ItemEditor dialog;

	/**
	 * main constructor.
	 * 
	 * @param owner
	 *            parent dialog
	 */
	ItemEditorEscapeAction(final ItemEditor owner) {
		super();
		this.dialog = owner;
	}

	/**
	 * closes dialog.
	 * 
	 * @param evt
	 *            invocation event
	 */
	public final void actionPerformed(final ActionEvent evt) {
		// Same outcome as cancel: confirmed is false and the dialog closes, which lets the blocked
		// buildUi call return.
		this.dialog.confirmed = false;
		this.dialog.dispose();
	}
}
