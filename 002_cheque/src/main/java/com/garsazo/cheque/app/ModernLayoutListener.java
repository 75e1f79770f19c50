/*
 * On selecting the modern layout button, sets the layout style to "modern" and redraws the preview
 * image from it.
 */
package com.garsazo.cheque.app;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class ModernLayoutListener implements ItemListener {
	private PaperLayoutDialog form;

	ModernLayoutListener(PaperLayoutDialog form) {
		this.form = form;
	}

	@Override
	public final void itemStateChanged(ItemEvent e) {
		// Deselection events also arrive here and are skipped.
		if (this.form.modernButton.isSelected()) {
			this.form.layoutStyle = "modern";
			this.form.refreshPreview();
		}
	}
}
