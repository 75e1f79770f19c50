/*
 * On every insert, removal or attribute change of the watched document, copies the trimmed text of
 * the frame's audit code field into the cheque's audit code. No preview is started.
 */
package com.garsazo.cheque.app;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

final class ReferenceTextListener implements DocumentListener
{
  private ChequeFrame2 frame;

  ReferenceTextListener(ChequeFrame2 frame)
  {
    super();
    this.frame = frame;
  }

  private void updateFromReference()
  {
    frame.cheque.setAuditCode(frame.auditCodeField.getText().trim());
  }

  @Override
  public final void insertUpdate(DocumentEvent e)
  {
    updateFromReference();
  }

  @Override
  public final void removeUpdate(DocumentEvent e)
  {
    updateFromReference();
  }

  @Override
  public final void changedUpdate(DocumentEvent e)
  {
    updateFromReference();
  }
}
