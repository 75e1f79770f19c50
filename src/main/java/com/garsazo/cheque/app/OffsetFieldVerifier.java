/*
 * Checks the printer offset field when focus leaves it: a parsable integer is copied into the
 * dialog's offset, and anything else resets the text and keeps focus in the field.
 */
package com.garsazo.cheque.app;

import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.JTextField;

final class OffsetFieldVerifier extends InputVerifier
{
	private PrinterSettingsDialog dialog;
	private final JTextField field;

	OffsetFieldVerifier(PrinterSettingsDialog settingsDialog, JTextField offsetField)
	{
		dialog = settingsDialog;
		field = offsetField;
	}

	public final boolean verify(JComponent input)
	{
		boolean result = true;
		JTextField value = (JTextField)input;
		// Empty text passes without touching offset; "5a" or a value beyond int range throws, and
		// the last good offset is written back into the field.
		if (value.getText().length() != 0) try
		{
			int mode = Integer.parseInt(value.getText());
			dialog.offset = mode;
		}
		catch (NumberFormatException nex)
		{
			// Restore the last valid offset
			field.setText(String.valueOf(dialog.offset));
			result = false;
		}
		return result;
	}

	public final boolean shouldYieldFocus(JComponent input, JComponent next)
	{
		boolean result = super.shouldYieldFocus(input, next);
		// verify ran inside super; on a failure the whole text is selected for retyping and the
		// toolkit beeps.
		if (!result)
		{
			field.setSelectionStart(0);
			field.setSelectionEnd(field.getText().length());
			dialog.getToolkit().beep();
		}
		return result;
	}
}
