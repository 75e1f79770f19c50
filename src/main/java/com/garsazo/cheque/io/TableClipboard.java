/*
 * Copies the selected JTable row to the system clipboard as tab-separated text. It pastes tab- and
 * newline-separated text into a table from the first selected cell onward. Pasted values for table
 * column 1 must parse as a double. A rejected value shows a warning dialog once per column index
 * for the life of the class, because the shown indexes are kept in a static list.
 */
package com.garsazo.cheque.io;

import com.garsazo.cheque.app.MessageDialog;

import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.StringTokenizer;

import javax.swing.JFrame;
import javax.swing.JTable;

public final class TableClipboard implements ActionListener
{
	// column indexes whose warning has already been shown
	private static ArrayList shownIndexes = new ArrayList();
	
	/**
	 * Dispatches on the exact action command; the event source must be the JTable.
	 */
	public final void actionPerformed(ActionEvent ae)
	{
		if (ae.getActionCommand().compareTo("Copy") == 0) TableClipboard.copyRow((JTable) ae.getSource());
        if (ae.getActionCommand().compareTo("Paste") == 0) TableClipboard.pasteRows((JTable) ae.getSource());
    }
    
	/**
	 * Joins every column of the selected row with tabs; StringBuffer.append writes a null cell as
	 * the text null.
	 */
	public static void copyRow(JTable table)
	{
		StringBuffer buffer = new StringBuffer();
		for (int i=0; i < table.getColumnCount(); i++) {
			buffer.append(table.getValueAt(table.getSelectedRow(), i));
			if (i < table.getColumnCount() - 1)
				buffer.append("\t");
		}
		StringSelection s = new StringSelection(buffer.toString());
		Clipboard cb = Toolkit.getDefaultToolkit().getSystemClipboard();
		// The selection is also passed as its own owner.
		cb.setContents(s, s);
	}

	public static void pasteRows(JTable table)
	{
		if (table.getSelectedRowCount() == 0 || table.getSelectedColumnCount() == 0) return;
    	// Pasting anchors at the lowest selected row and column indexes, not at the lead cell.
    	int startRow= table.getSelectedRows()[0];
		int startCol = table.getSelectedColumns()[0];
		
		Clipboard cb = Toolkit.getDefaultToolkit().getSystemClipboard();
		try {
			String trstring = (String)(cb.getContents(table).getTransferData(DataFlavor.stringFlavor));
			// Blank lines and empty cells keep their positions, so later values stay in place.
			String[] rows = trstring.split("\n");
			for(int i=0; i < rows.length; i++) {
				String[] cells = rows[i].split("\t", -1);
				for(int j=0; j < cells.length; j++) {
					String stringValue = cells[j];
					// Cells that fall past the last row or column are dropped without notice. E.g.
					// with start (0,0) and the text a TAB 1 newline b TAB x, the values a and 1
					// fill row 0 and b fills (1,0). The x fails the column 1 check and shows the
					// warning.
					if ((startRow+i < table.getRowCount()) && (startCol+j < table.getColumnCount())) {
						// Validation uses the target table column.
						if (isValidCell(stringValue, startCol+j)) {
							table.setValueAt(stringValue, startRow+i, startCol+j);
						} else  {
							showWarning(new JFrame(), new com.garsazo.cheque.ui.Messages(), startCol+j);
						}
					}
				}
			}
		} catch(Exception ex){
			ex.printStackTrace();
		}
	}

	/**
	 * Only column 1 is checked; any other column, 0 included, accepts any text. An empty string
	 * fails the parse.
	 */
	private static boolean isValidCell(String trstring, int j)
	{
		boolean isValid = true;
		switch(j) {
		case 0:
			isValid = true;
			break;
		case 1:
			try {
				Double.parseDouble(trstring);
				isValid = true;
			} catch (NumberFormatException nfe) {
				isValid = false;
			}
			break;
		}
		return isValid;
	}
	
	private static void showWarning(JFrame frame, com.garsazo.cheque.ui.Messages bundle, int colIndex)
	{
		// shownIndexes holds boxed Integers, so contains and add compare by value. Column 0 shows
		// nothing and is never recorded.
		if (! shownIndexes.contains(colIndex)) {
			switch(colIndex) {
			case 0:
				break;
			case 1:
				String[] msgtexts = {
						bundle.getString("paymentVoucherFrame.amountNumberOnly")
				};
				MessageDialog dlg = new MessageDialog(frame,
						bundle,
						bundle.getString("paymentVoucherFrame.paymentVoucher"),
						bundle.getString("paymentVoucherFrame.paymentVoucher"),
						msgtexts,
						null,
						ImageLoader.loadIcon("images/info32.png"));
				dlg.setVisible(true);
				shownIndexes.add(colIndex);
				break;
			}
		}
	}
}
