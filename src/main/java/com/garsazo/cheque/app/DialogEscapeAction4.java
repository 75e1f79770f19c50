/*
 * Escape-key action for ContactDialog that disposes it, just as pressing OK does.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class DialogEscapeAction4
  extends AbstractAction
{
  private ContactDialog dialog;
  
  DialogEscapeAction4(ContactDialog dialog)
  {
    this.dialog = dialog;
  }
  
  @Override
  public final void actionPerformed(ActionEvent e)
  {
    this.dialog.dispose();
  }
}
