/*
 * Rejects text that is not a number from 0 up to but not including one billion, and clears the
 * field when it does; an empty field passes. When verify fails, shouldYieldFocus keeps focus in
 * the field, selects its text and beeps.
 */
package com.garsazo.cheque.app;

import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.JTextField;

final class ItemFieldVerifier extends InputVerifier {
		
	private final JTextField textField;
	private ItemEditor editor;
	
	ItemFieldVerifier( ItemEditor editor, JTextField textField ){
		this.editor = editor;
		this.textField = textField;
	}
	
	public final boolean verify( JComponent c ){
		
		boolean isValid = true;
		JTextField textField = (JTextField) c;
		
		String number = textField.getText();
		
		if( number.length() != 0 ){
			
			try {
				double amount = Double.parseDouble( textField.getText() );
				
				// For example "-1" or "1e9" (exactly 1000000000.0) fail, while "999999999.99"
				// passes.
				if( amount < 0.0 || amount >= 1000000000.0 ){
					this.textField.setText( "" );
					isValid = false;
				}
				
			} catch ( NumberFormatException exception ){
				this.textField.setText( "" );
				isValid = false;
			}
		}
		
		return( isValid );
		
	}// verify()
	
	public final boolean shouldYieldFocus( JComponent c ){
		
		// The superclass calls verify here, so by the time this returns false the field may
		// already have been cleared.
		boolean inputOK = super.shouldYieldFocus( c );
		
		if( !inputOK ){
			this.textField.setSelectionStart( 0 );
			this.textField.setSelectionEnd( this.textField.getText().length() );
			this.editor.getToolkit().beep();
		}
		
		return( inputOK );
		
	}// shouldYieldFocus()
	
}// ItemFieldVerifier
