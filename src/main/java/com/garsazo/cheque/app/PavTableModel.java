package com.garsazo.cheque.app;

import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.JFrame;
import javax.swing.table.AbstractTableModel;

import com.garsazo.cheque.report.LineItem;
import com.garsazo.cheque.ui.ChequeRecord;
import com.garsazo.cheque.ui.ChequeUtils;
import com.garsazo.cheque.ui.ColumnSpec;
import com.garsazo.cheque.ui.Messages;

/**
 * Two editable columns, item and amount, over a list of LineItems; amounts are kept as plain
 * number strings and formatted on display.
 */
public final class PavTableModel extends AbstractTableModel {

	private ColumnSpec[] columns = null;
	private ArrayList<LineItem> rows;
	private HashMap<String,String> values;
	private JFrame frame;
	private Messages labels;
	private String format = "0.00";
	
	private int maxRows = 200;

	
	public PavTableModel(JFrame frame, Messages labels,
			ArrayList<LineItem> rows, HashMap<String,String> values, String pattern) {

		this.rows = rows;
		// Pads the caller's own list with blank rows up to 200, so that list grows; a longer list
		// is kept whole.
		if(this.rows.size() < maxRows) {
			
			int missing = maxRows - this.rows.size();
			for(int i=0 ; i<missing ; ++i) {
				rows.add(new LineItem());
			}
		}
		this.values = values;
		this.frame = frame;
		this.labels = labels;
		this.format = pattern;
		
		//	Default column list configuration
		final int built_in_columns = 2;
		columns = new ColumnSpec[built_in_columns];
		
		//	Define the columns	
		columns[0] = new ColumnSpec(
				this.values.get("pavItem"), 10, 4);
		
		columns[1] = new ColumnSpec(
				this.values.get("pavAmount"), 100, 2);
	}
	
	
	/**
	 *	All cells are editable.
	 *	@param rowIndex			0-based row index.
	 *	@param colIndex			0-based column index.
	 *	@return boolean			true if cell is editable.
	 */
	public final boolean isCellEditable(int rowIndex, int colIndex) {
		return true;
	}
	
	
	/**
	 *	@return int			the number of rows of data in the table.
	 */
	public final int getRowCount() {
		return rows.size();
	}
	
	
	/**
	 *	@return int			the number of columns in the table
	 */
	public final int getColumnCount() {
		return columns.length;
	}
	
	
	public final String getColumnName(int colIndex) {
		return columns[colIndex].getName();
	}

	
	public final Class getColumnClass(int colIndex) {
		
		switch(colIndex) {
		
			case 0:
				return String.class;
			
			case 1:
				return String.class;
				
			default:
				return String.class;
		}
	}
	
	
	/**
	 *	@param colIndex	the 0-based column index.
	 *	@param rowIndex	the 0-based row index.
	 *	@return Object	the property value to display at this column
	 */
	public final Object getValueAt(int rowIndex, int colIndex) {
		
		if(rowIndex < 0 || rowIndex > rows.size()) {
			return "";
		}
	
		LineItem nextItem = rows.get(rowIndex);
		
		switch(colIndex) {
		
			// The table never asks for column -1; it hands callers the whole LineItem.
			case -1:					//	Built in values
				return nextItem;

			case 0:
				return nextItem.getItem();
				
			//	This value is formatted
			case 1:
				// A blank or non-numeric stored amount shows as an empty cell.
				try {
					String tmp = nextItem.getAmount();
					return ChequeUtils.formatNumber(
							Double.parseDouble(tmp), format);
				}
				catch(NumberFormatException n) {
					return "";
				}

			default:
				return "";
		}
	}
	

