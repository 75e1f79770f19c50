package com.garsazo.cheque.app;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

final class StampSelectionListener implements ListSelectionListener {
	private StampListPanel p;

	StampSelectionListener(StampListPanel p) {
		this.p = p;
	}

	/**
	 * Copies the selection in list order. selectedIndex is the lowest selected row, or -1 when
	 * nothing is selected.
	 */
	@Override
	public final void valueChanged(ListSelectionEvent lse) {
		this.p.selectedStamps = new com.garsazo.cheque.report.Account2[this.p.stampList.getSelectedValuesList().toArray().length];
		for (int i = 0; i < this.p.stampList.getSelectedValuesList().toArray().length; i++) {
			this.p.selectedStamps[i] = (com.garsazo.cheque.report.Account2)this.p.stampList.getSelectedValuesList().toArray()[i];
		}
		this.p.selectedIndex = this.p.stampList.getSelectedIndex();
	}
}
