/*
 * Document listener that copies the trimmed payee field text into the report's payee name on every
 * insert, removal or attribute change, so the report follows each keystroke. Each callback rereads
 * the whole field instead of applying the event's edit.
 */
package com.garsazo.cheque.app;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

final class PayeeDocumentListener
  implements DocumentListener
{
  private PayeeReportBuilder panel;

  PayeeDocumentListener(PayeeReportBuilder panel)
  {
    this.panel = panel;
  }

  @Override
  public final void insertUpdate(DocumentEvent e)
  {
    this.panel.reportFrame.report.setPayeeName(this.panel.reportFrame.payeeField.getText().trim());
  }

  @Override
  public final void removeUpdate(DocumentEvent e)
  {
    this.panel.reportFrame.report.setPayeeName(this.panel.reportFrame.payeeField.getText().trim());
  }

  @Override
  public final void changedUpdate(DocumentEvent e)
  {
    this.panel.reportFrame.report.setPayeeName(this.panel.reportFrame.payeeField.getText().trim());
  }
}
