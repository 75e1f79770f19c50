/*
 * Closes the AddressPrintDialog2 when Cancel fires, without printing and without saving any
 * settings.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CancelActionListener2
  implements ActionListener
{
  private AddressPrintDialog2 owner;

  CancelActionListener2(AddressPrintDialog2 dialog) { owner = dialog; }

  public final void actionPerformed(ActionEvent event) {
    owner.dispose();
  }
}
