/*
 * Shows the particulars picker. If the dialog was confirmed, it writes the first particular's name
 * into the frame's notes field; otherwise the field is left unchanged.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SelectPickerAction implements ActionListener
{
  private ChequeFrame2 frame;

  SelectPickerAction(ChequeFrame2 frame)
  {
    super();
    this.frame = frame;
  }

  @Override
  public final void actionPerformed(ActionEvent e)
  {
    ParticularsListDialog dialog = new ParticularsListDialog(frame, frame.messages, true);
    dialog.showDialog();
    
    if (dialog.isConfirmed())
    {
      frame.notesField.setText(dialog.getFirstParticular().getName());
    }
  }
}
