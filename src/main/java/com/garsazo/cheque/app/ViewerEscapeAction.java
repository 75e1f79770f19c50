/*
 * Escape key action bound in the viewer dialog's constructor; it disposes the dialog without
 * saving the path.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class ViewerEscapeAction extends AbstractAction {
    private ViewerSettingsDialog owner;

    ViewerEscapeAction(ViewerSettingsDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        this.owner.dispose();
    }
}
