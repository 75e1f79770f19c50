/*
 * Sends every document event, whether insert, removal or attribute change, to changedUpdate, which
 * copies the trimmed default-value text into the template's custom component and then refreshes
 * the preview.
 */
package com.garsazo.cheque.app;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

final class ComponentDetailListener implements DocumentListener {
	private TemplateDialog owner;
	ComponentDetailListener(TemplateDialog dialog) {
		owner = dialog;
	}
	public final void insertUpdate(DocumentEvent ee) {
		changedUpdate(ee);
	}
	public final void removeUpdate(DocumentEvent ee) {
		changedUpdate(ee);
	}
	public final void changedUpdate(DocumentEvent ee) {
		owner.template.getCustomComponent().setDefaultValue(owner.defaultValueField.getText().trim());
		owner.refreshPreview();
 	}
}