	/**							
	 *  Handle the object at <i>rowIndex</i> and <i>colIndex</i>. Objects must be Strings 
	 *  since they were set as that type.
	 */							
	public final void setValueAt(Object aValue, int rowIndex, int colIndex) {
		
		LineItem nextItem = rows.get(rowIndex);
		
		switch(colIndex) {
		
			//	Put this value directly on the next entry object
			case 0:
				nextItem.setItem((String)aValue);
				break;
				
			//	Transfer this value in formatted state
			case 1:
				
				// Whitespace-only input clears the amount; otherwise full-width digits are
				// converted and the parsed double stored through String.valueOf, so 1200 becomes
				// "1200.0".
				String value = ((String)aValue).trim();
				if(value.length() > 0) {
					
					try {
						String amount = ChequeUtils.convertFullWidthDigits((String)aValue);
						nextItem.setAmount(String.valueOf(Double.parseDouble(amount)));
					}
					catch(NumberFormatException ne) {
						// Bad input shows an error and clears the amount instead of keeping the
						// old one.
						final String[] error = {labels.getString2("paymentVoucherFrame.numberOnly")};
						ChequeRecord.showDialog(new JFrame(), 
								labels.getString2("paymentVoucherFrame.paymentVoucher"),
								labels.getString2("paymentVoucherFrame.paymentVoucher"), error);
						nextItem.setAmount("");
					}
				}
				else {
					nextItem.setAmount("");
				}
				break;
				
			default:
				break;
		}
		// Every edit refreshes the cell and recomputes the total on the frame, which must be a
		// PaymentVoucherFrame.
		rows.set(rowIndex, nextItem);
		fireTableCellUpdated(rowIndex, colIndex);
		
		((PaymentVoucherFrame)frame).updateTotal();
	}
	
	
	/**
	 *	Return the data for external use.
	 */
	public final ArrayList getRows() {
		// Returns the live list, padding rows included.
		return rows;
	}

	
	//	Move the specified row up and down respectively
	public final void moveUp(int selectedRow) {
		
		// Row 0 stays put, but the table still refreshes and the total is recomputed.
		if(selectedRow > 0) {
			
			LineItem prev = rows.get(selectedRow - 1);
			LineItem cur = rows.get(selectedRow);
			rows.set(selectedRow, prev);
			rows.set(selectedRow - 1, cur);
		}
		fireTableDataChanged();
		((PaymentVoucherFrame)frame).updateTotal();
	}
	
	public final void moveDown(int selectedRow) {
		
		if(selectedRow < (rows.size() - 1) ) {
			
			LineItem cur = rows.get(selectedRow);
			LineItem next = rows.get(selectedRow + 1);
			rows.set(selectedRow + 1, cur);
			rows.set(selectedRow, next);
		}
		fireTableDataChanged();
		((PaymentVoucherFrame)frame).updateTotal();
	}
	

	/**
	 *	Insert the specified row over an empty line.
	 */
	public final void insertRow(LineItem item) {

		// Walks back over the trailing blank rows; lastBlankRow ends on the first of them. With
		// rows 0 to 4 filled out of 200, the item lands in row 5.
		int lastBlankRow = rows.size();
		LineItem row;
		for(int i = rows.size() - 1; i >= 0  ; --i) {
			
			row = rows.get(i);
			if(row.isEmpty())
				lastBlankRow = i;
			else
				break;
		}

		//	overwrite the first of the trailing blank rows
		if(lastBlankRow != rows.size()) {
			
			rows.set(lastBlankRow, item);
		}
		
		fireTableDataChanged();
		((PaymentVoucherFrame)frame).updateTotal();
	}
	

	/**
	 *	Change the given row to the specified value.
	 */
	public final void setRow(int row, LineItem item) {
		
		rows.set(row, item);
		fireTableDataChanged();
		((PaymentVoucherFrame)frame).updateTotal();
	}
	
	
	public final void clearRows() {
		
		for(int i = 0 ; i < rows.size() ; ++i) {
			rows.set(i, new LineItem());
		}
		fireTableDataChanged();
		((PaymentVoucherFrame)frame).updateTotal();
	}

	/**
	 *	Adds the item over the first of the trailing blank rows, as insertRow does.
	 */
	public final void addItem(LineItem item) {
		insertRow(item);
	}
}
