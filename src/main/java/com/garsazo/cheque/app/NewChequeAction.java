/*
 * Opens a ChequeEditor for the current account, loaded with the frame's selected file, after
 * storing the title under the account id in listenerMap; the editor is kept in openTabs under the
 * same id.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class NewChequeAction extends AbstractAction{
	private MainFrame frame;
	
	NewChequeAction(MainFrame frame){
		this.frame = frame;
	}
	
	@Override
	public final void actionPerformed(ActionEvent evt){
		frame.listenerMap.put(frame.currentAccount.getId(), frame.titleText);

		ChequeEditor cc = new ChequeEditor(frame, frame.strings, frame.currentAccount);
		cc.loadCheque(frame.selectedFile);
		cc.refreshLater();
		
		frame.openTabs.put(frame.currentAccount.getId(), cc);
	}
}
