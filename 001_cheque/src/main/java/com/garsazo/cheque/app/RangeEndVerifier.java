/*
 * Input verifier for AdvancedSearchFrame's upper amount field. Empty text passes; otherwise the
 * value must parse as a double in [0, 1000000000) and must not be below the lower field's value.
 * Any failure clears amountToField, and shouldYieldFocus then selects its text and beeps so focus
 * stays on it.
 */
package com.garsazo.cheque.app;

import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.JTextField;

final class RangeEndVerifier extends InputVerifier
{
    private AdvancedSearchFrame owner;
    
    RangeEndVerifier(AdvancedSearchFrame parent)
    {
        super();
        owner = parent;
    }
    
	public final boolean verify(JComponent input)
	{
		JTextField textField;
		boolean verified = true;
		String timeString;
		
		textField = (JTextField)input;
		timeString = textField.getText();
		// An empty field means no upper bound and always passes.
		if (timeString.length() == 0)
			return verified;
		double amountTo;
		
		try
		{
			// For example, 1000000000 or -5 fail here, while 999999999.99 passes this check.
			if (((amountTo = Double.parseDouble(textField.getText())) < 0 || amountTo >= 1000000000))
            {
                owner.amountToField.setText("");
                verified = false;
            }
		    // The lower bound is checked only when it has text; with a lower bound of 50, an upper
		    // bound of 20 fails here and 50 passes.
		    if (owner.amountFromField.getText().trim().length() > 0
				&& amountTo < Double.parseDouble(owner.amountFromField.getText()))
			{
		        owner.amountToField.setText("");
				verified = false;
			}
		}
		catch (NumberFormatException e)
		{
		    // Reached when this field's text or the lower field's text does not parse as a double.
		    owner.amountToField.setText("");
			verified = false;
		}
		return verified;
	}
	
	public final boolean shouldYieldFocus(JComponent input)
	{
	    boolean yield;
	    
		yield = super.shouldYieldFocus(input);
		// When the check fails, the text is selected and a beep sounds; focus stays in the field.
		if (yield == false)
		{
		    owner.amountToField.setSelectionStart(0);
		    owner.amountToField.setSelectionEnd(owner.amountToField.getText().length());
		    owner.getToolkit().beep();
		}
		return yield;
	}
}
