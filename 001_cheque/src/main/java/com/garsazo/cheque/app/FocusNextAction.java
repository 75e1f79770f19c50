/*
 * Moves keyboard focus to the frame's audit code field whenever the action fires. It changes no
 * cheque data.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class FocusNextAction implements ActionListener
{
  private ChequeFrame2 frame;

  FocusNextAction(ChequeFrame2 frame)
  {
    super();
    this.frame = frame;
  }

  @Override
  public final void actionPerformed(ActionEvent e)
  {
    frame.auditCodeField.requestFocus();
  }
}
