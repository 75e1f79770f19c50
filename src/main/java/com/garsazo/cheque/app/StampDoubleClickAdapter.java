/*
 * Turns a double click on the stamp list into the edit action, after the same selection checks the
 * toolbar actions make.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class StampDoubleClickAdapter extends MouseAdapter {
	private StampListPanel panel;

	StampDoubleClickAdapter(StampListPanel panel) {
		this.panel = panel;
	}

	@Override
	public final void mouseClicked(MouseEvent me) {
		// Only exactly two clicks count; a triple click reports 3 and is ignored.
		if (me.getClickCount() != 2) {
			return;
		}
		if (this.panel.selectedStamps == null || this.panel.selectedStamps.length == 0) {
			return;
		}
		if (this.panel.selectedStamps[0].toString().length() == 0) {
			return;
		}
		// a double click edits the selected stamp
		if (this.panel.editListener != null) {
			// 1001 is ActionEvent.ACTION_PERFORMED; editListener stays null until createToolbar
			// runs, so earlier double clicks do nothing.
			this.panel.editListener.actionPerformed(new ActionEvent(me.getSource(),
					1001, "double-click"));
		}
	}
}
