/*
 * Copies the category chosen in CustomerDialog's combo box into the payee being edited as soon as
 * the selection changes.
 */
package com.garsazo.cheque.app;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JComboBox;

import com.garsazo.cheque.model.Category;

final class CategoryChangeListener implements ItemListener {

	private CustomerDialog dialog;
	private final JComboBox categoryBox;

	CategoryChangeListener(CustomerDialog dialog, JComboBox categoryBox) {
		this.dialog = dialog;
		this.categoryBox = categoryBox;
	}

	/**
	 * Runs for both the deselect and the select event, and each reads the current selection, so
	 * the final id is the new category.
	 */
	public final void itemStateChanged(ItemEvent e) {
		this.dialog.payee
				.setCategoryId(((Category) this.categoryBox
						.getSelectedItem()).getId());
	}

}
