/*
 * Refreshes the displayed API address on every spinner value change, since the port is part of the
 * URI text built by updateUri.
 */
package com.garsazo.cheque.app;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

final class PortChangeListener implements ChangeListener {
    private ApiSettingsDialog dialog;

    PortChangeListener(ApiSettingsDialog dialog) {
        this.dialog = dialog;
    }

    /* (non-Javadoc)
     * @see javax.swing.event.ChangeListener#stateChanged(javax.swing.event.ChangeEvent)
     */
    public final void stateChanged(ChangeEvent e) {
        this.dialog.updateUri();
    }
}
