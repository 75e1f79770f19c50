package com.garsazo.cheque.app;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Copies the trimmed text of textField2 into the template on every insert, removal or attribute
 * change, then restarts the preview.
 */
final class SecondFieldListener implements DocumentListener {
	private TemplateDialog owner;
	SecondFieldListener(TemplateDialog dialog) {
		owner = dialog;
	}
	public final void insertUpdate(DocumentEvent ee) {
		changedUpdate(ee);
	}
	public final void removeUpdate(DocumentEvent ee) {
		changedUpdate(ee);
	}
	public final void changedUpdate(DocumentEvent ee) {
		owner.template.setPayableOnDateOnlyText(owner.textField2.getText().trim());
		owner.refreshPreview();
	}
}
