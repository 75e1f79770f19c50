/*
 * Stores a field's text in TemplateDialog.previousText on focus gain and refreshes the preview on
 * focus loss only if the text changed.
 */
package com.garsazo.cheque.app;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JTextField;

final class SourceFocusListener implements FocusListener
{
	private TemplateDialog owner;

	SourceFocusListener(TemplateDialog owner)
	{
		this.owner = owner;
	}

	public final void focusGained(FocusEvent fe)
	{
		// Taking the field from the event lets one instance serve many fields.
		final JTextField field = (JTextField)fe.getSource();
		owner.previousText = field.getText();
	}

	public final void focusLost(FocusEvent fe) 
	{
		final JTextField field = (JTextField)fe.getSource();
		if (!owner.previousText.equals(field.getText()))
			owner.refreshPreview();
	}
}
