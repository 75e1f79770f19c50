/*
 * Deletes the selected notes after the user confirms, then updates the panel's list and reloads it
 * from the database.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.SQLException;

import com.garsazo.cheque.report.Note;
import com.garsazo.cheque.io.ChequeException;
import com.garsazo.cheque.io.ConnectionFactory;
import com.garsazo.cheque.util.RecordFactory;

final class DeleteNoteListener implements ActionListener
{
    private NotePanel panel;

    DeleteNoteListener (NotePanel panel)
	{
	this.panel = panel;
	}

public final void actionPerformed (ActionEvent e)
	{
	// An empty selection, or an entry whose text form is empty, means there is nothing to delete.
	if (panel.window.selectedNotes == null || panel.window.selectedNotes.length == 0 || panel.window.selectedNotes[0].toString().length() == 0) return;

	ConfirmDialog confirm = new ConfirmDialog (
		panel.frame,
		panel.window.messages,panel.window.messages.getString("noteFrame.deleteNoteConfirmation"),panel.window.messages.getString("noteFrame.confirmation"));
	// Index 0 is the confirming button.
	if (confirm.showDialog() == 0)
		{
		try
			{
			Connection conn = ConnectionFactory.getConnection();
			try
				{
			for (int i = 0 ; i < panel.window.selectedNotes.length ; i++)
				{
				Note note = panel.window.selectedNotes[i];
				RecordFactory factory = new RecordFactory();
				factory.delete(conn,note);
				}
			// Commits once, after every selected note has been deleted on the same connection.
			conn.commit();
				}
			finally
				{
			conn.close();
				}
			}
		catch (ChequeException s)
			{}
		catch (SQLException s)
			{}

		panel.notes.remove(panel.selectedIndex);
		// Keeps at least one entry in the list by adding a blank note.
		if (panel.notes.size() == 0)
			panel.notes.add(new Note());
		panel.reloadNotes();
		}
	}
}
