package com.garsazo.cheque.app;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Copies the trimmed text of textField1 into the template on every insert, removal or attribute
 * change, then restarts the preview.
 */
final class FirstFieldListener implements DocumentListener {
	private TemplateDialog owner;
	FirstFieldListener(TemplateDialog dialog) {
		owner = dialog;
	}
	public final void insertUpdate(DocumentEvent ee) {
		changedUpdate(ee);
	}
	public final void removeUpdate(DocumentEvent ee) {
		changedUpdate(ee);
	}
	public final void changedUpdate(DocumentEvent ee) {
		owner.template.setNonNegotiableText(owner.textField1.getText().trim());
		owner.refreshPreview();
	}
}
