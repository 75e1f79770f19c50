/*
 * Re-enables or disables the API widgets whenever the start-API checkbox changes, by calling the
 * dialog's updateEnabledState, which also re-applies the folder-watch state.
 */
package com.garsazo.cheque.app;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class ApiStartToggleListener implements ItemListener {
    private ApiSettingsDialog dialog;

    ApiStartToggleListener(ApiSettingsDialog dialog) {
        this.dialog = dialog;
    }

    /* (non-Javadoc)
     * @see java.awt.event.ItemListener#itemStateChanged(java.awt.event.ItemEvent)
     */
    public final void itemStateChanged(ItemEvent e) {
        this.dialog.updateEnabledState();
    }
}
