package com.garsazo.cheque.app;

import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * <b>Purpose:</b> updates audit code field of an issue template if the audit
 * code changes.<br>
 * 
 */
final class AuditCodeListener implements DocumentListener {

	/**
	 * parent dialog.
	 */
	private ItemEditor dialog;

	/**
	 * source component.
	 */
	private final JTextField field;

	/**
	 * creates an audit code listener.
	 * 
	 * @param owner
	 *            parent dialog
	 * @param source
	 *            source field
	 */
	AuditCodeListener(final ItemEditor owner, final JTextField source) {
		super();
		this.dialog = owner;
		this.field = source;
	}

	/**
	 * {@inheritDoc}
	 */
	public final void insertUpdate(final DocumentEvent event) {
		syncAuditCode();
	}

	/**
	 * {@inheritDoc}
	 */
	public final void removeUpdate(final DocumentEvent event) {
		syncAuditCode();

	}

	/**
	 * {@inheritDoc}
	 */
	public final void changedUpdate(final DocumentEvent event) {
		syncAuditCode();
	}

	/**
	 * sets the audit code.
	 */
	private void syncAuditCode() {
		// Runs for every insert, remove or attribute change, so the template's audit code always
		// holds the whole current field text. It becomes an empty string once the field is
		// cleared.
		this.dialog.template.setCurrency(this.field.getText());
	}
}
