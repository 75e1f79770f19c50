/*
 * Turns a double click on the list into a call to the panel's edit listener, passing an action
 * event whose command is "double-click".
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Action listener to handle double click edit.
 *
 */
final class WorkspaceListMouseAdapter extends MouseAdapter {
	
	WorkspaceListMouseAdapter(ChequeBookPanel listPanel) {
		super();
		this.listPanel = listPanel;
	}

	public final void mouseClicked(MouseEvent e) {
		if ( e.getClickCount() == 2 ) {
			//do edit
			if ( listPanel.books.length > 0 && listPanel.editListener != null ) {
				ActionEvent event = new ActionEvent(e.getSource(), 
						ActionEvent.ACTION_PERFORMED, "double-click");
				listPanel.editListener.actionPerformed(event); 
			}
		}			
	}

	private ChequeBookPanel listPanel;
}
