/*
 * Handles the A5 landscape radio button. On selection it stores "a5" as the paper size, disables
 * the custom width and height fields, and redraws the preview image.
 */
package com.garsazo.cheque.app;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class A5LandListener implements ItemListener {
	private PaperLayoutDialog form;

	A5LandListener(PaperLayoutDialog form) {
		this.form = form;
	}

	@Override
	public final void itemStateChanged(ItemEvent e) {
		// The selection check skips the deselection event that also reaches this listener.
		if (this.form.a5LandButton.isSelected()) {
			this.form.paperSize = "a5";
			this.form.customWidthField.setEnabled(false);
			this.form.customHeightField.setEnabled(false);
			this.form.refreshPreview();
		}
	}
}
