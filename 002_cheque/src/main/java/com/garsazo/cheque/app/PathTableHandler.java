package com.garsazo.cheque.app;

import javax.swing.JTable;

final class PathTableHandler extends TableCellEditorBase
{
	PathTableHandler(OwnerPanel owner_, JTable table_)
	{
		super(table_);
	}
	
	/**
	 * Stores the chosen path in the shared AppSettings field.
	 */
	@Override
	public void setBackupPath(String value)
	{
		AppSettings.backupPath = value;
	}

}
