package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Save: stores the entered number of days and closes the frame (AccessLogFrame.saveDaysToKeep).
 */
final class ClosePanelListener implements ActionListener {
    @Override
    public final void actionPerformed(ActionEvent actionEvent) {
        AccessLogFrame.saveDaysToKeep(this.owner);
        this.owner.saved = true;
    }

    private AccessLogFrame owner;

    ClosePanelListener(AccessLogFrame owner) {
        this.owner = owner;
    }
}
