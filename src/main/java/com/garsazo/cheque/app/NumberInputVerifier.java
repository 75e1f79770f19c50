/*
 * Checks the new start number in NumberingDialog when focus leaves the field. Accepted values are
 * pushed into the dialog's fields and numbering; rejected ones keep focus and beep.
 */
package com.garsazo.cheque.app;

import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.JTextField;

final class NumberInputVerifier extends InputVerifier {

  private NumberingDialog dialog;

  NumberInputVerifier(NumberingDialog dialog) {
    this.dialog = dialog;
  }
  
  @Override
  public boolean verify(JComponent comp) {
    JTextField field = (JTextField) comp;
    boolean pass = true;
    String number = field.getText();

    // Empty text passes with nothing changed, so the field can be left blank.
    if (number.length() != 0) {
      try {
        long value = Long.parseLong(field.getText());
        // Both fields show the parsed form, so "007" becomes "7"; the initial and current numbers
        // both take the new value.
        dialog.startField.setText(String.valueOf(value));
        dialog.nextField.setText(String.valueOf(value));
        dialog.numbering.setInitNumber(value);
        dialog.numbering.setCurrNumber(value);
      } catch (NumberFormatException nfe) {
        // Unparsable text such as "12a" is replaced by the existing initial number.
        dialog.startField.setText("" + dialog.numbering.getInitNumber());
        pass = false;
      }
    }
    return pass;
  }

  @Override
  public boolean shouldYieldFocus(JComponent input, JComponent next) {
    boolean pass = super.shouldYieldFocus(input, next);

    if (!pass) {
      // Selects all of the restored text so the next keystroke replaces it.
      dialog.startField.setSelectionStart(0);
      dialog.startField.setSelectionEnd(dialog.startField.getText().length());
      dialog.getToolkit().beep();
    }

    return pass;
  }
}
