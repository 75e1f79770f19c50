package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Title        : CancelActionListener
 * Description  : Actions to be initialized when cancel action needs
 *                to be performed.
 */
final class CancelActionListener implements ActionListener {

    private PaperSizeDialog dialog;

    /**
     * Constructor to create this listener
     *
     * @param dialog reference to the parent component
     */
    CancelActionListener(PaperSizeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void actionPerformed(ActionEvent ae) {
        // The dialog is disposed before confirmed is cleared. Confirmed starts false, and only
        // save sets it true.
        dialog.dispose();
        dialog.confirmed = false;
    }
}
