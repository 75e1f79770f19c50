/*
 * Forwards each Print action to the owning dialog's print method, which does all printing and
 * saving.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Starts printing from the owning dialog.
 */
final class PrintActionListener2
  implements ActionListener
{
  private AddressPrintDialog2 owner;

  PrintActionListener2(AddressPrintDialog2 owner) { this.owner = owner; }

  public final void actionPerformed(ActionEvent e) {
    // print catches any Exception itself, so a failed print leaves the dialog open.
    owner.print();
  }
}
