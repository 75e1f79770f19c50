/*
 * Shows the audit code picker. If a load was requested, it writes the chosen code's name into the
 * frame's audit code field; otherwise the field is left unchanged.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SelectPayeeAction implements ActionListener
{
  private ChequeFrame2 frame;

  SelectPayeeAction(ChequeFrame2 frame)
  {
    super();
    this.frame = frame;
  }

  @Override
  public final void actionPerformed(ActionEvent e)
  {
    AuditCodeDialog auditCodeDialog = new AuditCodeDialog(frame, frame.messages, true);
    auditCodeDialog.showAuditCodes();
    
    if (auditCodeDialog.isLoadRequested())
    {
      frame.auditCodeField.setText(auditCodeDialog.getCode().getName());
    }
  }
}
