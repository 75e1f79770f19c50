/*
 * Closes the help dialog when its button is pressed and changes nothing else.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ExportSettingsCancelListener implements ActionListener {

    private HelpDialog dialog;

    ExportSettingsCancelListener(final HelpDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void actionPerformed(final ActionEvent e) {
        dialog.dispose();
    }

}
