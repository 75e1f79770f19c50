/*
 * Runs when Escape is pressed in the note edit dialog and does what Cancel does: it stores the
 * size, then closes the dialog.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class EscapeAction4 extends AbstractAction
{
	private NoteEditDialog dialog;

	EscapeAction4 (NoteEditDialog dialog)
		{
		this.dialog = dialog;
		}
	public final void actionPerformed (ActionEvent ae)
		{
		dialog.saveWindowSize();
		dialog.dispose();
		}
}
