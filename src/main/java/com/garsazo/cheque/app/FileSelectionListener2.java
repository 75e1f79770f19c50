package com.garsazo.cheque.app;

import java.io.File;

import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

// Table selection listener for cheque file table
final class FileSelectionListener2 implements ListSelectionListener {

    private MainFrame frame; // Reference to the main application frame

    // Handles table selection changes - tracks selected cheque files and folder/account
    public final void valueChanged(ListSelectionEvent event) {
        if (event.getValueIsAdjusting()) // If the selection is still being adjusted by the user, do nothing
            return;

        // This cast requires the listener to be registered on a ListSelectionModel, not on the
        // table itself.
        ListSelectionModel selectionModel = (ListSelectionModel)event.getSource(); // The source of the event is the selection model

        // With no rows, the file array becomes null, and the code falls through to reset the other
        // fields below.
        if (frame.chequeTableModel.getRowCount() == 0) {
            frame.selectedFiles = null; // If there are no rows, clear the selected files
        } else {
            if (!selectionModel.isSelectionEmpty()) { // If there is a valid selection
                // The topmost selected row drives the path, account and file fields, even when
                // several rows are selected.
                frame.selectedTableRow = selectionModel.getMinSelectionIndex(); // Get the first selected row's index

                int selectedRows[] = frame.chequeTable.getSelectedRows(); // Get the selected rows from the table
                frame.selectedFiles = new File[selectedRows.length]; // Initialize the array of selected cheque files
                for (int i = 0; i < frame.selectedFiles.length; i++) { // Convert the selected row indices to File objects and populate the array
                    // Rows at or past the table's row count leave null entries in the array.
                    if (selectedRows[i] < frame.chequeTable.getRowCount()) // Make sure the row index is valid
                        frame.selectedFiles[i] = (File)frame.chequeTable.getValueAt(selectedRows[i], -1); // Column -1 contains the File object
                }

                // A stale index past the end is clamped to the last row. For example, with 5 rows
                // an index of 7 becomes 4.
                if (frame.selectedTableRow >= frame.chequeTableModel.getRowCount()) { // If latest selected row is beyond the last row, adjust selection to last row
                    frame.titleText = (String)frame.chequeTable.getValueAt(frame.chequeTableModel.getRowCount() - 1, 0);
                    frame.lastSearchText = (String)frame.chequeTable.getValueAt(frame.chequeTableModel.getRowCount() - 1, -2);
                    frame.selectedFile = (File)frame.chequeTable.getValueAt(frame.chequeTableModel.getRowCount() - 1, -1); // Column -1: selected cheque file
                    frame.selectedTableRow = frame.chequeTableModel.getRowCount() - 1; // Update the last selected row

                    // Setting the interval fires this listener again with the clamped row.
                    // Returning here lets that second call fill chequeFiles for the one row.
                    selectionModel.setSelectionInterval(frame.chequeTableModel.getRowCount() - 1,
                                                        frame.chequeTableModel.getRowCount() - 1);
                    return;
                }

                // Standard case: update cheque file info
                frame.titleText = (String)frame.chequeTable.getValueAt(frame.selectedTableRow, 0);
                // Column 0 holds the folder path, -2 the account name and -1 the File, so the
                // table must answer these negative columns.
                frame.lastSearchText = (String)frame.chequeTable.getValueAt(frame.selectedTableRow, -2);
                frame.selectedFile = (File)frame.chequeTable.getValueAt(frame.selectedTableRow, -1); // Column -1: selected cheque file
                return;
            }
        }

        // No rows or no selection: clear the selected cheque file info
        frame.selectedFile = null;
        frame.selectedFiles = null;
        // Path and name become empty strings, not null, and -1 marks no row. When rows exist but
        // nothing is selected, the file array is cleared as well.
        frame.titleText = "";
        frame.lastSearchText = "";
        frame.selectedTableRow = -1;
    }

    public FileSelectionListener2(MainFrame mainFrame) {
        frame = mainFrame;
    }

}
