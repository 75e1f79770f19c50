/*
 * Checks the user form's amount limit field and copies a valid amount into the user being edited.
 * A failed check clears the field, selects its text and beeps, keeping focus in the field.
 */
package com.garsazo.cheque.app;

import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.JTextField;

final class UserAmountVerifier extends InputVerifier {
	private UserEditDialog frame;
	  
	  UserAmountVerifier(UserEditDialog frame){
		  this.frame =frame;
	  }
	  
	  @Override
	  public final boolean verify(JComponent input) {
	    JTextField field = (JTextField)input;
	    String text = field.getText();

	    boolean valid = true;
	    // Empty text is accepted and stores an amount of 0.
	    if (text.length() != 0) {
	      double amount = 0.0D;
	      try {
	        amount = Double.parseDouble(field.getText());
	        // The accepted range is 0 up to but not including 10,000,000,000. For example, "12.5"
	        // is stored, while "-1" and "1e10" are rejected and the field is emptied.
	        if ((amount < 0.0D) || (amount >= 10000000000.0D)) {
	          this.frame.limitField.setText("");
	          valid = false;
	        }
	        else {
				this.frame.user.setAmount(amount);
			}
	      } catch (NumberFormatException e) {
	        this.frame.limitField.setText("");
	        valid = false;
	      }
	    }
	    else
	    {
	      this.frame.user.setAmount(0.0D);
	    }
	    return valid;
	  }

	  @Override
	  public final boolean shouldYieldFocus(JComponent input)
	  {
	    boolean yieldFocus = super.shouldYieldFocus(input);
	    if (!yieldFocus) {
	      // The selection and the beep act on the form's limit field.
	      this.frame.limitField.setSelectionStart(0);
	      this.frame.limitField.setSelectionEnd(this.frame.limitField.getText().length());

	      this.frame.getToolkit().beep();
	    }
	    return yieldFocus;
	  }
	}
