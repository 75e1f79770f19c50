/*
 * Reloads the main frame with reload(true), then disposes the AccountListDialog; that dialog's
 * owner must be a MainFrame or the cast fails.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class ConfirmAction extends AbstractAction {

  private AccountListDialog owner;

  ConfirmAction(AccountListDialog aDialog) {
    this.owner = aDialog;
  }

  @Override
  public final void actionPerformed(final ActionEvent aActionEvent) {
    ((MainFrame)this.owner.owner).reload(true);
    this.owner.dispose();
  }
}
