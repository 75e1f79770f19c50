/*
 * Read-only table model showing a list of Deposit rows in three text columns: date, description
 * and amount. The row list is kept by reference and its size is read on every getRowCount call.
 * Each cell is formatted on demand in getValueAt.
 */
package com.garsazo.cheque.app;

import java.text.DecimalFormat;
import java.util.ArrayList;

import javax.swing.SwingConstants;
import javax.swing.table.AbstractTableModel;

import com.garsazo.cheque.ui.ColumnSpec;
import com.garsazo.cheque.ui.Messages;
import com.garsazo.cheque.io.StringUtils;
import com.garsazo.cheque.report.Deposit;

/**
 * Renders transaction history.
 */
public final class TransactionTableModel extends AbstractTableModel
{
	private ColumnSpec[] columns;
	private ArrayList rows;
	private Messages messages;
	private DecimalFormat amountFormat;
	
	public TransactionTableModel(Messages messages,ArrayList rows,String decimalPattern)
	{
		this.columns = null;
		this.rows = rows;
		this.messages = messages;
		// For pattern "0.00", amount 50 renders as "50.00" plus two trailing spaces.
		this.amountFormat = new DecimalFormat("#,###,##"+decimalPattern);
		this.buildColumns();
	}
	
	private void buildColumns()
	{
		this.columns = new ColumnSpec[3];
		this.columns[0] = new ColumnSpec(this.messages.getString("accountFrame.date"),20,SwingConstants.LEFT);		
		this.columns[1] = new ColumnSpec(this.messages.getString("accountFrame.desc"),200,SwingConstants.LEFT);
		this.columns[2] = new ColumnSpec(this.messages.getString("accountFrame.amount"),200,SwingConstants.LEFT);
	}
	
	public final int getRowCount()
	{
		return this.rows.size();
	}

	public final int getColumnCount()
	{
		return this.columns.length;
	}

	public final String getColumnName(int column)
	{
		return this.columns[column].getName();
	}

	/**
	 * Every column reports String because getValueAt returns preformatted text.
	 */
	public final Class getColumnClass(int column)
	{
		switch(column)
		{
			case 0:
				return String.class;
			case 1:
				return String.class;
			case 2:
				return String.class;
			default:
				return String.class;
		}
	}

	public final Object getValueAt(int row,int column)
	{
		try
		{
			if((row<0)||(row>this.getRowCount()))
				return "------";
			// Rows must be Deposit objects; a failed cast lands in the catch below.
			Deposit tmp = (Deposit)this.rows.get(row);
			switch(column)
			{
				case 0:
					return StringUtils.formatDate(tmp.getDate(),"Y / M / D");
				case 1:
					return tmp.getDescription();
				case 2:
					return this.amountFormat.format(tmp.getAmount())+"  ";
				default:
					return "------";
			}
		}
		catch(Exception e)
		{
			// Any exception while reading or formatting a cell yields the dash placeholder instead
			// of propagating to the table.
			return "------";
		}
	}
}
