/*
 * Checks the text in the dialog's height field and stores it as the paper height in the dialog's
 * settings. Whichever component is checked, the results go to dialog.heightField. Text that parses
 * as a double is rewritten in formatted form. Text that does not parse is replaced with a
 * formatted zero and refused, and empty text becomes "0" and is accepted. When the check fails,
 * shouldYieldFocus keeps focus on the field, selects its text and beeps.
 */
package com.garsazo.cheque.app;

import com.garsazo.cheque.io.StringUtils;

import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.JTextField;

/**
 * Verifier to handle height field value input in screen.
 */
final class DiscountFieldVerifier extends InputVerifier {

  /**
   * Reference to settings dialog.
   */
  private PaperSettingsDialog dialog;

  /**
   * Create new verifier.
   * 
   * @param dialog the paper settings
   *          dialog.
   */
  DiscountFieldVerifier(final PaperSettingsDialog dialog) {
    super();
    this.dialog = dialog;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public final boolean verify(final JComponent input) {
    boolean retValue = true;
    JTextField textField = (JTextField) input;
    if (textField.getText().length() != 0) {
      try {
        double height = Double.parseDouble(textField.getText());
        dialog.heightField.setText(StringUtils.formatDouble(height, ""));
      } catch (NumberFormatException e) {
        dialog.heightField.setText(StringUtils.formatDouble((double) 0, ""));
        retValue = false;
      }
    } else {
      dialog.heightField.setText("0");
    }
    // The height is parsed from the field text, so it is the formatted value rather than the raw
    // input. This runs on every path; "abc", for example, stores the formatted zero.
    dialog.settings.setPaperHeight(Long.parseLong(dialog.heightField.getText()));
    return retValue;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public final boolean shouldYieldFocus(final JComponent input,
      final JComponent source) {
    boolean retVal = false;
    // InputVerifier.shouldYieldFocus calls verify, so the field text has already been rewritten
    // when this branch selects it.
    if (!(retVal = super.shouldYieldFocus(input, source))) {
      dialog.heightField.setSelectionStart(0);
      dialog.heightField.setSelectionEnd(dialog.heightField.getText().length());
      dialog.getToolkit().beep();
    }
    return retVal;
  }
}
