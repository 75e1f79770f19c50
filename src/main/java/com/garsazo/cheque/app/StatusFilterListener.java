/*
 * Reloads the current account when the status filter changes. It turns the selected index into a
 * status keyword and keeps the current search text and date range.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import com.garsazo.cheque.report.DateRange;

final class StatusFilterListener implements ActionListener{

	private MainFrame frame;
	
	StatusFilterListener(MainFrame owner){
		frame = owner;
	}
	
	@Override
	public final void actionPerformed(ActionEvent e) {
		  String statusMode = "ALL";
	        
	        // Indexes 0 to 5 map to ALL, PRINTED, NOT_PRINTED, OUTSTANDING, CLEAR and
	        // PRINTED_CLEAR, so the box entries must stay in that order; any other index, e.g. -1
	        // with nothing selected, keeps ALL.
	        if(frame.statusBox.getSelectedIndex() == 0)
	            statusMode = "ALL";
	        else if(frame.statusBox.getSelectedIndex() == 1)
	            statusMode = "PRINTED";
	        else if(frame.statusBox.getSelectedIndex() == 2)
	            statusMode = "NOT_PRINTED";
	        else if(frame.statusBox.getSelectedIndex() == 3)
	            statusMode = "OUTSTANDING";
	        else if(frame.statusBox.getSelectedIndex() == 4)
	            statusMode = "CLEAR";
	        else if(frame.statusBox.getSelectedIndex() == 5)
	            statusMode = "PRINTED_CLEAR";
	    	
	        frame.openAccount(frame.currentAccount, frame.payeeUserField.getText(), (DateRange)frame.dateRangeBox.getSelectedItem(),  statusMode);
	}
	
}
