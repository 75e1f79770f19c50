/*
 * Creates an AuditCode named from the frame's audit code field. It passes that code and a newly
 * created AuditCodeDialog to an AuditCodeDialog2, then calls layoutComponents on it. The
 * AuditCodeDialog itself is not shown here.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ProcessPayeeAction implements ActionListener
{
  private ChequeFrame2 frame;

  ProcessPayeeAction(ChequeFrame2 frame)
  {
    super();
    this.frame = frame;
  }

  @Override
  public final void actionPerformed(ActionEvent e)
  {
    AuditCodeDialog auditCodeDialog = new AuditCodeDialog(frame, frame.messages);
    com.garsazo.cheque.report.AuditCode payee = new com.garsazo.cheque.report.AuditCode();
    payee.setName(frame.auditCodeField.getText());
    AuditCodeDialog2 auditCodeEditDialog = new AuditCodeDialog2(auditCodeDialog, frame, frame.messages, payee);
    auditCodeEditDialog.layoutComponents();
  }
}
