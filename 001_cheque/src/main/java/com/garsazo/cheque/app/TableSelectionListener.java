/*
 * Keeps PayeeListDialog's selectedCheques and selectedIndex in step with the table selection,
 * which the dialog's actions read.
 */
package com.garsazo.cheque.app;

import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import com.garsazo.cheque.model.Payee2;

final class TableSelectionListener implements ListSelectionListener {

	private PayeeListDialog owner;

	public final void valueChanged(ListSelectionEvent e) {
		// Ignores intermediate events while a selection is still being dragged.
		if (e.getValueIsAdjusting())
			return;
		ListSelectionModel lsm = (ListSelectionModel) e.getSource();
		// An empty table or selection is stored as null and -1, which the actions treat as nothing
		// chosen.
		if ((this.owner.tableModel.getRowCount() == 0) || (lsm.isSelectionEmpty())) {
			this.owner.selectedCheques = null;
			this.owner.selectedIndex = -1;
		} else {
			int[] selectedRows = this.owner.table.getSelectedRows();
			this.owner.selectedCheques = new Payee2[selectedRows.length];
			// Each row's Payee2 comes from getValueAt with column -1; selectedIndex is the lowest
			// selected row, since getSelectedRows returns indices in ascending order.
			for (int i = 0; i < this.owner.selectedCheques.length; i++)
				this.owner.selectedCheques[i] = ((Payee2) this.owner.table
						.getValueAt(selectedRows[i], -1));
			this.owner.selectedIndex = selectedRows[0];
		}
	}

	public TableSelectionListener(PayeeListDialog listener) {
		this.owner = listener;
	}

}
