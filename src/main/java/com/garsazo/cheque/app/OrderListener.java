/*
 * Order button handler for the trial notice: opens the purchase page with the end-dialog source
 * tag, then disposes the dialog.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class OrderListener implements ActionListener {
    private UnregisteredDialog dialog;

    OrderListener(UnregisteredDialog dialog1) {
        this.dialog = dialog1;
    }

    public final void actionPerformed(ActionEvent e) {
        LicenseManager.openPurchasePage("software", "end-dialog", "inhouse");
        this.dialog.dispose();
    }
}
