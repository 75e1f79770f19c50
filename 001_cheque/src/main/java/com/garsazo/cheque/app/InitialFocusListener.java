/*
 * Puts keyboard focus in the frame's payee field when the window is first opened, so typing starts
 * there.
 */
package com.garsazo.cheque.app;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class InitialFocusListener extends WindowAdapter
{
  private ChequeFrame2 frame;

  InitialFocusListener(ChequeFrame2 frame)
  {
    super();
    this.frame = frame;
  }

  @Override
  public final void windowOpened(WindowEvent e)
  {
    frame.payeeField.requestFocus();
  }
}
