/*
 * Keeps the notes section in step with the includeTaxBox tick. Unticking turns notes off in the
 * voucher and empties both the area and the stored notes; ticking turns notes on and makes the
 * area editable again.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Triggered when the tick for allowing a Notes section
 * is clicked.
 *
 */
final class NotesToggleListener implements ActionListener {
	private PaymentVoucherLayout layout;
	
	NotesToggleListener(PaymentVoucherLayout layout) {
		this.layout = layout;
	}
	
	public final void actionPerformed (ActionEvent e) {
		if (!layout.frame.includeTaxBox.isSelected()) {
			layout.frame.voucher.setNotesEnabled(false);
			layout.frame.notesArea.setEditable (false);
			layout.frame.notesArea.setText ("");
			// The voucher's notes are also set to empty directly, so the stored value matches the
			// emptied area no matter what the document listeners do.
			layout.frame.voucher.setNotes ("");
		}
		else {
			layout.frame.voucher.setNotesEnabled(true);										
			layout.frame.notesArea.setEditable (true);										
			layout.frame.notesArea.setEnabled (true);	
		}
	}
}
