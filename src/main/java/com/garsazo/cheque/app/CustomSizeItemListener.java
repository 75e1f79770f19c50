/*
 * When its radio becomes selected, switches the paper size dialog to custom size: paperSize
 * becomes dyn, the width and height fields are enabled and the preview is reloaded; deselect
 * events are ignored.
 */
package com.garsazo.cheque.app;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class CustomSizeItemListener implements ItemListener {

	private PaperSizeDialog dialog;

	CustomSizeItemListener(PaperSizeDialog dialog) {
		this.dialog = dialog;
	}

	public final void itemStateChanged(ItemEvent event) {
		if (dialog.customSizeRadio.isSelected()) {
			dialog.paperSize = "dyn";
			dialog.customWidthField.setEnabled(true);
			dialog.customHeightField.setEnabled(true);
			dialog.refreshPreview();
		}
	}
}
