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
    // Closes without checking for unsaved changes. The parent must be a MainFrame for both
    // casts.
    frame.cleanUp();
    frame.dispose();
    ((MainFrame)frame.parentFrame).removeOpenAccount(frame.account.getId());
    ((MainFrame)frame.parentFrame).refresh();
    frame.setActive(false);
  }
}
