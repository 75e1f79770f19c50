/*
 * Keeps focus in an amount text field until it is empty or holds an accepted number. When
 * verification fails, the field is cleared, its selection reset over the remaining text and a beep
 * is sounded through IssueTemplateDialog2's toolkit.
 */
package com.garsazo.cheque.app;

import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.JTextField;

final class AmountInputVerifier5
extends InputVerifier
{
	private IssueTemplateDialog2 dialog;
	private final JTextField             textField;
	
	AmountInputVerifier5( IssueTemplateDialog2 issueDialog, JTextField amountField )
	{
		super();
		dialog = issueDialog;
		textField = amountField;
	}
	
	// Accepts an empty field or a number from 0 up to, but not including, 1E9
	public final boolean verify( JComponent input )
	{
		JTextField field;
		String text;
		if ( ( text = ( field = ( JTextField )input ).getText() ).length() == 0 )
		{
			return true;
		}
		
		try
		{
			double amount;
			// Double.parseDouble also takes forms such as 1e3, which gives 1000 and passes; -5 or
			// 1e9 clear the field and fail.
			if ( ( amount = Double.parseDouble( field.getText() ) ) < 0 || amount >= 1000000000 )
			{
				textField.setText( "" );
				return false;
			}
			else
			{
				return true;
			}
		}
		catch ( NumberFormatException e )
		{
			textField.setText( "" );
			return false;
		}
	}
	
	public final boolean shouldYieldFocus( JComponent source, JComponent target )
	{
		boolean yields;
		if ( ! ( yields = super.shouldYieldFocus( source, target ) ) )
		{
			textField.setSelectionStart( 0 );
			textField.setSelectionEnd( textField.getText().length() );
			dialog.getToolkit().beep();
		}
		
		return yields;
	}
}
