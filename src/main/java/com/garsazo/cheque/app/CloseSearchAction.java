/*
 * Escape-key action for the search frame: it closes the frame through closeAndRefocus, which hands
 * focus back to the main frame, then calls dispose once more.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class CloseSearchAction extends AbstractAction {

	private AdvancedSearchFrame frame;
	
	CloseSearchAction(final AdvancedSearchFrame frame) {
		
		this.frame = frame;
	}
	
	@Override
	public void actionPerformed(final ActionEvent ae) {
		
		this.frame.closeAndRefocus();
		this.frame.dispose();
	}
}
