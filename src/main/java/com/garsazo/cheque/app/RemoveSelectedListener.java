/*
 * Removes every selected payee from the cheque dialog's list model, then has the dialog recompute
 * its totals.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class RemoveSelectedListener implements ActionListener {

	private ChequeDialog frame;

	RemoveSelectedListener(ChequeDialog frame) {
		this.frame = frame;
	}

	@Override
	public final void actionPerformed(ActionEvent event) {
		int[] selectedItems;
		// getSelectedIndices returns indices in ascending order, so walking from the end removes
		// higher rows first and keeps lower indices valid. With rows 1 and 3 selected, row 3 goes
		// first; removing row 1 first would shift old row 3 to 2. The size check skips any index
		// past the model.
		for (int i = (selectedItems = frame.payeeJList
				.getSelectedIndices()).length - 1; i >= 0; i--) {
			if (selectedItems[i] < frame.payeeModel.size()) {
				frame.payeeModel.removeElementAt(selectedItems[i]);
			}
		}
		frame.updateTotals();
	}
}
