/*
 * Opens the order page through LicenseManager with the source "status-bar", from the limit
 * message's purchase button.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ShowStatusBarListener implements ActionListener {
    ShowStatusBarListener(RequestDiscountDialog dialog) {
    }

    public void actionPerformed(ActionEvent ae) {
	LicenseManager.openOrderPage("status-bar");
    }
}
