/*
 * A column-width listener that stores the report table's column-width string in the shared
 * MainFrame.reportColumnWidths field.
 */
package com.garsazo.cheque.app;

import javax.swing.JTable;

final class PathTableHandler extends ColumnWidthListener
{
	PathTableHandler(ReportListDialog owner_, JTable table_)
	{
		super(table_);
	}
	
	@Override
	public void persistColumnWidths(String value)
	{
		MainFrame.reportColumnWidths = value;
	}

}
