package com.garsazo.cheque.app;

import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.JTextField;

/**
 * Verifier for an amount field: a rejected value empties the field, keeps focus there, selects the
 * text and beeps.
 */
final class AmountInputVerifier5
extends InputVerifier
{
	private IssueTemplateDialog2 dialog;
	private final JTextField             textField;
	
	AmountInputVerifier5( IssueTemplateDialog2 __dialog, JTextField __field )
	{
		super();
		dialog = __dialog;
		textField = __field;
	}
	
	// Accepts an empty field or a number from 0 up to, but not including, 1E9
	public final boolean verify( JComponent __input )
	{
		JTextField __field;
		String __textValue;
		if ( ( __textValue = ( __field = ( JTextField )__input ).getText() ).length() == 0 )
		{
			return true;
		}
		
		try
		{
			double __dValue;
			// Text that does not parse or lies outside the range is wiped, so the user starts
			// again from an empty field.
			if ( ( __dValue = Double.parseDouble( __field.getText() ) ) < 0 || __dValue >= 1000000000 )
			{
				textField.setText( "" );
				return false;
			}
			else
			{
				return true;
			}
		}
		catch ( NumberFormatException __nfxe )
		{
			textField.setText( "" );
			return false;
		}
	}
	
	/**
	 * The superclass calls verify here; on a failure the field's text is selected and the dialog
	 * beeps.
	 */
	public final boolean shouldYieldFocus( JComponent __input1, JComponent __input2 )
	{
		boolean __returnValue;
		if ( ! ( __returnValue = super.shouldYieldFocus( __input1, __input2 ) ) )
		{
			textField.setSelectionStart( 0 );
			textField.setSelectionEnd( textField.getText().length() );
			dialog.getToolkit().beep();
		}
		
		return __returnValue;
	}
}
