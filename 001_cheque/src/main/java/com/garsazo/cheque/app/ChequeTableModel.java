/*
 * Serves a list of Cheque objects to a Swing table as eight text columns whose headers are looked
 * up in Messages when the model is built. The constructor keeps the caller's list itself rather
 * than a copy. Every read casts the requested element to Cheque and calls the getter chosen by
 * column index. getValueAt also answers indexes 999, 99 and 90, which lie outside getColumnCount,
 * so only code that asks for them by number sees the directory, id or colour values.
 */
package com.garsazo.cheque.app;

import java.io.File;
import java.util.ArrayList;

import javax.swing.table.AbstractTableModel;

import com.garsazo.cheque.model.Cheque;
import com.garsazo.cheque.ui.ColumnSpec;
import com.garsazo.cheque.ui.Messages;

public final class ChequeTableModel extends AbstractTableModel {
	
	private ColumnSpec[] columns = null;
	/**
	 * Raw list; every element must be a Cheque or getValueAt fails on the cast.
	 */
	private ArrayList rows;
	private Messages messages;
	
	public ChequeTableModel(Messages messages, ArrayList rows) {
		this.rows = rows;
		this.messages = messages;
		buildColumns();
	}
	
	//Build Columns
	private void buildColumns() {
		// The array length is what getColumnCount reports, so a new column needs both an entry
		// here and a matching case in getValueAt.
		this.columns = new ColumnSpec[8];
		//Cheque#
		this.columns[0] = new ColumnSpec(this.messages.getText("ccFrame.chequeNumber"), 20, 4);
		//Payee
		this.columns[1] = new ColumnSpec(this.messages.getText("ccFrame.payee"), 200, 2);
		//Amount
		this.columns[2] = new ColumnSpec(this.messages.getText("ccFrame.amount"), 20, 4);
		//Date
		this.columns[3] = new ColumnSpec(this.messages.getText("ccFrame.date"), 20, 4);
		//Notes
		this.columns[4] = new ColumnSpec(this.messages.getText("chequeFrame.notes"), 20, 4);
		//Audit Code
		this.columns[5] = new ColumnSpec(this.messages.getText("chequeFrame.auditCode"), 20, 4);
		//Status (Label)
		this.columns[6] = new ColumnSpec(this.messages.getText("chequeFrame.status"), 20, 4);
		//Payment Voucher Number
		this.columns[7] = new ColumnSpec(this.messages.getText("paymentVoucherFrame.paymentVoucherNumber"), 20, 4);
	}

	@Override
	public final int getRowCount() {
		return this.rows.size();
	}

	@Override
	public final int getColumnCount() {
		return this.columns.length;
	}

	@Override
	public final String getColumnName(int column) {
		return this.columns[column].getTitle();
	}

	@Override
	public final Class getColumnClass(int column) {
		// Every index gets String except 999, which gets File; a table built on this model only
		// asks for indexes 0 to 7.
		Class result = null;
		
		switch (column) {
			case 0:
				result = java.lang.String.class;
				break;
			case 1:
				result = java.lang.String.class;
				break;
			case 2:
				result = java.lang.String.class;
				break;
			case 3:
				result = java.lang.String.class;
				break;
			case 4:
				result = java.lang.String.class;
				break;
			case 5:
				result = java.lang.String.class;
				break;
			case 6:
				result = java.lang.String.class;
				break;
			case 7:
				result = java.lang.String.class;
				break;
			case 999:
				result = File.class;
				break;
			default:
				result = java.lang.String.class;
		}
		return result;
	}

	@Override
	public final Object getValueAt(int row, int column) {
		// Rows outside 0 to size-1, and columns with no case, fall through to an empty string
		// instead of throwing.
		if ((row >= 0) && (row < this.getRowCount())) {
			Cheque p = (Cheque) this.rows.get(row);
			switch (column) {		
				
				//Cheque#
				case 0:
					return p.getFormattedNumber();
				//Payee
				case 1:
					return p.getPayee();
				//Memo
				case 2:
					return p.getMemo();
				//Date
				case 3:
					return p.getDescription();
				//Notes
				case 4:
					return p.getNotes();
				//Audit Code
				case 5:
					return p.getAuditCode();
				//Label
				case 6:
					return p.getLabel();
				//Payment Voucher Number 
				case 7:
					return p.getPavnumForRpt();
				case 999:
					return p.getDirectory();
				//ID
				case 99:
					// Concatenating with an empty string turns the numeric id into text, matching
					// the String column class.
					return ""+p.getId();
				//Color
				case 90:
					return p.getChequeColor();
			}
		}
		return "";
	}
}
