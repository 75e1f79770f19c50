/*
 * On every change to the watched document, copies the trimmed text of the frame's issue field into
 * the cheque's issue. It does not start the preview thread.
 */
package com.garsazo.cheque.app;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

final class PayeeTextListener implements DocumentListener
{
  private ChequeFrame2 frame;

  PayeeTextListener(ChequeFrame2 frame)
  {
    super();
    this.frame = frame;
  }

  private void updateFromPayee()
  {
    frame.cheque.setIssue(frame.issueField.getText().trim());
  }

  @Override
  public final void insertUpdate(DocumentEvent e)
  {
    updateFromPayee();
  }

  @Override
  public final void removeUpdate(DocumentEvent e)
  {
    updateFromPayee();
  }

  @Override
  public final void changedUpdate(DocumentEvent e)
  {
    updateFromPayee();
  }
}
