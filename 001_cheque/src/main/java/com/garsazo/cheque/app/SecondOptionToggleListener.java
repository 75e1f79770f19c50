/*
 * When the bearer checkbox fires, copies its selected state onto the cheque and then starts the
 * preview thread, so the preview shows the change.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SecondOptionToggleListener implements ActionListener
{
  private ChequeFrame2 frame;

  SecondOptionToggleListener(ChequeFrame2 frame)
  {
    super();
    this.frame = frame;
  }

  @Override
  public final void actionPerformed(ActionEvent e)
  {
    if (frame.bearerBox.isSelected() == true)
    {
      frame.cheque.setBearer(true);
    }
    else
    {
      frame.cheque.setBearer(false);
    }

    frame.startPreviewThread();
  }
}
