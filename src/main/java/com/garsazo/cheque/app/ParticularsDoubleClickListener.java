package com.garsazo.cheque.app;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Listens to double click on a particulars list.
 */
final class ParticularsDoubleClickListener extends MouseAdapter {

    /**
     * The owner panel.
     */
    private ParticularsListPanel owner;

    /**
     * Creates a new listener.
     *
     * @param aPanel    the panel to attach to
     */
    ParticularsDoubleClickListener(final ParticularsListPanel aPanel) {
        owner = aPanel;
    }

    /**
     * Responds to double click on the list of particulars.
     * 
     * @param anEvent       the details of the event
     */
    public final void mouseClicked(final MouseEvent anEvent) {
        if (owner.particulars.size() > 0) {
            if (anEvent.getClickCount() == 2) {
                // Expects at least one selected payee; a payee whose toString is empty is ignored.
                if (owner.dialog.selectedPayees[0].toString().length() > 0) {
                    // When the dialog uses a default button, a double click acts as that button;
                    // otherwise it opens the editor.
                    if (owner.dialog.loadMode) {
                        owner.dialog.loadButton.doClick();
                    } else {
                        owner.editButton.doClick();
                    }
                }
            }
        }
    }
}
