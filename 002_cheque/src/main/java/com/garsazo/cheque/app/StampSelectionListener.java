/*
 * Runs on every selection change and rebuilds the owner's selectedStamps array and selectedIndex
 * from the JList. The delete and save handlers then read the selection from those fields.
 */
package com.garsazo.cheque.app;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import com.garsazo.cheque.report.AccountName;

/** 
 * Keeps the StampFrame's selected stamps and selected index in step with its list.
 */
final class StampSelectionListener implements ListSelectionListener {
	
	private StampFrame owner;
    StampSelectionListener(StampFrame owner)
    {
        this.owner = owner;
    }
    public final void valueChanged(ListSelectionEvent e)
    {
    	// The array length is the number of selected values, so clearing the selection gives an
    	// empty array, not null.
    	owner.selectedStamps = new AccountName[owner.stampList.getSelectedValuesList().toArray().length];
    	for(int i=0; i<owner.stampList.getSelectedValuesList().toArray().length; i++)
    		owner.selectedStamps[i] = (AccountName)owner.stampList.getSelectedValuesList().toArray()[i];
    	// getSelectedIndex gives the lowest selected index, or -1 when nothing is selected.
    	owner.selectedIndex = owner.stampList.getSelectedIndex();
    }
}
