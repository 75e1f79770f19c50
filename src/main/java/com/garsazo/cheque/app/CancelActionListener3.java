/*
 * Cancel button handler: it disposes the API settings dialog without validating, saving or
 * touching running services.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CancelActionListener3 implements ActionListener
{
    private ApiSettingsDialog dialog;

    CancelActionListener3(ApiSettingsDialog dialog) {
        this.dialog = dialog;
    }

    public final void actionPerformed(ActionEvent e) {
        this.dialog.dispose();
    }
}
