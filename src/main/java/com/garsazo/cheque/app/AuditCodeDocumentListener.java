package com.garsazo.cheque.app;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * The Class AuditCodeDocumentListener.
 */
final class AuditCodeDocumentListener implements DocumentListener {
	
	/** The owner. */
	private ChequeEditor owner;

	/**
	 * Instantiates a new audit code document listener.
	 *
	 * @param pOwner the owner
	 */
	AuditCodeDocumentListener(final ChequeEditor pOwner) {
		this.owner = pOwner;
	}

	/* (non-Javadoc)
	 * @see javax.swing.event.DocumentListener#insertUpdate(javax.swing.event.DocumentEvent)
	 */
	public final void insertUpdate(final DocumentEvent event) {
		pushAuditCode();
	}

	/* (non-Javadoc)
	 * @see javax.swing.event.DocumentListener#removeUpdate(javax.swing.event.DocumentEvent)
	 */
	public final void removeUpdate(final DocumentEvent event) {
		pushAuditCode();
	}

	/* (non-Javadoc)
	 * @see javax.swing.event.DocumentListener#changedUpdate(javax.swing.event.DocumentEvent)
	 */
	public final void changedUpdate(final DocumentEvent event) {
	    pushAuditCode();
	}
	
	/**
	 * Push audit code.
	 */
	private void pushAuditCode() {
		// Every insert, removal or attribute change copies the whole field, trimmed. The cheque
		// therefore always holds the current text without leading or trailing spaces.
		owner.cheque.setAuditCode(owner.auditCodeField.getText().trim());
	}
}
