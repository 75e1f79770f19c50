/*
 * Input verifier for AdvancedSearchFrame's lower amount field, mirroring the upper-bound check.
 * Empty text passes; otherwise the value must parse as a double in [0, 1000000000) and must not
 * exceed the upper field's value. Any failure clears amountFromField, and shouldYieldFocus then
 * selects its text and beeps, keeping focus there.
 */
package com.garsazo.cheque.app;

import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.JTextField;

final class RangeStartVerifier extends InputVerifier
{
    private AdvancedSearchFrame owner;
    
    RangeStartVerifier(AdvancedSearchFrame parent)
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
		// An empty field means no lower bound and always passes.
		if (timeString.length() == 0)
			return verified;
		double amountFrom;
		
		try
		{
			// For example, -0.01 or 1000000000 fail here, while 0 passes this check.
			if (((amountFrom = Double.parseDouble(textField.getText())) < 0 || amountFrom >= 1000000000))
            {
                owner.amountFromField.setText("");
                verified = false;
            }
		    // Compared only when the upper field has text; with an upper bound of 100, a lower
		    // bound of 150 fails here and 100 passes.
		    if (owner.amountToField.getText().trim().length() > 0
				&& amountFrom > Double.parseDouble(owner.amountToField.getText()))
			{
		        owner.amountFromField.setText("");
				verified = false;
			}
		}
		catch (NumberFormatException e)
		{
            // Reached when either field's text does not parse as a double.
            owner.amountFromField.setText("");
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
		    owner.amountFromField.setSelectionStart(0);
		    owner.amountFromField.setSelectionEnd(owner.amountFromField.getText().length());
		    owner.getToolkit().beep();
		}
		return yield;
	}
}
