/*
 * Bound to the Escape key by RestoreDialog's constructor, this action marks the restore dialog as
 * not restored and then closes it.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Escape Button Listener
 *
 */
final class RestoreEscapeAction extends AbstractAction {
	
	private RestoreDialog dialog;
	
	RestoreEscapeAction(final RestoreDialog dialog) {
		super();
		
		this.dialog = dialog;
	}
	
    @Override
    public final void actionPerformed(final ActionEvent evt) {
        dialog.restored = false;
        dialog.dispose();
    }
}
