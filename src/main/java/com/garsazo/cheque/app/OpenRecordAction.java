/*
 * Opens the frame's selected cheque file in a new ChequeEditor for the current account, storing
 * the frame's title in listenerMap and the editor in openTabs, both keyed by account id.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class OpenRecordAction extends AbstractAction {
		
	private MainFrame frame;
	
	OpenRecordAction(MainFrame frame){
		this.frame = frame;
	}
	@Override
	public final void actionPerformed(ActionEvent e) {
		frame.listenerMap.put(frame.currentAccount.getId(), frame.titleText);
		
		ChequeEditor editor= new ChequeEditor(frame, frame.strings, frame.currentAccount);	
		editor.loadCheque(frame.selectedFile);
		editor.refreshLater();
		frame.openTabs.put(frame.currentAccount.getId(), editor);		
	}
	
}
