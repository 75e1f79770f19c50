/*
 * Closes the owning main window whenever this action fires, for example from a button or a key
 * binding.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class DismissAction2 extends AbstractAction {
  private MainWindow owner;
  
  DismissAction2(MainWindow owner) {
    this.owner = owner;
  }
  
  @Override
  public final void actionPerformed(ActionEvent e) {
    owner.dispose();
  }
}
