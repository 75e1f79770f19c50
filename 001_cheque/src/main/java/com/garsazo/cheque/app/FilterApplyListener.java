/*
 * Applies the search text and category filter in PayeeListDialog by rebuilding its table pane.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComboBox;

import com.garsazo.cheque.model.Category;

final class FilterApplyListener implements ActionListener {

	private PayeeListDialog frame;
	private final JComboBox categoryBox;

	FilterApplyListener(PayeeListDialog frame, JComboBox categoryBox) {
		this.frame = frame;
		this.categoryBox = categoryBox;
	}

	public final void actionPerformed(ActionEvent e) {
		// The trimmed text and the chosen category id are stored before the rebuild, so the new
		// pane is created after the filter fields change.
		this.frame.searchText = this.frame.searchField.getText().trim();
		this.frame.selectedCategoryId = ((Category) this.categoryBox
				.getSelectedItem()).getId();
		this.frame.tablePane.removeAll();
		this.frame.getContentPane().remove(this.frame.tablePane);
		this.frame.tablePane = this.frame.createTablePane(null);
		this.frame.getContentPane().add(this.frame.tablePane, "Center");
		// validate re-lays out the content pane so the replaced Center component appears.
		this.frame.validate();
	}

}
