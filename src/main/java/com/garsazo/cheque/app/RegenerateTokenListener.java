/*
 * Replaces the token shown in the dialog with a newly generated one; the new token takes effect
 * only when Save copies it into the settings and restarts services.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class RegenerateTokenListener implements ActionListener {
    private ApiSettingsDialog dialog;

    RegenerateTokenListener(ApiSettingsDialog dialog) {
        this.dialog = dialog;
    }

    /* (non-Javadoc)
     * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
     */
    public final void actionPerformed(ActionEvent e) {
        this.dialog.tokenField.setText(ApiSettingsDialog.generateToken());
    }
}
