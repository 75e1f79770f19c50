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
		// Saves the current folder path under the cheque book id. The new ChequeFrame is then
		// cached under the same id.
		frame.cachedLists.put(frame.currentChequeBook.getId(), frame.lastFolderPath);

		ChequeFrame cc = new ChequeFrame(frame, frame.strings, frame.currentChequeBook);
		cc.loadCheque(frame.selectedChequeFile);
		cc.scheduleRefresh();
		
		frame.accountCache.put(frame.currentChequeBook.getId(), cc);
	}
}
