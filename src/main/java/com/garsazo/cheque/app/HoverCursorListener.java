/*
 * Shows a hand cursor on the frame while the mouse is inside the component being listened to, and
 * restores the default cursor on exit; a click opens an advanced search window built with the
 * frame's strings.
 */
package com.garsazo.cheque.app;

import java.awt.Cursor;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class HoverCursorListener extends MouseAdapter{
	private MainFrame frame;
	
	HoverCursorListener(MainFrame frame){
		this.frame = frame;
	}
	
	@Override
	public final void mouseEntered(MouseEvent e){
		frame.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
	}
	
	@Override
	public final void mouseExited(MouseEvent e){
		frame.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
	}
	
	@Override
	public final void mouseClicked(MouseEvent e){
		// Each click builds a new, separate search frame.
		AdvancedSearchFrame searchFrame = new AdvancedSearchFrame(frame, frame.strings);
		searchFrame.buildUi();
	}	
}
