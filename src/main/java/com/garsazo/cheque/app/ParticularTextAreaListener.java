/*
 * Keeps the edited payee's name in step with a multi-line area: every insert, removal or attribute
 * change copies the area's full text, newlines included, into dialog.particular for the save
 * listener to split.
 */
package com.garsazo.cheque.app;

import javax.swing.JTextArea;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

final class ParticularTextAreaListener implements DocumentListener {
	private ParticularEditDialog dialog;
	private final JTextArea area;
	
	ParticularTextAreaListener(ParticularEditDialog dialog,JTextArea area) {
		this.dialog = dialog;
		this.area   = area;
	}
	
	public final void insertUpdate(DocumentEvent e) { 
		updateParticular();
	}

	public final void removeUpdate(DocumentEvent e) {
		updateParticular();
	}

	public final void changedUpdate(DocumentEvent e) { 
		updateParticular();
	}
	
	private void updateParticular() {
		dialog.particular.setName(area.getText());
	}
}
