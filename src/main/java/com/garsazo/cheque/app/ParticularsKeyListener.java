/*
 * Type-ahead for the particulars list: on each key release it selects the next item whose name
 * starts with the typed character, ignoring case. The search starts just after the current
 * selection and wraps to the start of the list.
 */
package com.garsazo.cheque.app;

import com.garsazo.cheque.report.StoredItem;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JList;
import javax.swing.ListModel;

final class ParticularsKeyListener extends KeyAdapter {

	private ParticularsPanel panel;
	private final JList list;

	public ParticularsKeyListener(ParticularsPanel particularsPanel, JList particularsList){
		super();
		panel = particularsPanel;
		list = particularsList;
	}

	@Override
	public final void keyReleased(KeyEvent ev){
		final String userEntry = String.valueOf(ev.getKeyChar()).toLowerCase();
		ListModel listModel = list.getModel();
		StoredItem item = null;
		String compareIgnoreCase = null;
		int tempIndex = panel.selectedIndex;
		// When the last item is selected, the forward scan starts at index 0; e.g. with 5 items
		// and selectedIndex 4, tempIndex becomes -1.
		if (panel.selectedIndex == listModel.getSize() - 1)
			tempIndex = -1;
		for (int i = tempIndex + 1; i < listModel.getSize(); i++) {
			item = (StoredItem) listModel.getElementAt(i);
			compareIgnoreCase = item.getName();
			if (compareIgnoreCase != null) compareIgnoreCase = compareIgnoreCase.toLowerCase();
			if (compareIgnoreCase != null && compareIgnoreCase.startsWith(userEntry)){
				list.clearSelection();
				list.setSelectedIndex(i);
				panel.selectedIndex = i;
				return;
			}
		}
		// Wrap-around pass; it stops before the current item, so a key matched only by the
		// selection leaves it unchanged.
		for (int i = 0; i < tempIndex; i++) {
			item = (StoredItem) listModel.getElementAt(i);
			compareIgnoreCase = item.getName();
			if (compareIgnoreCase != null) compareIgnoreCase = compareIgnoreCase.toLowerCase();
			if (compareIgnoreCase != null && compareIgnoreCase.startsWith(userEntry)){
				list.clearSelection();
				list.setSelectedIndex(i);
				panel.selectedIndex = i;
				return;
			}
		}
	}
}
