package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class OkCloseListener implements ActionListener
{
  private AccountListDialog dialog;

  OkCloseListener(AccountListDialog dialog)
  {
    super();
    this.dialog = dialog;
  }

  /**
   * Reloads the accounts in the owner, which must be a MainFrame, before the dialog closes.
   */
  @Override
  public final void actionPerformed(ActionEvent e)
  {
    ((MainFrame)dialog.owner).reload(true);
    dialog.dispose();
  }
}
