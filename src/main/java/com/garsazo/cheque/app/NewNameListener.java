/*
 * Sets HelpDialog.overwriteFlag to the string false on any item event of the new-name radio
 * button, selected or deselected.
 */
package com.garsazo.cheque.app;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class NewNameListener implements ItemListener {

    private HelpDialog dialog;

    NewNameListener(final HelpDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void itemStateChanged(final ItemEvent e) {
        dialog.overwriteFlag = "false";
    }

}
