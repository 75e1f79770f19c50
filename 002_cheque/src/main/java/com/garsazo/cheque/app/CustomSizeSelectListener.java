/*
 * Handles selection of the custom paper size. It stores "dyn" as the paper size, enables the width
 * and height fields for entry, and redraws the preview, which shows the A4 image for this size.
 */
package com.garsazo.cheque.app;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class CustomSizeSelectListener implements ItemListener {
	private PaperLayoutDialog form;

	CustomSizeSelectListener(PaperLayoutDialog form) {
		this.form = form;
	}

	@Override
	public final void itemStateChanged(ItemEvent e) {
		if (this.form.customSizeButton.isSelected()) {
			this.form.paperSize = "dyn";
			this.form.customWidthField.setEnabled(true);
			this.form.customHeightField.setEnabled(true);
			this.form.refreshPreview();
		}
	}
}
