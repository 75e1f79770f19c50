/*
 * Opens the modal edit dialog on a copy of the first selected note, then puts that selected note
 * back into the panel's list and reloads it.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import com.garsazo.cheque.report.Note;

final class EditNoteListener implements ActionListener
{
    private NotePanel panel;

    EditNoteListener (NotePanel panel)
	{
	this.panel = panel;
	}

public final void actionPerformed (ActionEvent e)
	{
	if (panel.window.selectedNotes == null || panel.window.selectedNotes.length == 0 || panel.window.selectedNotes[0].toString().length() == 0) return;

	// The copy only supplies the starting text; on save the dialog writes into selectedNotes[0]
	// itself.
	NoteEditDialog dialog = new NoteEditDialog(panel.window,panel.frame,panel.window.messages,(Note) panel.window.selectedNotes[0].clone(),panel.notes);

	dialog.showDialog();
	panel.notes.set(panel.selectedIndex,panel.window.selectedNotes[0]);
	panel.reloadNotes();
	}
}
