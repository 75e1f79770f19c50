package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class StampSaveListener implements ActionListener {
    private StampEditDialog owner;

    StampSaveListener(StampEditDialog owner) {
        this.owner = owner;
    }

    public final void actionPerformed(ActionEvent event) {
        // save decides whether the dialog closes and sets confirmed. On empty text it stays open
        // and confirmed stays false.
        this.owner.save();
    }
}
