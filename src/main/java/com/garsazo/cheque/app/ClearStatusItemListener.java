package com.garsazo.cheque.app;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * The Class ClearStatusItemListener.
 */
final class ClearStatusItemListener implements ItemListener {
	
	/** The owner. */
	private ChequeEditor owner;

	/**
	 * Instantiates a new clear status item listener.
	 *
	 * @param pOwner the owner
	 */
	ClearStatusItemListener(final ChequeEditor pOwner) {
		this.owner = pOwner;
	}

	/* (non-Javadoc)
	 * @see java.awt.event.ItemListener#itemStateChanged(java.awt.event.ItemEvent)
	 */
	public final void itemStateChanged(final ItemEvent e) {
		// Only selection sets the status. Deselection changes nothing, so the other status box's
		// listener must set its own value.
		if (owner.clearButton.isSelected()) {
			owner.cheque.setStatus("CLEAR");
		}
	}
}
