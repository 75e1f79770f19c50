/*
 * Mirrors the stamp list's selection into the stamp panel on every selection change.
 * selectedStamps is rebuilt as a new array of Folder objects, and selectedIndex takes the list's
 * smallest selected index. With nothing selected, the array has length zero and the index is -1.
 */
package com.garsazo.cheque.app;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import com.garsazo.cheque.model.Folder;

final class StampPanelSelectionListener implements ListSelectionListener {
    private StampPanel stampPanel;

    StampPanelSelectionListener(final StampPanel stampPanel) {
        this.stampPanel = stampPanel;
    }

    @Override
    public final void valueChanged(final ListSelectionEvent listSelectionEvent) {
        this.stampPanel.selectedStamps = new Folder[this.stampPanel.stampList.getSelectedValuesList().toArray().length];
        for (int i = 0; i < this.stampPanel.stampList.getSelectedValuesList().toArray().length; ++i) {
            // Each selected value must be a Folder, because the cast here is not checked.
            this.stampPanel.selectedStamps[i] = (Folder)this.stampPanel.stampList.getSelectedValuesList().toArray()[i];
        }
        this.stampPanel.selectedIndex = this.stampPanel.stampList.getSelectedIndex();
    }
}
