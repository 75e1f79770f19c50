/*
 * Get Link button handler; validation, the network request and the count update all happen in
 * RequestDiscountDialog.submitEmail.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * An ActionListener that submits the entered e-mail address.
 */
final class SubmitEmailListener implements ActionListener {
    private RequestDiscountDialog dialog;

    SubmitEmailListener(RequestDiscountDialog dialog) {
	this.dialog = dialog;
    }

    public void actionPerformed(ActionEvent evt) {
	dialog.submitEmail();
    }
}
