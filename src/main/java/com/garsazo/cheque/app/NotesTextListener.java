/*
 * The layout wraps this listener in a debounced document listener on the notes area. On each call
 * it copies the notes text into the voucher and checks the tags with TagBalancer. When the tags
 * are not nested it shows the notPested message; otherwise it clears the message.
 */
package com.garsazo.cheque.app;

import com.garsazo.cheque.ui.TagBalancer;
import com.garsazo.cheque.ui.Theme;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Stores the notes text in the voucher and flags it
 * when its tags are not properly nested.
 *
 */
final class NotesTextListener implements ActionListener {
	private PaymentVoucherLayout layout;
	
	NotesTextListener(PaymentVoucherLayout layout) {
		this.layout = layout;
	}
	
	public final void actionPerformed (ActionEvent e) {
		layout.frame.voucher.setNotes (layout.frame.notesArea.getText());
		// The status label and the notes text change color together, so correcting the tags also
		// restores the normal color of the text.
		if (TagBalancer.isBalanced (layout.frame.notesArea.getText())) {
			layout.frame.statusLabel.setText ("");
			layout.frame.statusLabel.setForeground (Theme.textColor);
			layout.frame.notesArea.setForeground (Theme.textColor);
		}
		else {
			layout.frame.statusLabel.setText (layout.frame.messages.getMessage("paymentVoucherFrame.notNested"));
			layout.frame.statusLabel.setForeground (Theme.alertColor);
			layout.frame.notesArea.setForeground (Theme.alertColor);
		}
	}
}
