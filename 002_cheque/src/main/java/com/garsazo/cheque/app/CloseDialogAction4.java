/*
 * Action that disposes the account dialog and then marks it unsaved, so code reading saved after
 * the dialog closes sees false.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class CloseDialogAction4 extends AbstractAction
{
  private AccountDialog dialog;

  CloseDialogAction4(AccountDialog dialog)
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
