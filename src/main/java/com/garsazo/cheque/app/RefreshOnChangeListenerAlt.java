/*
 * Change listener that asks PrintAddressDialog to refresh the stored owner dialog each time it
 * receives a state change.
 */
package com.garsazo.cheque.app;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

final class RefreshOnChangeListenerAlt implements ChangeListener {
    private PrintAddressDialog owner;


    RefreshOnChangeListenerAlt(PrintAddressDialog owner) {
        this.owner = owner;
    }


    @Override
    public final void stateChanged(ChangeEvent e) {
        PrintAddressDialog.refresh(this.owner);
    }
}// end of RefreshOnChangeListenerAlt.java
