/*
 * Forwards a close request to the frame's printSettings action by sending it a new
 * ACTION_PERFORMED event whose source is the frame and whose command is CLOSE.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class CloseAction4 extends AbstractAction
{
  private ChequeFrame2 frame;

  CloseAction4(ChequeFrame2 frame)
  {
    super();
    this.frame = frame;
  }

  @Override
  public final void actionPerformed(ActionEvent event)
  {
	frame.printSettings.actionPerformed(new ActionEvent(frame, ActionEvent.ACTION_PERFORMED, "CLOSE"));
  }
}
