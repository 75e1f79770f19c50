package com.garsazo.cheque.app;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * The Class PayeeNameDocumentListener. Copies the extra field text into the cheque.
 */
final class PayeeNameDocumentListener implements DocumentListener {
	
	/** The owner. */
	private ChequeEditor owner;

	/**
	 * Instantiates a new payee name document listener.
	 *
	 * @param pOwner the owner
	 */
	PayeeNameDocumentListener(final ChequeEditor pOwner) {
		this.owner = pOwner;
	}

	/* (non-Javadoc)
	 * @see javax.swing.event.DocumentListener#insertUpdate(javax.swing.event.DocumentEvent)
	 */
	public final void insertUpdate(final DocumentEvent event) {
		pushPayeeName();
	}

	/* (non-Javadoc)
	 * @see javax.swing.event.DocumentListener#removeUpdate(javax.swing.event.DocumentEvent)
	 */
	public final void removeUpdate(final DocumentEvent event) {
		pushPayeeName();
	}

	/* (non-Javadoc)
	 * @see javax.swing.event.DocumentListener#changedUpdate(javax.swing.event.DocumentEvent)
	 */
	public final void changedUpdate(final DocumentEvent event) {
	    pushPayeeName();
	}
	
	/**
	 * Push the extra field text.
	 */
	private void pushPayeeName() {
		// Every insert, removal or attribute change copies the whole field, trimmed. The cheque
		// therefore always holds the current text without leading or trailing spaces.
		owner.cheque.setExtra(owner.extraField.getText().trim());
	}
}
