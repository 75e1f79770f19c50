/*
 * Bound to the Escape key by ExportDialog's constructor, this action clears accepted and closes
 * the dialog, so getAccepted then reports false.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Escape Button Listener
 *
 */
final class ExportEscapeAction extends AbstractAction {
	
	private ExportDialog dialog;
	
	ExportEscapeAction(final ExportDialog dialog) {
		super();
		
		this.dialog = dialog;
	}
	
    @Override
    public final void actionPerformed(final ActionEvent evt) {
        dialog.accepted = false;
        dialog.dispose();
    }
}
