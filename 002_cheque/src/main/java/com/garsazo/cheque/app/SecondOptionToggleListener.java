/*
 * Item listener that mirrors a checkbox into the report's show-account column flag, checked
 * turning it on and unchecked off. It reads the checkbox rather than the event, so any state
 * change resynchronizes the flag.
 */
package com.garsazo.cheque.app;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JCheckBox;

final class SecondOptionToggleListener
  implements ItemListener
{
  private PayeeReportBuilder panel;
  private final JCheckBox checkBox;

  SecondOptionToggleListener(PayeeReportBuilder panel, JCheckBox checkBox)
  {
    this.panel = panel;
    this.checkBox = checkBox;
  }

  @Override
  public final void itemStateChanged(ItemEvent e)
  {
    if (this.checkBox.isSelected())
    {
      this.panel.frame.report.setShowAccount(true);
    }
    else
    {
      this.panel.frame.report.setShowAccount(false);
    }
  }
}
