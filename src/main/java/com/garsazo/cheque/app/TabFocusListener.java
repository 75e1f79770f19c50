/*
 * On each tab change, copies the selected index into the frame's mode and moves focus to that
 * tab's first field: book, back or voucher.
 */
package com.garsazo.cheque.app;

import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

final class TabFocusListener implements ChangeListener{
	private MainFrameInitializer setup;
	private final JTabbedPane tabPane;
	
	TabFocusListener(MainFrameInitializer setup, JTabbedPane pane){
		this.setup = setup;
		tabPane = pane;
	}
	
	@Override
	public final void stateChanged(ChangeEvent ce){
		// mode matches the tab index 0, 1 or 2; an index of -1 with no tab selected still sets
		// mode but moves no focus.
		setup.frame.mode = tabPane.getSelectedIndex();
		if (tabPane.getSelectedIndex() == 0){
			setup.frame.bookFromField.requestFocusInWindow();
		}
		else if (tabPane.getSelectedIndex() == 1){
			setup.frame.backFromField.requestFocusInWindow();
		}
		else if (tabPane.getSelectedIndex() == 2){
			setup.frame.pvFromField.requestFocusInWindow();
		}	
	}
}
