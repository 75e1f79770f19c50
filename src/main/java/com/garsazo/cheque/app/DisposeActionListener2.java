/*
 * Action listener that disposes the owning AddressPrintDialog when fired, with no other step
 * before closing.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DisposeActionListener2
  implements ActionListener
{
  private AddressPrintDialog owner;

  DisposeActionListener2(AddressPrintDialog dialog) { owner = dialog; }

  public final void actionPerformed(ActionEvent event) {
    owner.dispose();
  }
}
