package com.garsazo.cheque.app;

import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Keeps the dialog item's name in step with the single-line field used when editing an existing
 * item. Each insert, remove or attribute change copies the full field text into the item, which
 * SaveButtonListener then passes to ItemDao.
 */
final class ItemFieldDocumentListener implements DocumentListener
{
	private ItemEditDialog dialog;
	private final JTextField field;

	ItemFieldDocumentListener(final ItemEditDialog dialog, final JTextField field)
	{
		this.dialog = dialog;
		this.field = field;
	}

	public final void insertUpdate(@SuppressWarnings("unused") final DocumentEvent e)
	{
		this.updateItem();
	}

	public final void removeUpdate(@SuppressWarnings("unused") final DocumentEvent e)
	{
		this.updateItem();
	}

	public final void changedUpdate(@SuppressWarnings("unused") final DocumentEvent e)
	{
		this.updateItem();
	}

	private void updateItem()
	{
		// The whole text replaces the name on every event, so the item never lags behind what the
		// field shows.
		this.dialog.item.setName(this.field.getText());
	}
}
