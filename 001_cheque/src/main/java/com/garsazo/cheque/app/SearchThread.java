package com.garsazo.cheque.app;

import com.garsazo.cheque.model.DateRangeOption;

/**
 * Search for and display all cheque IDs that match the search
 * criteria entered by the user. 
 */

final class SearchThread extends Thread 
{
	private MainFrame frame;
	
	SearchThread(MainFrame mf)
	{
		this.frame = mf;
	}
	
	/**
	 * The current folder and selected row are saved before showCheques runs with the chosen search
	 * text, date range and status.
	 */
	public final void run() 
	{
		this.frame.previousFolder = this.frame.selectedFolder;
		this.frame.previousRow    = this.frame.chequeTable.getSelectedRow();
		
		this.frame.showCheques(this.frame.currentAccount, 
			this.frame.searchField.getText(), (DateRangeOption) 
			this.frame.dateRangeCombo.getSelectedItem(), (String) 
			this.frame.statusCombo.getSelectedItem());
	}
}
