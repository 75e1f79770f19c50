package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Sets saved only after layoutComponents returns. An exception there leaves the flag as it was.
 */
final class ClosePanelListener implements ActionListener {
    @Override
    public final void actionPerformed(ActionEvent actionEvent) {
        this.owner.layoutComponents();
        this.owner.saved = true;
    }

    private AccessLogFrame owner;

    ClosePanelListener(AccessLogFrame owner) {
        this.owner = owner;
    }
}
