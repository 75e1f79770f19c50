/*
 * Escape action for the API settings dialog. It disposes the dialog exactly as Cancel does, so
 * unsaved edits and running services are left unchanged.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class CloseDialogAction3 extends AbstractAction {
    private ApiSettingsDialog dialog;

    CloseDialogAction3(ApiSettingsDialog dialog) {
        super();
        this.dialog = dialog;
    }

    /* (non-Javadoc)
     * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
     */
    public final void actionPerformed(ActionEvent e) {
        this.dialog.dispose();
    }
}
