/*
 * On selecting the basic layout button, sets the dialog's layout style to "basic" and rebuilds the
 * preview image from it.
 */
package com.garsazo.cheque.app;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class BasicLayoutListener implements ItemListener {
	private PaperLayoutDialog form;

	BasicLayoutListener(PaperLayoutDialog form) {
		this.form = form;
	}

	@Override
	public final void itemStateChanged(ItemEvent e) {
		// Deselection also fires this event and is ignored here.
		if (this.form.basicButton.isSelected()) {
			this.form.layoutStyle = "basic";
			this.form.refreshPreview();
		}
	}
}
