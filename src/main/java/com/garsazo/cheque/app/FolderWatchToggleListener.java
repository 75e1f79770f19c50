/*
 * Calls updateEnabledState when the folder-watch checkbox changes; that enables or disables
 * browsing and clears the chosen path when watching is turned off.
 */
package com.garsazo.cheque.app;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class FolderWatchToggleListener implements ItemListener {
    private ApiSettingsDialog dialog;

    FolderWatchToggleListener(ApiSettingsDialog dialog) {
        this.dialog = dialog;
    }

    /* (non-Javadoc)
     * @see java.awt.event.ItemListener#itemStateChanged(java.awt.event.ItemEvent)
     */
    public final void itemStateChanged(ItemEvent e)
    {
    	this.dialog.updateEnabledState();
    }
}
