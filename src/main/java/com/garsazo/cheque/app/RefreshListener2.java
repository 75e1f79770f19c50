/*
 * Button listener that reruns the advanced search frame's search each time it fires.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class RefreshListener2 implements ActionListener {
	private AdvancedSearchFrame frame;


	RefreshListener2(AdvancedSearchFrame dialog) {
		this.frame = dialog;
	}


	public final void actionPerformed(ActionEvent e) {
		frame.runSearch();
	}
}
