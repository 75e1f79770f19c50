/*
 * Handles the Cancel button for the zoom dialog by disposing it, so none of the chosen values are
 * stored.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ZoomCancelListener implements ActionListener {
    private ZoomSettingsDialog owner;

    ZoomCancelListener(ZoomSettingsDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        this.owner.dispose();
    }
}
