/*
 * Sets HelpDialog.overwriteFlag to the string true on any item event of the overwrite radio
 * button, selected or deselected.
 */
package com.garsazo.cheque.app;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class OverwriteListener implements ItemListener {

    private HelpDialog dialog;

    OverwriteListener(final HelpDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void itemStateChanged(final ItemEvent e) {
        dialog.overwriteFlag = "true";
    }

}
