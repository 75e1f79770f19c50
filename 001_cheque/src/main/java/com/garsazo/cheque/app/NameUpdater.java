package com.garsazo.cheque.app;

import javax.swing.JTable;

import com.garsazo.cheque.ui.TableAdapter;

/**
 * This class updates the username for MainFrame.reportColumnWidths.
 *
 */
final class NameUpdater extends TableAdapter {
	
	private ChequeListPanel owner;
	
	NameUpdater(final ChequeListPanel owner, final JTable table) {
		super(table);
		
		this.owner = owner;
	}
	
	/**
	 * The name goes into a static field of MainFrame, so every instance writes to the same shared
	 * value.
	 */
	@Override
    public final void setUserName(final String name) {
    	// Update the user name for MainFrame.reportColumnWidths.
    	MainFrame.reportColumnWidths = name;
    }
}
