/*
 * Handles the Cancel button by disposing the viewer settings dialog, so a typed path is dropped
 * without being saved.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ViewerCancelListener implements ActionListener {
    private ViewerSettingsDialog owner;

    ViewerCancelListener(ViewerSettingsDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        this.owner.dispose();
    }
}
