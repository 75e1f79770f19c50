/*
 * Closes the discount request dialog when its Cancel button is pressed; disposing it sends nothing
 * and leaves the stored request count unchanged.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * An ActionListener that closes the discount dialog.
 */
final class CancelDiscountListener implements ActionListener {
    private RequestDiscountDialog dialog;

    CancelDiscountListener(RequestDiscountDialog dialog) {
	this.dialog = dialog;
    }

    public void actionPerformed(ActionEvent evt) {
	dialog.dispose();
    }
}
