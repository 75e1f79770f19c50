/*
 * Opens a DateDiffDialog with the chooser's owner and messages. display blocks, and on
 * confirmation the computed date and confirmed flag are written into the chooser, which is then
 * disposed.
 */
package com.garsazo.cheque.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Opens the date difference dialog and takes over its result.
 */

final class DateDiffButtonListener implements ActionListener {

	private DateChooserDialog chooser;

	DateDiffButtonListener(DateChooserDialog chooser) {
		this.chooser = chooser;
	}

	public final void actionPerformed(ActionEvent event) {
		DateDiffDialog diff = new DateDiffDialog(chooser.owner, chooser.messages);
		diff.display();

		if (diff.isConfirmed()) {
			chooser.selectedDate = diff.getResult();
			chooser.confirmed = true;
			chooser.dispose();
		}
	}

}
