package com.garsazo.cheque.app;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * ItemListener that switches the paper size to "a4", disables the custom
 * width and height fields and refreshes the preview when the button is selected.
 */
final class FormatToggleListener implements ItemListener {
	private PaperSizeDialog owner;

	FormatToggleListener(PaperSizeDialog owner) {
		this.owner = owner;
	}

	@Override
	public final void itemStateChanged(ItemEvent e) {
		// Only a selection of a5PortButton acts; deselecting it changes nothing here.
		if (owner.a5PortRadio.isSelected()) {
			// The custom size fields are turned off because a fixed size is now chosen, and the
			// preview is redrawn to show it.
			owner.paperSize = "a4";
			owner.customWidthField.setEnabled(false);
			owner.customHeightField.setEnabled(false);
			owner.refreshPreview();
		}
	}
}
