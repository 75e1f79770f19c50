/*
 * Builds a new Payee2 named from the frame's payee field and hands it, with a newly created payee
 * list dialog, to a CustomerDialog. buildLayout is then called on it. The list dialog is never
 * shown here.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ProcessChequeAction implements ActionListener
{
  private ChequeFrame2 frame;

  ProcessChequeAction(ChequeFrame2 frame)
  {
    super();
    this.frame = frame;
  }

  @Override
  public final void actionPerformed(ActionEvent e)
  {
    PayeeListDialog payeeListDialog = new PayeeListDialog(frame, frame.messages, true, "chq");
    com.garsazo.cheque.model.Payee2 payee = new com.garsazo.cheque.model.Payee2();
    // The raw field text is used without trimming.
    payee.setPayee(frame.payeeField.getText());
    CustomerDialog customerDialog = new CustomerDialog(payeeListDialog, frame, frame.messages, payee);
    customerDialog.buildLayout();
  }
}
