/*
 * Action listener that disposes a paper settings dialog and then clears its accepted flag, so the
 * dialog reports that it was not accepted.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DismissListener implements ActionListener {
    private PaperSettingsDialog dialog;

    DismissListener(PaperSettingsDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        this.dialog.dispose();
        this.dialog.accepted = false;
    }
}
