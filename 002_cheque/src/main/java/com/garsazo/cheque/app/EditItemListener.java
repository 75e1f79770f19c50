package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import com.garsazo.cheque.report.Item;

/**
 * The action listener attached to the edit button.
 * 
 * @see ActionListener
 */
final class EditItemListener implements ActionListener {

	/** The parent */
	private ItemListPanel parent;

	/**
	 * Class constructor specifying the parent panel
	 * 
	 * @param parent
	 *            the parent panel
	 */
	EditItemListener(final ItemListPanel parent) {
		this.parent = parent;
	}

	/**
	 * Edit the selection from the item list.
	 * 
	 * @param event
	 *            the event instance containing information about the event
	 */
	@Override
	public final void actionPerformed(final ActionEvent event) {

		// Only the first selected item is edited, even when several are selected.
		if (parent.context.items[0] != null) {
			// The dialog works on a clone, so cancelling leaves the listed item untouched. The
			// clone replaces it only when saved.
			final Item item = (Item) parent.context.items[0].clone();

			ItemEditDialog dlg = new ItemEditDialog(parent.context, parent.frame, parent.context.resources, item);
			dlg.buildUi();

			if (dlg.isSaved()) {
				parent.items.set(parent.selectedRow, item);
				parent.context.items[0] = item;
				parent.reloadItems();
			}
		}

	}
}
