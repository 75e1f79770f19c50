/*
 * Opens the modal note edit dialog with a fresh record and the panel's note list, then reloads the
 * list from the database once the dialog closes.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import com.garsazo.cheque.report.Profile;

final class AddNoteListener implements ActionListener
{
    private NotePanel panel;

    AddNoteListener (NotePanel panel)
	{
	this.panel = panel;
	}

public final void actionPerformed (ActionEvent e)
	{
	NoteEditDialog dialog = new NoteEditDialog(panel.window,panel.frame,panel.window.messages, new Profile(),panel.notes);
	dialog.showDialog();
	panel.reloadNotes();
	}
}
