package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Action to close dialog when ESC key is hit
 * 
 *
 */
final class ImportNoteCloseAction extends AbstractAction {
	private ImportDialog dialog;
	
	ImportNoteCloseAction(ImportDialog dialog) {
		this.dialog = dialog;
	}
	
	/**
	 * Only disposes the dialog; an import already running keeps going.
	 */
	@Override
	public final void actionPerformed(ActionEvent e) {
		this.dialog.dispose();
	}
}
