package com.garsazo.cheque.app;

import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.JTextField;

/**
 * Accepts an amount from 0 up to, but not including, 10,000,000,000.
 */
final class UserAmountVerifier extends InputVerifier {
	private UserEditDialog frame;
	  
	  UserAmountVerifier(UserEditDialog frame){
		  this.frame =frame;
	  }
	  
	  @Override
	  public final boolean verify(JComponent paramJComponent) {
	    JTextField localJTextField = (JTextField)paramJComponent;
	    String str = localJTextField.getText();

	    boolean bool = true;
	    // An empty field is accepted and sets the amount to 0.
	    if (str.length() != 0) {
	      double d = 0.0D;
	      try {
	        d = Double.parseDouble(localJTextField.getText());
	        // Negative or too large values, for example -1 or 1e10, clear the field and are
	        // rejected.
	        if ((d < 0.0D) || (d >= 10000000000.0D)) {
	          this.frame.limitField.setText("");
	          bool = false;
	        }
	        else {
				this.frame.user.setAmount(d);
			}
	      } catch (NumberFormatException localNumberFormatException) {
	        this.frame.limitField.setText("");
	        bool = false;
	      }
	    }
	    else
	    {
	      this.frame.user.setAmount(0.0D);
	    }
	    return bool;
	  }

	  @Override
	  public final boolean shouldYieldFocus(JComponent paramJComponent)
	  {
	    // When input is rejected, focus stays in the field, all its text is selected, and the
	    // toolkit beeps.
	    boolean bool = super.shouldYieldFocus(paramJComponent);
	    if (!bool) {
	      this.frame.limitField.setSelectionStart(0);
	      this.frame.limitField.setSelectionEnd(this.frame.limitField.getText().length());

	      this.frame.getToolkit().beep();
	    }
	    return bool;
	  }
	}
