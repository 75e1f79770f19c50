/*
 * Opens or raises the cheque window for the current account when a cheque id is selected. When
 * markOpened accepts the account, a new ChequeFrame2 is shown and stored in chequeColorMap under
 * the account id. Otherwise the stored frame is reused: it is pointed at the selected folder and
 * cheque and brought to the front.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * An AbstractAction for opening/raising cheque frames in the 
 * list of "windows".
 */

final class OpenWindowAction extends AbstractAction 
{
	private MainFrame frame;
	
	OpenWindowAction(MainFrame mf)
	{
		this.frame = mf;
	}
	
	public final void actionPerformed(final ActionEvent e) 
	{
		// A blank selection does nothing.
		if (this.frame.selectedChequeId.trim().length() > 0)
		{
			if (this.frame.markOpened(this.frame.currentAccount.getId()))
			{
				ChequeFrame2 frame2 = new ChequeFrame2(this.frame, 
					this.frame.strings, this.frame.currentAccount);	
					
				frame2.setFolder(this.frame.selectedFolder);
				frame2.setChequeId(this.frame.selectedChequeId);		
				frame2.display();
				
				this.frame.chequeColorMap.put(this.frame.currentAccount.getId(), frame2);
			}
			else
			{
				// Relies on the frame that the first branch stored under this account id.
				ChequeFrame2 chequeFrame2 = 
					this.frame.chequeColorMap.get(
					this.frame.currentAccount.getId());
				
				chequeFrame2.setFolder(this.frame.selectedFolder);
				chequeFrame2.setChequeId(this.frame.selectedChequeId);
				chequeFrame2.repaint();
				chequeFrame2.toFront();
			}				
		}		
	}
}
