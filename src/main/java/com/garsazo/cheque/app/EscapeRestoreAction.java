package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * An action that closes the restore dialog without restoring when the escape key is pressed.
 */
final class EscapeRestoreAction extends AbstractAction {
    private RestoreDialog dialog;

    EscapeRestoreAction(RestoreDialog dialog) {
	this.dialog = dialog;
    }

    public void actionPerformed(ActionEvent evt) {
	// Clears restored, so Escape never reports a restore, even after input passed validation and
	// confirmation was declined.
	dialog.dispose();
	dialog.restored = false;
    }
}
