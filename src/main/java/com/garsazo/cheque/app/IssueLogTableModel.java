/*
 * Presents a list of IssueLog entries as a read-only table of four string columns: date, cheque
 * book, status and message. Rows are read straight from the list passed in, and the cheque book
 * column looks up an Account in the supplied map by the entry's cheque book id. Any failure while
 * building a cell value yields the placeholder ------ instead of an exception.
 */
package com.garsazo.cheque.app;

import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.table.AbstractTableModel;

import com.garsazo.cheque.report.Account;
import com.garsazo.cheque.report.IssueLog;
import com.garsazo.cheque.ui.ChequeUtils;
import com.garsazo.cheque.ui.ColumnSpec;
import com.garsazo.cheque.ui.Messages;

public final class IssueLogTableModel
extends AbstractTableModel
{
	private ColumnSpec[]             columns = null;
	private ArrayList               rows;
	private Messages                 messages;
	private HashMap                  accountMap;
	
	public IssueLogTableModel( Messages __messageBundle, ArrayList __dataObjects, HashMap __accountMap )
	{
		rows = __dataObjects;
		messages = __messageBundle;
		
		( columns = new ColumnSpec[4] )[0] = new ColumnSpec( messages.getString( "issueTemplateFrame.date" ), 100, 2 );
		columns[1] = new ColumnSpec( messages.getString( "issueTemplateFrame.chequeBook" ), 100, 2 );
		columns[2] = new ColumnSpec( messages.getString( "issueTemplateFrame.status" ), 100, 2 );
		columns[3] = new ColumnSpec( messages.getString( "issueTemplateFrame.message" ), 100, 2 );
		
		accountMap = __accountMap;
	}
	
	public final int getRowCount()
	{
		return rows.size();
	}
	
	public final int getColumnCount()
	{
		return columns.length;
	}
	
	public final String getColumnName( int __col )
	{
		return ( columns[__col]).getName();
	}

	public final Class getColumnClass( int __col )
	{
		switch ( __col )
		{
			// Every column, including any unexpected index, reports String.
			default:
			case 0:
				return String.class;
				
			case 1:
				return String.class;
				
			case 2:
				return String.class;

			case 3:
				return String.class;
		}
	}
	
	public final Object getValueAt( int __row, int __col )
	{
		try
		{
			// Negative rows return the placeholder; a row equal to the row count passes this test,
			// and the exception from rows.get is caught below, giving the same result.
			if ( __row < 0 || __row > getRowCount() )
			{
				return "------";
			}
			else
			{
				IssueLog __dataObject = ( IssueLog )rows.get( __row );
				switch ( __col )
				{
					default:
						return "------";
					case 0:
						return ChequeUtils.formatTimestamp( __dataObject.getNextDate(), MainFrame.dateFormatPattern );
					case 1:
						// An id missing from the map makes get return null, and the resulting
						// exception is caught below, so the cell shows ------.
						return (( Account )accountMap.get( __dataObject.getChequeBookId() )).toString();
					case 2:
						return __dataObject.getStatus();
					case 3:
						return __dataObject.getMessage();
				}
			}
		}
		catch ( Exception e )
		{
			return "------";
		}
	}
}
