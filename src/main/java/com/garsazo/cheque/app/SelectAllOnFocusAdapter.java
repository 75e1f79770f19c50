/*
 * When a watched component gains focus, queues SelectAllIfZeroTask2 on the event thread instead of
 * selecting at once; owner is package-visible so that task can read it.
 */
package com.garsazo.cheque.app;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.SwingUtilities;

final class SelectAllOnFocusAdapter extends FocusAdapter {
	BatchChequeDialog owner;

	SelectAllOnFocusAdapter(final BatchChequeDialog owner) {
		super();
		this.owner = owner;
	}

	public final void focusGained(final FocusEvent focusevent) {
		SwingUtilities.invokeLater(new SelectAllIfZeroTask2(this));
	}
}
