/*
 * Cancel button handler for RestoreDialog: clears restored before disposing, so the caller sees
 * that nothing should be restored.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class RestoreCancelListener implements ActionListener {
    private RestoreDialog dialog;

    RestoreCancelListener(RestoreDialog dialog) {
	this.dialog = dialog;
    }

    public void actionPerformed(ActionEvent evt) {
	dialog.restored = false;
	dialog.dispose();
    }
}
