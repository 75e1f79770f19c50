/*
 * Turns the status combo's selected index into a filter name, then shows the current cheque book's
 * cheques again with the search text, the payee combo's item as the date range option, and that
 * filter.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import com.garsazo.cheque.report.DateRangeOption;

final class StatusFilterListener implements ActionListener{
	private MainFrame frame;
	
	StatusFilterListener(MainFrame frame){
		this.frame = frame;
	}
	
	@Override
	public final void actionPerformed(ActionEvent ae){
		String statusFilter = "ALL";
		
		// Indexes 0 to 4 give ALL, PRINTED, NOT_PRINTED, OUTSTANDING and CLEAR; any other index,
		// such as -1 when nothing is selected, keeps ALL.
		if (frame.statusCombo.getSelectedIndex() == 0){
			statusFilter = "ALL";
		}
		else if (frame.statusCombo.getSelectedIndex() == 1){
			statusFilter = "PRINTED";
		}
		else if (frame.statusCombo.getSelectedIndex() == 2){
			statusFilter = "NOT_PRINTED";
		}
		else if (frame.statusCombo.getSelectedIndex() == 3){
			statusFilter = "OUTSTANDING";
		}
		else if (frame.statusCombo.getSelectedIndex() == 4){
			statusFilter = "CLEAR";
		}
		
		frame.showCheques(frame.currentChequeBook, frame.searchField.getText(), (DateRangeOption)frame.payeeCombo.getSelectedItem(), statusFilter);
	}
}
