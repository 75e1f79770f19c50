package com.garsazo.cheque.app;

import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * <b>Purpose:</b> updates remark field of an issue template if the remark text
 * changes.<br>
 * 
 */
final class RemarkListener implements DocumentListener {

	/**
	 * source frame.
	 */
	private ItemEditor dialog;

	/**
	 * source component.
	 */
	private final JTextField field;

	/**
	 * creates a remark listener.
	 * 
	 * @param owner
	 *            source frame
	 * @param source
	 *            source remark field
	 */
	RemarkListener(final ItemEditor owner, final JTextField source) {
		super();
		this.dialog = owner;
		this.field = source;
	}

	/**
	 * {@inheritDoc}
	 */
	public final void insertUpdate(final DocumentEvent e) {
		syncRemark();
	}

	/**
	 * {@inheritDoc}
	 */
	public final void removeUpdate(final DocumentEvent e) {
		syncRemark();
	}

	/**
	 * {@inheritDoc}
	 */
	public final void changedUpdate(final DocumentEvent e) {
		syncRemark();
	}

	/**
	 * synchronizes remark text.
	 */
	private void syncRemark() {
		// Called for insert, remove and attribute changes alike, so the template note always
		// equals the field's full text. It becomes empty when the field is cleared.
		this.dialog.template.setNote(this.field.getText());
	}
}
