/*
 * Keeps a Label's rename text equal to a text field: every insert, remove or attribute change on
 * the watched document copies the field's whole current text through setRename.
 */
package com.garsazo.cheque.app;

import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import com.garsazo.cheque.report.Label;

final class TextSyncListener implements DocumentListener { 
	private final Label target;
	private final JTextField source;

	TextSyncListener(LabelFrame frame, Label target, JTextField source) {
		this.target = target;
		this.source = source;
    }

	public final void insertUpdate(DocumentEvent e) {
		this.pushText();
	}

	public final void removeUpdate(DocumentEvent e) {
		this.pushText();
	}

	public final void changedUpdate(DocumentEvent e) {
		this.pushText();
	}
	
	private void pushText() {
		target.setRename(source.getText());
	}
}
