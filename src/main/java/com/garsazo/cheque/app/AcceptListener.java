/*
 * Saves the AccountDialog when its action fires, then marks it saved; the flag is set only if save
 * returns normally.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class AcceptListener implements ActionListener {
    private AccountDialog owner;

    AcceptListener(AccountDialog owner) {
        this.owner = owner;
    }

    public final void actionPerformed(ActionEvent event) {
        this.owner.save();
        this.owner.saved = true;
    }
}
