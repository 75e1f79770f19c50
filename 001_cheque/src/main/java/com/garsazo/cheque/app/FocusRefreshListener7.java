/*
 * Starts the frame's preview thread each time the watched component loses focus, so an edit
 * reaches the preview once the user leaves it. Gaining focus does nothing.
 */
package com.garsazo.cheque.app;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

final class FocusRefreshListener7 implements FocusListener
{
  private ChequeFrame2 frame;

  FocusRefreshListener7(ChequeFrame2 frame)
  {
    super();
    this.frame = frame;
  }

  @Override
  public final void focusGained(FocusEvent e)
  {
    // Do nothing.
  }

  @Override
  public final void focusLost(FocusEvent e)
  {
    frame.startPreviewThread();
  }
}
