/*
 * Escape-key action bound by ReportFrame5: it sends a CLOSE action event from the frame to its
 * closeAction, so Escape takes the same close path.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class ReportEscapeAction
  extends AbstractAction
{
  private ReportFrame5 frame;
  
  ReportEscapeAction(ReportFrame5 reportFrame)
  {
    this.frame = reportFrame;
  }
  
  public final void actionPerformed(ActionEvent event)
  {
    this.frame.closeAction.actionPerformed(new ActionEvent(
      this.frame, ActionEvent.ACTION_PERFORMED, "CLOSE"));
  }
}
