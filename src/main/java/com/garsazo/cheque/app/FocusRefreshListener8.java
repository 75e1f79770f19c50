/*
 * Refreshes the batch dialog's summary whenever the watched component loses focus, so edits show
 * once the user leaves it; gaining focus does nothing.
 */
package com.garsazo.cheque.app;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

final class FocusRefreshListener8 implements FocusListener {
	private BatchChequeDialog owner;

	FocusRefreshListener8(final BatchChequeDialog owner) {
		super();
		this.owner = owner;
	}

	public final void focusGained(final FocusEvent event) {
	}

	public final void focusLost(final FocusEvent event) {
		BatchChequeDialog.updateSummary(owner);
	}
}
