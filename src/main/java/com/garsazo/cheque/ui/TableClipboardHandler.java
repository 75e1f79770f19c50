/*
 * Copies the selected table row to the system clipboard as tab-separated text. Pastes tab- and
 * newline-separated clipboard text into a table, starting at the first selected cell. Each pasted
 * cell is checked against its target column. An invalid value is skipped and triggers a warning
 * dialog at most once per column, tracked in a static list that all tables share.
 */
package com.garsazo.cheque.ui;

import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.JFrame;
import javax.swing.JTable;

/**
 * Connects copy and paste actions to a JTable using the system clipboard.
 * Paste warnings are shown at most once per column.
 */
public final class TableClipboardHandler implements ActionListener {

    /**
     * Holds boxed column indices whose warning has already been shown.
     */
    private static ArrayList shownWarnings = new ArrayList<>();

    /** Invoked when a menu item, or a system or menu accelerator key is pressed. */
      @Override
      public final void actionPerformed(final ActionEvent ae) {
        // Commands are matched exactly and case-sensitively. The event source must be a JTable, or
        // the cast throws ClassCastException.
        if (ae.getActionCommand().compareTo("Copy") == 0)
        	copySelectedRow((JTable) ae.getSource());
        if (ae.getActionCommand().compareTo("Paste") == 0)
            pasteFromClipboard((JTable) ae.getSource());
    }

    /**
     * Puts the selected row of a JTable into the clipboard, tab-separated.
     */
    public static void copySelectedRow(JTable table) {
        StringBuffer sbf = new StringBuffer();
        for(int i=0; i<table.getColumnCount(); i++) {
            // A row must be selected, since getSelectedRow returns -1 otherwise. A null cell is
            // appended as the text "null".
            Object value = table.getValueAt(table.getSelectedRow(), i);
            sbf.append(value);
            if(i < table.getColumnCount() - 1) {
            	sbf.append("\t");
            }
        }
        StringSelection stsel = new StringSelection(sbf.toString());
        Clipboard system = Toolkit.getDefaultToolkit().getSystemClipboard();
        // The selection is also passed as owner, so it is notified when other content replaces it
        // on the clipboard.
        system.setContents(stsel, stsel);
    }

    public static void pasteFromClipboard(JTable table) {
        if (table.getSelectedRowCount() == 0 || table.getSelectedColumnCount() == 0) return;
    	// The paste is anchored at the lowest selected row and column. The rest of the selection
    	// does not limit how much is pasted.
    	int startRow = table.getSelectedRows()[0];		
        int startCol = table.getSelectedColumns()[0];
        Clipboard system = Toolkit.getDefaultToolkit().getSystemClipboard();
        try {
            Transferable transferable = system.getContents(table);
            String tableString = (String) transferable.getTransferData(DataFlavor.stringFlavor);
            // split drops trailing empty strings, so a final newline adds no row.
            String[] rows = tableString.split("\n");
            for(int row = 0; row < rows.length; row++) {
                String rowstring = rows[row];
                // A limit of -1 keeps trailing empty cells, so "5\t" gives two cells and writes an
                // empty string into the second target.
                String[] cells = rowstring.split("\t", -1);
                for(int column = 0; column < cells.length; column++) {
                	String content = cells[column];
                    // Cells past the table's last row or column are dropped. No rows are added.
                    if((startRow + row) < table.getRowCount() && (startCol + column) < table.getColumnCount()){
                    	// Validation uses the target column: anchored at column 0, the second
                    	// pasted cell lands in column 1 and must be numeric.
                    	if(isValidCellValue(content, startCol + column)) {
                    		table.setValueAt(content, startRow + row, startCol + column);
                    	}
                        else {
                            // The paste continues after an invalid cell.
                            showColumnWarning(new JFrame(), new Messages(), startCol + column);
                        }
                    }
                }
            }
        }
        catch (Exception e) { e.printStackTrace(); }
    }
    /**
     * Only column 1 is checked, by parsing it as a double. Surrounding whitespace is accepted, so
     * " 12.5" passes, but "1,250" fails. Every other column accepts any text.
     */
    private static boolean isValidCellValue(String value, int col) {
        boolean validValue = true;
        switch(col) {
            case 1: 
                try {
                    Double.parseDouble(value);
                }
                catch(java.lang.NumberFormatException e) {
                    validValue = false;
                }
                break;
        }
        return validValue;
    }
    // Show warning for paste operation
    private static void showColumnWarning(JFrame parent, Messages messages, int col) {
        if( ! shownWarnings.contains(col) ) {
            switch(col) {
                // Column 0 and unlisted columns show nothing and are not recorded.
                case 0: return;
                case 1: {
                    String [] messagesList = {
                        messages.getString2("paymentVoucherFrame.amountNumberOnly")
                    };
                    ChequeRecord.showDialog(parent, messages.getString2("paymentVoucherFrame.paymentVoucher"), messages.getString2("paymentVoucherFrame.paymentVoucher"), messagesList);
                    // Recorded after the dialog, so later invalid pastes into column 1 stay
                    // silent.
                    shownWarnings.add(col);
                } break;
            }
        }
    }

}
