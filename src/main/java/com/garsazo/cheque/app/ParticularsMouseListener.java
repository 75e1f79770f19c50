package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * A {@link MouseAdapter} that opens the editor on double click.
 */
final class ParticularsMouseListener extends MouseAdapter {

	private ParticularsPanel panel;

	/**
	 * Creates a new instance.
	 * @param parentPanel the calling {@link ParticularsPanel}
	 */
	ParticularsMouseListener(ParticularsPanel parentPanel) {
		panel = parentPanel;
	}
	
	@Override
	public final void mouseClicked(MouseEvent e) {
		if (panel.items.size() <= 0) return;
		// Acts only on a double click with at least one item selected.
		if ((e.getClickCount() == 2) && (panel.context.items.length > 0)) {
			if (panel.context.loadMode) {
				panel.context.loadButton.doClick();
			}
			else {
				// Null until ParticularsPanel.createToolbar() has run.
				if (panel.doubleClickListener != null)
					panel.doubleClickListener.actionPerformed(new ActionEvent(
						e.getSource(), 
						ActionEvent.ACTION_PERFORMED, "double-click"));
			}
		}
	}
}
