/*
 * Escape-key action that forwards to the frame's close listener with a new ActionEvent, where 1001
 * is ActionEvent.ACTION_PERFORMED and the command is CLOSE.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class EscapeAction6 extends AbstractAction
{
  private ReportFrame2 frame;

  EscapeAction6(ReportFrame2 frame)
  {
    this.frame = frame;
  }

  @Override
  public final void actionPerformed(ActionEvent event)
  {
    this.frame.closeListener.actionPerformed(new ActionEvent(this.frame, 1001, "CLOSE"));
  }
}
