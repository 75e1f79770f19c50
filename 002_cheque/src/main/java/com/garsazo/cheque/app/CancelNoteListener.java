/*
 * Handles the Cancel button of the note edit dialog: it stores the dialog size if it changed, then
 * closes the dialog without saving.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CancelNoteListener implements ActionListener
{
    private NoteEditDialog dialog;

    CancelNoteListener (NoteEditDialog dialog)
	{
	this.dialog = dialog;
	}

public final void actionPerformed (ActionEvent e)
	{
	dialog.saveWindowSize();
	dialog.dispose();
	}
}
