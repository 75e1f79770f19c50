/*
 * Swing Action that closes the owning AddressPrintDialog by disposing it each time it is
 * performed.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class DisposeAction extends AbstractAction
{
  private AddressPrintDialog owner;

  DisposeAction(AddressPrintDialog dialog) { owner = dialog; }


  public final void actionPerformed(ActionEvent event) {
    owner.dispose();
  }
}
