/*
 * Handles a LabelFrame's window-closing event like DialogCloseListener does: dispose it, then
 * re-enable and focus the parent, cast to MainFrame.
 */
package com.garsazo.cheque.app;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class DialogWindowCloseAdapter extends WindowAdapter {

    private LabelFrame dialog;

    DialogWindowCloseAdapter(LabelFrame dialog) {
        this.dialog = dialog;
    }

	public final void windowClosing(WindowEvent e) {
        dialog.dispose();
        ((MainFrame) dialog.parent).setEnabled(true);
        ((MainFrame) dialog.parent).requestFocus();
    }
}
