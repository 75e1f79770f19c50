/*
 * Rebuilds the dialog's displayed API address whenever the LAN checkbox toggles, because the host
 * part of that address depends on it.
 */
package com.garsazo.cheque.app;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class AllowLanListener implements ItemListener
{
    private ApiSettingsDialog dialog;

    AllowLanListener(ApiSettingsDialog dialog) {
        this.dialog = dialog;
    }

    public final void itemStateChanged(ItemEvent e) {
        this.dialog.updateUri();
    }
}
