/*
 * Closes an account dialog and clears its saved flag, so code that reads the flag afterwards sees
 * the dialog as not saved.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DialogCloseListener3 implements ActionListener
{
  private AccountDialog dialog;
  
  DialogCloseListener3(AccountDialog dialog)
  {
    this.dialog = dialog;
  }

  @Override
  public final void actionPerformed(ActionEvent e)
  {
    this.dialog.dispose();
    this.dialog.saved = false;
  }
}
