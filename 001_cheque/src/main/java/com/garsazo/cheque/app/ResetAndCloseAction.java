package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ResetAndCloseAction implements ActionListener
{
  private ChequeFrame2 frame;

  ResetAndCloseAction(ChequeFrame2 frame)
  {
    super();
    this.frame = frame;
  }

  @Override
  public final void actionPerformed(ActionEvent e)
  {
    // Closes without checking for unsaved changes. The parent must be a ChequeFrame for both
    // casts.
    frame.cleanUp();
    frame.dispose();
    ((ChequeFrame)frame.parentFrame).unmarkOpened(frame.account.getId());
    ((ChequeFrame)frame.parentFrame).refresh();
    frame.setActive(false);
  }
}
