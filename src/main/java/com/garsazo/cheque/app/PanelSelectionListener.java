/*
 * Copies the account list's current selection into the panel's books array and selectedIndex
 * whenever the selection changes, and does nothing while the panel's book list is empty.
 */
package com.garsazo.cheque.app;

import java.util.List;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import com.garsazo.cheque.report.Account;

final class PanelSelectionListener implements ListSelectionListener {

	private ChequeBookPanel panel;

	PanelSelectionListener(ChequeBookPanel thePanel) {
		this.panel = thePanel;
	}

	@Override
	public final void valueChanged(ListSelectionEvent evt) {
		if (this.panel.bookList.size() <= 0) {
			return;
		}
		List<?> selectedItemValues = this.panel.list.getSelectedValuesList();
		Object[] selectedItemObjects = selectedItemValues.toArray();
		// A new array is built on every change. An empty selection leaves a zero-length array, and
		// selecting two accounts gives a two-element array in list order.
		this.panel.books = new Account[selectedItemObjects.length];

		for (int i = 0; i < selectedItemObjects.length; i++) {
			this.panel.books[i] = (Account) selectedItemObjects[i];
		}

		this.panel.selectedIndex = this.panel.list.getSelectedIndex();
	}
}
