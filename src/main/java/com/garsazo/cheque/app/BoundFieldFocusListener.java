/*
 * Refreshes the TemplateDialog preview when one bound field loses focus with text that differs
 * from what it held on gaining focus, using the dialog's shared previousText snapshot.
 */
package com.garsazo.cheque.app;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JTextField;

final class BoundFieldFocusListener implements FocusListener
{
	private TemplateDialog owner;

	private final JTextField field;

	BoundFieldFocusListener(TemplateDialog owner, JTextField field)
	{
		this.owner = owner;
		this.field = field;
	}


	public final void focusGained(FocusEvent fe)
	{
		owner.previousText = field.getText();
	}

	public final void focusLost(FocusEvent fe)
	{
		if (!owner.previousText.equals(field.getText()))
			owner.refreshPreview();
	}
}
