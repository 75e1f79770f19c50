/*
 * Creates a Payee named from the frame's notes field. It passes that payee and a newly created
 * ParticularsListDialog to a ParticularEditDialog, then calls showEditor. The list dialog is not
 * shown here, and the notes text is used untrimmed.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ProcessPickerAction implements ActionListener
{
  private ChequeFrame2 frame;

  ProcessPickerAction(ChequeFrame2 frame)
  {
    super();
    this.frame = frame;
  }

  @Override
  public final void actionPerformed(ActionEvent e)
  {
    ParticularsListDialog particularsListDialog = new ParticularsListDialog(frame, frame.messages);
    com.garsazo.cheque.model.Payee payee = new com.garsazo.cheque.model.Payee();
    payee.setName(frame.notesField.getText());
    ParticularEditDialog auditCodeEditDialog = new ParticularEditDialog(particularsListDialog, frame, frame.messages, payee);
    auditCodeEditDialog.showEditor();
  }
}
