/*
 * Checks a number typed into an account dialog field. When the number is accepted, it is copied
 * into the account's opening and current balances and shown reformatted in both linked fields.
 * Swing runs verify through the superclass shouldYieldFocus when focus leaves the field. A
 * rejected entry keeps focus, has its text selected and triggers a beep.
 */
package com.garsazo.cheque.app;

import java.text.DecimalFormat;

import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.JTextField;

import com.garsazo.cheque.ui.TextUtils;

final class DecimalFieldVerifier extends InputVerifier{
	
	private AccountDialog owner;
	private final JTextField primaryField;
	private final JTextField secondaryField;
	
	DecimalFieldVerifier(AccountDialog dialog, JTextField text1, JTextField text2){
		super();
		owner = dialog;
		primaryField = text1;
		secondaryField = text2;
	}
	
	public final boolean verify(JComponent input){
		double decimalValue = 0;
		DecimalFormat df = new DecimalFormat("#,###,##"+owner.owner.decimalPattern);
		JTextField textField = (JTextField)input;
		boolean ok = true;
		
		// Empty text passes without touching the account. Commas are stripped first, so "1,250.5"
		// parses as 1250.5. A value below 0, a value of 1000000000 or more, or unparsable text
		// restores the stored opening balance and is rejected.
		if(textField.getText().length() != 0){
			try{	
				decimalValue = Double.parseDouble(TextUtils.replace(textField.getText(), ",", ""));		
			
				if(decimalValue < 0 || decimalValue >= 1000000000){
					
					primaryField.setText(df.format(owner.account.getOpeningBalance()));
					ok = false;
				}else{
					owner.account.setOpeningBalance(decimalValue);
					owner.account.setCurrentBalance(decimalValue);
					primaryField.setText(df.format(decimalValue));
					secondaryField.setText(df.format(decimalValue));
				}
			}catch(NumberFormatException nfe){
				primaryField.setText(df.format(owner.account.getOpeningBalance()));
				ok = false;
			}
		}
	
		return ok;
		
	}
	
	public final boolean shouldYieldFocus(JComponent c2){
		boolean canYield = super.shouldYieldFocus(c2);
		if(!canYield){
			primaryField.setSelectionStart(0);
			primaryField.setSelectionEnd(primaryField.getText().length());
			owner.getToolkit().beep();
		}
		return canYield;
	}

}
