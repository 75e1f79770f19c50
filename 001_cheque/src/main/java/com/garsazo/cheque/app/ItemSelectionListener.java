package com.garsazo.cheque.app;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import com.garsazo.cheque.model.LookupItem;

/**
 * Copies the current list selection into the parent's selectedItems and records the first selected
 * index. It is ignored while items is empty, so the placeholder entry never becomes a selection.
 */
final class ItemSelectionListener implements ListSelectionListener
{
	private ItemListPanel panel;

	ItemSelectionListener(final ItemListPanel panel)
	{
		this.panel = panel;
	}

	public final void valueChanged(@SuppressWarnings("unused") final ListSelectionEvent e)
	{
		if (this.panel.items.size() > 0)
		{
			final Object[] selectedValues = this.panel.list.getSelectedValuesList().toArray();
			// A new array is made on each event; with nothing selected it is empty rather than
			// null.
			this.panel.parent.selectedItems = new LookupItem[selectedValues.length];
			for (int i = 0; i < selectedValues.length; ++i)
			{
				final LookupItem item = (LookupItem) selectedValues[i];
				this.panel.parent.selectedItems[i] = item;
			}
			// getSelectedIndex returns the lowest selected index, or -1 when nothing is selected.
			this.panel.selectedIndex = this.panel.list.getSelectedIndex();
		}
	}
}
