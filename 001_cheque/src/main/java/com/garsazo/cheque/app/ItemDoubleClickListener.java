package com.garsazo.cheque.app;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * A double click on a non-empty list with a named selection presses OK in multi-select mode and
 * Edit otherwise.
 */
final class ItemDoubleClickListener extends MouseAdapter
{
	private ItemListPanel panel;

	ItemDoubleClickListener(final ItemListPanel panel)
	{
		super();
		this.panel = panel;
	}

	public final void mouseClicked(final MouseEvent me)
	{
		// The size check stops the blank placeholder entry shown for an empty list from triggering
		// anything.
		if (this.panel.items.size() > 0 && me.getClickCount() == 2 && this.panel.parent.selectedItems[0].toString().length() > 0)
		{
			if (this.panel.parent.multiSelect)
			{
				this.panel.parent.okButton.doClick();
			}
			else
			{
				this.panel.editButton.doClick();
			}
		}
	}
}
