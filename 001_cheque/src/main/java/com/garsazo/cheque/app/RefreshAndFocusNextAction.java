/*
 * Starts the frame's preview thread, then requests keyboard focus for the notes field. The preview
 * starts before focus moves.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class RefreshAndFocusNextAction implements ActionListener
{
  private ChequeFrame2 frame;
  
  RefreshAndFocusNextAction(ChequeFrame2 frame)
  {
    super();
    this.frame = frame;
  }
  
  @Override
  public final void actionPerformed(ActionEvent e)
  {
    frame.startPreviewThread();
    frame.notesField.requestFocus();
  }
}
