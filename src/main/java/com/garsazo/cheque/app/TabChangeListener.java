/*
 * Keeps the batch print frame's mode equal to the selected tab index and moves focus to that tab's
 * from field: 0 for the cheque, 1 for the back side, 2 for the payment voucher.
 */
package com.garsazo.cheque.app;

import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

final class TabChangeListener implements ChangeListener{

	private InitFrameTask owner;
	private final JTabbedPane pane;
	
	TabChangeListener(InitFrameTask owner, final JTabbedPane pane){
		this.owner = owner;
		this.pane = pane;
	}
	
	@Override
	public final void stateChanged(ChangeEvent e) {
		
		// Any other index, such as -1 with no tab selected, still sets mode but moves no focus.
		owner.frame.mode = pane.getSelectedIndex();
		if(pane.getSelectedIndex() == 0){
			owner.frame.bookFromField.requestFocusInWindow();
		}
		else if(pane.getSelectedIndex() == 1){
			owner.frame.backFromField.requestFocusInWindow();
		}
		else if(pane.getSelectedIndex() == 2){
			owner.frame.pvFromField.requestFocusInWindow();
		}
	}

	
}
