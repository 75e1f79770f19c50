/*
 * Action listener that sets the shared report's show type to "not_printed" when its control fires,
 * reaching the report through the builder's frame.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class NotPrintedFilterListener
  implements ActionListener
{
  private PayeeReportBuilder panel;

  NotPrintedFilterListener(PayeeReportBuilder panel)
  {
    this.panel = panel;
  }

  @Override
  public final void actionPerformed(ActionEvent e)
  {
    this.panel.frame.report.setShowType("not_printed");
  }
}
