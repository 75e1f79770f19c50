/*
 * Turns the localized date-format label chosen in a combo box into a fixed format code stored on
 * the dialog's template, then refreshes the dialog's preview. Each label is compared with the
 * message text for its key, so the mapping follows whichever message bundle is loaded.
 */
package com.garsazo.cheque.app;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JComboBox;

final class DateFormatItemListener implements ItemListener {
	private final JComboBox combo;

	DateFormatItemListener(final TemplateDialog owner, final JComboBox combo) {
		this.owner = owner;
		this.combo = combo;
	}

	@Override
	public final void itemStateChanged(final ItemEvent event) {
		// A selection change also fires a DESELECTED event for the previous item. Handling only
		// SELECTED makes the work run once per change.
		if (event.getStateChange() == ItemEvent.SELECTED) {
			String dateFormat = (String)combo.getSelectedItem();
			// Labels are tested in order against thirteen message keys; for example, the text of
			// dateFrame.dmy1 stores DMY1. A label that matches none of them leaves the template's
			// format unchanged, but the preview is still refreshed.
			if (dateFormat.equals(owner.messages.getMessage("dateFrame.ymd")))
				owner.template.setDateFormat("YMD");
			else if (dateFormat.equals(owner.messages.getMessage("dateFrame.mdy")))
				owner.template.setDateFormat("MDY");
			else if (dateFormat.equals(owner.messages.getMessage("dateFrame.dmy")))
				owner.template.setDateFormat("DMY");
			else if (dateFormat.equals(owner.messages.getMessage("dateFrame.ymd1")))
				owner.template.setDateFormat("YMD1");
			else if (dateFormat.equals(owner.messages.getMessage("dateFrame.mdy1")))
				owner.template.setDateFormat("MDY1");
			else if (dateFormat.equals(owner.messages.getMessage("dateFrame.dmy1")))
				owner.template.setDateFormat("DMY1");
			else if (dateFormat.equals(owner.messages.getMessage("dateFrame.ymd2")))
				owner.template.setDateFormat("YMD2");
			else if (dateFormat.equals(owner.messages.getMessage("dateFrame.mdy2")))
				owner.template.setDateFormat("MDY2");
			else if (dateFormat.equals(owner.messages.getMessage("dateFrame.dmy2")))
				owner.template.setDateFormat("DMY2");
			else if (dateFormat.equals(owner.messages.getMessage("dateFrame.ymd3")))
				owner.template.setDateFormat("YMD3");
			else if (dateFormat.equals(owner.messages.getMessage("dateFrame.mdy3")))
				owner.template.setDateFormat("MDY3");
			else if (dateFormat.equals(owner.messages.getMessage("dateFrame.dmy3")))
				owner.template.setDateFormat("DMY3");
			else if (dateFormat.equals(owner.messages.getMessage("dateFrame.roc")))
				owner.template.setDateFormat("ROC");
			owner.refreshPreview();
		}
	}

	private TemplateDialog owner;
}
