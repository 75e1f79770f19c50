/*
 * Item listener that mirrors a checkbox into the report's show-date column flag. It reads the
 * checkbox's own state rather than the event, so every change resynchronizes the flag.
 */
package com.garsazo.cheque.app;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JCheckBox;

final class OptionToggleListener
  implements ItemListener
{
  private PayeeReportBuilder panel;
  private final JCheckBox checkBox;

  OptionToggleListener(PayeeReportBuilder panel, JCheckBox checkBox)
  {
    this.panel = panel;
    this.checkBox = checkBox;
  }

  @Override
  public final void itemStateChanged(ItemEvent e)
  {
    if (this.checkBox.isSelected())
    {
      this.panel.reportFrame.report.setShowDate(true);
    }
    else
    {
      this.panel.reportFrame.report.setShowDate(false);
    }
  }
}
