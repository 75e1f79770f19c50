package com.garsazo.cheque.app;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Mouse listener of the batch dialog's payee list: a double click removes the payee under the
 * pointer, as the Remove button does for the selected ones.
 */
final class PayeeListMouseListener extends MouseAdapter {
	private BatchChequeDialog owner;

	PayeeListMouseListener(final BatchChequeDialog owner) {
		super();
		this.owner = owner;
	}

	@Override
	public final void mouseClicked(final MouseEvent event) {
		if (event.getClickCount() == 2) {
			int index = owner.payeeList.locationToIndex(event.getPoint());
			if (index >= 0 && index < owner.payeeListModel.size()) {
				owner.payeeListModel.removeElementAt(index);
				owner.updateSummary();
			}
		}
	}
}
