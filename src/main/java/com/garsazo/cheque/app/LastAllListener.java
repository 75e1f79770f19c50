package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import com.garsazo.cheque.report.DateRange;

final class LastAllListener implements ActionListener{


	private MainFrame frame;
	
	LastAllListener(MainFrame owner){
		frame = owner;
	}	
	@Override
	public final void actionPerformed(ActionEvent e) {
		  // Shows MainFrame.lastAllRange with an empty search and the default cheque filter,
		  // dropping the current ones.
		  DateRange range = new DateRange(frame.strings.getString("ccFrame.lastAll"), MainFrame.lastAllRange);
	        
	        frame.openAccount(frame.currentAccount, "", range, MainFrame.defaultChequeFilter);
	}
	
}
