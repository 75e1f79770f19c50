package com.garsazo.cheque.app;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * The Class ParticularsDocumentListener.
 */
final class ParticularsDocumentListener implements DocumentListener {
	
	/** The owner. */
	private ChequeEditor owner;

	/**
	 * Instantiates a new particulars document listener.
	 *
	 * @param pOwner the owner
	 */
	ParticularsDocumentListener(final ChequeEditor pOwner) {
		this.owner = pOwner;
	}

	/* (non-Javadoc)
	 * @see javax.swing.event.DocumentListener#insertUpdate(javax.swing.event.DocumentEvent)
	 */
	public final void insertUpdate(final DocumentEvent event) {
		pushParticulars();
	}

	/* (non-Javadoc)
	 * @see javax.swing.event.DocumentListener#removeUpdate(javax.swing.event.DocumentEvent)
	 */
	public final void removeUpdate(final DocumentEvent event) {
		pushParticulars();
	}

	/* (non-Javadoc)
	 * @see javax.swing.event.DocumentListener#changedUpdate(javax.swing.event.DocumentEvent)
	 */
	public final void changedUpdate(final DocumentEvent event) {
	    pushParticulars();
	}
	
	/**
	 * Push particulars.
	 */
	private void pushParticulars() {
		// Every insert, removal or attribute change copies the whole field, trimmed. The cheque
		// therefore always holds the current text without leading or trailing spaces.
		owner.cheque.setParticulars(owner.particularsField.getText().trim());
	}
}
