package com.garsazo.cheque.app;

import javax.swing.JTable;

final class ColumnEditorAdapter extends TableCellEditorBase{
	ColumnEditorAdapter(MainFrame frame, JTable table){
		super(table);
	}
	
	@Override
	public final void onValueChanged(String value){
		MainFrame.lastEditedValue = value;
	}
}
