/*
 * Reacts to an item change on its toggle by emptying and disabling the payee field and the given
 * button, then clearing the report's payee.
 */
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
    // This runs for both select and deselect events, since the event's state is never checked.
    this.panel.reportFrame.payeeField.setText("");
    this.panel.reportFrame.payeeField.setEnabled(false);
    this.button.setEnabled(false);

    // The cast gives null the type String for this setPayee call.
    this.panel.reportFrame.report.setPayee((String)null);
  }
}
