/*
 * Opens the purchase page with three fixed string arguments whenever Order is pressed, and it
 * leaves the trial-end dialog open.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class OrderButtonListener implements ActionListener {
    private TrialEndDialog dialog;

    OrderButtonListener(TrialEndDialog dialog) {
        this.dialog = dialog;
    }

    public final void actionPerformed(ActionEvent event) {
        LicenseManager.openPurchasePage("software", "trial-dialog", "inhouse");
    }
}
