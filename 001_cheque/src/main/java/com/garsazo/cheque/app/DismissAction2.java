/*
 * Escape-key action bound in ImportDialog's constructor. Like the Cancel button, it sets confirmed
 * to false and then disposes the dialog.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Quit the dialog.
 */
final class DismissAction2 extends AbstractAction {
    private ImportDialog dialog;

    DismissAction2(ImportDialog dialog) {
        super();
        this.dialog = dialog;
    }
    @Override
	public final void actionPerformed(ActionEvent e) {
        dialog.confirmed = false;
        dialog.dispose();
    }
}
