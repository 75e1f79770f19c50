/*
 * When the not-transferable checkbox fires, copies its selected state onto the cheque and then
 * starts the preview thread, so the preview shows the change.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SixthOptionToggleListener implements ActionListener
{
  private ChequeFrame2 frame;

  SixthOptionToggleListener(ChequeFrame2 frame)
  {
    super();
    this.frame = frame;
  }

  @Override
  public final void actionPerformed(ActionEvent e)
  {
    if (frame.notTransferableBox.isSelected() == true)
    {
      frame.cheque.setNotTransferable(true);
    }
    else
    {
      frame.cheque.setNotTransferable(false);
    }

    frame.startPreviewThread();
  }
}
