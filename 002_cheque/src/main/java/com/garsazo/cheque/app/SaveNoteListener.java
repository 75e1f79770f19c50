/*
 * Handles the Save button: it stores the dialog size first, then calls save(), which decides
 * whether the dialog closes.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SaveNoteListener implements ActionListener
{
    private NoteEditDialog dialog;

    SaveNoteListener (NoteEditDialog dialog)
	{
	this.dialog = dialog;
	}

public final void actionPerformed (ActionEvent e)
	{
	dialog.saveWindowSize();
	dialog.save();
	}
}
