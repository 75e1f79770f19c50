/*
 * Reopens the current account with an empty payee filter and a date range over
 * MainFrame.lastAllRange, labelled with the translated ccFrame.lastAll text, passing
 * MainFrame.backDateAlert as the last argument.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import com.garsazo.cheque.report.DateRange;

final class LastAllChequesListener implements ActionListener{
	private MainFrame frame;
	
	LastAllChequesListener(MainFrame frame){
		this.frame = frame;
	}
	
	@Override
	public final void actionPerformed(ActionEvent evt){
		frame.openAccount(frame.currentAccount, "", new DateRange(frame.strings.translate("ccFrame.lastAll"), MainFrame.lastAllRange), MainFrame.backDateAlert);
		
	}
}
