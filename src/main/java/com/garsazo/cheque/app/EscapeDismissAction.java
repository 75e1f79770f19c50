package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * An action that closes the discount dialog when the escape key is pressed.
 */
final class EscapeDismissAction extends AbstractAction {
    private RequestDiscountDialog dialog;

    EscapeDismissAction(RequestDiscountDialog owner) {
	this.dialog = owner;
    }

    /**
     * Bound to Escape. It closes the dialog without sending anything or changing the count.
     */
    public void actionPerformed(ActionEvent evt) {
	dialog.dispose();
    }
}
