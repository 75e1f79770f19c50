/*
 * Copies the trimmed component-name text into the template's custom component on every insert,
 * removal or attribute change; unlike the default-value listener it does not refresh the preview.
 */
package com.garsazo.cheque.app;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

final class ComponentFieldListener implements DocumentListener { 
	private TemplateDialog owner;
	ComponentFieldListener(TemplateDialog dialog) {
		owner = dialog;
	}
	public final void insertUpdate(DocumentEvent ee) {
		changedUpdate(ee);
	}
	public final void removeUpdate(DocumentEvent ee) {
		changedUpdate(ee);
	}
	public final void changedUpdate(DocumentEvent ee) {
		owner.template.getCustomComponent().setName(owner.componentNameField.getText().trim());
 	}
}
