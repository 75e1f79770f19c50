package com.garsazo.cheque.app;

import com.garsazo.cheque.report.StoredItem;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * A {@link ListSelectionListener} that records the selected items and the
 * selected index of the list.
 */
final class ParticularsSelectionListener implements ListSelectionListener {

	/**
	 * The calling {@link ParticularsPanel}
	 */
	private ParticularsPanel panel;
	
	/**
	 * Creates a new instance
	 * @param parentPanel the calling {@link ParticularsPanel}
	 */
	ParticularsSelectionListener(ParticularsPanel parentPanel) {
		panel = parentPanel;
	}
	
	@Override
	public final void valueChanged(ListSelectionEvent ev) {
		// With an empty list the previous selection is kept unchanged.
		if (panel.items.size() <= 0) return;
		// Selected values come in list order; an empty selection gives an empty array.
		Object[] objects = panel.list.getSelectedValuesList().toArray();
		panel.context.items = new StoredItem[objects.length];
		for (int i=0; i<objects.length; i++) {
			StoredItem item = (StoredItem)objects[i];
			panel.context.items[i] = item;
		}
		// Lowest selected index, or -1 when nothing is selected.
		panel.selectedIndex = panel.list.getSelectedIndex();
		return;
	}
}
