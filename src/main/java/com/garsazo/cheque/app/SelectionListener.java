package com.garsazo.cheque.app;

import com.garsazo.cheque.model.Payee;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Listens to activities on the list.
 */
final class SelectionListener implements ListSelectionListener {

    /**
     * The owner panel.
     */
    private ParticularsListPanel owner;

    /**
     * Creates a new listener.
     *
     * @param aPanel    the panel to attach to
     */
    SelectionListener(final ParticularsListPanel aPanel) {
        owner = aPanel;
    }

    /**
     * Handles the particulars list selection event.
     * 
     * @param anEvent       the selection event
     */
    public final void valueChanged(final ListSelectionEvent anEvent) {
        // With an empty list the selection fields keep their previous values.
        if (owner.particulars.size() > 0) {
            Object[] selection = owner.list.getSelectedValuesList().toArray();
            // Rebuilt on every event in list order; an empty selection gives a zero-length array,
            // not null.
            owner.dialog.selectedPayees = new Payee[selection.length];
            for (int x = 0; x < selection.length; x++) {
                Payee payee = (Payee) selection[x];
                owner.dialog.selectedPayees[x] = payee;
            }
            // getSelectedIndex returns the lowest selected index, or -1 when nothing is selected.
            owner.selectedIndex =
                owner.list.getSelectedIndex();
        }
    }
}
