/*
 * Escape key action for the zoom dialog, bound in its constructor; it closes without saving, just
 * as Cancel does.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class ZoomEscapeAction extends AbstractAction {
    private ZoomSettingsDialog owner;

    ZoomEscapeAction(ZoomSettingsDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        this.owner.dispose();
    }
}
