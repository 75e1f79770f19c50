/*
 * Action listener that sets the shared report's show type to "normal" when its control fires,
 * reaching the report through the builder's frame.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class NormalFilterListener
  implements ActionListener
{
  private PayeeReportBuilder panel;

  NormalFilterListener(PayeeReportBuilder panel)
  {
    this.panel = panel;
  }

  @Override
  public final void actionPerformed(ActionEvent e)
  {
    this.panel.frame.report.setShowType("normal");
  }
}
