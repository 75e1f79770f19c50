/*
 * When the payable-on-date-only checkbox fires, copies its selected state onto the cheque and then
 * starts the preview thread, so the preview shows the new setting.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class FourthOptionToggleListener implements ActionListener
{
  private ChequeFrame2 frame;

  FourthOptionToggleListener(ChequeFrame2 frame)
  {
    super();
    this.frame = frame;
  }

  @Override
  public final void actionPerformed(ActionEvent e)
  {
    if (frame.payableOnDateOnlyBox.isSelected() == true)
    {
      frame.cheque.setPayableOnDateOnly(true);
    }
    else
    {
      frame.cheque.setPayableOnDateOnly(false);
    }

    frame.startPreviewThread();
  }
}
