/*
 * When the non-negotiable checkbox fires, copies its selected state onto the cheque and then
 * starts the preview thread, so the preview reflects it.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ThirdOptionToggleListener implements ActionListener
{
  private ChequeFrame2 frame;

  ThirdOptionToggleListener(ChequeFrame2 frame)
  {
    super();
    this.frame = frame;
  }

  @Override
  public final void actionPerformed(ActionEvent e)
  {
    if (frame.nonNegotiableBox.isSelected() == true)
    {
      frame.cheque.setNonNegotiable(true);
    }
    else
    {
      frame.cheque.setNonNegotiable(false);
    }

    frame.startPreviewThread();
  }
}
