package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import com.garsazo.cheque.report.DateRange;

final class LastAllListener implements ActionListener{


	private ChequeFrame frame;
	
	LastAllListener(ChequeFrame owner){
		frame = owner;
	}	
	@Override
	public final void actionPerformed(ActionEvent e) {
		  // Shows ChequeFrame.lastAllRange with an empty search and the default cheque filter,
		  // dropping the current ones.
		  DateRange range = new DateRange(frame.bundle.getString("ccFrame.lastAll"), ChequeFrame.lastAllRange);
	        
	        frame.openAccount(frame.currentAccount, "", range, ChequeFrame.defaultChequeFilter);
	}
	
}
