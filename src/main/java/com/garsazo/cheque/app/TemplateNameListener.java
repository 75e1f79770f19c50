package com.garsazo.cheque.app;

import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * <b>Purpose:</b> updates template name field of an issue template if the name
 * changes.<br>
 * 
 */
final class TemplateNameListener implements DocumentListener {

	/**
	 * parent dialog.
	 */
	private ItemEditor dialog;

	/**
	 * source component.
	 */
	private final JTextField field;

	/**
	 * creates a name listener.
	 * 
	 * @param owner
	 *            parent dialog
	 * @param source
	 *            source field
	 */
	TemplateNameListener(final ItemEditor owner, final JTextField source) {
		super();
		this.dialog = owner;
		this.field = source;
	}

	/**
	 * {@inheritDoc}
	 */
	public final void insertUpdate(final DocumentEvent event) {
		syncName();
	}

	/**
	 * {@inheritDoc}
	 */
	public final void removeUpdate(final DocumentEvent event) {
		syncName();
	}

	/**
	 * {@inheritDoc}
	 */
	public final void changedUpdate(final DocumentEvent event) {
		syncName();
	}

	/**
	 * synchronizes template name.
	 */
	private void syncName() {
		// The full field text is copied on every insert, remove or attribute change, so the name
		// always matches the field. An emptied field gives an empty name, which save rejects.
		this.dialog.template.setName(this.field.getText());
	}
}
