/*
 * Copies the list's selection into the panel each time it changes, so the stamp actions can read
 * it.
 */
package com.garsazo.cheque.app;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

final class StampSelectionListener implements ListSelectionListener {
	private StampListPanel panel;

	StampSelectionListener(StampListPanel panel) {
		this.panel = panel;
	}

	@Override
	public final void valueChanged(ListSelectionEvent lse) {
		// One slot per selected row; selecting rows 0 and 2 gives two entries and selectedIndex 0,
		// the lowest selected row, while a cleared selection gives an empty array and -1.
		this.panel.selectedStamps = new com.garsazo.cheque.report.Account2[this.panel.stampList.getSelectedValuesList().toArray().length];
		for (int i = 0; i < this.panel.stampList.getSelectedValuesList().toArray().length; i++) {
			this.panel.selectedStamps[i] = (com.garsazo.cheque.report.Account2)this.panel.stampList.getSelectedValuesList().toArray()[i];
		}
		this.panel.selectedIndex = this.panel.stampList.getSelectedIndex();
	}
}
