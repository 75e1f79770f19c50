package com.garsazo.cheque.app;

import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import com.garsazo.cheque.model.ChequeReport;

/**
 * Specifies and gets selection.
 *
 *
 */
final class SelectionTracker2 implements ListSelectionListener {
	
	private ChequeListPanel owner;
	
    public SelectionTracker2(final ChequeListPanel owner) {
    	this.owner = owner;
    }

    /**
     * Listens to the listselection model
     */
    @Override
    public final void valueChanged(final ListSelectionEvent evt) {
        // get selected values and put their ids in an array
        if(evt.getValueIsAdjusting()) {
            // Skips the events fired while a selection is still changing, so the arrays are
            // rebuilt only once it settles.
            return;
        }

        final ListSelectionModel lsm = (ListSelectionModel)evt.getSource();

        // Null arrays mean "no selection". BatchLaunchAction checks recordIds for null before it
        // launches anything.
        if(owner.model.getRowCount() == 0 || lsm.isSelectionEmpty()) {
        	// clear the recordIds and recordNames variables
        	owner.recordIds = null;
        	owner.recordNames = null;
        	
            return;
        }

        final int[] rows = owner.table.getSelectedRows();
        // Both arrays are recreated at the same length as the selected rows, so index i refers to
        // the same record in each.
        owner.recordIds = new long[rows.length];
        owner.recordNames = new String[rows.length];
        
        for(int i = 0; i < owner.recordIds.length; i++) {            
            // get a reference to the cheque report at the specified row from the
            // JTable
            final ChequeReport cheque = (ChequeReport)owner.table.getValueAt(rows[i], -1);
            
            // get the name of the selected record
            owner.recordNames[i] = cheque.getReportType();
            
            // get the id of the selected row
            owner.recordIds[i] = cheque.getReportId();
        }
    }
}
