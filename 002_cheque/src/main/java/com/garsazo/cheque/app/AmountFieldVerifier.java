package com.garsazo.cheque.app;

import com.garsazo.cheque.io.StringUtils;

import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.JTextField;

/**
 * Verifier to handle bottom margin field value input in screen.
 */
final class AmountFieldVerifier extends InputVerifier {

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
  AmountFieldVerifier(final PaperSettingsDialog dialog) {
    super();
    this.dialog = dialog;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public final boolean verify(final JComponent c) {
    boolean retValue = true;
    long margin = 0L;
    JTextField textField = (JTextField) c;
    // An empty field counts as zero and still passes. Text that is not a number is reset to zero
    // and fails verification.
    if (textField.getText().length() != 0) {
      try {
        double d = Double.parseDouble(textField.getText());
        // The margin is the value the field shows once formatted; text past the long range is
        // refused like any other that is not a number.
        margin = Long.parseLong(StringUtils.formatDouble(d, ""));
        dialog.bottomMarginField.setText(StringUtils.formatDouble(d, ""));
      } catch (NumberFormatException e) {
        dialog.bottomMarginField.setText(StringUtils.formatDouble((double) 0,
            ""));
        retValue = false;
      }
    } else {
      dialog.bottomMarginField.setText("0");
    }
    // The settings bottom margin is updated on every call, whether or not the input passed.
    dialog.settings.setBottomMargin(margin);
    return retValue;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public final boolean shouldYieldFocus(final JComponent input,
      final JComponent source) {
    boolean retVal = false;
    // When focus is held back, the whole field is selected and a beep sounds so the user can
    // retype it.
    if (!(retVal = super.shouldYieldFocus(input, source))) {
      dialog.bottomMarginField.setSelectionStart(0);
      dialog.bottomMarginField.setSelectionEnd(dialog.bottomMarginField
          .getText().length());
      dialog.getToolkit().beep();
    }
    return retVal;
  }
}
