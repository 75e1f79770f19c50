/*
 * Stores the selected combo box entry as the template's date separator and refreshes the dialog's
 * preview.
 */
package com.garsazo.cheque.app;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JComboBox;

final class TemplateSelectionChangeListener implements ItemListener {
	private final JComboBox combo;

	TemplateSelectionChangeListener(final TemplateDialog owner, final JComboBox combo) {
		this.owner = owner;
		this.combo = combo;
	}

	@Override
	public final void itemStateChanged(final ItemEvent event) {
		// Only the SELECTED half of an item change is handled, so one change stores one value.
		if (event.getStateChange() == ItemEvent.SELECTED) {
			owner.template.setDateSeparator((String)combo.getSelectedItem());
			owner.refreshPreview();
		}
	}

	private TemplateDialog owner;
}
