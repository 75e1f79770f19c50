/*
 * Clears the payee list filters and rebuilds the table pane the same way FilterApplyListener does.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class FilterClearListener2 implements ActionListener {

	private PayeeListDialog frame;

	FilterClearListener2(PayeeListDialog frame) {
		this.frame = frame;
	}

	public final void actionPerformed(ActionEvent e) {
		this.frame.searchField.setText("");
		this.frame.searchText = "";
		// -1L is stored as the category id in place of a chosen category.
		this.frame.selectedCategoryId = -1L;
		this.frame.tablePane.removeAll();
		this.frame.getContentPane().remove(this.frame.tablePane);
		this.frame.tablePane = this.frame.createTablePane(null);
		this.frame.getContentPane().add(this.frame.tablePane, "Center");
		this.frame.validate();
	}

}
