/*
 * Disposes the owning main window when this action fires, for example from a button or key
 * binding.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class DisposeAction extends AbstractAction {
  private MainWindow owner;
  
  DisposeAction(MainWindow owner) {
    this.owner = owner;
  }
  
  @Override
  public final void actionPerformed(ActionEvent e) {
    owner.dispose();
  }
}
