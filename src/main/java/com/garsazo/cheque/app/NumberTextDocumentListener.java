package com.garsazo.cheque.app;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * The Class NumberTextDocumentListener. Copies the backside text into the
 * cheque and re-renders the back.
 */
final class NumberTextDocumentListener implements DocumentListener {
	
	/** The owner. */
	private ChequeEditor owner;

	/**
	 * Instantiates a new number text document listener.
	 *
	 * @param pOwner the owner
	 */
	NumberTextDocumentListener(final ChequeEditor pOwner) {
		this.owner = pOwner;
	}

	/* (non-Javadoc)
	 * @see javax.swing.event.DocumentListener#insertUpdate(javax.swing.event.DocumentEvent)
	 */
	public final void insertUpdate(final DocumentEvent event) {
		pushBacksideAndRefresh();
	}

	/* (non-Javadoc)
	 * @see javax.swing.event.DocumentListener#removeUpdate(javax.swing.event.DocumentEvent)
	 */
	public final void removeUpdate(final DocumentEvent event) {
		pushBacksideAndRefresh();
	}

	/* (non-Javadoc)
	 * @see javax.swing.event.DocumentListener#changedUpdate(javax.swing.event.DocumentEvent)
	 */
	public final void changedUpdate(final DocumentEvent event) {
	    pushBacksideAndRefresh();
	}
	
	/**
	 * Push backside text and refresh.
	 */
	private void pushBacksideAndRefresh() {
	    // Backside text is stored untrimmed, unlike the other document listeners. The back is
	    // re-rendered on every edit, so each keystroke redraws it.
	    owner.cheque.setBackside(owner.backsideArea.getText());
	    owner.renderBack();
	}
}
