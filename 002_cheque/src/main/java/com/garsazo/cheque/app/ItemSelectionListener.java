package com.garsazo.cheque.app;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import com.garsazo.cheque.report.Item;

/**
 * The listener attached to the item list
 * 
 * @see ListSelectionListener
 */
final class ItemSelectionListener implements ListSelectionListener {

	/** The parent panel */
	private ItemListPanel parent;
			
	/**
	 * Class constructor specifying the parent panel
	 * 
	 * @param parent
	 *            the parent panel
	 */
	ItemSelectionListener(ItemListPanel parent) {
		this.parent = parent;
	}

	@Override
	public final void valueChanged(final ListSelectionEvent event) {
		// Skipped when there are no items, because the list then holds only the blank string,
		// which is not an Item.
		if (parent.items.size() > 0) {

			Object[] objs = parent.itemList.getSelectedValuesList().toArray();

			parent.context.items = new Item[objs.length];

			for (int x = 0; x < objs.length; x++) {
				Item obj = (Item) objs[x];

				parent.context.items[x] = obj;
			}

			// getSelectedIndex gives the lowest selected index, or -1 when nothing is selected.
			parent.selectedRow = parent.itemList.getSelectedIndex();
		}
	}
}
