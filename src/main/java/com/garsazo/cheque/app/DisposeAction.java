package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Swing action that closes the owning dialog when triggered.
 */
final class DisposeAction extends AbstractAction
{
  private AddressPrintDialog owner;

  DisposeAction(AddressPrintDialog paramAddressPrintDialog) { owner = paramAddressPrintDialog; }


  public final void actionPerformed(ActionEvent paramActionEvent) {
    owner.dispose();
  }
}
