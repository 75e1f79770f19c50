/*
 * Checks a numbering start field: text that parses as a long becomes both the start and next
 * number of the owner's numbering and of both fields; other text reverts the field and keeps
 * focus, selecting the text and beeping.
 */
package com.garsazo.cheque.app;

import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.JTextField;

final class AmountFieldVerifier2 extends InputVerifier {
   private NumberingPatternDialog owner;

   AmountFieldVerifier2(NumberingPatternDialog owner) {
      this.owner = owner;
   }

   public final boolean verify(JComponent comp) {
      boolean returnValue = true;
      JTextField textField = (JTextField) comp;
      // Empty text passes without touching the numbering.
      if (textField.getText().length() != 0) {
         try {
            long newValue = Long.parseLong(textField.getText());
            owner.newStartField.setText(String.valueOf(newValue));
            owner.nextField.setText(String.valueOf(newValue));
            owner.numbering.setStartNumber(newValue);
            owner.numbering.setNextNumber(newValue);
         } catch (NumberFormatException e) {
            owner.newStartField.setText(owner.numbering.getStartNumber() + "");
            returnValue = false;
         }
      }
      return returnValue;
   }

   public final boolean shouldYieldFocus(JComponent input, JComponent input2) {
      // The superclass runs verify here, so a false result keeps focus in the field.
      boolean loseFocus = super.shouldYieldFocus(input, input2);
      if (!loseFocus) {
         owner.newStartField.setSelectionStart(0);
         owner.newStartField.setSelectionEnd(owner.newStartField.getText().length());
         owner.getToolkit().beep();
      }
      return loseFocus;
   }
}// End of class AmountFieldVerifier2
