package com.garsazo.cheque.app;

import com.garsazo.cheque.model.Payee;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JList;
import javax.swing.ListModel;

/**
 * Listens to key press on the particulars list
 * to activate suggestions.
 */
final class PrefixSearchListener extends KeyAdapter {

    /**
     * The owner panel.
     */
    private ParticularsListPanel owner;

    /**
     * The attached list.
     */
    private final JList list;

    /**
     * Creates a new instance.
     *
     * @param aPanel    the panel to attach to
     * @param aList     the list we are bound to
     */
    public PrefixSearchListener(final ParticularsListPanel aPanel,
        final JList aList) {
        super();
        owner = aPanel;
        list = aList;
    }

    /**
     * Generates suggestions based on the pressed key.
     *
     * @param e     details of the key event
     */
    public final void keyReleased(final KeyEvent e) {
        char ch = e.getKeyChar();
        // Key and names are both lower-cased, so matching ignores case.
        String keyPress = String.valueOf(ch).toLowerCase();
        ListModel model = list.getModel();
        int x = 0;
        int startFrom = owner.selectedIndex;
        // From the last row the search wraps to start at row 0.
        if (owner.selectedIndex == model.getSize() - 1) {
            startFrom = -1;
        }
        // First pass scans rows after the current one, so repeated presses cycle through matches.
        // With matches at rows 2 and 5 and row 2 selected, the next press selects 5, the one after
        // wraps back to 2.
        for (x = startFrom + 1; x < model.getSize(); x++) {
            Payee payee = (Payee) model.getElementAt(x);
            String value = payee.getName().toLowerCase();
            if (value != null) {
                if (value.startsWith(keyPress)) {
                    list.clearSelection();
                    list.setSelectedIndex(x);
                    owner.selectedIndex = x;
                    return;
                }
            }
        }
        // Second pass covers rows before the start; it is empty when startFrom is -1, since the
        // first pass then scanned every row.
        for (x = 0; x < startFrom; x++) {
            Payee payee = (Payee) model.getElementAt(x);
            String value = payee.getName().toLowerCase();
            if (value != null) {
                if (value.startsWith(keyPress)) {
                    list.clearSelection();
                    list.setSelectedIndex(x);
                    owner.selectedIndex = x;
                    return;
                }
            }
        }
    }
}
