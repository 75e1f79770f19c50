/*
 * Opens a payee list dialog owned by the frame, passing true and "chq". Nothing is read back from
 * the dialog after showDialog returns.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class OpenDialogAction implements ActionListener
{
  private ChequeFrame2 frame;

  OpenDialogAction(ChequeFrame2 frame)
  {
    super();
    this.frame = frame;
  }

  @Override
  public final void actionPerformed(ActionEvent e)
  {
    PayeeListDialog dialog = new PayeeListDialog(frame, frame.messages, true, "chq");
    dialog.showDialog();
  }
}
