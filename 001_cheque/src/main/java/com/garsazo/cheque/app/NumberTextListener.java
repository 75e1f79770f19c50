/*
 * On every insert, removal or attribute change of the watched document, copies the trimmed text of
 * the frame's notes field into the cheque's notes. No preview thread is started.
 */
package com.garsazo.cheque.app;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

final class NumberTextListener implements DocumentListener
{
  private ChequeFrame2 frame;

  NumberTextListener(ChequeFrame2 frame)
  {
    super();
    this.frame = frame;
  }

  private void updateFromNumber()
  {
    frame.cheque.setNotes(frame.notesField.getText().trim());
  }

  @Override
  public final void insertUpdate(DocumentEvent e)
  {
    updateFromNumber();
  }

  @Override
  public final void removeUpdate(DocumentEvent e)
  {
    updateFromNumber();
  }

  @Override
  public final void changedUpdate(DocumentEvent e)
  {
    updateFromNumber();
  }
}
