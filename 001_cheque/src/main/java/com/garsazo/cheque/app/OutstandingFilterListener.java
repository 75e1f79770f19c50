/*
 * Sets the cheque's status to OUTSTANDING when the outstanding radio button is selected. A
 * deselection leaves the status as it is, and no preview is started.
 */
package com.garsazo.cheque.app;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class OutstandingFilterListener implements ItemListener
{
  private ChequeFrame2 frame;

  OutstandingFilterListener(ChequeFrame2 frame)
  {
    super();
    this.frame = frame;
  }

  @Override
  public final void itemStateChanged(ItemEvent e)
  {
    if (frame.outstandingRadio.isSelected())
    {
      // Mark the cheque as outstanding.
      frame.cheque.setStatus("OUTSTANDING");
    }
  }
}
