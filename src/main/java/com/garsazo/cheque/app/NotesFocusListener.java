package com.garsazo.cheque.app;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

/**
 * Listens for when the cursor goes into or out of
 * the notes area and informs the debounced listener.
 *
 */
final class NotesFocusListener implements FocusListener {
	private PaymentVoucherLayout layout;
	
	NotesFocusListener(PaymentVoucherLayout layout) {
		this.layout = layout;
	}

	/**
	 * Gaining focus schedules the debounce. Losing focus flushes it, so the voucher holds the
	 * latest notes.
	 */
	public final void focusGained (FocusEvent e) {
		layout.frame.printSettings.scheduleDebounce();
	}
	
	public final void focusLost (FocusEvent e) {
		layout.frame.printSettings.flush();
	}
}
