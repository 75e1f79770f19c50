/*
 * Stores the table's reported column widths in the static MainFrame.chequeColumnWidths field,
 * replacing the previous value.
 */
package com.garsazo.cheque.app;

import javax.swing.JTable;

final class ColumnEditorAdapter extends ColumnWidthListener{
	ColumnEditorAdapter(MainFrame frame, JTable table){
		super(table);
	}
	
	@Override
	public final void persistColumnWidths(String value){
		MainFrame.chequeColumnWidths = value;
	}
}
