/*
 * Stores the report table's column width string, as passed by its parent listener, in
 * MainFrame.reportColumnWidths.
 */
package com.garsazo.cheque.app;

import javax.swing.JTable;

final class ColumnWidthSaver extends ColumnWidthListener {

	ColumnWidthSaver(ReportListDialog owner, JTable table) {
		super(table);
	}

	@Override
	public final void persistColumnWidths(String s)
	{
		MainFrame.reportColumnWidths = s;
	}
}
