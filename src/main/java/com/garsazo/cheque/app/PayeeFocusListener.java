package com.garsazo.cheque.app;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

/**
 * The Class PayeeFocusListener. Re-renders the front of the cheque when
 * the extra field lost focus with changed text.
 */
final class PayeeFocusListener implements FocusListener {
	
	/** The owner. */
	private ChequeEditor owner;

	/**
	 * Instantiates a new payee focus listener.
	 *
	 * @param pOwner the owner
	 */
	PayeeFocusListener(final ChequeEditor pOwner) {
		this.owner = pOwner;
	}

	/* (non-Javadoc)
	 * @see java.awt.event.FocusListener#focusGained(java.awt.event.FocusEvent)
	 */
	public final void focusGained(final FocusEvent event) {
		// The extra field's text is recorded on focus gain. focusLost compares against it, so the
		// front is redrawn only when the text actually changed.
		owner.backsideSnapshot = owner.extraField.getText();
	}

	/* (non-Javadoc)
	 * @see java.awt.event.FocusListener#focusLost(java.awt.event.FocusEvent)
	 */
	public final void focusLost(final FocusEvent event) {
		if (!owner.backsideSnapshot.equals(owner.extraField.getText())) {
			owner.renderFront(false);
		}
	}
}
