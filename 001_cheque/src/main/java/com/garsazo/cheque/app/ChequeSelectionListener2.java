/*
 * Mirrors the cheque table's final selection into fields on the shared MainFrame: the selected row
 * indexes, one search term per selected row read from model column 99, and the lowest selected
 * row's folder (column 0) and cheque id (column 99). Row indexes past the end of chequeList are
 * clamped to its last row. An empty list or an empty selection resets the fields instead.
 */
package com.garsazo.cheque.app;

import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import com.garsazo.cheque.ui.SortableTableModel;

final class ChequeSelectionListener2 implements ListSelectionListener {
    @Override
    public final void valueChanged(ListSelectionEvent listSelectionEvent) {
        // Skip the intermediate events of a drag or extend gesture; only the settled selection is
        // recorded.
        if (listSelectionEvent.getValueIsAdjusting()) {
            return;
        }
        ListSelectionModel selectionModel = (ListSelectionModel) listSelectionEvent.getSource();
        if (this.frame.chequeList.getRowCount() != 0 && !selectionModel.isSelectionEmpty()) {
            this.frame.selectedRows = this.frame.chequeTable.getSelectedRows();
            this.frame.searchTerms = new String[this.frame.selectedRows.length];
            for (int i = 0; i < this.frame.selectedRows.length; ++i) {
                // An index can exceed chequeList's row count, e.g. row 7 when the list has 5 rows;
                // that entry then reads column 99 of row 4.
                if (this.frame.selectedRows[i] >= this.frame.chequeList.getRowCount()) {
                    this.frame.searchTerms[i] = (String) this.model.getValueAt(this.frame.chequeList.getRowCount() - 1, 99);
                } else {
                    this.frame.searchTerms[i] = (String) this.model.getValueAt(this.frame.selectedRows[i], 99);
                }
            }
            this.frame.selectedRow = selectionModel.getMinSelectionIndex();
            if (this.frame.selectedRow >= this.frame.chequeList.getRowCount()) {
                this.frame.selectedFolder = (String) this.model.getValueAt(this.frame.chequeList.getRowCount() - 1, 0);
                this.frame.selectedChequeId = (String) this.model.getValueAt(this.frame.chequeList.getRowCount() - 1, 99);
                this.frame.selectedRow = this.frame.chequeList.getRowCount() - 1;
                // Moving the selection onto the last row fires another selection event, which
                // finds the row in range and takes the else branch.
                selectionModel.setSelectionInterval(this.frame.chequeList.getRowCount() - 1, this.frame.chequeList.getRowCount() - 1);
            } else {
                this.frame.selectedFolder = (String) this.model.getValueAt(this.frame.selectedRow, 0);
                this.frame.selectedChequeId = (String) this.model.getValueAt(this.frame.selectedRow, 99);
            }
        } else {
            // Empty strings and -1 mean nothing is selected.
            this.frame.selectedFolder = "";
            this.frame.selectedChequeId = "";
            this.frame.selectedRow = -1;
        }
    }

    private SortableTableModel model;
    private MainFrame frame;

    public ChequeSelectionListener2(MainFrame frame, SortableTableModel model) {
        this.frame = frame;
        this.model = model;
    }
}
