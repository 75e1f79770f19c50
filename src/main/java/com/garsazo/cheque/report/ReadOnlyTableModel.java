/*
 * Swing table model that refuses every cell edit.
 */
package com.garsazo.cheque.report;

import javax.swing.table.DefaultTableModel;

final class ReadOnlyTableModel extends DefaultTableModel {

	ReadOnlyTableModel(ChequeDashboard dashboard,final Object[] columnNames,int rowCount) {

		super(columnNames,0);
	}

	public boolean isCellEditable(int row, int column) {

		return false;
	}

	@Override
	public Class getColumnClass(int column) {

		// JTable picks default renderers by this class, which is taken from the value in row 0 of
		// each column.
		return getValueAt(0, column).getClass();
	}
}
