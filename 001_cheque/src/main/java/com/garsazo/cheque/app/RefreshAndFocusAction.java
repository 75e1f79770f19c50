/*
 * Starts the frame's preview thread, then requests keyboard focus for the amount field. The
 * preview starts before focus moves.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class RefreshAndFocusAction implements ActionListener
{
  private ChequeFrame2 frame;

  RefreshAndFocusAction(ChequeFrame2 frame)
  {
    super();
    this.frame = frame;
  }

  @Override
  public final void actionPerformed(ActionEvent e)
  {
    frame.startPreviewThread();
    frame.amountField.requestFocus();
  }
}
