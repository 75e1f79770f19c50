/*
 * Keeps ReportListDialog.selectedFiles in step with the rows selected in its table, so the dialog
 * can read the chosen files later.
 */
package com.garsazo.cheque.app;

import java.io.File;

import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * A ListSelectionListener that records the files selected in the dialog's table.
 */
final class FileSelectionListener implements ListSelectionListener {
    private ReportListDialog owner;

    public void valueChanged(ListSelectionEvent event) {
	// Skips events fired while a selection is still being dragged, so the array is rebuilt once
	// per final selection.
	if (!event.getValueIsAdjusting()) {
	    ListSelectionModel model = (ListSelectionModel) event.getSource();
	    // An empty table or empty selection yields null, not an empty array.
	    if (owner.model.getRowCount() == 0 || model.isSelectionEmpty()) {
		// nothing selected
		owner.selectedFiles = null;
	    } else {
		int[] selectedRows = owner.table.getSelectedRows();
		owner.selectedFiles = new File[selectedRows.length];
		for (int i = 0; i < owner.selectedFiles.length; i++) {
		    owner.selectedFiles[i] = ((File) owner.table.getValueAt(selectedRows[i], -1));
		}
	    }
	}
    }

    public FileSelectionListener(ReportListDialog dialog) {
	this.owner = dialog;
    }
}
