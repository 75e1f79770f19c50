/*
 * Turns a double click on the note list into a press of the window's edit button, so it follows
 * the same path as Edit.
 */
package com.garsazo.cheque.app;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class NoteMouseListener extends MouseAdapter
{
private NotePanel panel;

NoteMouseListener (NotePanel panel)
	{
	super();
	this.panel = panel;
	}
 
public final void mouseClicked (MouseEvent e)
  	{
  	if (e.getClickCount() == 2)
 		{
		// Placeholder entries with empty text are not opened.
		if (panel.window.selectedNotes != null && panel.window.selectedNotes[0].toString().length() > 0)
 			panel.window.editButton.doClick();
  		}
  	}
}
