/*
 * When the first-payee-only checkbox fires, copies its selected state onto the cheque and then
 * starts the preview thread, so the preview shows the new setting.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class FifthOptionToggleListener implements ActionListener
{
  private ChequeFrame2 frame;

  FifthOptionToggleListener(ChequeFrame2 frame)
  {
    super();
    this.frame = frame;
  }

  @Override
  public final void actionPerformed(ActionEvent e)
  {
    if (frame.firstPayeeOnlyBox.isSelected() == true)
    {
      frame.cheque.setFirstPayeeOnly(true);
    }
    else
    {
      frame.cheque.setFirstPayeeOnly(false);
    }

    frame.startPreviewThread();
  }
}
