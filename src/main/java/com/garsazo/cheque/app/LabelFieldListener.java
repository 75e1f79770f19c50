package com.garsazo.cheque.app;

import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import com.garsazo.cheque.report.Label;

/**
 * Copies a field's text into its Label on every document change, so saveLabels and renderPreview
 * see the current text without reading the fields.
 */
final class LabelFieldListener implements DocumentListener {
	
	/** The field */
	private final JTextField field;

	/** The label */
	private final Label label;

	/**
	 * Class constructor
	 * 
	 * @param frame the label rename frame
	 * @param label the label
	 * @param field the text field
	 */
	LabelFieldListener(LabelRenameFrame frame, final Label label, final JTextField field) {
		this.label = label;
		this.field = field;
	}

	@Override
	public final void insertUpdate(final DocumentEvent e) {
		pushLabel();
}

@Override
public final void removeUpdate(final DocumentEvent e) {
	pushLabel();
}

	@Override
	public final void changedUpdate(final DocumentEvent e) {
		pushLabel();
	}

	private void pushLabel() {
		label.setRename(field.getText());
	}
}
