package com.garsazo.cheque.app;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JButton;

final class PayeeToggleListener
  implements ItemListener
{
  private PayeeReportBuilder panel;
  private final JButton button;

  PayeeToggleListener(PayeeReportBuilder panel, JButton button)
  {
    this.panel = panel;
    this.button = button;
  }

  @Override
  public final void itemStateChanged(ItemEvent e)
  {
    this.panel.frame.payeeInput.setText("");
    this.panel.frame.payeeInput.setEnabled(false);
    this.button.setEnabled(false);

    this.panel.frame.report.setPayee((String)null);
  }
}
