/*
 * Keeps OwnerPanel.selectedFiles in step with the rows selected in its file table, and holds null
 * when nothing is selected or the table is empty.
 */
package com.garsazo.cheque.app;

import java.io.File;

import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

final class FileSelectionListener implements ListSelectionListener
{
	private OwnerPanel owner;
	
	public FileSelectionListener(OwnerPanel owner_)
	{
		owner = owner_;
	}
	
	public void valueChanged(ListSelectionEvent e) {
        // Events fired while a drag selection is still changing are skipped, so only the final
        // selection is copied.
        if (e.getValueIsAdjusting())
        {
            return;
        }
        
        ListSelectionModel lsm = (ListSelectionModel)e.getSource();
        
        if (owner.fileModel.getRowCount() == 0 || lsm.isSelectionEmpty())
        {
        	owner.selectedFiles = null;
        }
        else
        {
            int[] selectedRow = owner.fileTable.getSelectedRows();
            
            owner.selectedFiles = new File[selectedRow.length];
            
            for (int i = 0; i < owner.selectedFiles.length; i++)
            {
            	// The value fetched at column -1 is cast to File, so the table must answer that
            	// column with the row's file; selected rows are view indices and are passed
            	// straight back to the table.
            	owner.selectedFiles[i] = (File)owner.fileTable.getValueAt(selectedRow[i], -1);
            }
        }
    }
}
