/*
 * Checks the text in the dialog's width field and stores it as the paper width in the dialog's
 * settings. Whichever component is checked, the results go to dialog.widthField. A number is
 * rewritten in formatted form, unparseable text becomes a formatted zero and is refused, and empty
 * text becomes "0" and is accepted. On a refusal, shouldYieldFocus keeps focus on the field,
 * selects its text and beeps.
 */
package com.garsazo.cheque.app;

import com.garsazo.cheque.io.StringUtils;

import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.JTextField;

/**
 * Verifier to handle width field value input in screen.
 */
final class TaxFieldVerifier extends InputVerifier {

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
  TaxFieldVerifier(final PaperSettingsDialog dialog) {
    super();
    this.dialog = dialog;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public final boolean verify(final JComponent c) {
    boolean retValue = true;
    JTextField textField = (JTextField) c;
    if (textField.getText().length() != 0) {

      try {
        double d = Double.parseDouble(textField.getText());
        dialog.widthField.setText(StringUtils.formatDouble(d, ""));
      } catch (NumberFormatException e) {
        dialog.widthField.setText(StringUtils.formatDouble((double) 0, ""));
        retValue = false;
      }
    } else {
      dialog.widthField.setText("0");
    }
    // The width is parsed from the field text, so it is the formatted value rather than the raw
    // input. It is stored on every path, including a refusal.
    dialog.settings.setPaperWidth(Long.parseLong(dialog.widthField.getText()));
    return retValue;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public final boolean shouldYieldFocus(final JComponent input,
      final JComponent source) {
    boolean retVal = false;
    // The base shouldYieldFocus runs verify, so the selection covers the rewritten text.
    if (!(retVal = super.shouldYieldFocus(input, source))) {
      dialog.widthField.setSelectionStart(0);
      dialog.widthField.setSelectionEnd(dialog.widthField.getText().length());
      dialog.getToolkit().beep();
    }
    return retVal;
  }
}
