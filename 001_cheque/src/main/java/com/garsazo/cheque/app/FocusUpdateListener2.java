/*
 * Starts the frame's preview thread each time the watched component loses focus, so a finished
 * edit reaches the preview. Gaining focus does nothing.
 */
package com.garsazo.cheque.app;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

final class FocusUpdateListener2 implements FocusListener
{
  private ChequeFrame2 frame;

  FocusUpdateListener2(ChequeFrame2 frame)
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
