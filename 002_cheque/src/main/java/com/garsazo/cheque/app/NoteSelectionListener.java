/*
 * Copies the list's current selection into window.selectedNotes, in list order, and records the
 * lowest selected index in the panel on every selection change.
 */
package com.garsazo.cheque.app;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import com.garsazo.cheque.report.Note;

final class NoteSelectionListener implements ListSelectionListener
{
    private NotePanel panel;

    NoteSelectionListener (NotePanel panel)
	{
	this.panel = panel;
	}

public final void valueChanged (ListSelectionEvent e)
	{
	// Any exception, such as a failed cast to Note, is dropped without a message.
	try
		{
		panel.window.selectedNotes = new Note[panel.noteList.getSelectedValuesList().toArray().length];
		for (int i = 0 ; i < panel.noteList.getSelectedValuesList().toArray().length ; i++)
			panel.window.selectedNotes[i] = (Note) panel.noteList.getSelectedValuesList().toArray()[i];

		panel.selectedIndex = panel.noteList.getSelectedIndex();
		}
	catch (Exception ex) {}
	}
}
