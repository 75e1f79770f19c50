/*
 * When the amount field loses focus, rewrites its text from the cheque's stored amount using the
 * given DecimalFormat pattern, then starts the frame's preview thread.
 */
package com.garsazo.cheque.app;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.text.DecimalFormat;

final class AmountFormatFocusListener implements FocusListener
{
  private ChequeFrame2 frame;
  private final String pattern;

  AmountFormatFocusListener(ChequeFrame2 frame, String pattern)
  {
    super();
    this.frame = frame;
    this.pattern = pattern;
  }

  @Override
  public final void focusGained(FocusEvent e)
  {
    // Do nothing.
  }

  @Override
  public final void focusLost(FocusEvent e)
  {
    DecimalFormat numberFormat = new DecimalFormat(pattern);
    // The stored amount is shown, not the typed text, so the field always ends in the pattern's
    // format after focus leaves.
    frame.amountField.setText(numberFormat.format(frame.cheque.getAmount()));
    frame.startPreviewThread();
  }
}
