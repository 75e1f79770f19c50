package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import com.garsazo.cheque.report.DateRange;

final class StatusFilterListener implements ActionListener{

	private ChequeFrame frame;
	
	StatusFilterListener(ChequeFrame owner){
		frame = owner;
	}
	
	@Override
	public final void actionPerformed(ActionEvent e) {
		  // Index order must match the combo's items; index 5 and beyond, or no selection (-1),
		  // fall back to "ALL".
		  String statusMode = "ALL";
	        
	        if(frame.statusFilterCombo.getSelectedIndex() == 0)
	            statusMode = "ALL";
	        else if(frame.statusFilterCombo.getSelectedIndex() == 1)
	            statusMode = "PRINTED";
	        else if(frame.statusFilterCombo.getSelectedIndex() == 2)
	            statusMode = "NOT_PRINTED";
	        else if(frame.statusFilterCombo.getSelectedIndex() == 3)
	            statusMode = "OUTSTANDING";
	        else if(frame.statusFilterCombo.getSelectedIndex() == 4)
	            statusMode = "CLEAR";
	        else if(frame.statusFilterCombo.getSelectedIndex() == 5)
	            statusMode = "PRINTED_CLEAR";
	    	
	        // The search text and date range stay as they are; only the status changes.
	        frame.openAccount(frame.currentAccount, frame.chequeSearchField.getText(), (DateRange)frame.bankFilterCombo.getSelectedItem(),  statusMode);
	}
	
}
