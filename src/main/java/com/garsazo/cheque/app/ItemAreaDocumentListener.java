package com.garsazo.cheque.app;

import javax.swing.JTextArea;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Keeps the dialog item's name in step with the multi-line text area used for new items. Each
 * insert, remove or attribute change copies the whole text, newlines included, into the item, and
 * SaveButtonListener later splits it into lines.
 */
final class ItemAreaDocumentListener implements DocumentListener
{
	private ItemEditDialog dialog;
	private final JTextArea area;

	ItemAreaDocumentListener(final ItemEditDialog dialog, final JTextArea area)
	{
		this.dialog = dialog;
		this.area = area;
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
		// The full text replaces the name instead of applying the event's change, so the item
		// always matches the area exactly.
		this.dialog.item.setName(this.area.getText());
	}
}
