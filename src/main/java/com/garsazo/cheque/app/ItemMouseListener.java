package com.garsazo.cheque.app;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * The mouse listener for the item list. A double click loads the selected
 * item into the document or opens it for editing
 * 
 * @see MouseListener
 */
final class ItemMouseListener extends MouseAdapter {

	/** The parent panel */
	private ItemListPanel parent;

	/**
	 * Class constructor specifying the parent panel object
	 * 
	 * @param parent
	 *            the parent panel
	 */
	ItemMouseListener(ItemListPanel parent) {
		super();

		this.parent = parent;
	}

	@Override
	public final void mouseClicked(final MouseEvent event) {
		if (parent.items.size() > 0) {
			if (event.getClickCount() == 2) {
				// A double click with nothing selected does nothing.
				if (parent.owner.items.length <= 0)
					return;

				// A double click reuses the existing buttons, so loading or editing runs through
				// the same listeners as a button press.
				if (parent.owner.loadMode) {
					parent.owner.loadButton.doClick();
				} else {
					parent.editListener.actionPerformed(new java.awt.event.ActionEvent(event.getSource(), java.awt.event.ActionEvent.ACTION_PERFORMED, "double-click"));
				}
			}
		}
	}
}
