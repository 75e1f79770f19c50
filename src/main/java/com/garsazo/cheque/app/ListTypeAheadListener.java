/*
 * Type-ahead for an audit code list: each released key moves the selection to the next entry whose
 * name starts with that character, ignoring case. The search starts after the owner's
 * selectedIndex, runs to the end, then wraps to the top. The match is written back to the owner,
 * so the next key continues from it.
 */
package com.garsazo.cheque.app;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JList;
import javax.swing.ListModel;

import com.garsazo.cheque.report.AuditCode;

final class ListTypeAheadListener extends KeyAdapter {

    private final JList list;
    private AuditCodePanel owner;

    public ListTypeAheadListener(AuditCodePanel panel, final JList aList) {
        owner = panel;
        list = aList;
    }

    @Override
    public final void keyReleased(final KeyEvent aKeyEvent) {
        final String lowerString = String.valueOf(aKeyEvent.getKeyChar()).toLowerCase();
        // Example: with 5 entries, selectedIndex 2 and key b, entries 3 and 4 are tried, then 0
        // and 1; entry 2 itself is not rechecked.
        int start = owner.selectedIndex;
        final ListModel model = list.getModel();

        // Wrap around to the top when the last entry is selected
        if (owner.selectedIndex == model.getSize() - 1) {
            // With start at -1, the first loop covers every entry from 0, and the second loop does
            // nothing.
            start = -1;
        }

        for (int i = start + 1; i < model.getSize(); i++) {
            String data;
            if ((data = ((AuditCode) model.getElementAt(i)).getName().toLowerCase()) != null) {
                if (data.startsWith(lowerString)) {
                    // Clearing first leaves exactly one entry selected.
                    list.clearSelection();
                    list.setSelectedIndex(i);
                    owner.selectedIndex = i;
                    return;
                }
            }
        }
        for (int i = 0; i < start; i++) {
            String data;
            if ((data = ((AuditCode) model.getElementAt(i)).getName().toLowerCase()) != null) {
                if (data.startsWith(lowerString)) {
                    list.clearSelection();
                    list.setSelectedIndex(i);
                    owner.selectedIndex = i;
                    return;
                }
            }
        }
    }
}
