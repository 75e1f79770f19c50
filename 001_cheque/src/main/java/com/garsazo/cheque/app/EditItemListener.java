package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import com.garsazo.cheque.model.LookupItem;

/**
 * Edits the first selected item through ItemEditDialog. It passes a clone, so the dialog's live
 * text updates never touch the object shown in the list. On confirm the panel reloads from the
 * database.
 */
final class EditItemListener implements ActionListener
{
	private ItemListPanel panel;

	EditItemListener(final ItemListPanel panel)
	{
		this.panel = panel;
	}

	public final void actionPerformed(@SuppressWarnings("unused") final ActionEvent e)
	{
		// Runs only when a selection exists and its first slot is set.
		if (this.panel.parent.selectedItems != null && this.panel.parent.selectedItems[0] != null)
		{
			final LookupItem copy = (LookupItem) this.panel.parent.selectedItems[0].clone();
			final ItemEditDialog vd = new ItemEditDialog(this.panel.parent, this.panel.owner, this.panel.parent.messages, copy);
			vd.showDialog();
			if (vd.isConfirmed())
			{
				this.panel.reload();
			}
		}
	}
}
