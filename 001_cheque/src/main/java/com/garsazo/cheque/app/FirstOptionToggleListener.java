/*
 * When the crossed checkbox fires, copies its selected state onto the cheque and then starts the
 * preview thread, so the preview reflects the change.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class FirstOptionToggleListener implements ActionListener
{
  private ChequeFrame2 frame;

  FirstOptionToggleListener(ChequeFrame2 frame)
  {
    super();
    this.frame = frame;
  }

  @Override
  public final void actionPerformed(ActionEvent e)
  {
    if (frame.crossedBox.isSelected() == true)
    {
      frame.cheque.setCrossed(true);
    }
    else
    {
      frame.cheque.setCrossed(false);
    }

    frame.startPreviewThread();
  }
}
