/*
 * Action bound to the Escape key in AddressPrintDialog2's constructor; it disposes the dialog,
 * with the same effect as Cancel.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class EscapeAction2
  extends AbstractAction
{
  private AddressPrintDialog2 owner;

  EscapeAction2(AddressPrintDialog2 dialog) { owner = dialog; }


  public final void actionPerformed(ActionEvent event) {
    owner.dispose();
  }
}
