/*
 * Close button of the stamp list dialog; disposing it ends the modal display and lets display
 * close its connection.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class StampCloseListener implements ActionListener {
    private StampDialog owner;

    StampCloseListener(StampDialog owner) {
        this.owner = owner;
    }

    public final void actionPerformed(ActionEvent event) {
        this.owner.dispose();
    }
}
