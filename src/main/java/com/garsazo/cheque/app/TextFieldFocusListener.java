/*
 * Tracks one JTextField chosen at construction. On focus gain its text is stored in the dialog's
 * shared previousValue, and on focus loss the preview is refreshed only if the text now differs.
 */
package com.garsazo.cheque.app;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JTextField;

final class TextFieldFocusListener implements FocusListener {
	private TemplateDialog owner;
	private final JTextField textField;
	TextFieldFocusListener(TemplateDialog dialog, JTextField field) {
		owner = dialog;
		textField = field;
	}
	public final void focusGained(FocusEvent ee) {
		owner.previousValue = textField.getText();
	}
	public final void focusLost(FocusEvent ee) {
		if (!owner.previousValue.equals(textField.getText())) {
			owner.refreshPreview();
		}
	}
}
