/*
 * Each time the list selection changes, copies the list's current selection into the panel's
 * selectedRecords, so the edit and delete listeners act on the selected RegressionStats.
 */
package com.garsazo.cheque.app;

import com.garsazo.cheque.report.RegressionStats;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

final class PaperSelectionListener implements ListSelectionListener {
    private PaperListPanel panel;

    PaperSelectionListener(PaperListPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void valueChanged(ListSelectionEvent event) {
        // An empty selection gives a zero-length array, never null.
        this.panel.selectedRecords = new RegressionStats[this.panel.list.getSelectedValuesList().toArray().length];

        for(int i = 0; i < this.panel.list.getSelectedValuesList().toArray().length; ++i) {
            this.panel.selectedRecords[i] = (RegressionStats)this.panel.list.getSelectedValuesList().toArray()[i];
        }

    }
}
