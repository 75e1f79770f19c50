/*
 * Validates the box nine top field of the owner dialog. A whole number from 0 up is written
 * straight into the dialog's template. Negative or non-numeric text is replaced with the
 * template's current value, and the field keeps focus, with its text selected and a beep.
 */
package com.garsazo.cheque.app;

import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.JTextField;

final class IntegerFieldVerifier22 extends InputVerifier 
{
	private TemplateDialog owner;

	IntegerFieldVerifier22(TemplateDialog owner)
	{
		this.owner = owner;
	}

	public final boolean verify(JComponent c) 
	{
		boolean verified = true;
		JTextField textField = (JTextField)c;
		String text = textField.getText().trim();
		// Blank text passes and leaves the template value as it was.
		if (text.length() != 0) 
		{
			try 
			{
				final int value = Integer.parseInt(text);
				if (value < 0) 
				{
					// The field is reset to the stored value, so after the refusal the field still
					// matches the template.
					textField.setText(owner.template.getBoxNineTop()+"");
					verified = false;
				}
				else
				{
						owner.template.setBoxNineTop(value);  
				}				
			}
			catch (NumberFormatException e) 
			{
				textField.setText(owner.template.getBoxNineTop()+"");
				verified = false;
			}
		}
		return verified;
	}

	@Override
	public final boolean shouldYieldFocus(JComponent c, JComponent target) 
	{
		// The base class calls verify, so the field has already been reset when valid is false.
		boolean valid = super.shouldYieldFocus(c, target);
		if (!valid) 
		{
			JTextField textField = (JTextField)c;
			textField.setSelectionStart(0);
			textField.setSelectionEnd(textField.getText().length());
			owner.getToolkit().beep();
		}
		return valid;
	}
}
