/*
 * Handles the A4 portrait radio button. On selection it stores "a4" as the dialog's paper size,
 * disables the custom width and height fields, and redraws the preview.
 */
package com.garsazo.cheque.app;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class A4PortListener implements ItemListener {
	private PaperLayoutDialog form;

	A4PortListener(PaperLayoutDialog form) {
		this.form = form;
	}

	@Override
	public final void itemStateChanged(ItemEvent e) {
		// Item events also fire when the button is deselected, so the isSelected check makes only
		// the newly chosen size act.
		if (this.form.a4PortButton.isSelected()) {
			this.form.paperSize = "a4";
			this.form.customWidthField.setEnabled(false);
			this.form.customHeightField.setEnabled(false);
			this.form.refreshPreview();
		}
	}
}
