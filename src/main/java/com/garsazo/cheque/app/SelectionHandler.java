/*
 * A column width listener for the cheque table that stores each widths string it receives in
 * MainFrame.chequeColumnWidths.
 */
package com.garsazo.cheque.app;

import javax.swing.JTable;

final class SelectionHandler extends ColumnWidthListener{

	SelectionHandler(MainFrame owner, JTable table){
		super(table);
	}
	
	@Override
	public final void persistColumnWidths(String columnWidths){
		MainFrame.chequeColumnWidths = columnWidths;
	}
}
