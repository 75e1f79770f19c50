package com.garsazo.cheque.app;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JTable;

final class TablePopupAdapter extends MouseAdapter {

	private PaymentVoucherFrame owner;
	
	/**
	 * Shows the context menu if this event is the popup trigger.
	 */
	public final void mousePressed(MouseEvent e) {
		
		checkForMenuShow(e);		
	}


	/**
	 * Shows the context menu if this event is the popup trigger.
	 */
	public final void mouseReleased(MouseEvent e) {

		checkForMenuShow(e);
	}

	
	/**
	 *	Builds and shows the context menu at the mouse position and remembers
	 *	the table it was opened on.
	 */
	private void checkForMenuShow(MouseEvent e) {
		
		//	If right-click and popup trigger (platform dependent), bring
		//	up the menu.
		if(e.getButton() == MouseEvent.BUTTON3) {
			
			// Both press and release are checked because which one is the popup trigger depends on
			// the platform.
			if(e.isPopupTrigger()) {
				owner.buildPopupMenu();
				owner.contextMenu.show(e.getComponent(), e.getX(), e.getY());
				// popupTable holds the table the menu was last opened on.
				owner.popupTable = (JTable)e.getComponent();
			}
		}
	}
	
	TablePopupAdapter(PaymentVoucherFrame owner) {
		this.owner = owner;
	}
}
